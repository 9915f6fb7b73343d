package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

/**
 * Presenter for widget screens that fetches data from the local widget database or from network
 * requests and hands the results to whichever of six optional listeners is registered. Database
 * work runs as ThreadUtils IO tasks, and onSuccess delivers the result after the background step
 * finishes. If the matching listener is null when a result arrives, that result is dropped.
 * handleWidgetClick decides from the VIP status whether a click proceeds at once, waits on a
 * reward ad, or is dispatched through EventHelper.
 */
class WidgetPresenter {
	private var petListener: PetListener? = null
	private var widgetListener: WidgetListener? = null
	private var dataListener: DataListener? = null
	private var airpodsListener: AirpodsListener? = null
	private var listDtoListener: ListDtoListener? = null
	private var singleListener: SingleWidgetListener? = null
	/**
	 * Added to the body of every network request built in this class, next to the request-specific
	 * fields.
	 */
	private val MODULE_CODE = 109

	/**
	 * Runs the DAO text search on an IO thread and gives the rows to dataListener. A null result,
	 * a cancel or a failure produces no callback.
	 */
	fun searchWidgets(query: String) {
		ThreadUtils.executeByIo(object: ThreadUtils.Task<List<WidgetEntity>>() {
			override fun doInBackground(): List<WidgetEntity> {
				return AppWidgetDatabase.getInstance().widgetConfigDao.queryBySearch(query)
			}

			override fun onSuccess(data: List<WidgetEntity>?) {
				data ?: return
				// The rows are copied into a new ArrayList, so the listener gets its own mutable
				// list instead of the DAO's returned list.
				dataListener?.onDataLoaded(ArrayList<WidgetEntity>().apply {
					addAll(data)
				})
			}

			override fun onCancel() {

			}

			override fun onFail(t: Throwable?) {
			}

		})
	}

	/**
	 * Same flow as searchWidgets, but the rows come from a category query. The task object is
	 * built first and then submitted.
	 */
	fun queryWidgets(type: String) {
		val task = object : ThreadUtils.Task<List<WidgetEntity>>() {
			override fun doInBackground(): List<WidgetEntity> {
				return AppWidgetDatabase.getInstance().widgetConfigDao.queryByCategory(type)
			}

			override fun onSuccess(data: List<WidgetEntity>?) {
				data ?: return
				dataListener?.onDataLoaded(ArrayList<WidgetEntity>().apply {
					addAll(data)
				})
			}

			override fun onCancel() {

			}

			override fun onFail(t: Throwable?) {
			}

		}
		ThreadUtils.executeByIo(task)
	}

	fun getDataListener(): DataListener? {
		return dataListener
	}

	fun setDataListener(listener: DataListener?) {
		this.dataListener = listener
	}

	/**
	 * Same assignment as setDataListener, but the parameter is non-null. The same get/set/bind
	 * pattern repeats for every listener below.
	 */
	fun bindDataListener(listener: DataListener) {
		this.dataListener = listener
	}

	/**
	 * 从服务器拉取网络数据
	 */
	fun loadWidgetListDto(type: String = "") {
		// Request body holds the requested type and MODULE_CODE.
		val entity = JSONObject().apply {
			put(StringDecoderFacade.decodeString(""), type)
			put(StringDecoderFacade.decodeString(""), MODULE_CODE)
		}
		EventReporter().fetchJson(entity, object : JsonRequests.JsonCallback {
			override fun onSuccess(json: JSONObject?) {
				// One string field of the response is parsed by Gson into WidgetListDto. If the
				// response or field is missing, the DTO is null and no callback runs. A failed
				// request is also ignored.
				val widgets = GsonUtils.fromJson(json?.optString(StringDecoderFacade.decodeString("")), WidgetListDto::class.java)
				widgets?.let { listDtoListener?.onListDtoLoaded(it) }
			}

			override fun onFailure(json: JSONObject?) {

			}

		})
	}

	fun getListDtoListener(): ListDtoListener? {
		return listDtoListener
	}

	fun setListDtoListener(listDtoListener: ListDtoListener?) {
		this.listDtoListener = listDtoListener
	}

	fun bindListDtoListener(listDtoListener: ListDtoListener) {
		this.listDtoListener = listDtoListener
	}

