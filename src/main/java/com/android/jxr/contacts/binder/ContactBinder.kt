/*
 * Binds one contact row. A throttled click reports the row to the callback. A section is shown
 * only to non-patient accounts, and the avatar loads with a default doctor icon. The account type
 * is checked on every bind, so a row shows the current account's view whenever it is rebound.
 */
package com.android.jxr.contacts.binder

import app.account.AccountManager
import android.view.View
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.databinding.BinderContactBinding
import com.bean.DoctorUserBean
import com.common.base.BaseItemViewBinder
import app.ui.setThrottledClick
import app.date.ImageLoader

class ContactBinder(private val listener: FragmentCallback) :
    BaseItemViewBinder<DoctorUserBean, BinderContactBinding>() {
    override fun getLayoutResId() = R.layout.binder_contact
    override fun getVariableId() = 7


    override fun onItemBound(
        adapterPosition: Int, position: Int, item: DoctorUserBean, mBind: BinderContactBinding
    ) {
        mBind.root.setThrottledClick {
            // Passes the bound position and the whole bean; ContactsFragment.onItemClick acts only
            // when the payload is a DoctorUserBean.
            listener.onItemClick(position, item)
        }
        if (AccountManager.instance.isPatient()) {
            mBind.doctorOnlyView.visibility = View.GONE
        } else {
            mBind.doctorOnlyView.visibility = View.VISIBLE
        }
        ImageLoader.loadUntransformedHolder(
            mBind.userHeadView,
            item.avatarUrl,
            R.mipmap.default_doctor_icon_female
        )

    }
}
