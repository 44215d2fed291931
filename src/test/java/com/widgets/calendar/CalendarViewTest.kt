/*
 * Drives CalendarView with raw touch events at a fixed width of 700 px, so each of the seven
 * columns is 100 px wide. A leftward swipe must report the next month once through the
 * month-change listener. A tap on that month's first day must select it as a click, with a
 * yyyyMMdd string and local midnight as its time.
 */
package com.widgets.calendar

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import calendar.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    @Test
    fun swipeToNextMonthThenTapItsFirstDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CalendarView(activity)
        // The width is exactly 700 px and the height is left to the view, which gives 100 px per
        // weekday column.
        view.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, 700, view.measuredHeight)
        val months = mutableListOf<Pair<Int, Int>>()
        val clicked = mutableListOf<CalendarDay>()
        view.setOnMonthChangeListener { year, month -> months.add(year to month) }
        view.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarDay) {}
            override fun onCalendarSelect(calendar: CalendarDay, isClick: Boolean) { if (isClick) clicked.add(calendar) }
        })
        val t = SystemClock.uptimeMillis()
        // The finger moves from x 600 to x 100 within 20 ms, a leftward swipe that goes to the
        // next month.
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 100f)
            .forEachIndexed { i, (action, x) -> view.onTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, 100f, 0)) }

        // The day is set to the 1st before adding a month, so that DAY_OF_WEEK below is the
        // weekday of next month's first day.
        val next = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        // One change is reported, with its month 1-based, which is why 1 is added to
        // Calendar.MONTH.
        assertEquals(listOf(next.get(Calendar.YEAR) to next.get(Calendar.MONTH) + 1), months)
        // 1 号在第一行、按星期几落在对应列（周日为第一列），行高 46dp、星期栏 30dp
        val column = next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // The column counts from Sunday as 0. For example, a 1st falling on Wednesday gives column
        // 3 and x = 350, the middle of that column.
        val x = column * 100f + 50f
        val t2 = SystemClock.uptimeMillis() + 1000
        // y = 53 is the 30 of the week bar plus half of the 46 row height, the middle of the first
        // row, taking dp as px.
        view.onTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, x, 53f, 0))
        view.onTouchEvent(MotionEvent.obtain(t2, t2 + 50, MotionEvent.ACTION_UP, x, 53f, 0))
        val day = clicked.single()
        // The selected day prints as year, month and "01", for example 20250301.
        assertEquals("%04d%02d01".format(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1), day.toString())
        next.set(Calendar.HOUR_OF_DAY, 0); next.set(Calendar.MINUTE, 0); next.set(Calendar.SECOND, 0); next.set(Calendar.MILLISECOND, 0)
        // Zeroing the time fields turns next into local midnight, which must match the day's time
        // in milliseconds.
        assertEquals(next.timeInMillis, day.timeInMillis)
    }
}
