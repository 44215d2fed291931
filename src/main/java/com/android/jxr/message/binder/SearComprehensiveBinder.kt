/*
 * Binds one row of the combined search results for a DoctorUserBean, and highlights the cached
 * keyword only in the field named by userType. A highlighted value replaces the plain one, and
 * every other field falls back to the raw bean value. Whether AccountManager reports a patient
 * decides what fills the tag, hospital and department views: patients see the remark and tube
 * stage, others see post, hospital and department. Tapping the row passes the second index
 * parameter and the bean to the callback.
 */
package com.android.jxr.message.binder

import app.cache.DrugCache
import android.text.TextUtils
import com.android.jxr.R
import com.android.jxr.databinding.BinderSearchComprehensiveBinding
import com.bean.DoctorUserBean
import com.common.base.BaseItemViewBinder
import app.account.AccountManager
import app.date.ImageLoader
import app.date.TextStyler
import app.ui.setThrottledClick
import callback.FragmentCallback

class SearComprehensiveBinder(private val listener: FragmentCallback) :
    BaseItemViewBinder<DoctorUserBean, BinderSearchComprehensiveBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        position: Int,
        d: DoctorUserBean,
        mBind: BinderSearchComprehensiveBinding
    ) {

        ImageLoader.loadGif(mBind.userHeadView, d.avatarUrl, null)
        mBind.root.setThrottledClick {
            listener.onItemClick(position, d)
        }
        val type: Int = d.userType
        var title: CharSequence? = null
        var remarkTitle: CharSequence? = null
        var postTitle: CharSequence? = null
        var hospitalTitle: CharSequence? = null
        var departmentTitle: CharSequence? = null
        val keyword = DrugCache.getInstance().getKeyword()
        // userType names the field that matched. For example, 2 highlights hospitalName and leaves
        // title null, so userName falls back to the plain nickName. Values outside 0 to 4
        // highlight nothing.
        when (type) {
            0 -> title = TextStyler.highlight(d.nickName, keyword)
            1 -> remarkTitle = TextStyler.highlight(d.userRemark, keyword)
            2 -> hospitalTitle = TextStyler.highlight(d.hospitalName, keyword)
            3 -> departmentTitle = TextStyler.highlight(d.departmentName, keyword)
            4 -> postTitle = TextStyler.highlight(d.doctorPostName, keyword)
        }
        mBind.userName.text = title ?: d.nickName
        if (AccountManager.instance.isPatient()) {
            // The remark is wrapped in parentheses, so remark "A" shows "(A)". A null or empty
            // remark clears the tag.
            val remark = remarkTitle ?: d.userRemark
            mBind.userTag.text = if (!TextUtils.isEmpty(remark)) {
                "($remark)"
            } else {
                ""
            }

        } else {
            // The post gets a leading space so it reads after the name. A null post collapses to
            // an empty tag.
            val post = postTitle ?: d.doctorPostName ?: ""
            mBind.userTag.text = if (!TextUtils.isEmpty(post)) {
                " $post"
            } else {
                ""
            }
        }
        // In patient mode the hospital view shows tubeStageName and the department view is
        // blanked, so the hospital and department highlights from above go unused.
        mBind.userHospital.text = if (AccountManager.instance.isPatient()) {
            d.tubeStageName ?: ""
        } else {
            hospitalTitle ?: d.hospitalName
        }
        mBind.userDepartment.text = if (AccountManager.instance.isPatient()) {
            ""
        } else {
            departmentTitle ?: d.departmentName
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_search_comprehensive
    }

    override fun getVariableId(): Int {
        return 0
    }
}
