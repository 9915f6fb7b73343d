package unnamed

import com.tencent.mmkv.MMKV

/** Opens the app's key-value stores by name. */
object MmkvProvider {
    @JvmStatic fun getMmkv(name: String): MMKV = MMKV.mmkvWithID(name)
    @JvmStatic fun getStore(name: String): MMKV = getMmkv(name)
    @JvmStatic fun openStore(name: String): MMKV = getMmkv(name)
}
