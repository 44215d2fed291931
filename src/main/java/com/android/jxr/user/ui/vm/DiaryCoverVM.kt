/*
 * Creates a diary book from the form values held in its fields plus a cover address. For the
 * default or hospital cover the caller sets coverUrl through setCover and calls
 * submitDefaultCover; for the user's own picture submitUserCover uploads the file at userCover
 * first, stores the returned address as the cover and then chains into submitDefaultCover. Each
 * outcome closes the dialog through dismissDialog, and only success posts AddDiaryEvent and calls
 * onFinish.
 */
package com.android.jxr.user.ui.vm

import android.content.Context
import app.date.Logger
import app.event.EventBus
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.user.event.AddDiaryEvent
import com.bean.Entity
import com.bean.user.UploadImgBean
import com.bean.user.body.AddDiaryBookBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.SchedulerTransformer
import java.io.File

/**
 * 日记本封面：默认封面、医院封面或自己选的图片（先上传）；提交后创建日记本并发出 AddDiaryEvent。
 */
class DiaryCoverVM(context: Context?, private val callback: Callback) : BaseViewModel(context) {

    interface Callback {
        fun onFinish()
    }

    var diaryName: String? = null
    var data: String? = null
    var synopsis: String? = null
    var hospitalUrl: String? = null
    var hospitalId: String? = null
    var userCover: String? = null
    var tabType = 0

    /** 选中的封面地址（默认、医院或上传后的用户图片） */
    var coverUrl: String? = null
        /**
         * Written only through setCover, so both submit paths read the same value.
         */
        private set

    /** 图片选择器中已选的图片 */
    val selectedImages = ArrayList<String>()

    val defaultCover: String = DEFAULT_COVER

    fun setCover(url: String?) {
        coverUrl = url
    }

    /**
     * 先上传用户选的图片，以返回的地址作封面创建日记本
     */
    fun submitUserCover() {
        val file = File(userCover ?: "")
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        ApiClient.instance.userService.uploadImg4Diary("diary", part)
            .compose(SchedulerTransformer().applySchedulers()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<UploadImgBean> {
                override fun success(data: UploadImgBean) {
                    setCover(data.imgUrl)
                    // The book is created only after the upload succeeds; a failed upload ends at
                    // the toast below.
                    submitDefaultCover()
                }

                override fun failed(msg: String) {
                    Logger.error("DiaryCoverVM", "uploadImg4Diary failed $msg")
                    dismissDialog()
                    showToastText(msg)
                }
            }))
    }

    fun submitDefaultCover() {
        // Sends whatever coverUrl holds at this moment, so setCover must come first.
        ApiClient.instance.userService.insertDiaryBook(AddDiaryBookBody(diaryName, synopsis, data, hospitalId, coverUrl))
            .compose(SchedulerTransformer().applySchedulers()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(data: Entity) {
                    dismissDialog()
                    // Posted before onFinish so subscribers learn of the new book as this page
                    // closes.
                    EventBus.instance.post(AddDiaryEvent())
                    callback.onFinish()
                }

                override fun failed(msg: String) {
                    Logger.error("DiaryCoverVM", "insertDiaryBook failed $msg")
                    dismissDialog()
                    showToastText(msg)
                }
            }))
    }

    companion object {
        const val DEFAULT_COVER = "http://images.example/diary/default_cover.jpg"
    }
}
