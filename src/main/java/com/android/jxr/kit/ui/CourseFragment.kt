/*
 * Plays the first cached drug course's video and lists its guide content rows, passing pause,
 * resume and destroy to the player. The course title goes into the title bar. If the cache holds
 * no courses, only the back button and divider are set up. The IUiListener callbacks do nothing.
 */
package com.android.jxr.kit.ui

import android.content.Context
import androidx.recyclerview.widget.CommonLayoutManager
import app.daldanex.DaldaNexCache
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentCourseBinding
import com.android.jxr.kit.binder.CourseBinder
import com.bean.HealthContentVos
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import navigation.Navigator

class CourseFragment : BaseCommonFragment<FragmentCourseBinding, Nothing>(), IUiListener {

    override fun initData() {
        setupBackButton()
        showDivider()
        val vos = DaldaNexCache.instance.getDrugCourses()
        // A null or empty course list leaves the title, player and list untouched.
        if (vos.isNullOrEmpty()) return
        // Only the first course is shown; any later entries in the cache are ignored.
        val courseVos = DaldaNexCache.instance.getDrugCourses()!![0]
        titleView.setTitleText(courseVos.courseName)
        mBinding.videoPlayer.setUp(courseVos.courseVideo)
        mBinding.videoPlayer.startPlayLogic()
        // The binder and layout manager are set only when the course has content rows.
        if (!courseVos.healthExaminationProjectGuideContentListVos.isNullOrEmpty()) {
            mBinding.recyclerView.list.addAll(courseVos.healthExaminationProjectGuideContentListVos!!)
            mBinding.recyclerView.registerItemBinder(
                HealthContentVos::class.java,
                CourseBinder()
            )
            mBinding.recyclerView.layoutManager = CommonLayoutManager(context)
        }
    }

    /**
     * The IUiListener callbacks here are empty, so their results are dropped.
     */
    override fun onComplete(result: Any?) {
    }

    override fun onCancel() {
    }

    override fun onWarning(error: Int) {
    }

    override fun onError(error: UiError?) {
    }

    /**
     * Releasing the player on destroy frees it once the fragment's views go away.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoPlayer.release()
    }

    /**
     * Pause and resume are forwarded so playback follows the fragment's visibility.
     */
    override fun onPause() {
        super.onPause()
        mBinding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoPlayer.onVideoResume()
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course
    }

    /**
     * No view model is created, which fits the Nothing type argument.
     */
    override fun createViewModel(): Nothing? {
        return null
    }

    companion object {

        fun start(context: Context) {
            Navigator.open(context, CourseFragment::class.java)
        }

    }
}
