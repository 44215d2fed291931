/*
 * Shows one patient's prescription history from one doctor. Launcher.start packs the name, userId
 * and doctorId into a Bundle and opens the fragment through Navigator. initViews reads them back
 * into lateinit fields, so it must run before initData or loadDetails uses them. initData sets the
 * title and configures the list. loadDetails fetches the record in initListeners and again on
 * every onShow, then fills in the doctor header and the medicine list. No view model is used, so
 * createViewModel returns null.
 */
package com.android.jxr.kit.ui

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.CommonLayoutManager

import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentPharmacyHistoryBinding
import com.android.jxr.kit.binder.PharmacyDetailBinder
import com.bean.DrugUserDetailReq
import com.bean.MedicineContentEntity
import com.bean.PharmacyDetailsBean
import com.common.SpaceItemDecoration
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import rx.SchedulerTransformer

import navigation.Navigator

import app.date.ImageLoader
import app.date.LoadingHelper
import app.date.TextStyler


class PharmacyHistoryFragment : BaseCommonFragment<FragmentPharmacyHistoryBinding, Nothing>() {
    companion object Launcher {
        fun start(context: Context?, userId: String?, doctorId: String?, name: String?) {
            val bundle = Bundle().apply {
                putString("name", name)
                putString("userId", userId)
                putString("doctorId", doctorId)
            }
            Navigator.open(
                context,
                PharmacyHistoryFragment::class.java,
                bundle
            )
        }
    }

    private lateinit var patientName: String
    private lateinit var userId: String
    private lateinit var doctorId: String

    // 初始化药单记录列表
    private fun initRecycler() {
        val b = binding
        LoadingHelper.show(
            LoadingHelper.LoadingOptions(
                context,
                1775818730,
                64542698,
                8,
                3,
                false
            ),
            b.loadingView
        )
        b.recyclerView.rv.addItemDecoration(SpaceItemDecoration(context, 1, 12, 3))
        b.recyclerView.layoutManager = (CommonLayoutManager(context))
        b.recyclerView.registerItemBinder(
            MedicineContentEntity::class.java,
            PharmacyDetailBinder()
        )
    }

    override fun initViews() {
        arguments?.let {
            // A missing key falls back to an empty string rather than leaving the lateinit field
            // unset.
            patientName = it.getString("name", "")
            userId = it.getString("userId", "")
            doctorId = it.getString("doctorId", "")
        }
    }

    override fun initData() {
        setupBackButton()
        // The title is the pharmacy_history string formatted with the patient's name.
        titleView.setFormattedTitle(R.string.pharmacy_history, patientName)
        initRecycler()
    }

    override fun initListeners() {
        loadDetails()
    }

    override fun onShow() {
        // Refetches each time the fragment is shown, so returning to it shows current data.
        loadDetails()
    }

    override fun createViewModel(): Nothing? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pharmacy_history
    }

    override fun getVariableId(): Int {
        return 0
    }

    // 加载患者的药单记录
    private fun loadDetails() {
        // Results come through the SchedulerTransformer. The subscription is tied to this
        // fragment's lifecycle through AutoDispose, so it is disposed with that lifecycle.
        ApiClient.instance.commService
            .getPharmacyDetailsList(DrugUserDetailReq(userId, doctorId))
            .compose(SchedulerTransformer().transformer())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<PharmacyDetailsBean> {
                override fun success(data: PharmacyDetailsBean) {
                    val b = binding

                    // Styles only the first doctorName.length characters, the name line. For
                    // example, a 4-character name styles characters 0 to 4, and the date after the
                    // line break keeps the default style. A null name gives a length of 0.
                    TextStyler.setSpanText(
                        b.nameView,
                        data.doctorName + "\n" + data.getDate(),
                        16,
                        0,
                        data.doctorName?.length ?: 0,
                        R.color.c_333333,
                        1
                    )

                    ImageLoader.load(b.avatarView, data.doctorAvatarUrl)

                    // 设置医药列表
                    val list = data.medicineContentEntities
                    // A null or empty list leaves the rows from an earlier load in place instead
                    // of clearing them.
                    if (list != null && !list.isEmpty()) {
                        b.recyclerView.list.clear()
                        b.recyclerView.list.addAll(data.medicineContentEntities!!)
                        b.recyclerView.notifyListChanged()
                    }
                }

                // Failures are ignored, so the header and list keep whatever they showed before.
                override fun failed(msg: String) {
                }
            }))
    }
}
