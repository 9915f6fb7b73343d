package unnamed

/**
 * 用户（壁纸账号）信息的读写：与 MainConfigHelper 是同一个
 */
typealias WPI = MainConfigHelper
