package com.dalritro.pipi.wallpaper.base.enum_class

/** Where a purchase was started; [info] goes into the pay reports. */
enum class PayScene(val info: String) {
    SINGLE_PAY("single_pay"),
    PAY_FAILED_DETAIN_DIALOG("pay_failed_detain_dialog")
}
