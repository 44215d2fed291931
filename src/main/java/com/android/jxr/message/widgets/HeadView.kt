/*
 * Shows up to four avatar images in fixed slots, plus a marker icon when there are more avatars
 * than slots. findViewById gathers the four slots into views in order, and setImages depends on
 * that having run first, since views is lateinit.
 */
package com.android.jxr.message.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.date.ImageLoader
import com.android.jxr.R
import com.bean.AccountHeadBean
import com.common.base.BaseFrameLayout2
import com.makeramen.roundedimageview.RoundedImageView
import com.utils.ViewUtil
import com.widgets.ImageView

class HeadView : BaseFrameLayout2 {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var head1: RoundedImageView
    private lateinit var head2: RoundedImageView
    private lateinit var head3: RoundedImageView
    private lateinit var head4: RoundedImageView
    private lateinit var moreIcon: ImageView
    private lateinit var views: Array<RoundedImageView>

    override fun getLayoutResId() = R.layout.view_head

    override fun findViewById(rootView: View) {
        head1 = rootView.findViewById(R.id.head1)
        head2 = rootView.findViewById(R.id.head2)
        head3 = rootView.findViewById(R.id.head3)
        head4 = rootView.findViewById(R.id.head4)
        moreIcon = rootView.findViewById(R.id.more_icon)
        views = arrayOf(head1, head2, head3, head4)
    }

    override fun initView() {}

    fun setImages(lists: List<AccountHeadBean>) {
        // Every slot is hidden first, so a list shorter than the previous one leaves no stale
        // avatars showing.
        for (headView in views) {
            ViewUtil.setVisible(headView, false)
        }

        // The marker appears only past four: six avatars show slots one to four plus the marker,
        // while exactly four show no marker.
        ViewUtil.setVisible(moreIcon, lists.size > 4)

        // Caps the loop at the slot count, so two avatars fill head1 and head2 and leave head3 and
        // head4 hidden, and an empty list shows nothing.
        val maxCount = minOf(4, lists.size)
        for (i in 0 until maxCount) {
            ViewUtil.setVisible(views[i], true)
            ImageLoader.load(views[i], lists[i].avatarUrl)
        }
    }
}
