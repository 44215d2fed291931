/*
 * Builder around a CityPickerDialogFragment. Each setter returns the builder, so calls can be
 * chained before show. show installs a pick listener and displays the dialog. Picks and cancels
 * are then passed to the stored listener.
 */
package picker

import androidx.fragment.app.Fragment
import callback.OnCityPickedListener
import citypicker.PickListener
import com.android.jxr.user.ui.dialog.CityPickerDialogFragment
import com.bean.user.City

/**
 * 带字母索引的列表选择框（CityPickerDialogFragment）：在 fragment 上弹出，选中一项交给监听器
 */
class CityPicker private constructor(private val fragment: Fragment) {

    /**
     * One dialog per builder, so settings applied before show land on the dialog that is shown.
     */
    private val dialog = CityPickerDialogFragment()
    private var listener: OnCityPickedListener? = null

    fun setHint(hint: String?) = this
    fun setSubtitle(subtitle: String?) = this
    fun setData(data: List<City>) = apply { dialog.setCities(data) }
    fun setMultiSelect(multi: Boolean) = this
    fun setSearchable(searchable: Boolean) = apply { dialog.setShowSearchBox(searchable) }
    fun setFooter(footer: String?) = this
    fun setCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }
    fun setOutside(outside: Boolean) = this
    fun setShowIndex(show: Boolean) = this
    fun setTitle(title: String?) = apply { dialog.setDialogTitle(title) }
    fun setAnimStyle(style: Int) = apply { dialog.setAnimStyle(style) }
    fun setListener(listener: OnCityPickedListener?) = apply { this.listener = listener }

    fun show() {
        // The wrapper reads the listener field on each event, so a setListener call made after
        // show still takes effect.
        dialog.setOnPickListener(object : PickListener {
            override fun onPick(position: Int, data: City?) {
                // A pick with null data is ignored, and locate events are dropped.
                if (data != null) listener?.onItemSelected(position, data)
            }

            override fun onLocate() {}

            override fun onCancel() {
                listener?.onCancel()
            }
        })
        // The dialog belongs to the host fragment's child manager. Reading that manager throws if
        // the fragment is not attached.
        dialog.show(fragment.childFragmentManager, "CityPicker")
    }

    fun dismiss() {
        // Dismisses only a dialog that is added. Allowing state loss lets this run after the host
        // has saved its state.
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun create(fragment: Fragment) = CityPicker(fragment)
    }
}
