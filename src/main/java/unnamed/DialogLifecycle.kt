package unnamed

/**
 * The steps of a bottom pop-up's set-up. Every implementer is a BaseBottomPopupView, which holds the open
 * no-op hooks named here (so they are declared without bodies: the pop-up base implements them); [initViews]
 * and [setupListeners], which the base lacks, are no-ops here and [execute] runs them. [runSetup] runs all
 * in order (first the data, then the views, then the listeners), [runShown] when it shows and [runDismissed]
 * when it goes.
 */
interface DialogLifecycle {
    fun initPopup()
    fun onInit()
    fun initData()
    fun loadTabData()
    fun loadPayData()
    fun initView()
    fun initViews() {}
    fun populateTabs()
    fun setupViewPager()
    fun updatePayView()
    fun initOther()
    fun onAfterInit()
    fun initListeners()
    fun setupListeners() {}
    fun bindListeners()
    fun initClickListener()
    fun setListeners()
    fun onShowPopup()
    fun onDismissed()

    fun runSetup() {
        initPopup(); onInit()
        initData(); loadTabData(); loadPayData()
        initView(); initViews(); populateTabs(); setupViewPager(); updatePayView(); initOther(); onAfterInit()
        initListeners(); setupListeners(); bindListeners(); initClickListener(); setListeners()
    }

    /** The steps the pop-up base does not run itself. */
    fun execute() {
        initViews()
        setupListeners()
    }

    fun runShown() = onShowPopup()
    fun runDismissed() = onDismissed()
}
