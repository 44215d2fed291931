/*
 * Binds one String item to a row by putting the string into textView.
 */
package com.android.jxr.test

import com.android.jxr.R
import com.android.jxr.databinding.BinderTestBinding
import com.common.base.BaseItemViewBinder

/**
 * 测试页列表的一行文字
 */
class TestBinder : BaseItemViewBinder<String, BinderTestBinding>() {

    override fun getLayoutResId() = R.layout.binder_test

    override fun getVariableId() = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: String, mBind: BinderTestBinding) {
        mBind.textView.text = d
    }
}
