/*
 * Binds one TagBean chip whose look and click handling depend on the constructor's type. Type 1
 * marks tags checked in DrugCache and highlights the keyword, types 2 and 3 use a plain grey chip,
 * and any other value shows a manager button for manager entries. In types 1 and 2 and the default
 * branch, a tag whose code is in DrugCache.codes is dimmed to 40% opacity. Row clicks go to the
 * FragmentCallback, type 0 shows a hint for tags already added, and type 3 also opens a two-item
 * menu wired to the TagListener.
 */
package com.android.jxr.message.binder

import android.os.Bundle
import android.view.View
import app.cache.DrugCache
import app.listener.TagListener
import com.android.jxr.R
import com.android.jxr.common.window.MoreFuncWindow
import com.android.jxr.databinding.BinderTagBinding
import com.android.jxr.message.ui.CustomTagFragment
import com.android.jxr.message.window.HintWindow
import com.bean.TagBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil
import navigation.Navigator
import app.date.Logger
import app.date.TextStyler
import app.ui.setThrottledClick
import callback.FragmentCallback

/**
 * 编辑标签
 */
class TagBinder(
    private val listener: FragmentCallback? = null,
    private val tagListener: TagListener? = null,
    private val type: Int = 0,
    private var keyword: String? = null
) : BaseItemViewBinder<TagBean, BinderTagBinding>() {

    /**
     * The keyword is read during binding, so rows must be rebound for a new keyword to show.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_tag
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun onItemBound(
        adapterPosition: Int, position: Int, d: TagBean, mBind: BinderTagBinding
    ) {
        mBind.tagText.text = d.name
        // The action icon shows only in type 0; type 3 hides it again below, and the default
        // branch hides it for manager entries.
        ViewUtil.setVisible(mBind.actionIcon, type == 0)
        if (type == 1) {
            mBind.tagText.setBackgroundResource(
                if (DrugCache.getInstance()
                    .isChecked(d.code)
                ) R.drawable.border_tag_c5
                else R.drawable.border_tag_f5
            )
            mBind.tagText.setTextColorRes(
                if (DrugCache.getInstance()
                    .isChecked(d.code)
                ) R.color.c_ff5b00
                else R.color.c_333333
            )
            mBind.root.alpha =
                if (DrugCache.getInstance().codes.contains(d.code)) 0.4f
                else 1f
            // Styling starts at the first match in the name; for example, keyword "ab" in "xab"
            // passes the range 1 to 3. A null name or no match leaves the text unstyled.
            keyword?.let {
                val index = d.name?.indexOf(it)
                if (index == null || index == -1) return@let
                TextStyler.applyStyle(
                    mBind.tagText,
                    d.name,
                    12,
                    index,
                    index + it.length,
                    R.color.c_ec2c64,
                    0
                )
            }
        } else if (type == 2) {
            mBind.tagText.setTextColorRes(R.color.c_333333)
            mBind.tagText.setBackgroundResource(R.drawable.border_tag_f5)
            mBind.root.alpha =
                if (DrugCache.getInstance().codes.contains(d.code)) 0.4f
                else 1f
        } else if (type == 3) {
            mBind.tagText.setTextColorRes(R.color.c_333333)
            mBind.tagText.setBackgroundResource(R.drawable.border_tag_f5)
            mBind.actionIcon.visibility = View.GONE
        } else {
            mBind.root.alpha =
                if (DrugCache.getInstance().codes.contains(d.code)) 0.4f
                else 1f
            // A manager entry swaps the chip and icon for managerBtn, which opens
            // CustomTagFragment.
            ViewUtil.setVisible(mBind.tagText, !d.isManager)
            ViewUtil.setVisible(mBind.actionIcon, !d.isManager)
            ViewUtil.setVisible(mBind.managerBtn, d.isManager)
            if (d.isManager) {
                mBind.managerBtn.setThrottledClick {
                    Navigator.open(context, CustomTagFragment::class.java)
                }
            }
        }
        mBind.root.setThrottledClick {
            // Type 1 always reports the click, even for tags already in codes, and skips
            // everything below.
            if (type == 1) {
                listener?.onItemClick(position, d)
                return@setThrottledClick
            }
            Logger.debug(
                "TagBinder", "click: $type"
            )
            // For the other types, a tag already in codes is not reported; only type 0 explains
            // why, with a hint built from tag_add_hint and the tag name.
            if (DrugCache.getInstance().codes.contains(d.code)) {
                if (type == 0) {
                    val text = String.format(
                        getString(R.string.tag_add_hint), d.name
                    )
                    HintWindow.show(context, text, getString(R.string.ok))
                }
            } else {
                listener?.onItemClick(position, d)
            }
            // The menu opens after the check above, so in type 3 a tag not in codes is both
            // reported to the callback and given the menu. Each item supplies its label through a
            // "name" bundle entry and passes the tag to the TagListener.
            if (type == 3) {
                MoreFuncWindow.create(
                    context, object : MoreFuncWindow.MoreFuncItem {
                        override fun getBundle(): Bundle {
                            return Bundle().apply {
                                putString("name", getString(R.string.editor_tag))
                            }
                        }

                        override fun onClick() {
                            tagListener?.onTagRemoved(d)
                        }
                    }, object : MoreFuncWindow.MoreFuncItem {
                        override fun getBundle(): Bundle {
                            return Bundle().apply {
                                putString("name", getString(R.string.delete_tag))
                            }
                        }

                        override fun onClick() {
                            tagListener?.onTagSelected(d)
                        }
                    }).show()
            }
        }
    }
}
