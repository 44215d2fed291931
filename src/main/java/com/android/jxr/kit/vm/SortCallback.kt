/*
 * Handles the template-sort response: success notifies the navigator only when isReturn is set,
 * and failure always toasts the message.
 */
package com.android.jxr.kit.vm

import com.bean.Entity
import com.network.callback.BaseCallBack

class SortCallback(private val isReturn: Boolean, private val viewModel: PharmacyModelVM) : BaseCallBack<Entity> {

    override fun success(entity: Entity) {
        if (isReturn) {
            viewModel.navigator.onSortSuccess()
        }
    }

    override fun failed(message: String) {
        viewModel.showToastText(message)
    }
}
