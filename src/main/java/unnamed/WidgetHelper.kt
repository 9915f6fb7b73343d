/*
 * Gathers helpers for the home-screen widget feature in one stateless object. They build launch
 * intents, render widget views into rounded bitmaps sized by widget code, compute calendar
 * figures, pick and crop images, and save or load app icons as PNG files. Sizing goes from
 * resolveWidgetSize or createLayoutParams to getWidgetSizeByCode and on to WidgetSizeCalculator.
 * Capture goes from renderViewToBitmap to roundBitmapCorners. The app-intent getters pass a query
 * intent to resolvePackageName and then to getShortcutIntent, and return null when either step
 * finds nothing. saveAppIcon and loadAppIcon derive the same file name, so a saved icon can be
 * read back.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rensaria.xydtzm.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

object WidgetHelper {

    @SuppressLint("WrongConstant")
    fun createTaskIntent(): Intent = Intent(StringDecoder.decode("")).apply {
        setComponent(ComponentName(StringDecoder.decode(""), StringDecoder.decode("")))
        putExtra(StringDecoder.decode(""), true)
        flags = 335544320
    }

    /**
     * Lays the view out at exactly width by height, draws it, then rounds the result. The default
     * radius comes from a dimension resource, and the default alpha of 100 keeps the image fully
     * opaque.
     */
    fun createRoundedBitmap(
        view: View, width: Int, height: Int,
        radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.wewr).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val bitmap = renderViewToBitmap(view, width, height)
        return roundBitmapCorners(bitmap, radius, alpha)
    }

    /**
     * Creates a new API instance on every call and sends a single launch request. Nothing is
     * returned, so the caller never learns whether the request was accepted.
     */
    fun launchMiniProgram() {
        val api =
            WXAPIFactory.createWXAPI(
                MainApplication.instance.applicationContext,
                StringDecoder.decode("")
            )
        val request = WXLaunchMiniProgram.Req()
        request.userName = StringDecoder.decode("")
        request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式版
        api.sendReq(request)
    }

    /**
     * Same as createRoundedBitmap, except that the pixel size comes from the entity's category
     * through resolveWidgetSize.
     */
    fun captureRoundedWidget(
        widgetView: View, widgetEntity: WidgetEntity,
        radius: Float = widgetView.context.resources.getDimensionPixelSize(R.dimen.wewr).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val (widthPx, heightPx) = resolveWidgetSize(widgetView.context, widgetEntity)
        val bitmap = renderViewToBitmap(widgetView, widthPx, heightPx)
        return roundBitmapCorners(bitmap, radius, alpha)
    }

    fun createViewIntent(): Intent = Intent(
        StringDecoder.decode(""),
        Uri.parse(StringDecoder.decode(""))
    )

    /**
     * Divides by 1024 until the value is below 1024 or the last unit is reached, so very large
     * sizes stay in the last unit. For example, 1536 bytes takes one step to 1.5 with units[1].
     * Any value under 1024, including 0 and negative values, keeps units[0].
     */
    fun formatFileSize(bytes: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
        )
        var size = bytes.toDouble()
        var unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        return String.format(StringDecoder.decode(""), size, units[unitIndex])
    }

    /**
     * Walks the tree depth first, adding each TextView to textViews in visit order. It returns the
     * number of non-ViewGroup views it visited. For example, a root holding a TextView, an
     * ImageView and a group with one TextView returns 3 and adds 2 views. A null view returns 0,
     * and a single non-group view returns 1.
     */
    fun collectTextViews(view: View?, textViews: MutableList<TextView>): Int {
        if (view == null) return 0

        // 如果不是ViewGroup，检查是否是TextView
        if (view !is ViewGroup) {
            if (view is TextView) {
                textViews.add(view)
            }
            return 1
        }

        var totalCount = 0

        // 遍历所有子View
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            if (child is ViewGroup) {
                totalCount += collectTextViews(view.getChildAt(i), textViews)
            } else {
                if (child is TextView) {
                    textViews.add(child)
                }
                totalCount++
            }
        }

        return totalCount
    }

    fun isPinWidgetSupported(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(MainApplication.instance)
        // The SDK check comes first so that isRequestPinAppWidgetSupported, an API 26 member, is
        // only read on O or later. Support also needs one of the listed ROM matches.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoder.decode("") == RomUtils.getRomInfo().name) &&
                appWidgetManager.isRequestPinAppWidgetSupported
    }

    /**
     * Only keys 1 to 12 have entries; any other number gives an empty string through orEmpty. The
     * map is rebuilt on every call.
     */
    fun getNumberText(number: Int): String = mapOf(
        1 to StringDecoder.decode(""), 2 to StringDecoder.decode(""), 3 to StringDecoder.decode(""),
        4 to StringDecoder.decode(""), 5 to StringDecoder.decode(""), 6 to StringDecoder.decode(""),
        7 to StringDecoder.decode(""), 8 to StringDecoder.decode(""), 9 to StringDecoder.decode(""),
        10 to StringDecoder.decode(""), 11 to StringDecoder.decode(""), 12 to StringDecoder.decode("")
    )[number].orEmpty()

    fun createLayoutParamsByCode(
        context: Context,
        widgetCode: String
    ): ViewGroup.LayoutParams {
        val (widthPx, heightPx) = getWidgetSizeByCode(context, widgetCode)
        return ViewGroup.LayoutParams(widthPx, heightPx)
    }

    /**
     * Returns null when ShortcutsManager finds no activity name for the package. Otherwise it
     * builds an explicit intent for that activity, flagged to start a new task so it can be
     * launched from a non-activity context.
     */
    fun getShortcutIntent(packageName: String): Intent? {
        val activityName =
            ShortcutsManager.findActivityName(MainApplication.instance.applicationContext, packageName)
        return if (activityName.isNotEmpty()) {
            Intent(StringDecoder.decode("")).apply {
                addCategory(StringDecoder.decode(""))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                component = ComponentName(packageName, activityName)
            }
        } else null
    }

    fun createPackageIntent(): Intent = Intent(StringDecoder.decode("")).apply {
        setPackage(StringDecoder.decode(""))
        action = StringDecoder.decode("")
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * Calendar numbers days from 1 for Sunday to 7 for Saturday, so each branch maps one weekday.
     */
    fun getDayOfWeekText(): String = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        1 -> StringDecoder.decode("")
        2 -> StringDecoder.decode("")
        3 -> StringDecoder.decode("")
        4 -> StringDecoder.decode("")
        5 -> StringDecoder.decode("")
        6 -> StringDecoder.decode("")
        7 -> StringDecoder.decode("")
        else -> ""
    }

    /**
     * Returns the share of the month elapsed, counting today as elapsed. For example, day 15 of a
     * 30-day month gives 50.0, and the last day gives 100.0.
     */
    fun getMonthProgressPercent(): Float {
        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return (today.toFloat() / totalDays.toFloat()) * 100
    }

    /**
     * Asks which app handles viewing the external image store, then reuses getShortcutIntent. The
     * result is null if no app resolves or no activity name is found.
     */
    fun createGalleryIntent(): Intent? {
        val packageName = resolvePackageName(Intent(StringDecoder.decode(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        return if (packageName.isNotEmpty()) getShortcutIntent(packageName) else null
    }

    /**
     * Counts days after today, so the last day of the month gives 0 and day 15 of 30 gives 15.
     */
    fun getRemainingDaysInMonth(): Int {
        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return totalDays - today
    }

    fun applyAlpha(alphaFactor: Float, color: Int): Int {
        // 计算 Alpha 通道的新值（0-255范围）
        val newAlpha = (alphaFactor * 255).toInt()
        // The factor is truncated, then clamped. For example, 0.5 gives 127 and 1.2 gives 306,
        // which is clamped to 255.
        val clampedAlpha = min(255, max(0, newAlpha))

        // 清除原始Alpha并设置新值（ARGB格式）
        return (color and 0x00FFFFFF) or (clampedAlpha shl 24)
    }

    /**
     * Sunday is set as the first day of the week so that moving to SUNDAY lands on the start of
     * the current week. The next six days then follow from there.
     */
    fun getWeekDayNumbers(): IntArray {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY  // 设置周日为周首天
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        val weekNumbers = IntArray(7)
        for (i in 0..6) {
            // Day-of-month values wrap across month ends, for example 29, 30, 31, 1, 2, 3, 4.
            weekNumbers[i] = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekNumbers
    }

    fun createNewTaskIntent(): Intent = Intent(StringDecoder.decode("")).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    fun resolveWidgetSize(
        context: Context,
        widgetEntity: WidgetEntity
    ): IntArray {
        return getWidgetSizeByCode(context, widgetEntity.category)
    }

    /**
     * Sizes are returned as a two-element array of width and height in pixels, which callers
     * destructure.
     */
    fun getWidgetSizeByCode(context: Context, widgetCode: String): IntArray {
        return WidgetSizeCalculator.getWidgetSize(context, widgetCode)
    }

    /**
     * Maps a cell position to a cell type for the three quick-start grid codes. For example,
     * Grid_42 at position 5 gives 2, and Grid_44 gives 7 only at position 7. All other positions
     * and codes give 4.
     */
    fun getCellType(widgetEntity: WidgetEntity, position: Int): Int {
        return when (widgetEntity.code) {
            WidgetType.Quick_Start_Grid_22.code -> when (position) {
                2 -> 2
                3 -> 3
                else -> 4
            }

            WidgetType.Quick_Start_Grid_42.code -> when (position) {
                4 -> 1
                5 -> 2
                6 -> 3
                else -> 4
            }

            WidgetType.Quick_Start_Grid_44.code -> if (position == 7) 7 else 4
            else -> 4
        }
    }

    /**
     * Strings that match the prefix check are treated as URIs and turned into a file path before
     * decoding. The method returns true once a bitmap has been set, and false only when resolving
     * or decoding throws.
     */
    fun loadImageInto(
        imagePath: String,
        target: ImageView
    ): Boolean {
        return try {
            val actualPath = if (imagePath.startsWith(StringDecoder.decode(""))) {
                UriUtils.uri2File(Uri.parse(imagePath)).path
            } else imagePath

            val bitmap = BitmapFactory.decodeFile(actualPath)
            target.setImageBitmap(bitmap)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun createComponentIntent(): Intent = Intent().apply {
        component = ComponentName(StringDecoder.decode(""), StringDecoder.decode(""))
        action = StringDecoder.decode("")
    }

    /**
     * The reflective property check takes priority on matching devices. Otherwise the version is
     * built from RomUtils info with a vendor-specific prefix. The vivo branch returns the raw
     * version, and unknown ROMs get an empty string.
     */
    fun getRomVersion(): String {
        if (RomUtils.isHuawei() && checkSystemPropertyEquals()) {
            return StringDecoder.decode("") + getSystemPropertyValue()
        }

        val romInfo = RomUtils.getRomInfo()
        return when {
            RomUtils.isHuawei() -> StringDecoder.decode("") + romInfo.version
            RomUtils.isXiaomi() -> StringDecoder.decode("") + parseVersionPrefix(romInfo.version)
            RomUtils.isOppo() -> StringDecoder.decode("") + romInfo.version
            RomUtils.isVivo() -> romInfo.version
            else -> ""
        }
    }

    /**
     * Measuring with EXACTLY forces the view to the given size, and layout must run before draw or
     * children would have no positions. Bitmap.createBitmap rejects a zero width or height.
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // 设置View的尺寸
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建位图并渲染
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun getResolvedIntent(): Intent? {
        val packageName = resolvePackageName(Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))))
        return if (packageName.isNotEmpty()) getShortcutIntent(packageName) else null
    }

    /**
     * Uses the view's current size, so the view must already be laid out.
     */
    fun captureView(view: View): Bitmap {
        return renderViewToBitmap(view, view.width, view.height)
    }

    fun captureWidget(view: View, widgetEntity: WidgetEntity): Bitmap {
        val (widthPx, heightPx) = resolveWidgetSize(view.context, widgetEntity)
        return renderViewToBitmap(view, widthPx, heightPx)
    }

    fun getCurrentAppIntent(): Intent? {
        val packageName = resolvePackageName(Intent(StringDecoder.decode("")))
        return if (packageName.isNotEmpty()) getShortcutIntent(packageName) else null
    }

    fun createNewTaskEmptyIntent(): Intent = Intent(StringDecoder.decode("")).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    fun getUriResolvedIntent(): Intent? {
        val packageName = resolvePackageName(Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))))
        return if (packageName.isNotEmpty()) getShortcutIntent(packageName) else null
    }

    fun getDefaultLaunchIntent(): Intent? {
        val packageName = resolvePackageName(Intent(StringDecoder.decode("")))
        return if (packageName.isNotEmpty()) getShortcutIntent(packageName) else null
    }

    /**
     * Only activities matching the default category count. A missing match gives an empty string,
     * which every caller treats as "no app".
     */
    fun resolvePackageName(intent: Intent): String {
        val resolveInfo = MainApplication.instance.applicationContext.packageManager
            .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo?.activityInfo?.packageName ?: ""
    }

    /**
     * Targets the last millisecond of December 31 of the current year and splits the difference
     * into whole days, hours and minutes, dropping seconds. For example, 90,061,000 ms remaining
     * gives [1, 1, 1].
     */
    fun getTimeUntilYearEnd(): IntArray {
        val calendar = Calendar.getInstance()
        val currentTime = calendar.timeInMillis

        val endOfYear = Calendar.getInstance().apply {
            set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59, 59)
            set(Calendar.MILLISECOND, 999)
        }

        val remaining = endOfYear.timeInMillis - currentTime

        val days = remaining / (1000 * 60 * 60 * 24)
        val hours = (remaining % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes = (remaining % (1000 * 60 * 60)) / (1000 * 60)

        return intArrayOf(days.toInt(), hours.toInt(), minutes.toInt())
    }

    /**
     * Always returns a new ARGB_8888 bitmap of the source's size and leaves the source unchanged.
     */
    fun roundBitmapCorners(bitmap: Bitmap, radius: Float, alphaPercent: Int): Bitmap {
        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(0f, 0f, bitmap.width.toFloat() * 1f, bitmap.height.toFloat() * 1f)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        // The black rounded rectangle acts as a mask. With SRC_IN, only source pixels that land
        // where the mask has coverage are kept, so the corners stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Converts a percentage to 0 to 255 with integer math. For example, 100 gives 255 and 50
        // gives 127.
        paint.alpha = (alphaPercent * 255 / 100) // 0-100% 透明度
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * The explicit component targets MyLauncherActivity in this app's own package, and the extra
     * carries the WidgetFragment class name.
     */
    fun createWidgetLauncherIntent(): Intent =
        Intent(StringDecoder.decode("")).apply {
            addCategory(StringDecoder.decode(""))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(StringDecoder.decode(""), WidgetFragment::class.java.name)
            setComponent(ComponentName(MainApplication.instance.applicationContext.packageName, MyLauncherActivity::class.java.name))
        }

    /**
     * Takes the first capture group of the first match and returns only the part before the first
     * split delimiter. It returns an empty string when the pattern does not match.
     */
    private fun parseVersionPrefix(version: String): String {
        val pattern = Pattern.compile(StringDecoder.decode(""))
        val matcher = pattern.matcher(version)

        return if (matcher.find()) {
            matcher.group(1)?.split(StringDecoder.decode("").toRegex())?.firstOrNull() ?: ""
        } else ""
    }

    // 加载图片
    fun loadAppIcon(context: Context, appInfoBean: QuickStartAppBean): Bitmap? {
        // The file name is derived exactly as in saveAppIcon, so both methods agree on the path.
        val fileName = appInfoBean.appPackName.replace(StringDecoder.decode(""), StringDecoder.decode(""))
        val fullPath = StoragePaths.getDownloadPath(context, fileName)
        val file = File(fullPath)
        return if (file.exists()) {
            BitmapFactory.decodeFile(fullPath)
        } else {
            null
        }
    }

    /**
     * The method is invoked with the Class object as receiver, which reflection ignores for static
     * methods. Any reflection failure counts as a mismatch.
     */
    private fun checkSystemPropertyEquals(): Boolean {
        return try {
            val clazz = Class.forName(StringDecoder.decode(""))
            val getMethod = clazz.getMethod(StringDecoder.decode(""))
            StringDecoder.decode("") == getMethod.invoke(clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A null result is turned into an exception and a non-String result fails the cast. Both, like
     * any other reflection error, give an empty string.
     */
    private fun getSystemPropertyValue(): String {
        return try {
            val clazz = Class.forName(StringDecoder.decode(""))
            val getMethod = clazz.getMethod(StringDecoder.decode(""))
            val value = getMethod.invoke(clazz)
                ?: throw NullPointerException(StringDecoder.decode(""))
            value as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gives the wrapper the pixel size of a fixed widget code and centres the child inside it.
     */
    fun wrapInLinearLayout(context: Context, view: View): View = LinearLayout(context).apply {
        layoutParams = createLayoutParamsByCode(context, StringDecoder.decode(""))
        gravity = Gravity.CENTER
        addView(view)
    }

    fun createDefaultViewIntent(): Intent = Intent(StringDecoder.decode("")).apply { setData(Uri.parse(StringDecoder.decode(""))) }

    fun createUriIntent(): Intent = Intent(
        StringDecoder.decode(""),
        Uri.parse(StringDecoder.decode(""))
    )

    fun setClickIntent(
        views: RemoteViews,
        context: Context,
        clickViewId: Int,
        appWidgetId: Int,
        intent: Intent?
    ) {
        // A null intent leaves any existing click handler unchanged.
        if (intent == null) return
        // Using appWidgetId as the request code keeps each widget's PendingIntent separate.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        views.setOnClickPendingIntent(
            clickViewId,
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    fun createLayoutParams(context: Context, widgetEntity: WidgetEntity): ViewGroup.LayoutParams {
        val (widthPx, heightPx) = resolveWidgetSize(context, widgetEntity)
        return ViewGroup.LayoutParams(widthPx, heightPx)
    }

    fun pickImage(
        context: Context,
        maxCount: Int,
        aspectX: Float,
        aspectY: Float,
        callback: PathListCallback
    ) {
        // A single-image pick uses one column and a multi-pick uses two. The crop callback routes
        // each crop to handlePickedImages with the requested aspect ratio.
        val columnCount = if (maxCount == 1) 1 else 2
        MediaPicker.create(context)
            .imageLoader(MakeNavigator.GlideImageEngine)
            .maxCount(maxCount)
            .showCamera(false)
            .enableCrop(true)
            .maxFileSize(20 * 1024L)
            .columnCount(columnCount)
            .selectionMode(MediaRequestCodes.defaultMode())
            .setCropCallback { fragment, source, destination, dataSource, requestCode ->
                handlePickedImages( aspectX, aspectY, fragment, source, destination, dataSource, requestCode)
            }
            .setOnResultListener(object : OnResultCallbackListener<LocalMedia> {
                // A null result list skips the callback entirely, and cancelling does nothing, so
                // the callback fires only on a real selection. Empty paths are dropped before
                // delivery.
                override fun onResult(results: ArrayList<LocalMedia>?) {
                    if (results == null) {
                        return
                    }
                    val paths = results.map { it.availablePath }.filter { it.isNotEmpty() }
                    callback.onPathsSelected(paths)
                }

                override fun onCancel() = Unit
            })
    }

    private fun handlePickedImages(
        aspectX: Float,
        aspectY: Float,
        fragment: Fragment?,
        source: Uri?,
        destination: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        // The crop is silently skipped unless the fragment, source and destination are all
        // present.
        val activity = fragment ?: return
        val sourceUri = source ?: return
        val destUri = destination ?: return
        val builder = CropBuilder.of(sourceUri, destUri, dataSource)
        builder.setAspectRatioOptions(
            CropBuilder.AspectRatioOptions().apply {
                // The label uses truncated integers, so 16f and 9f give 16:9, while 1.5f and 1f
                // would give 1:1 with the true ratio still passed as floats.
                setRatio(0, AspectRatio((aspectX.toInt()).toString() + ":" + aspectY.toInt(), aspectX, aspectY))
            }
        )
        val imageLoader = object : ImageLoader {
            override fun loadImage(
                context: Context?,
                imagePath: String?,
                target: ImageView?
            ) {
                if (context == null || imagePath == null || target == null){ return }
                ImageLoader4.with(context).load(imagePath).into(target)
            }
            override fun loadBitmap(
                context: Context?,
                imageUri: Uri?,
                width: Int,
                height: Int,
                callback: ImageLoader.BitmapCallback<Bitmap>?
            ) = Unit
        }
        builder.setImageLoader(imageLoader)
        // requireContext throws if the fragment is not attached.
        builder.startCrop(activity.requireContext(), activity, requestCode)
    }

    // 图片选择结果回调
    interface PathListCallback {
        fun onPathsSelected(paths: List<String>)
    }

    /**
     * Does nothing when the entity has no bitmap. Any old file is deleted first so the PNG is
     * written fresh. If the file cannot be created, only a debug log entry is made.
     */
    fun saveAppIcon(context: Context, appInfoBean: QuickStartAppBean) {
        val bitmap = appInfoBean.bitmap ?: return
        val fileName = appInfoBean.appPackName.replace(StringDecoder.decode(""), StringDecoder.decode(""))
        val fullPath = StoragePaths.getDownloadPath(context, fileName)
        if (FileUtils.isFileExists(fullPath)) { FileUtils.delete(fullPath) }

        if (FileUtils.createOrExistsFile(fullPath)) {
            val file = File(fullPath)
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } else {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + fullPath)
        }
    }
}