	/**
	 * 从服务器拉取某小组件专属网络数据
	 */
	fun requestWidgetDetail(widgetCode: String) {
		// Detail request body carries a fixed 1, the widget code and MODULE_CODE. It is sent with
		// postJson, unlike the list requests, which use fetchJson.
		val entity = JSONObject().apply {
			put(StringDecoderFacade.decodeString(""), 1)
			put(StringDecoderFacade.decodeString(""), widgetCode)
			put(StringDecoderFacade.decodeString(""), MODULE_CODE)
		}
		val loadData = object : JsonRequests.JsonCallback {
			override fun onSuccess(json: JSONObject?) {
				val data = GsonUtils.fromJson(json?.optString(StringDecoderFacade.decodeString("")), WidgetDetailInfoDto::class.java)
				// A null DTO or a null widgetInfoList ends silently. Only a failed request reaches
				// setState on the widget listener.
				val list = data?.widgetInfoList ?: return
				widgetListener?.onWidgetListLoaded(list)
			}

			override fun onFailure(json: JSONObject?) {
				widgetListener?.setState()
			}
		}
		EventReporter().postJson(entity, loadData)
	}

	fun getWidgetListener(): WidgetListener? {
		return widgetListener
	}

	fun setWidgetListener(widgetListener: WidgetListener?) {
		this.widgetListener = widgetListener
	}

	fun bindWidgetListener(widgetListener: WidgetListener) {
		this.widgetListener = widgetListener
	}

	fun getSingleListener(): SingleWidgetListener? {
		return singleListener
	}

	fun setSingleListener(listener: SingleWidgetListener?) {
		this.singleListener = listener
	}

	fun bindSingleListener(listener: SingleWidgetListener) {
		this.singleListener = listener
	}

