/*
 * Builds an alert dialog in code, with a date picker above a radio group. On confirm it reports
 * the chosen date and the checked radio id. Nothing is reported on cancel, or when context is
 * null, where no dialog is shown.
 */
package remind

import android.app.AlertDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.android.jxr.R
import com.bean.NextRemindBean
import java.util.Calendar

/**
 * 选开始用药日期和提醒时间点：日期从 bean.startDate 起，时间点在 bean.useDrugRemind（如 "5,6,7"）里选，
 * 确定后回调 (yyyy-MM-dd, 时间点编号)
 */
object RemindPicker {

    fun interface OnRemindPickedListener {
        fun onPicked(date: String, remind: Int)
    }

    @JvmStatic
    fun show(context: Context?, bean: NextRemindBean, listener: OnRemindPickedListener) {
        val ctx = context ?: return
        val start = Calendar.getInstance()
        // startDate is in seconds. Zero or less leaves now as the start. The picker cannot go
        // earlier than this start.
        if (bean.startDate > 0) start.timeInMillis = bean.startDate * 1000L
        val datePicker = DatePicker(ctx)
        datePicker.minDate = start.timeInMillis
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        val group = RadioGroup(ctx)
        // Each comma-separated code becomes a radio button whose view id is the code, so the
        // checked id read on confirm is the chosen code. Entries that are not integers are
        // skipped; "5, x,7" gives buttons 5 and 7.
        for (code in bean.useDrugRemind.split(",").mapNotNull { it.trim().toIntOrNull() }) {
            group.addView(RadioButton(ctx).apply { id = code; text = bean.remind(code); isChecked = code == bean.remindPoint })
        }
        // If no code matches remindPoint, the first button is checked. With no buttons nothing is
        // checked, and confirm reports nothing.
        if (group.checkedRadioButtonId == -1 && group.childCount > 0) group.check(group.getChildAt(0).id)
        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        content.addView(datePicker)
        content.addView(group)
        AlertDialog.Builder(ctx)
            .setView(content)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                if (group.checkedRadioButtonId == -1) return@setPositiveButton
                // DatePicker months start at 0, hence the +1. Month index 0 with day 9 is written
                // as 01-09 after the year.
                val date = String.format("%d-%02d-%02d", datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
                listener.onPicked(date, group.checkedRadioButtonId)
            }
            .show()
    }
}
