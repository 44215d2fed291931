// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview, renamed): date and time wheels in the caller's layout.
package picker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.android.jxr.R
import java.util.Calendar
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}

fun interface CustomListener {
    fun customLayout(v: View)
}

/** Collects the picker's settings; [build] lays out the caller's layout with one wheel per shown field. */
class TimePickerBuilder(context: Context?, private val listener: OnTimeSelectListener) {
    internal val context = context!!
    internal var date: Calendar? = null
    internal var start: Calendar? = null
    internal var end: Calendar? = null
    internal var layoutRes = 0
    internal var customListener: CustomListener? = null
    internal var textSize = 18
    internal var titleSize = 0
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var labels = arrayOf("", "", "", "", "", "")
    internal var lineSpacing = 1.6f
    internal var offsets = IntArray(6)
    internal var cyclic = false
    internal var dialog = false
    internal var dividerColor = Color.LTGRAY

    fun setDate(date: Calendar?) = apply { this.date = date }
    fun setRangeDate(start: Calendar?, end: Calendar?) = apply { this.start = start; this.end = end }
    fun setLayoutRes(res: Int, listener: CustomListener) = apply { layoutRes = res; customListener = listener }
    /** Text size of the wheels, in sp. */
    fun setTextSize(sp: Int) = apply { textSize = sp }
    /** Text size of the layout's title (its `tv_title`), in sp. */
    fun setTitleSize(sp: Int) = apply { titleSize = sp }
    /** Which of year, month, day, hour, minute and second get a wheel. */
    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day, hours, mins, seconds) }
    /** Row height of the wheels, as a multiple of the text size. */
    fun setLineSpacingMultiplier(multiplier: Float) = apply { lineSpacing = multiplier }
    /** Horizontal shift of each wheel's text, in px. */
    fun setOffset(year: Int, month: Int, day: Int, hours: Int, mins: Int, seconds: Int) =
        apply { offsets = intArrayOf(year, month, day, hours, mins, seconds) }
    fun setCyclic(cyclic: Boolean) = apply { this.cyclic = cyclic }
    /** Labels sit beside their wheel here, whether or not only the centre row would carry them. */
    fun isCenterLabel(centerLabel: Boolean) = this
    /** True: shown in a dialog window; false: over the bottom of the page. */
    fun isDialog(dialog: Boolean) = apply { this.dialog = dialog }
    fun setDividerColor(color: Int) = apply { dividerColor = color }

    fun build() = PickerDialog(this, listener)
}

/**
 * The picker: [show] puts it up, [returnData] (also [submit]) hands the listener the wheels' date
 * within the range, [dismiss] (also [close]) takes it down.
 */
class PickerDialog internal constructor(private val b: TimePickerBuilder, private val listener: OnTimeSelectListener) {
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val initial = (b.date?.clone() as Calendar?) ?: Calendar.getInstance()
    private val wheels = arrayOfNulls<NumberPicker>(6)
    private val root: View = LayoutInflater.from(b.context).inflate(b.layoutRes, null)
    private var window: Dialog? = null
    private var overlay: FrameLayout? = null

