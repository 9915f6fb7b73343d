package unnamed

/**
 * 开屏广告位：与其它广告位的 AdSlot2 是同一个
 */
typealias AdSlotLoader = AdSlot2
