/*
 * Hosts a widget-picking screen for one widget slot. The launching intent carries a slot id and a
 * title, and handleIntent puts one fragment in the container: a category browser or a list of the
 * user's widgets, chosen by the title. initView handles the first intent and onNewIntent handles
 * later ones, so a reused activity replaces its fragment instead of stacking a second one. The
 * activity registers with the default EventBus in initData and unregisters in onDestroy; while
 * registered, a WidgetUpdateEvent whose id matches the stored slot id ends the screen.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetSizeResolver
import unnamed.WidgetUpdateEvent

class AppWidgetSelectAct : BaseActivity() {

    /**
     * Stays -1 until handleIntent runs. After that it holds the intent's value, or 0 when the
     * extra is missing, and onMessageEvent compares incoming event ids against it.
     */
    private var widgetId:Int = -1
    companion object {

        @JvmField
        val EXTRA_TITLE = StringDecoderFacade.decodeString("")
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context, such as a widget
         * provider or a service, start this screen.
         */
        fun newIntent(context: Context, widgetId: Int, title: String): Intent {
            val intent = Intent(context, AppWidgetSelectAct::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), widgetId)
            intent.putExtra(StringDecoderFacade.decodeString(""), title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
    /**
     * Holds the fragment now in flContainer, so the next handleIntent can remove it in the same
     * transaction that adds its replacement.
     */
    private var currentFragment: BaseFragment? = null

    override fun initEvent() {
        super.initEvent()

        // Records a tracking event before finishing, so the close is logged even though the
        // activity is going away.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString("")
                ))
            finish()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString("")
                ))
            AppNavigator.openGuide(this)
        }
    }

    override fun initData() {
        super.initData()
        // This registration is paired with unregister in onDestroy; without that, the default bus
        // would keep a reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun getLayout() = R.layout.activity_app_widget_select

    override fun initView() {
        super.initView()
        val intent = getIntent()
        // With no intent the container stays empty and widgetId keeps -1.
        if(intent == null){
            return
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent == null){
            return
        }
        // setIntent is not called, so getIntent() still returns the first intent; only this method
        // sees the new extras.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        EventTracker.track(StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(StringDecoderFacade.decodeString(""), 
                StringDecoderFacade.decodeString(""), 
                StringDecoderFacade.decodeString(""), 
                StringDecoderFacade.decodeString("")
            ))
        // A missing extra yields slot 0, not the field's initial -1.
        widgetId = intent.getIntExtra(StringDecoderFacade.decodeString(""), 0)
        val title: String = intent.getStringExtra(EXTRA_TITLE) ?: StringDecoderFacade.decodeString("")
        findViewById<TextView>(R.id.tvTitle).text = WidgetSizeResolver.getLayoutName(title)

        // The old fragment is removed and the new one is added in one transaction, so after commit
        // the container never holds both.
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            transaction.remove(it)
        }

        // A title equal to one fixed decoded value opens the category browser as a super-widget
        // page at position widgetId. Any other title opens MyWidgetFragment for slot widgetId, and
        // its loadData starts before the fragment is attached.
        val fragment = if (title == StringDecoderFacade.decodeString("")) {
            WidgetCategoryFragment().apply {
                source = StringDecoderFacade.decodeString("")
                isSuperWidgetPage = true
                superWidgetPosition = widgetId
            }
        } else {
            MyWidgetFragment().apply {
                setTitle(title)
                slotIndex = widgetId
                loadData()
            }
        }

        currentFragment = fragment

        currentFragment?.let {
            transaction.add(R.id.flContainer, it)
        }

        // commit only schedules the transaction; the fragment swap runs later on the main thread.
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // An event for the widget this screen was opened for starts the next screen and closes this one
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetUpdateEvent){
        // Events for other slots are ignored, so several instances listening for different slots
        // do not close each other.
        if(event.widgetId == widgetId){
            val intent = Intent(StringDecoderFacade.decodeString(""))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(StringDecoderFacade.decodeString(""))
            startActivity(intent)
            finish()
        }
    }
}
