package unnamed

/** The arguments of one purchase as PayManager names them: the VIP purchase controller the pay pages build. */
typealias PayArg = VipPurchaseController
