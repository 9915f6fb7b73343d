/*
 * ARouter provider contract that returns the app's tabs as a mutable ArrayList.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.TabBean

interface INatureTabHelper: IProvider {

    fun getTabs() :ArrayList<TabBean>
}
