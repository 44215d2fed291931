// Stand-in for the option picker dialog (renamed package): a titled list of choices at the bottom; a tap hands the choice on.
package picker

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.android.jxr.user.base.BaseDialog

class OptionPicker private constructor(context: Context, title: String?, items: List<*>, listener: Listener?) : BaseDialog(context) {

    fun interface Listener {
        fun onSelected(dialog: BaseDialog, item: Any?)
    }

    init {
        val density = context.resources.displayMetrics.density
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        fun row(text: String?) = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            minHeight = (48 * density).toInt()
            setTextColor(0xFF333333.toInt())
            column.addView(this, ViewGroup.LayoutParams(-1, -2))
        }
        row(title).setTextColor(0xFF999999.toInt())
        for (item in items) row(item.toString()).setOnClickListener {
            listener?.onSelected(this, item)
            dismiss()
        }
        setContentView(ScrollView(context).apply { addView(column) })
        window?.setGravity(Gravity.BOTTOM)
    }

    class Builder(private val context: Context?, private var title: String?, private var items: List<*>) {
        private var listener: Listener? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setItems(items: List<*>) = apply { this.items = items }
        fun setListener(listener: Listener) = apply { this.listener = listener }
        fun show() = OptionPicker(context!!, title, items, listener).also { it.show() }
    }
}
