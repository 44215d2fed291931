/*
 * Implements the chat mine binding. It maps the inflated binder_chat_mine tree into the view
 * fields and, on each binding pass, turns four boolean getters of ChatMineBean into VISIBLE or
 * GONE on four views. setChatMine or invalidateAll marks mDirtyFlags under the instance lock and
 * requests a rebind. Later, executeBindings takes those bits and, if 0x1 or 0x2 is among them,
 * reads the bean and applies the visibilities. The audio views and userImgView are located but not
 * changed here.
 */
package com.android.jxr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderChatMineBindingImpl extends BinderChatMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 of the mapBindings array hold the views found by id, and slots 0 to 4 hold
        // the tagged ones, hence the size 9 below. Here audio_time_tv is slot 7 and audio_play_iv
        // slot 8, the reverse of the chat other binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_img_view, 5);
        sViewsWithIds.put(R.id.audio_content_ll, 6);
        sViewsWithIds.put(R.id.audio_time_tv, 7);
        sViewsWithIds.put(R.id.audio_play_iv, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BinderChatMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BinderChatMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order: slot 6 becomes
        // audioContentLl, 8 audioPlayImage, 7 audioTimeText, 4 hospitalizeView, 2 msgPicView, 1
        // msgTextView, 5 userImgView and 3 videoPlayButton.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.android.jxr.im.uikit.widget.HospitalizeView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.widgets.CompatTextView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (com.widgets.ImageView) bindings[3]
            );
        // Clears the binding tags that mapBindings matched on the five tagged views. setRootTag
        // then records this binding on the root.
        this.hospitalizeView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgPicView.setTag(null);
        this.msgTextView.setTag(null);
        this.videoPlayButton.setTag(null);
        setRootTag(root);
        // Forces a first pass, so every visibility is set even before a bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full refresh and overwrites any pending bits, which loses nothing
                // because both low bits trigger the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id passed to notifyPropertyChanged in setChatMine is accepted. Other ids return
        // false, and a value of the wrong type throws ClassCastException.
        if (21 == variableId) {
            setChatMine((com.bean.ChatMineBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatMine(@Nullable com.bean.ChatMineBean ChatMine) {
        this.mChatMine = ChatMine;
        synchronized(this) {
            // Sets flag 0x1 under the lock that executeBindings uses when it takes the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, later changes inside the bean do not trigger a rebind. Set the
        // bean again or call invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps a setter call made during this pass from
            // being cleared unseen; it schedules another pass instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxChatMineImage = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatMineCustom = false;
        int androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideoViewVISIBLEViewGONE1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextEViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextE = false;
        com.bean.ChatMineBean chatMine = mChatMine;
        int androidxDatabindingViewDataBindingSafeUnboxChatMineCustomViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxChatMineIsImageViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideo = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all four booleans false, so all four views become GONE.
                if (chatMine != null) {
                    // read ChatMine.image
                    androidxDatabindingViewDataBindingSafeUnboxChatMineImage = chatMine.isImage();
                    // read ChatMine.video
                    androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideo = chatMine.isVideo();
                    // read ChatMine.textE
                    androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextE = chatMine.isTextE();
                    // read ChatMine.custom
                    androidxDatabindingViewDataBindingSafeUnboxChatMineCustom = chatMine.isCustom();
                }
            // Each boolean also sets one bit of a pair in the local copy, following the flag
            // mapping at the end of the class: the higher bit for true and the lower for false.
            // For example, isImage true adds 0x80 and false adds 0x40.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatMineImage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideo) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatMineCustom) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: isImage true with the other three false gives msgPicView VISIBLE, and
                // hospitalizeView, msgTextView and videoPlayButton GONE. hospitalizeView follows
                // isCustom and msgTextView follows isTextE.
                androidxDatabindingViewDataBindingSafeUnboxChatMineCustomViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatMineCustom ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatMineIsImageViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatMineImage ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideoViewVISIBLEViewGONE1 = androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideo ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextEViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextE ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The four flags are independent, so several views, or none, can be visible at once. GONE
        // also removes a view from layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.hospitalizeView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatMineCustomViewVISIBLEViewGONE);
            this.msgPicView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatMineIsImageViewVISIBLEViewGONE);
            this.msgTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatMineIsTextEViewVISIBLEViewGONE);
            this.videoPlayButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatMineIsVideoViewVISIBLEViewGONE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMine
        flag 1 (0x2L): null
        flag 2 (0x4L): ChatMine.textE
        flag 3 (0x8L): ChatMine.textE
        flag 4 (0x10L): ChatMine.custom
        flag 5 (0x20L): ChatMine.custom
        flag 6 (0x40L): ChatMine.image
        flag 7 (0x80L): ChatMine.image
        flag 8 (0x100L): ChatMine.video
        flag 9 (0x200L): ChatMine.video
    flag mapping end*/

}
