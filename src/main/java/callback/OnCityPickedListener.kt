/*
 * Callback contract for a picker dialog whose items are City values.
 */
package callback

import com.bean.user.City

/**
 * 列表选择框的回调：确定、选中第 position 项、取消
 */
interface OnCityPickedListener {
    fun onConfirm()
    fun onItemSelected(position: Int, data: City)
    fun onCancel()
}
