/*
 * Invoking it reports onSuccess(0) to whatever callback the shared Ref holds at call time,
 * skipping null.
 */
package com.dalritro.pipi.wallpaper.base

import kotlin.jvm.internal.Ref
import unnamed.PayCallback

class PayCallbackSuccessAction(private val commonCallBack: Ref.ObjectRef<PayCallback<Int, Int>?>) :
    Function0<Unit> {
        override fun invoke() {
            commonCallBack.element?.onSuccess(0)
        }

    }
