/*
 * Binds a chat row for a message the current user sent, rendering it according to the message type
 * string. The avatar comes from the logged-in doctor account rather than the item. The content is
 * shown in a picture view, a voice strip, an emoji-aware text view, or a custom hospitalization
 * view. Tapping an image opens a viewer, and tapping a voice row runs a frame animation until
 * playback reports completion.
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
import com.android.jxr.databinding.BinderChatMineBinding
import com.android.jxr.im.uikit.component.face.FaceManager
import com.bean.ChatMineBean
import com.common.base.BaseItemViewBinder
import com.utils.ViewUtil
import java.util.ArrayList

class ChatMineBinder : BaseItemViewBinder<ChatMineBean, BinderChatMineBinding>() {

    override fun getVariableId(): Int {
        return 21
    }

    override fun getLayoutResId(): Int {
        return R.layout.binder_chat_mine
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: ChatMineBean, mBind: BinderChatMineBinding) {
        // The URL and sex come from the account's doctor user, so every sent row shows the same
        // avatar, and a missing doctor user passes nulls to the loader.
        ImageLoader.loadByGender(mBind.userImgView, AccountManager.instance.getDoctorUser()?.avatarUrl, AccountManager.instance.getDoctorUser()?.sex)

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
