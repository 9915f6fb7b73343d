/*
 * Detail page for one widget style. onCreate loads the widget entity from the database or the
 * intent extras and builds an edit provider. The provider draws the preview and is also bound to
 * the config layout, so setting changes reach the preview. save commits those settings, writes the
 * entity and then either refreshes a placed widget or asks the launcher to pin a new one. While
 * the page is open, a static State holds a weak reference to it along with its code and source,
 * for callers that report on the page.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetDetailConfigLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import org.greenrobot.eventbus.EventBus
import unnamed.BaseWidget
import unnamed.DialogHelper
import unnamed.WidgetEntity
import unnamed.WidgetSourceInfo
import unnamed.WidgetUpdateEvent
import unnamed.WidgetViewFactory
import java.lang.ref.WeakReference

/**
 * The widget detail page: shows one widget style at its home-screen size, lets the user change its settings
 * (WidgetDetailConfigLayout) and saves them; a new widget is then pinned to the home screen, an existing one
 * ([EXTRA_APP_WIDGET_ID]) is updated in place.
 */
class WidgetDetailAct : AppCompatActivity() {

    /** What the open detail page shows, for the pages and views that report on it. */
    class State(act: WidgetDetailAct, val currentWidgetCode: String, val source: String) {
        /**
         * Weak, so a static State left in currentState never keeps a destroyed page in memory.
         */
        val weakActRef = WeakReference(act)
        val weakAct get() = weakActRef
        val actRef get() = weakActRef
        val activityRef get() = weakActRef
        val widgetCode get() = currentWidgetCode
        /**
         * Empty once the page has been collected.
         */
        val unlockWay: String get() = weakActRef.get()?.unlockWay().orEmpty()
    }

