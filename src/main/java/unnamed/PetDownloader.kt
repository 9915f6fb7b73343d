package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a pet's animation files: its download (a zip of the Lottie files) unpacked into the pet's cache folder
 * ([PetManager.getPetCacheDir]). A pet already unpacked there is not fetched again. The callback runs on the main
 * thread with the pet.
 */
class PetDownloader(private val bean: PetBean, private val callback: PairCallback<PetBean, PetBean>) {

    fun start() {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean = fetch()

            override fun onSuccess(result: Boolean) {
                if (result) callback.onSuccess(bean) else callback.onFailure(bean)
            }

            override fun onFail(t: Throwable?) {
                callback.onFailure(bean)
            }
        })
    }

    private fun fetch(): Boolean {
        val dir = File(PetManager.getPetCacheDir(bean))
        if (dir.isDirectory && !dir.list().isNullOrEmpty()) return true
        val url = bean.downloadUrl
        if (url.isNullOrEmpty()) return false
        dir.mkdirs()
        val zip = File(dir.parentFile, "${bean.id}.zip")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) return false
            connection.inputStream.use { input -> zip.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        val files = ZipUtils.unzipFile(zip, dir)
        zip.delete()
        return !files.isNullOrEmpty()
    }
}
