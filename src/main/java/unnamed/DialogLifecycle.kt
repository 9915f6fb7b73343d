package unnamed

/**
 * The steps of a bottom pop-up's set-up, each a no-op unless the dialog overrides it. [runSetup] runs them
 * in order (first the data, then the views, then the listeners); the pop-up base runs it once it is
 * created, [runShown] when it shows and [runDismissed] when it goes.
 */
interface DialogLifecycle {
    fun initPopup() {}
    fun onInit() {}
    fun initData() {}
    fun loadTabData() {}
    fun loadPayData() {}
    fun initView() {}
    fun initViews() {}
    fun populateTabs() {}
    fun setupViewPager() {}
    fun updatePayView() {}
    fun initOther() {}
    fun onAfterInit() {}
    fun initListeners() {}
    fun setupListeners() {}
    fun bindListeners() {}
    fun initClickListener() {}
    fun setListeners() {}
    fun onShowPopup() {}
    fun onDismissed() {}

    fun runSetup() {
        initPopup(); onInit()
        initData(); loadTabData(); loadPayData()
        initView(); initViews(); populateTabs(); setupViewPager(); updatePayView(); initOther(); onAfterInit()
        initListeners(); setupListeners(); bindListeners(); initClickListener(); setListeners()
    }

    fun runShown() = onShowPopup()
    fun runDismissed() = onDismissed()
}
