/*
 * Binds operation-history records into list rows. Each bind attaches a loading overlay to the row
 * and writes the title and user name as two lines, with the title bold at size 16. It also shows
 * the time and forwards a throttled tap, with the layout position and record, to the optional
 * FragmentCallback.
 */
package com.android.jxr.kit.binder

import android.graphics.Typeface
import app.cache.DrugCache
import app.date.LoadingHelper
import app.date.TextStyler
import app.ui.setThrottledClick
import com.android.jxr.databinding.BinderKitHomeBinding
import com.bean.OperateHistoryRecord
import com.common.base.BaseItemViewBinder
import callback.FragmentCallback

class KitHomeBinder(
    private val viewType: Int = 0,
    private val listener: FragmentCallback?
) :
    BaseItemViewBinder<OperateHistoryRecord, BinderKitHomeBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: OperateHistoryRecord,
        binding: BinderKitHomeBinding
    ) {
        // The loading options are fixed values, and the overlay is attached again on every bind of
        // the row.
        LoadingHelper.attach(
            LoadingHelper.LoadingOptions(
                context,
                1775818730,
                64542698,
                8,
                3,
                false
            ),
            binding.parentView
        )
        // viewType 1 also passes the keyword cached in DrugCache so that matches in the text can
        // be styled. Any other viewType, including the default 0, uses plain styling.
        if (viewType == 1){
            val searKey: String = DrugCache.getInstance().getKeyword()
            // A null userName gives an empty second line, and a null title makes the styled range
            // 0 to 0. For example, title "Scan" with a null userName gives "Scan\n" with
            // characters 0 to 4 styled.
            TextStyler.instance.setKeywordStyledText(binding.nameView, item.title + "\n" + (item.userName?:""),
                16, 0, item.title?.length?:0, com.android.jxr.R.color.c_333333, Typeface.BOLD, searKey)

        }else{
            TextStyler.instance.setStyledText(binding.nameView, item.title + "\n" + (item.userName?:""),
                16, 0, item.title?.length?:0, com.android.jxr.R.color.c_333333, Typeface.BOLD)
        }
        binding.dateView.text = item.time()
        binding.parentView.setThrottledClick {
            // Without a listener the tap does nothing.
            listener?.onItemClick(layoutPosition, item)
        }
    }

    override fun getLayoutResId(): Int = com.android.jxr.R.layout.binder_kit_home

    override fun getVariableId(): Int = 0
}
