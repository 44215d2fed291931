/*
 * Renders the "new tag" list row and sends any click on the row to the CreateListener given at
 * construction, throttled to damp repeated taps.
 */
package com.android.jxr.message.binder

import app.listener.CreateListener
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderTagNewBinding
import com.android.jxr.message.bean.NewTagBean
import com.common.base.BaseItemViewBinder

class TagNewBinder(private val lis: CreateListener) :
	BaseItemViewBinder<NewTagBean, BinderTagNewBinding>() {

	override fun getLayoutResId(): Int {
		return R.layout.binder_tag_new
	}

	override fun getVariableId(): Int {
		return 0
	}

	override fun onItemBound(
		adapterPosition: Int,
		layoutPosition: Int,
		d: NewTagBean,
		mBind: BinderTagNewBinding
	) {
		// The bound bean is not read, so every row bound here triggers the same onCreate call.
		mBind.root.setThrottledClick { lis.onCreate() }
	}
}
