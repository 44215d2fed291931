/*
 * Binds one doctor entry in a friend-request list. It fills in the avatar, name, title, and
 * hospital and department text, then turns the numeric appStatus into either an action button or a
 * status label. The constructor's pageType and the doctor's firstInHospital flag decide between
 * hospital wording and plain wording. Taps on the button go to the FragmentCallback with the row
 * position and the fixed code 2.
 */
package com.android.jxr.message.binder

import android.view.View
import com.android.jxr.R
import com.android.jxr.databinding.BinderDoctorFriendBinding
import com.bean.DoctorUserBean
import com.common.base.BaseItemViewBinder
import app.date.ImageLoader
import app.ui.setThrottledClick
import callback.FragmentCallback

/**
 * 好友requests
 */
class DoctorFriendBinder(
    private var listener: FragmentCallback, private val pageType: Int
) :
    BaseItemViewBinder<DoctorUserBean, BinderDoctorFriendBinding>() {


    override fun onItemBound(
        position: Int,
        layoutPosition: Int,
        d: DoctorUserBean,
        mBind: BinderDoctorFriendBinding
    ) {
        ImageLoader.loadDoctorPhoto(mBind.userHeadView, d.avatarUrl)
        mBind.userName.text = d.nickName
        mBind.userSubtitle.text = d.positionName
        // A missing hospital or department name becomes an empty string, so a doctor with neither
        // shows a single space rather than the word null.
        mBind.userHospital.text = "${d.hospitalName ?: ""} ${d.departmentName ?: ""}"
        // Hospital wording is used when either condition holds; for example, pageType 1 uses it
        // even when firstInHospital is 0.
        if (d.firstInHospital == 1 || pageType == 1) {
            when (d.appStatus) {
                0 -> {
                    mBind.btApplyStatus.visibility = View.VISIBLE
                    mBind.btApplyStatus.text = getString(R.string.invite_hospital)
                }

                1 -> mBind.applyStatusText.text = getString(R.string.added_hospital)
                2 -> mBind.applyStatusText.text = getString(R.string.refused_hospital)
                3 -> mBind.applyStatusText.text = getString(R.string.stale)
            }
        } else {
            when (d.appStatus) {
                0 -> mBind.btApplyStatus.visibility = View.VISIBLE
                1 -> mBind.applyStatusText.text = getString(R.string.added)
                2 -> mBind.applyStatusText.text = getString(R.string.refused)
                3 -> mBind.applyStatusText.text = getString(R.string.stale)
            }
        }

        // Visibility is decided here from appStatus alone, which overrides the VISIBLE set in the
        // branches above: status 0 shows only the button, and every other value, including ones
        // not matched above, shows only the label.
        if (d.appStatus == 0) {
            mBind.btApplyStatus.visibility = View.VISIBLE
            mBind.applyStatusText.visibility = View.GONE
        } else {
            mBind.btApplyStatus.visibility = View.GONE
            mBind.applyStatusText.visibility = View.VISIBLE
        }
      mBind.btApplyStatus.setThrottledClick {
            listener.onItemClick(position, 2)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_doctor_friend
    }

    override fun getVariableId(): Int {
        return 0
    }
}
