/*
 * Custom view that draws its own Sunday-first month grid and turns gestures into selection, month
 * paging and a month/week toggle. Its state is the shown month, selectedDay, isMonthView and the
 * scheme map. onMeasure, onDraw and dayAt all share the same cell arithmetic from firstDayOffset
 * and daysInMonth. In week view, firstShownRow shifts that arithmetic to one row. Horizontal
 * flings call moveMonth, and vertical flings flip the mode and change the height.
 */
package com.widgets.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import calendar.CalendarDay
import java.util.Calendar
import kotlin.math.abs

/**
 * 月历：周日开头的星期栏加本月日期格。点日期选中它；左右滑动换月，上下滑动在月视图和所选日期所在的周视图间切换。
 * setSchemeDate 的标记按 CalendarDay.toString() 对应到日期，有 icon 的画图标，没有的画圆点。
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: CalendarDay)
        fun onCalendarSelect(calendar: CalendarDay, isClick: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    fun interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    /**
     * This is also read in onDraw to color today's number.
     */
    private val today = Calendar.getInstance()
    private var curYear = today.get(Calendar.YEAR)
    /**
     * Calendar months are 0-based, but curMonth is kept 1-based, so January is 1.
     */
    private var curMonth = today.get(Calendar.MONTH) + 1
    private var selectedDay = CalendarDay(curYear, curMonth, today.get(Calendar.DAY_OF_MONTH))
    private var isMonthView = true
    /**
     * Keys are CalendarDay.toString() of the marked date. onDraw builds the same key for each day
     * to look it up.
     */
    private val schemes = HashMap<String, CalendarDay>()
    private var selectListener: OnCalendarSelectListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private var viewChangeListener: OnViewChangeListener? = null

    private val density = resources.displayMetrics.density
    /**
     * Sizes are in dp, converted to pixels with the screen density.
     */
    private val rowHeight = 46 * density
    private val weekBarHeight = 30 * density
    private val accent = Color.parseColor("#EC2C64")
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 15 * density }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector see the rest of the gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Taps on the week bar or on empty cells are not consumed and select nothing.
            val day = dayAt(e.x, e.y) ?: return false
            selectedDay = CalendarDay(curYear, curMonth, day)
            invalidate()
            selectListener?.onCalendarSelect(selectedDay, true)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) > abs(velocityY)) {
                // A mostly horizontal fling moves months: leftward (negative velocity) goes to the
                // next month, rightward to the previous.
                moveMonth(if (velocityX < 0) 1 else -1)
            } else if (isMonthView == velocityY < 0) {
                isMonthView = !isMonthView
                // The height depends on the mode, so layout is redone.
                requestLayout()
                viewChangeListener?.onViewChange(isMonthView)
            }
            return true
        }
    })

    fun setOnCalendarSelectListener(l: OnCalendarSelectListener?) { selectListener = l }

    fun setOnMonthChangeListener(l: OnMonthChangeListener?) { monthChangeListener = l }

    fun setOnViewChangeListener(l: OnViewChangeListener?) { viewChangeListener = l }

    fun setSchemeDate(map: Map<String, CalendarDay>?) {
        // The new map replaces all marks. Null just clears them.
        schemes.clear()
        map?.let { schemes.putAll(it) }
        invalidate()
    }

    fun clearSchemeDate() {
        schemes.clear()
        invalidate()
    }

    fun clearSchemeDates() = clearSchemeDate()

    /**
     * 换到前（-1）或后（1）一个月，选中新月份中同一天（超出月末则取月末），先报选中再报换月。
     * 超出 1971-2100 年时只报 onCalendarOutOfRange。
     */
    private fun moveMonth(offset: Int) {
        // Months are counted from year 0, so crossing a year is plain division. For example, month
        // 12 of 2100 plus 1 gives 25212, which is year 2101 month 1, outside the range.
        val index = curYear * 12 + curMonth - 1 + offset
        val year = index / 12
        val month = index % 12 + 1
        if (year < 1971 || year > 2100) {
            // The view keeps its month. The listener gets day 1 of the rejected month.
            selectListener?.onCalendarOutOfRange(CalendarDay(year, month, 1))
            return
        }
        curYear = year
        curMonth = month
        // daysInMonth now reads the new month, so the 31st moving into a 30-day month becomes the
        // 30th.
        selectedDay = CalendarDay(year, month, minOf(selectedDay.day, daysInMonth()))
        requestLayout()
        invalidate()
        selectListener?.onCalendarSelect(selectedDay, false)
        monthChangeListener?.onMonthChange(year, month)
    }

    /** 本月 1 号前空出的格数（周日为 0）。 */
    private fun firstDayOffset(): Int {
        val c = Calendar.getInstance()
        // clear() drops the time fields, so only the date set below counts.
        c.clear()
        c.set(curYear, curMonth - 1, 1)
        // DAY_OF_WEEK counts Sunday as 1, so a month that starts on a Wednesday (4) gives 3 blank
        // cells.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
    }

    private fun daysInMonth(): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(curYear, curMonth - 1, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Cells are divided by 7 and rounded up. For example, offset 6 with 31 days gives (6+31+6)/7 =
     * 6 rows.
     */
    private fun monthRows() = (firstDayOffset() + daysInMonth() + 6) / 7

    /** 周视图显示的行：所选日期在本月时为它所在行，否则第一行。 */
    private fun firstShownRow() = if (isMonthView || selectedDay.month != curMonth || selectedDay.year != curYear) 0
        else (firstDayOffset() + selectedDay.day - 1) / 7

    /** (x, y) 处的本月日期，空格或星期栏上为 null。 */
    private fun dayAt(x: Float, y: Float): Int? {
        if (y < weekBarHeight || width == 0) return null
        // Rows below the bar count from firstShownRow, so week view maps its single row to the
        // right week. Columns are clamped to 0..6 for touches at the edges.
        val cell = (firstShownRow() + ((y - weekBarHeight) / rowHeight).toInt()) * 7 + (x / (width / 7f)).toInt().coerceIn(0, 6)
        // For example, with offset 3, the cell at row 0 column 5 is cell 5, which is day 5-3+1 =
        // 3.
        val day = cell - firstDayOffset() + 1
        return if (day in 1..daysInMonth()) day else null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rows = if (isMonthView) monthRows() else 1
        // The width is taken as given. The height is the bar plus one row per shown week, so six
        // rows give 30dp + 6 × 46dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (weekBarHeight + rows * rowHeight).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val cellWidth = width / 7f
        textPaint.color = Color.GRAY
        textPaint.textSize = 12 * density
        // Week labels draw at 12dp, and the size is set back to 15dp for the day numbers.
        WEEK.forEachIndexed { i, w -> canvas.drawText(w, cellWidth * (i + 0.5f), weekBarHeight * 0.65f, textPaint) }
        textPaint.textSize = 15 * density
        val offset = firstDayOffset()
        val firstRow = firstShownRow()
        // Week view draws only firstRow.
        val lastRow = if (isMonthView) monthRows() - 1 else firstRow
        for (day in 1..daysInMonth()) {
            val row = (offset + day - 1) / 7
            if (row < firstRow || row > lastRow) continue
            val cx = cellWidth * ((offset + day - 1) % 7 + 0.5f)
            // Rows are placed relative to firstRow, so in week view the shown week sits just under
            // the bar.
            val top = weekBarHeight + (row - firstRow) * rowHeight
            val selected = selectedDay.year == curYear && selectedDay.month == curMonth && selectedDay.day == day
            val isToday = today.get(Calendar.YEAR) == curYear && today.get(Calendar.MONTH) + 1 == curMonth &&
                today.get(Calendar.DAY_OF_MONTH) == day
            if (selected) {
                fillPaint.color = accent
                canvas.drawCircle(cx, top + rowHeight * 0.4f, rowHeight * 0.32f, fillPaint)
            }
            textPaint.color = if (selected) Color.WHITE else if (isToday) accent else Color.parseColor("#333333")
            canvas.drawText(day.toString(), cx, top + rowHeight * 0.4f + textPaint.textSize * 0.35f, textPaint)
            // Days without a scheme get no mark.
            val scheme = schemes[CalendarDay(curYear, curMonth, day).toString()] ?: continue
            // An icon id of 0 means no icon, and a dot is drawn instead.
            val icon = if (scheme.icon != 0) ContextCompat.getDrawable(context, scheme.icon) else null
            val markY = top + rowHeight * 0.86f
            if (icon != null) {
                // The icon is a 10dp square centred on the mark line under the number.
                val half = (5 * density).toInt()
                icon.setBounds((cx - half).toInt(), (markY - half).toInt(), (cx + half).toInt(), (markY + half).toInt())
                icon.draw(canvas)
            } else {
                fillPaint.color = accent
                canvas.drawCircle(cx, markY, 2.5f * density, fillPaint)
            }
        }
    }

    /**
     * All touches go to the gesture detector, and its result says whether the event was consumed.
     */
    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    private companion object {
        val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
