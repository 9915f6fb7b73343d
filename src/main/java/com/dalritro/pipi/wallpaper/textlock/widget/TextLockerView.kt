/*
 * Draws a square grid of lock cells and turns touches into an ordered list of hit cell indices.
 * How that list is used depends on curMode. In INPUT_TEXT a tapped cell opens a dialog that sets
 * that cell's single character. In DRAW_LINE and UNLOCK the traced path goes to PatternHelper,
 * whose result states are passed on to the registered listener. The cells are built once on the
 * first draw from the view's size and padding, and touch handling, text loading and text input all
 * read them afterwards. With auto-clean on, a finished path disables input for freezeDuration
 * milliseconds before reset() clears it.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.textlock.R
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import com.dalritro.pipi.wallpaper.textlock.utils.PatternHelper
import unnamed.CellTextRenderer
import unnamed.ColorStyle
import unnamed.DialogHelper
import unnamed.LinkedLineRenderer
import unnamed.LockStyleDefaults
import unnamed.LockViewDrawer
import unnamed.LockViewRenderer
import unnamed.LockViewState2

/**
 * 文字锁定视图
 */
class TextLockerView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Filled only by findCachedView and emptied only by clearViewCache.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var normalCellView: LockViewDrawer? = null
    var hitCellView: LockViewRenderer? = null
    var cellTextView: CellTextRenderer? = null
    var linkedLineView: LinkedLineRenderer? = null
    
    /**
     * Built on the first dispatchDraw, so the touch handlers and loadCellTexts depend on at least
     * one draw having happened.
     */
    private lateinit var cells: List<LockViewState2>
    /**
     * Indices into cells in the order they were hit; drawLinkedLines uses this order for the
     * connecting lines and inputText uses its first entry.
     */
    private val hitIndexList: MutableList<Int> by lazy { ArrayList<Int>() }
    
    private var inError: Boolean = false
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * These initial values are replaced in initFromAttributes, whose fallback values differ: 1000
     * ms, auto-clean on, skipping off.
     */
    var freezeDuration: Int = 500
    private var lastHitCount: Int = 0
    var enableAutoClean: Boolean = false
    var enableHapticFeedback: Boolean = false
    var enableSkip: Boolean = true
    private var textLockStyle: Int = TextLockStyle.NORMAL.code
    /**
     * Posted by freezeInput and removed in onDetachedFromWindow, so a pending unfreeze does not
     * run once the view is detached.
     */
    private val clearRunnable: Runnable = Runnable { unfreeze(this) }
    private var patternHelper: PatternHelper = PatternHelper()
    
    var curMode: LockViewMode = LockViewMode.INPUT_TEXT
        private set

    /**
     * A no-op until setLockViewStateChangeListener is called, so state changes before then are
     * dropped.
     */
    private var lockViewStateChangeListener: (LockViewState) -> Unit = {}

    init {
        initFromAttributes(context, attrs, defStyleAttr)
        clearHitIndexList()
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.PatternLockerView, defStyleAttr, 0
        )
        val normalColor: Int = a.getColor(
            R.styleable.PatternLockerView_plv_color,
            LockStyleDefaults.defaultNormalColor()
        )
        val hitColor: Int = a.getColor(
            R.styleable.PatternLockerView_plv_hitColor,
            LockStyleDefaults.defaultHitColor()
        )
        val errorColor: Int = a.getColor(
            R.styleable.PatternLockerView_plv_errorColor,
            LockStyleDefaults.defaultErrorColor()
        )
        val fillColor: Int = a.getColor(
            R.styleable.PatternLockerView_plv_fillColor,
            LockStyleDefaults.defaultFillColor()
        )
        val lineWidth: Float = a.getDimension(
            R.styleable.PatternLockerView_plv_lineWidth,
            LockStyleDefaults.defaultLineWidth(resources)
        )
        freezeDuration = a.getInteger(R.styleable.PatternLockerView_plv_freezeDuration, 1000)
        enableAutoClean = a.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, true)
        enableHapticFeedback = a.getBoolean(R.styleable.PatternLockerView_plv_enableHapticFeedback, false)
        enableSkip = a.getBoolean(R.styleable.PatternLockerView_plv_enableSkip, false)
        textLockStyle = a.getInt(R.styleable.PatternLockerView_plv_textLockStyle, TextLockStyle.NORMAL.code)
        a.recycle()
        
        // All four renderers share one ColorStyle, so they use the same colors and line width.
        val colorStyle = ColorStyle(normalColor, fillColor, hitColor, errorColor, lineWidth)
        normalCellView = DefaultLockerNormalCellView(colorStyle)
        hitCellView = DefaultLockerHitCellView(colorStyle)
        cellTextView = DefaultLockerCellTextView(colorStyle)
        linkedLineView = DefaultLockerLinkedLineView(colorStyle)
    }

    /**
     * Runs only once, so a later change in size or padding does not move the cells.
     */
    private fun ensureCells() {
        if (!this::cells.isInitialized) {
            cells = CellFactory.buildCells(
                width, height, paddingLeft, paddingRight, paddingTop, paddingBottom
            )
        }
    }

    private fun drawNormalAndHitCells(canvas: Canvas) {
        for (cell in cells) {
            // A hit cell falls back to the normal renderer when no hit renderer is set.
            if (cell.hit && hitCellView != null) {
                hitCellView?.drawLockView(canvas, cell, inError, curMode, textLockStyle)
            } else {
                normalCellView?.draw(canvas, cell, curMode, textLockStyle)
            }
        }
    }

    private fun drawCellTexts(canvas: Canvas) {
        for (cell in cells) {
            if (cellTextView != null) {
                cellTextView?.draw(canvas, cell, inError, curMode, textLockStyle)
            }
        }
    }

    private fun drawLinkedLines(canvas: Canvas) {
        if (!hitIndexList.isEmpty() && linkedLineView != null) {
            linkedLineView?.draw(canvas, hitIndexList, cells, touchX, touchY, inError, curMode, textLockStyle)
        }
    }

    /**
     * Lines are drawn first so the cells paint over them, and the texts are drawn last so they sit
     * on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        ensureCells()
        drawLinkedLines(canvas)
        drawNormalAndHitCells(canvas)
        drawCellTexts(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(clearRunnable)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the spec with the smaller size for both dimensions, making the view square; for
        // example 1080 by 1920 measures as 1080 by 1080.
        val size = if (MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec)) widthMeasureSpec else heightMeasureSpec
        super.onMeasure(size, size)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // freezeInput disables the view, so touches during a freeze skip all hit handling.
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }

        val touched: Boolean = when (curMode) {
            LockViewMode.INPUT_TEXT -> onTouchInputText(event)
            LockViewMode.DRAW_LINE -> onTouchDrawLine(event)
            LockViewMode.UNLOCK -> onTouchDrawLine(event)
            LockViewMode.CLOSE -> false
        }

        invalidate()
        return if (!touched) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    /**
     * Down, move and up are all consumed; any other action, such as cancel, returns false.
     */
    private fun onTouchInputText(event: MotionEvent): Boolean {
        var result = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> handleDownInputText(event)
            MotionEvent.ACTION_MOVE -> ignoreMove(event)
            MotionEvent.ACTION_UP -> handleActionUp4InputText(event)
            else -> result = false
        }
        return result
    }

    private fun onTouchDrawLine(event: MotionEvent): Boolean {
        var result = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> handleDownDrawLine(event)
            MotionEvent.ACTION_MOVE -> handleMoveDrawLine(event)
            MotionEvent.ACTION_UP -> handleActionUp(event)
            else -> result = false
        }

        invalidate()
        return if (result) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun ignoreMove(event: MotionEvent) {
    }

    /**
     * Only the cell hit on ACTION_DOWN counts, because this mode does no hit test on up; the
     * dialog's result goes to inputText.
     */
    private fun handleActionUp4InputText(event: MotionEvent) {
        if (!hitIndexList.isEmpty()) {
            lockViewStateChangeListener.invoke(LockViewState.CLICK_TEXT_CELL)
            DialogHelper.DialogBuilder(context).setCancelable(true)
                .setDialog(EditText4LockDialog(context) { text -> 
                    this@TextLockerView.inputText(text)
                })
                .show()
        }
    }

    private fun handleDownInputText(event: MotionEvent) {
        clearSelection()
        checkHitCells(event)
    }

    /**
     * A final hit test at the lift point catches a cell reached between the last move and the up
     * event.
     */
    private fun handleActionUp(event: MotionEvent) {
        checkHitCells(event)
        touchY = 0f
        touchX = 0f

        when (curMode) {
            // A finished second drawing switches to text input and a failed one shows the error
            // colors; the listener gets every state either way.
            LockViewMode.DRAW_LINE -> patternHelper.validateForSetting(hitIndexList) { state ->
                if (state == LockViewState.FINISH_DRAW_LINE_FOR_SECOND) {
                    this@TextLockerView.curMode = LockViewMode.INPUT_TEXT
                } else if (state == LockViewState.ERROR_DRAW_LINE_FOR_SECOND) {
                    this@TextLockerView.setInError(true)
                }
                lockViewStateChangeListener.invoke(state)
            }

            LockViewMode.UNLOCK -> patternHelper.validateForChecking(hitIndexList) { state ->
                if (state == LockViewState.ERROR_UNLOCK) {
                    this@TextLockerView.setInError(true)
                }
                lockViewStateChangeListener.invoke(state)
            }

            else -> {
            }
        }

        // The freeze only starts when at least one cell was hit.
        if (enableAutoClean && hitIndexList.size > 0) {
            freezeInput()
        }
    }

    private fun handleDownDrawLine(event: MotionEvent) {
        clearSelection()
        checkHitCells(event)
    }

    private fun handleMoveDrawLine(event: MotionEvent) {
        checkHitCells(event)
        touchX = event.x
        touchY = event.y

        val hitCount = hitIndexList.size
        if (lastHitCount != hitCount) {
            lastHitCount = hitCount
        }
    }

    private fun checkHitCells(event: MotionEvent) {
        for (cell in cells) {
            // Each cell not yet hit that contains the point is marked and appended once, so
            // sliding back over a cell does not add it again.
            if (!cell.hit && cell.containsPoint(event.x, event.y)) {
                // 不允许跳点时，补上与上一个选中格之间的中间格
                if (!enableSkip && hitIndexList.isNotEmpty()) {
                    val a = cells[hitIndexList.last()]
                    val b = cell
                    // Integer division. For example, indices 0 and 8 give 4. The mid cell is
                    // filled only when both the row and the column differences are even, so the
                    // midpoint falls exactly on a cell. It is hit without haptic feedback.
                    val midIndex: Int = (a.index + b.index) / 2
                    if (!hitIndexList.contains(midIndex) && (kotlin.math.abs(a.column - b.column) % 2 == 0) && (kotlin.math.abs(a.row - b.row) % 2 == 0)) {
                        cells[midIndex].setHit(true)
                        hitIndexList.add(midIndex)
                    }
                }
                cell.setHit(true)
                hitIndexList.add(cell.index)
                performHaptic()
            }
        }
    }

    private fun performHaptic() {
        if (enableHapticFeedback) {
            // These flags make the vibration follow only enableHapticFeedback, ignoring the system
            // and view haptic settings.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        }
    }

    private fun freezeInput() {
        // onTouchEvent checks isEnabled, so all input is ignored until clearRunnable runs
        // unfreeze.
        isEnabled = false
        postDelayed(clearRunnable, freezeDuration.toLong())
    }

    private fun unfreeze(view: TextLockerView) {
        // Re-enabling comes before reset(), which clears the hit cells and the error flag and
        // redraws.
        view.isEnabled = true
        view.reset()
    }

    /**
     * 设置状态监听器
     */
    fun setLockViewStateChangeListener(listener: (LockViewState) -> Unit) {
        this.lockViewStateChangeListener = listener
    }

    /**
     * 设置模式
     */
    fun setMode(mode: LockViewMode) {
        // Resetting patternHelper makes the new mode start with no stored pattern.
        this.curMode = mode
        clearSelection()
        patternHelper.reset()
        invalidate()
    }

    /**
     * 重置状态
     */
    fun reset() {
        clearSelection()
        inError = false
        invalidate()
    }

    /**
     * 加载单元格文字
     */
    fun loadCellTexts() {
        // Copies the CellFactory texts onto the cells by position. If there are more texts than
        // cells, or no cells have been built yet, the exception is printed and cells already set
        // keep their text.
        try {
            val texts = CellFactory.textList
            val size = texts.size
            for (i in 0 until size) {
                cells[i].setText(texts[i])
            }
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置错误状态
     */
    fun setInError(inError: Boolean) {
        this.inError = inError
        invalidate()
    }

    private fun clearHitIndexList() {
        hitIndexList.clear()
    }

    private fun clearSelection() {
        // lastHitCount and the hit flags are reset only when something was selected.
        if (!hitIndexList.isEmpty()) {
            hitIndexList.clear()
            lastHitCount = 0
            for (cell in cells) {
                cell.setHit(false)
            }
        }
    }

    private fun inputText(text: String) {
        // Empty input leaves the cell unchanged; longer input keeps only its first character, so
        // "abc" becomes "a".
        if (TextUtils.isEmpty(text)) return
        var str = text
        if (str.length > 1) {
            str = str.substring(0, 1)
        }
        if (hitIndexList.size > 0) {
            val index = hitIndexList[0]
            // Written both to CellFactory and to the cell, so a later loadCellTexts gives the same
            // text back.
            CellFactory.setTextAt(index, str)
            cells[index].setText(str)
            clearSelection()
            this@TextLockerView.invalidate()
            lockViewStateChangeListener.invoke(LockViewState.CELL_TEXT_CHANGE)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only successful lookups are cached, so an id that is not found is searched again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