    init {
        root.isClickable = true
        if (b.titleSize > 0) root.findViewById<TextView>(R.id.tv_title)?.textSize = b.titleSize.toFloat()
        val container = root.findViewById<ViewGroup>(R.id.timepicker)
        val row = Wheels(b.context, b.dividerColor, rowHeight())
        container.addView(row, ViewGroup.LayoutParams(-1, -2))
        for (i in 0..5) {
            if (!b.type[i]) continue
            val wheel = NumberPicker(b.context)
            wheel.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            wheel.textSize = sp(b.textSize)
            wheel.translationX = b.offsets[i].toFloat()
            wheel.selectionDividerHeight = 0
            row.addView(wheel, LinearLayout.LayoutParams(0, rowHeight() * 3, 1f))
            row.addView(TextView(b.context).apply { text = b.labels[i]; textSize = b.textSize.toFloat() })
            wheels[i] = wheel
        }
        val range = range()
        wheels[0]?.apply { minValue = range.first.get(Calendar.YEAR); maxValue = range.second.get(Calendar.YEAR) }
        // The month wheel always offers 1 to 12, even in the range's first or last year, and the
        // day wheel only follows the month's length. Android-PickerView narrows the month and day
        // wheels there. This stub instead clamps only the date it shows at the start and the date
        // it returns, so a date picked outside the range comes back as the range's nearer end.
        wheels[1]?.apply { minValue = 1; maxValue = 12 }
        wheels[3]?.apply { minValue = 0; maxValue = 23 }
        wheels[4]?.apply { minValue = 0; maxValue = 59 }
        wheels[5]?.apply { minValue = 0; maxValue = 59 }
        val picked = clamp(initial)
        for (i in 0..5) wheels[i]?.apply {
            if (i == 2) { minValue = 1; maxValue = picked.getActualMaximum(Calendar.DAY_OF_MONTH) }
            value = picked.get(fields[i]) + if (i == 1) 1 else 0
            wrapSelectorWheel = b.cyclic
        }
        val daysFollow = NumberPicker.OnValueChangeListener { _, _, _ -> wheels[2]?.maxValue = selected(false).getActualMaximum(Calendar.DAY_OF_MONTH) }
        wheels[0]?.setOnValueChangedListener(daysFollow)
        wheels[1]?.setOnValueChangedListener(daysFollow)
        b.customListener?.customLayout(root)
    }

    fun isShowing() = window?.isShowing == true || overlay?.parent != null

    fun show() {
        if (isShowing()) return
        val activity = activity(b.context)
        if (b.dialog || activity == null) {
            window = Dialog(b.context).apply { setContentView(root); show() }
        } else {
            val page = activity.findViewById<ViewGroup>(android.R.id.content)
            overlay = FrameLayout(activity).apply {
                setBackgroundColor(0x60000000)
                isClickable = true
                addView(root, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
            }
            page.addView(overlay, ViewGroup.LayoutParams(-1, -1))
        }
    }

    fun dismiss() {
        window?.dismiss()
        window = null
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        (root.parent as? ViewGroup)?.removeView(root)
    }

    fun returnData() = listener.onTimeSelect(selected(true).time, null)

    fun submit() = returnData()

    fun close() = dismiss()

    /** The wheels' date; fields without a wheel keep the initial date's value. */
    private fun selected(inRange: Boolean): Calendar {
        val c = initial.clone() as Calendar
        c.set(Calendar.DAY_OF_MONTH, 1)
        for (i in listOf(0, 1, 3, 4, 5, 2)) {
            val v = wheels[i]?.value?.minus(if (i == 1) 1 else 0) ?: initial.get(fields[i])
            c.set(fields[i], if (i == 2) minOf(v, c.getActualMaximum(Calendar.DAY_OF_MONTH)) else v)
        }
        return if (inRange) clamp(c) else c
    }

    private fun range(): Pair<Calendar, Calendar> {
        // Without a range, the year wheel spans 100 years either side of the initial date.
        // Android-PickerView's default years run from 1900 to 2100 instead.
        val start = b.start ?: (initial.clone() as Calendar).apply { add(Calendar.YEAR, -100) }
        val end = b.end ?: (initial.clone() as Calendar).apply { add(Calendar.YEAR, 100) }
        return start to end
    }

    private fun clamp(c: Calendar): Calendar {
        val (start, end) = range()
        return (if (c.before(start)) start else if (c.after(end)) end else c).clone() as Calendar
    }

    private fun rowHeight() = (sp(b.textSize) * b.lineSpacing).toInt()

    private fun sp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v.toFloat(), b.context.resources.displayMetrics)

    private fun activity(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.baseContext?.let { activity(it) }

    /** The row of wheels, with the divider lines around the selected row drawn across it. */
    private class Wheels(context: Context, color: Int, private val rowHeight: Int) : LinearLayout(context) {
        private val paint = Paint().apply { this.color = color; strokeWidth = 2f }

        init { gravity = Gravity.CENTER_VERTICAL; setWillNotDraw(false) }

        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
            val top = (height - rowHeight) / 2f
            canvas.drawLine(0f, top, width.toFloat(), top, paint)
            canvas.drawLine(0f, top + rowHeight, width.toFloat(), top + rowHeight, paint)
        }
    }
}
