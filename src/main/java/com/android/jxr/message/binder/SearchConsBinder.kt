/*
 * Binds one contact search result: the name, the avatar with a female default-doctor placeholder,
 * the remark, and the bean's getDTube() subtitle. The label icon depends on whether ContactManager
 * already holds record.id as a contact: the _s image if so, the _u image otherwise. Tapping the
 * row hands the position and the record to the callback.
 */
package com.android.jxr.message.binder

import store.ContactManager
import com.android.jxr.R
import com.android.jxr.databinding.BinderItemSearchConsBinding
import com.bean.DoctorUserBean
import com.common.base.BaseItemViewBinder
import app.date.ImageLoader
import app.ui.setThrottledClick
import callback.FragmentCallback

class SearchConsBinder(private val listener: FragmentCallback) :
    BaseItemViewBinder<DoctorUserBean, BinderItemSearchConsBinding>() {


    override fun onItemBound(
        position: Int,
        layoutPosition: Int,
        record: DoctorUserBean,
        mBind: BinderItemSearchConsBinding
    ) {
        mBind.userName.text = record.nickName
        ImageLoader.loadWithPlaceholder(mBind.userHeadView, record.avatarUrl,R.mipmap.default_doctor_icon_female)
        mBind.userState.text = record.dRemark
        mBind.userSubtitle.text = record.getDTube()
        mBind.ivLabel.setImageResource(
            if (ContactManager.getInstance().isContact(record.id)) {
                R.mipmap.search_user_s
            } else {
                R.mipmap.search_user_u
            }
        )
        mBind.root.setThrottledClick {
            listener.onItemClick(position, record)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_item_search_cons
    }

    override fun getVariableId(): Int {
        return 0
    }
}
