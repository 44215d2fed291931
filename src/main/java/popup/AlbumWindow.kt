/*
 * Shows a full-width popup at the top of the screen that lists an album's videos with a collect
 * toggle, and passes user actions to an AlbumListener. initViews runs from init and again from
 * updateData. It fills the recycler from albumList, installs an AlbumBinder that receives this
 * window as its FoldItemListener, and wires the buttons. Item clicks come back through
 * onItemClick, which reports the position and closes the window. Because updateWindowAttributes
 * turns off release on dismiss, a dismissed window can be shown again by updateData;
 * collapseAndDismiss turns release back on before closing.
 */
package popup

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowAlbumBinding
import com.android.jxr.video.binder.AlbumBinder
import com.bean.VideoBean
import com.myivf.myyx.R
import com.utils.ViewUtil
import androidx.recyclerview.widget.CommonLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import listener.FoldItemListener

/**
 * 专辑弹出层
 */
class AlbumWindow  constructor(
    context: Context?,
    private var albumName:String?,
    private var count:String?,
    private val collectionId:String?,
    private var collected:Boolean,
    private val albumList:ArrayList<VideoBean>,
    private var position:Int,
    private val listener:AlbumListener?
) : BasePopupWindow<WindowAlbumBinding, Nothing>(context),FoldItemListener {

    companion object {
        /**
         * Builds a new window on every call and shows it at once; a caller that wants to reuse one
         * instance must keep it and call updateData.
         */
        fun show(context: Context?,  album:String?,  count:String?,  collectionId:String?,  isCollect:Boolean,  albumList:ArrayList<VideoBean>,  position:Int,  l:AlbumListener?) {
            AlbumWindow(context, album, count, collectionId, isCollect, albumList, position, l).showAtCenter()
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        // The collect view stays hidden while the list is rebuilt and is made visible only at the
        // end of initViews.
        ViewUtil.setVisible(mBinding.albumCollectView,false)
        mBinding.albumRecycler.setListBackgroundColor(safeContext.getColor(R.color.black))
        mBinding.albumCollectView .setSelected(collected)
        mBinding.albumCollectView.setThrottledClick({
            // The flag is flipped first so the selected state and the listener both see the new
            // value; e.g. collected=false becomes true, and onCollectChanged(true, collectionId)
            // is sent.
            collected = !collected
            mBinding.albumCollectView.setSelected(collected)
            listener?.onCollectChanged(collected, collectionId)
        })
        mBinding.backIcon.setThrottledClick({
            listener?.onClose()
            dismiss()
        })
        mBinding.albumNameView.text = albumName
        mBinding.countView.text=count
        mBinding.nameParentView.setThrottledClick({ dismiss() })
        //视频适配器
        mBinding.albumRecycler.apply {
            // updateData runs initViews again: the list is refilled and the binder (with the new
            // position) replaces the previous one.
            list.clear()
            list.addAll(albumList)
            registerItemBinder(VideoBean::class.java, AlbumBinder(this@AlbumWindow,position))
            setLayoutManager(CommonLayoutManager(this@AlbumWindow.safeContext))
            showSkeleton(R.layout.binder_album_skeleton)
            hideSkeleton()
            // Scrolls to the current item only when there are more than four entries; with four or
            // fewer the list is left at its top.
            if (list.size > 4) rv.moveToPosition(rv.layoutManager as LinearLayoutManager, position)
        }
        ViewUtil.setVisible(mBinding.emptyView,mBinding.albumRecycler.list.isEmpty())
        ViewUtil.setVisible(mBinding.albumCollectView,true)
    }

    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.TOP, 0, 0)
        dimBackground()
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and its
        // height follows the content.
        attributes.width = -1
        attributes.height = -2
        animationStyle = R.style.TopAnimStyle
        // Keeping the window on dismiss lets updateData show the same instance again.
        setReleaseOnDismiss(false)
    }

    fun collapseAndDismiss() {
        setReleaseOnDismiss(true)
        dismiss()
    }

    override fun dismiss() {
        // Sets the background alpha back to 1 before closing, as the counterpart of the
        // dimBackground call in showAtCenter.
        setBackgroundAlpha(1f)
        super.dismiss()
    }

    override fun onItemClick(position:Int) {
        listener?.onItemSelected(position)
        dismiss()
    }

    override fun getLayoutId(): Int=R.layout.window_album

    override fun getVariableId(): Int=0

    override fun isAnimationEnabled() = false

    override fun createViewModel(): Nothing? =null

    /**
     * Stores the new state, shows the window, then reruns initViews so the list, binder, texts and
     * collect state use the new values; collectionId and albumList are vals and keep the values
     * given at construction.
     */
    fun updateData(position:Int,albumName:String?,count:String?,isCollect:Boolean){
        this.position=position
        this.collected=isCollect
        this.albumName=albumName
        this.count=count
        showAtCenter()
        initViews()
    }



}
