/*
 * Binds a chat row for a message received from the other party, rendering it according to the
 * message type string. The avatar comes from the item, and the loader depends on whether the
 * account is a patient. The content is shown in a picture view, a voice strip, an emoji-aware text
 * view, or a custom hospitalization view. Tapping an image opens a viewer, and tapping a voice row
 * runs a frame animation until playback reports completion.
 */
package com.android.jxr.message.binder

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import app.account.AccountManager
import audio.AudioPlayer
import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.widgets.imageselector.ui.ImageLoopFragment
import com.android.jxr.databinding.BinderChatOtherBinding
import com.android.jxr.im.uikit.component.face.FaceManager
import com.bean.ChatOtherBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil
import java.util.ArrayList

class ChatOtherBinder : BaseItemViewBinder<ChatOtherBean, BinderChatOtherBinding>() {

    override fun getVariableId(): Int {
        return 5
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_chat_other
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: ChatOtherBean, mBind: BinderChatOtherBinding) {
        // Patient accounts load the sender with the user-icon loader and other accounts use the
        // doctor-avatar loader, both with the item's own URL and sex.
        if (AccountManager.instance.isPatient()) {
            ImageLoader.loadUserIcon(mBind.userImgView, d.avatarUrl, d.sex())
        } else {
            ImageLoader.loadDoctorAvatar(mBind.userImgView, d.avatarUrl, d.sex())
        }
        when (d.msgType) {
            "TIMImageElem" -> {
                ViewUtil.setSize(mBind.msgPicView, d.thumbWidth, d.thumbHeight)
                ImageLoader.load(mBind.msgPicView, d.thumbUrl)
                mBind.msgPicView.setThrottledClick {
                    val bundle = Bundle()
                    val list = ArrayList<String>()
                    // If the full-size url is null the list stays empty, and the viewer is started
                    // with no images.
                    d.url?.let { list.add(it) }
                    bundle.putStringArrayList("arrayList", list)
                    ImageLoopFragment.start(context, bundle)
                }
            }
            "TIMSoundElem" -> {
                mBind.audioTimeText.text = d.second
                mBind.audioContentLl.visibility = View.VISIBLE
                mBind.audioContentLl.setThrottledClick {
                    mBind.audioPlayImage.setImageResource(R.drawable.voice_play_animation)
                    val animationDrawable = mBind.audioPlayImage.drawable as AnimationDrawable
                    animationDrawable.start()
                    // The completion callback posts to the view, so stopping the animation and
                    // restoring the static icon run on the view's UI thread.
                    AudioPlayer.getInstance().play(d.url) {
                        mBind.audioPlayImage.post {
                            animationDrawable.stop()
                            mBind.audioPlayImage.setImageResource(R.drawable.voice_play_2)
                        }
                    }
                }
            }
            "TIMCallAudioElem" -> FaceManager.handlerEmojiText(mBind.msgTextView, d.text, false)
            "TIMCallVideoElem" -> FaceManager.handlerEmojiText(mBind.msgTextView, d.text, false)
            "TIMVideoFileElem" -> {
                // Video thumbnails are shown at 30% size, truncated, so 400x300 becomes 120x90.
                ViewUtil.setSize(mBind.msgPicView, (d.thumbWidth * 0.3).toInt(), (d.thumbHeight * 0.3).toInt())
                ImageLoader.load(mBind.msgPicView, d.thumbUrl)
            }
            "TIMCustomElem" -> {
                // If there is no custom data, the method returns and the hospitalization view is
                // not updated.
                val custom = d.timCustom ?: return
                mBind.hospitalizeView.setData(custom)
            }
            else -> FaceManager.handlerEmojiText(mBind.msgTextView, d.text, false)
        }
    }
}
