package com.dalritro.pipi.wallpaper.base

/** Outside community links the mine pages open. */
enum class LinkType {
    QQ_GROUP, QQ_CUSTOMER_SERVICES, DOU_YIN, KUAI_SHOU
}
