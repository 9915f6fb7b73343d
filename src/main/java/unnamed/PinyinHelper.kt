package unnamed

/** The Chinese-to-pinyin converter of jpinyin (com.github.stuxuhai:jpinyin), under the name the app imports. */
typealias PinyinHelper = com.github.stuxuhai.jpinyin.PinyinHelper
