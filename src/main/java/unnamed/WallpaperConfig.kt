package unnamed

import com.blankj.utilcode.util.SDCardUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * Wallpaper configuration data class
 */
data class WallpaperConfig(
    var mode: Int = 0,
    var level: Int = 0,
    var enabled: Boolean = false,
    var active: Boolean = false,
    var locked: Boolean = false,
    var sdCardStorage: StorageInfo = StorageInfo(),
    var internalStorage: StorageInfo = StorageInfo()
) {

    /**
     * Storage information data class
     */
    data class StorageInfo(
        val totalSize: Long = 0,
        val availableSize: Long = 0
    ) {
        val availablePercent: Float
            get() = (availableSize * 100f) / totalSize

        val usedPercent: Float
            get() = 100f - availablePercent

        val usedPercentInt: Int
            get() = usedPercent.toInt()

        val availableInt: Int
            get() = availablePercent.toInt()
    }

    /**
     * Set the active flag and log the change
     */
    fun updateActive(value: Boolean) {
        active = value

        Tag.logAndToast(
            StringDecoder.decode("") + value,
            StringDecoder.decode("")
        )
    }

    /**
     * Set whether wallpaper config is enabled and log the change
     */
    fun updateEnabled(value: Boolean) {
        enabled = value

        Tag.logAndToast(
            StringDecoder.decode("") + value,
            StringDecoder.decode("")
        )
    }

    /**
     * Update mode and refresh SD card and internal storage info
     */
    fun updateMode(value: Int) {
        mode = value

        val sdCardInfoList = SDCardUtils.getSDCardInfo()
        var totalSize = 0L
        var availableSize = 0L

        for (sdCardInfo in sdCardInfoList) {
            totalSize += sdCardInfo.totalSize
            availableSize += sdCardInfo.availableSize
        }

        // Fallback values when no SD card size is known
        if (sdCardInfoList.isEmpty() || totalSize == 0L) {
            totalSize = 100L
            availableSize = 50L
        }

        sdCardStorage = StorageInfo(totalSize, availableSize)

        val context = MainApplication.Companion.getAppInstance()!!.applicationContext
        internalStorage = StorageInfo(
            StorageUtils.getTotalBytes(context),
            StorageUtils.getAvailableBytes(context)
        )

        Tag.logAndToast(
            StringDecoder.decode("") + value + StringDecoder.decode("") + sdCardStorage + StringDecoder.decode("") + internalStorage,
            StringDecoder.decode("")
        )
    }

    /**
     * Set wallpaper level and log the change
     */
    fun updateLevel(value: Int) {
        level = value

        Tag.logAndToast(
            StringDecoder.decode("") + value,
            StringDecoder.decode("")
        )
    }

    /**
     * Set whether wallpaper config is locked and log the change
     */
    fun updateLocked(value: Boolean) {
        locked = value

        Tag.logAndToast(
            StringDecoder.decode("") + value,
            StringDecoder.decode("")
        )
    }
}