	fun loadDefaultWidget(entity: WidgetEntity) {
		ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetEntity>() {
			override fun doInBackground(): WidgetEntity? {
				// Of all rows sharing the given entity's code, only the first is kept. An empty
				// match gives null, so onSuccess returns without notifying singleListener.
				return AppWidgetDatabase.getInstance().widgetConfigDao.getWidgetsByCode(entity.code).firstOrNull()
			}

			override fun onSuccess(result: WidgetEntity?) {
				result ?: return
				singleListener?.onSingleWidgetLoaded(result)
			}

			override fun onCancel() {

			}

			override fun onFail(t: Throwable?) {
			}

		})
	}

	fun handleWidgetClick(activity: Activity, info: WidgetEntity? = null, widgetInfoBean: WidgetInfoBean? = null, loadType: Int) {
		// Status comes from the entity first, then from the bean, and defaults to 2 when both are
		// null or lack a value. Example: info null and widgetInfoBean.vipStatus = 0 gives 0, which
		// leads to the ad path.
		val actionType: Int = info?.vipStatus ?: widgetInfoBean?.vipStatus ?: 2
		val eventHelper = EventHelper()
		// For pet clicks (loadType 3), the helper holds the bean with action 12. Otherwise it
		// holds the entity, falling back to the bean, with action 13. The helper is used only by
		// the dialog path and the actionType 1 dispatch.
		eventHelper.apply {
			//宠物跳转，Widget | Airpods空间跳转
			if (loadType == 3) {
				bean = widgetInfoBean
				this.actionType = 12
				fromPage = StringDecoderFacade.decodeString("")
			} else {
				bean = if (info != null) {
					info
				} else {
					widgetInfoBean
				}
				this.actionType = 13
				fromPage = StringDecoderFacade.decodeString("")
			}
		}
		when {
			// A status of 2, or VIP type one, proceeds at once. Status 0 goes through a reward ad,
			// preceded by a confirm dialog when NewAppWidgetManager is not enabled. Status 1
			// proceeds only on a restricted channel and otherwise dispatches the EventHelper. Any
			// other status does nothing.
			MainConfigHelper.isVipTypeOne() || actionType == 2 -> {
				dispatchCallback(loadType)
			}
			actionType == 0 -> {
				if (!NewAppWidgetManager.isEnabled()) {
					showAdOrFallback(activity,info, widgetInfoBean, eventHelper,loadType)
				} else {
					showRewardAd(activity,info, widgetInfoBean,loadType)
				}
			}
			actionType == 1 -> {
				if (MainConfigHelper.isRestrictedChannel()) {
					dispatchCallback(loadType)
				}else{
					EventDispatcher2.dispatch(activity,eventHelper)
				}
			}
		}
	}

	fun getPetListener(): PetListener? {
		return petListener
	}

	fun setPetListener(petListener: PetListener?) {
		this.petListener = petListener
	}

	fun bindPetListener(petListener: PetListener) {
		this.petListener = petListener
	}

	fun getAirpodsListener(): AirpodsListener? {
		return airpodsListener
	}

	fun setAirpodsListener(listener: AirpodsListener?) {
		this.airpodsListener = listener
	}

	fun bindAirpodsListener(listener: AirpodsListener) {
		this.airpodsListener = listener
	}

	private fun showRewardAd(activity: Activity, info: WidgetEntity?, widgetInfoBean: WidgetInfoBean?,loadType: Int) {
		// Shows a progress bar before loading. The ad tag depends on loadType: AD_44025 for pets
		// (3) and AD_44029 for everything else.
		MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1, activity)
		val builder = AdSlot2.AdSlotBuilder(if (loadType == 3){AdTag.AD_44025} else {AdTag.AD_44029}).setAutoShow().setContainer(AdSlotState())
		// The click callback fires when the ad loads, fails or errors, so the user's action
		// continues even without an ad. The progress bar is removed on close or error.
		builder.setListener(object : AdEventListener() {
			override fun onAdLoaded(ad: AdSlot2) {
				dispatchCallback(loadType)
			}
			override fun onAdFailed(ad: AdSlot2) {
				dispatchCallback(loadType)
			}

			override fun onAdClosed(ad: AdSlot2) {
				MainConfigHelper.removeProgressBar(activity)
			}

			override fun onAdError(ad: AdSlot2) {
				MainConfigHelper.removeProgressBar(activity)
				dispatchCallback(loadType)
			}
		})
		val adSlot = builder.build()
		adSlot.loadAd(activity)
	}

	/**
	 * Routes the completion by loadType: 2 goes to singleListener, 3 to petListener, 4 to
	 * airpodsListener, and any other value, such as 1, to widgetListener. Each listener receives
	 * the same loadType back.
	 */
	private fun dispatchCallback(loadType: Int) {
		when (loadType) {
			2 -> {
				singleListener?.onNotify(loadType)
			}

			3 -> {
				petListener?.onNotify(loadType)
			}

			4 -> {
				airpodsListener?.onNotify(loadType)
			}

			else -> {
				widgetListener?.onNotify(loadType)
			}
		}
	}

	private fun showAdOrFallback(activity: Activity, info: WidgetEntity?, widgetInfoBean: WidgetInfoBean?, eventHelper: EventHelper,loadType: Int) {
		// The reward ad is shown only when the user confirms the dialog. No other path is handled
		// here.
		WallPaperModuleHelper.showSupportAuthorDialog(activity, eventHelper,object :ActionCallback{
			override fun onConfirm() {
				showRewardAd(activity, info, widgetInfoBean,loadType)
			}

		})
	}

	/** The AirPods styles (AirpodsMainAct's name for [loadAirpodsWidgets]). */
	fun loadWidgetList() = loadAirpodsWidgets()

	/**
	 * 加载 Airpods 小组件，只保留能匹配到样式的条目
	 */
	fun loadAirpodsWidgets() {
		// Request body for the AirPods list, built the same way as the other list requests, with
		// MODULE_CODE.
		val params = JSONObject().apply {
			put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
			put(StringDecoderFacade.decodeString(""), MODULE_CODE)
		}
		EventReporter().fetchJson(params, object : JsonRequests.JsonCallback {
			override fun onSuccess(json: JSONObject?) {
				val widget = GsonUtils.fromJson(json?.optString(StringDecoderFacade.decodeString("")), WidgetListDto::class.java)
				val list = ArrayList<AirpodsItem>()
				val data = widget?.widgetInfoList ?: emptyList()
				// Only the first widgetInfoList group is read. Each bean is kept only when an
				// AirpodsStyleEnum value has the same widgetCode. Example: 3 beans, of which 2
				// match a style, give 2 items. An empty or unparsable response still calls
				// onAirpodsLoaded with an empty list.
				if (data.isNotEmpty()) {
					data[0].widgetList?.forEach { bean ->
						val style = AirpodsStyleEnum.values().firstOrNull { it.widgetCode == bean.widgetCode }
						if (style != null) {
							list.add(AirpodsItem(bean, style))
						}
					}
				}
				airpodsListener?.onAirpodsLoaded(list)
			}

			override fun onFailure(json: JSONObject?) {
				petListener?.setState()
			}

		})
	}

	/**
	 * 加载灵动岛宠物
	 */
	fun loadIslandPets() {
		val params = JSONObject().apply {
			put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
			put(StringDecoderFacade.decodeString(""), MODULE_CODE)
		}
		EventReporter().fetchJson(params, object : JsonRequests.JsonCallback {
			override fun onSuccess(json: JSONObject?) {
				val widget = GsonUtils.fromJson(json?.optString(StringDecoderFacade.decodeString("")), WidgetListDto::class.java)
				val list : MutableList<IslandPetBean> = mutableListOf<IslandPetBean>()
				// The default pet always sits at index 0. Server entries are appended after it,
				// and those that map to IslandPetEnum.Null are skipped. Example: 4 entries with
				// one unmapped give a list of 4, counting the default.
				list.add(0, IslandPetBean.defaultPet())
				val data = widget?.widgetInfoList ?: emptyList()
				if (data.isNotEmpty()) {
					data[0].widgetList?.forEach {
						val pet = IslandPetMapper.mapToPet(it.widgetCode ?: "")
						val islandPetBean = IslandPetBean()
						islandPetBean.pet = pet
						islandPetBean.widgetInfoBean = it
						if (pet != IslandPetEnum.Null) {
							list.add(islandPetBean)
						}
					}
				}
				petListener?.onPetsLoaded(list)
			}

			override fun onFailure(json: JSONObject?) {
				petListener?.setState()
				// On failure the listener still receives a list holding only the default pet,
				// right after setState.
				val list : MutableList<IslandPetBean> = mutableListOf<IslandPetBean>()
				list.add(0, IslandPetBean.defaultPet())
				petListener?.onPetsLoaded(list)
			}

		})
	}

	fun loadWidgetsForCategory(insert: WidgetEntity, widgetType: String) {
		ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetEntity>>() {
			override fun doInBackground(): List<WidgetEntity> {
				// The delete and the category query run in order on the same IO thread, so the
				// returned rows already exclude the deleted id.
				val db = AppWidgetDatabase.getInstance()
				db.widgetConfigDao.deleteById(insert.id)
				return db.widgetConfigDao.queryByCategory(widgetType)
			}

			override fun onSuccess(data: List<WidgetEntity>?) {
				data ?: return
				dataListener?.onDataLoaded(ArrayList<WidgetEntity>().apply {
					addAll(data)
				})
			}

			override fun onCancel() {

			}

			override fun onFail(t: Throwable?) {
			}

		})
	}

	/**
	 * 新增插入
	 */
	fun refreshWidgetItem(insert: WidgetEntity, loadType: Int) {
		ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetEntity>() {
			override fun doInBackground(): WidgetEntity? {
				val db = AppWidgetDatabase.getInstance()
				// insert returns the new row id. It is narrowed to Int for the lookup, and the
				// stored row is reported to widgetListener with the caller's loadType.
				val id = db.widgetConfigDao.insert(insert)
				return db.widgetConfigDao.findEntityById(id.toInt())
			}

			override fun onSuccess(data: WidgetEntity?) {
				data ?: return
				widgetListener?.onWidgetLoaded(data, loadType)
			}

			override fun onCancel() {
			}

			override fun onFail(t: Throwable?) {
			}

		})

	}

	fun refreshWidget(info: WidgetEntity) {
		ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetEntity>() {
			override fun doInBackground(): WidgetEntity? {
				val db = AppWidgetDatabase.getInstance()
				// The update is written first and the row is then re-read by id, so the listener
				// gets the stored values. It is reported with loadType 0.
				db.widgetConfigDao.update(info)
				return db.widgetConfigDao.findEntityById(info.id)
			}

			override fun onSuccess(data: WidgetEntity?) {
				data ?: return
				widgetListener?.onWidgetLoaded(data, 0)
			}

			override fun onCancel() {
			}

			override fun onFail(t: Throwable?) {
			}

		})

	}

	fun loadWidgetById(widgetId: Int) {
		ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetEntity>() {
			override fun doInBackground(): WidgetEntity {
				// A missing row throws here instead of returning null. The exception ends in
				// onFail, which calls setState(0) in place of onWidgetFound.
				return AppWidgetDatabase.getInstance().widgetConfigDao.findEntityById(widgetId) ?: throw IllegalStateException(StringDecoderFacade.decodeString("") + widgetId)
			}

			override fun onSuccess(data: WidgetEntity?) {
				data ?: return
				widgetListener?.onWidgetFound(data)
			}

			override fun onCancel() {
			}

			override fun onFail(t: Throwable?) {
				widgetListener?.setState(0)
			}
		})
	}

}