    /**
     * Assigned in onCreate by loadEntity; any accessor called before that throws.
     */
    private lateinit var entity: WidgetEntity
    private var editor: BaseWidget? = null
    /**
     * 0 means no placed widget, so the page adds a new one (mode "add"); any other value edits
     * that widget.
     */
    private var appWidgetId = 0
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_detail)
        appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, 0)
        source = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
        entity = loadEntity()
        // Set before the provider check below, so it stays set even when the page finishes at
        // once; the page created last replaces any earlier one.
        currentState = State(this, entity.code, source)

        findViewById<TextView>(R.id.tvTitle).text = entity.name
        findViewById<TextView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSave).setOnClickListener { save() }

        // Without an edit provider for the entity, the page closes and editor stays null.
        val provider = WidgetViewFactory.createEditProvider(entity) ?: run { finish(); return }
        provider.scene = WidgetProviderScene.WIDGET_DETAIL
        val container = findViewById<WidgetScaleLayout>(R.id.wsContainer)
        provider.bind(this, container)
        container.setCategory(entity.category)
        container.addView(provider.createView())
        // The config layout edits through the same provider that draws the preview.
        findViewById<WidgetDetailConfigLayout>(R.id.configLayout).bindProvider(provider)
        editor = provider
    }

    /**
     * Looks up the entity in three steps: by entity id when the id isn't 0, otherwise or if that
     * finds nothing by the first saved entity with the code, and last a new unsaved entity from
     * the code, name and category extras. For example, startWithInfo passes no id, so a style that
     * was never saved comes from its extras.
     */
    private fun loadEntity(): WidgetEntity {
        val dao = AppWidgetDatabase.instance.getWidgetConfigDao()
        val id = intent.getIntExtra(EXTRA_ENTITY_ID, 0)
        val code = intent.getStringExtra(EXTRA_WIDGET_CODE).orEmpty()
        return (if (id != 0) dao.findEntityById(id) else null)
            ?: dao.getWidgetsByCode(code).firstOrNull()
            ?: WidgetEntity(
                code = code,
                name = intent.getStringExtra(EXTRA_NAME).orEmpty(),
                category = intent.getStringExtra(EXTRA_CATEGORY).orEmpty()
            )
    }

    /** Saves the settings; pins a new widget (then guides to where it shows) or refreshes the placed one. */
    private fun save() {
        // The settings are committed before the entity is written.
        findViewById<WidgetDetailConfigLayout>(R.id.configLayout).commitConfigs()
        val dao = AppWidgetDatabase.instance.getWidgetConfigDao()
        // The returned row id becomes the entity's id and is later bound to the placed widget.
        val id = dao.insert(entity).toInt()
        entity.id = id
        // When editing a placed widget, the page links the record to it, redraws it, tells
        // subscribers, and closes.
        if (appWidgetId != 0) {
            NewAppWidgetManager.bindWidgetRecord(id, appWidgetId)
            NewAppWidgetManager.refreshWidget(this, entity.code, appWidgetId, id)
            EventBus.getDefault().post(WidgetUpdateEvent(appWidgetId))
            finish()
        } else if (NewAppWidgetManager.requestPinWidget(this, entity)) {
            DialogHelper.DialogBuilder(this).asCustom(SaveWidgetSuccessAndGuideDialog(this, WidgetSourceInfo(source, entity.code))).show()
        }
    }

    override fun onDestroy() {
        // Clears the state only if it still points to this page, so when page A is destroyed after
        // page B opened, A does not clear B's state.
        if (currentState?.weakActRef?.get() === this) currentState = null
        super.onDestroy()
    }

    // What the reporting callers read from the page.
    fun getWidgetCode(): String = entity.code
    fun widgetCodeOf(): String = entity.code
    fun getWidgetCodeOf(): String = entity.code
    fun currentWidgetCode(): String = entity.code
    fun currentCodeOf(): String = entity.code
    fun titleOf(): String = entity.name
    fun getActName(): String = javaClass.simpleName
    fun mainHandler(): String = javaClass.simpleName
    fun getSourceName(): String = source
    fun getPageSource(): String = source
    fun buildWidgetCode(): String = entity.code
    /**
     * "edit" for a placed widget, "add" otherwise.
     */
    fun getModeText(): String = if (appWidgetId != 0) MODE_EDIT else MODE_ADD
    fun getUnlockContent(): String = entity.code
    fun getEventContent(): String = entity.name
    /**
     * The entity's vipStatus as text.
     */
    fun unlockWay(): String = entity.vipStatus.toString()

    companion object {
        const val EXTRA_WIDGET_CODE = "widget_code"
        const val EXTRA_ENTITY_ID = "entity_id"
        const val EXTRA_APP_WIDGET_ID = "app_widget_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_NAME = "name"
        const val EXTRA_CATEGORY = "category"
        private const val MODE_ADD = "add"
        private const val MODE_EDIT = "edit"

        // Renames the JVM getter, which would otherwise clash with the getCurrentState() function
        // below.
        @get:JvmName("currentStateValue")
        var currentState: State? = null
            // Only this activity writes it, in onCreate and onDestroy.
            private set

        // Each of these aliases returns currentState.
        fun getCurrentState(): State? = currentState
        fun getUnlockState(): State? = currentState
        fun currentUnlockState(): State? = currentState
        fun currentUnlock(): State? = currentState
        fun getCurrentHolder(): State? = currentState
        fun currentHolder(): State? = currentState
        val detailHolder: State? get() = currentState

        fun WidgetDetailAct.queryState(): String = getModeText()

        // Opens a placed widget for editing: its app widget id makes save refresh it instead of
        // pinning.
        fun newIntent(context: Context, appWidgetId: Int, widgetData: WidgetEntity): Intent =
            Intent(context, WidgetDetailAct::class.java)
                .putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
                .putExtra(EXTRA_ENTITY_ID, widgetData.id)
                .putExtra(EXTRA_WIDGET_CODE, widgetData.code)

        // Adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can call it.
        fun start(context: Context, widgetCode: String, fromCode: String) {
            context.startActivity(
                Intent(context, WidgetDetailAct::class.java)
                    .putExtra(EXTRA_WIDGET_CODE, widgetCode)
                    .putExtra(EXTRA_SOURCE, fromCode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun startWithType(context: Context, widgetCode: String) = start(context, widgetCode, "")

        // The source comes before the code here, which is the opposite of start.
        fun startWithCodeAndSource(context: Context, source: String, widgetCode: String) =
            start(context, widgetCode, source)

        // Also passes the name and category, so a style that was never saved still gets its title
        // and size category.
        fun startWithInfo(context: Context, source: String, item: WidgetInfoBean) {
            context.startActivity(
                Intent(context, WidgetDetailAct::class.java)
                    .putExtra(EXTRA_WIDGET_CODE, item.widgetCode)
                    .putExtra(EXTRA_NAME, item.name)
                    .putExtra(EXTRA_CATEGORY, item.widgetCategory)
                    .putExtra(EXTRA_SOURCE, source)
            )
        }

        // Opens a saved entity by its id, with the code as fallback.
        fun startPreview(context: Context, widget: WidgetEntity) {
            context.startActivity(
                Intent(context, WidgetDetailAct::class.java)
                    .putExtra(EXTRA_ENTITY_ID, widget.id)
                    .putExtra(EXTRA_WIDGET_CODE, widget.code)
            )
        }
    }
}
