/*
 * Binds a UserTagBean row: it logs the tag type, shows the name, and wires the delete view to
 * report the row's layout position and bean to an optional FragmentCallback.
 */
package com.android.jxr.message.binder

import app.date.Logger
import app.ui.setThrottledClick
import app.cache.DrugCache
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.databinding.BinderTagUserBinding
import com.bean.UserTagBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil

class TagUserBinder(var lis: FragmentCallback? = null) : BaseItemViewBinder<UserTagBean, BinderTagUserBinding>() {

	override fun getLayoutResId(): Int {
		return R.layout.binder_tag_user
	}

	override fun getVariableId(): Int {
		return 0
	}

	override fun onItemBound(
		adapterPosition: Int,
		layoutPosition: Int,
		d: UserTagBean,
		mBind: BinderTagUserBinding
	) {
		Logger.logWithTag("TagUserBinder", "TagUserBinder tag: ${d.tagType}")
		mBind.nameText.text = d.name
		// When lis is null, the click is dropped without any effect.
		mBind.deleteView.setThrottledClick {
			lis?.onItemClick(layoutPosition, d)
		}
		// Delete appears only if the DrugCache singleton reports edit rights and the tag type is
		// not 0; for example, a tagType of 0 stays hidden even when editing is allowed.
		ViewUtil.setVisible(mBind.deleteView, DrugCache.getInstance().canEdit() && d.tagType != 0)
	}
}
