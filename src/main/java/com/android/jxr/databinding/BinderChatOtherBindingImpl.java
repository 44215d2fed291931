/*
 * Implements the chat other binding. It maps the binder_chat_other tree into fields and, when bits
 * 0x1 or 0x2 are pending, sets four views to VISIBLE or GONE from four boolean getters of
 * ChatOtherBean. setChatOther and invalidateAll set those bits under the instance lock and request
 * a rebind; executeBindings takes and clears them before reading the bean. The audio views and
 * userImgView are only located.
 */
package com.android.jxr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;

public class BinderChatOtherBindingImpl extends BinderChatOtherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 5 to 8 of the nine-slot array from mapBindings, and tagged
        // views take 0 to 4. Here audio_play_iv is slot 7 and audio_time_tv slot 8, the opposite
        // of the chat mine binding, so slot numbers cannot be copied between the two.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_img_view, 5);
        sViewsWithIds.put(R.id.audio_content_ll, 6);
        sViewsWithIds.put(R.id.audio_play_iv, 7);
        sViewsWithIds.put(R.id.audio_time_tv, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BinderChatOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BinderChatOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes audioContentLl, 7 audioPlayImage, 8 audioTimeText, 4 hospitalizeView, 2
        // msgPicView, 1 msgTextView, 5 userImgView and 3 videoPlayButton.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.android.jxr.im.uikit.widget.HospitalizeView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.widgets.CompatTextView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (com.widgets.ImageView) bindings[3]
            );
        // Clears the binding tags consumed by mapBindings. setRootTag then attaches this binding
        // to the root view.
        this.hospitalizeView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgPicView.setTag(null);
        this.msgTextView.setTag(null);
        this.videoPlayButton.setTag(null);
        setRootTag(root);
        // The initial full pass hides every bean-driven view until a bean with true flags is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 alone already makes executeBindings do the whole
                // update.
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
        // Matches only the id that setChatOther reports through notifyPropertyChanged. Anything
        // else returns false, and a non-ChatOtherBean value fails the cast with
        // ClassCastException.
        if (5 == variableId) {
            setChatOther((com.bean.ChatOtherBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatOther(@Nullable com.bean.ChatOtherBean ChatOther) {
        this.mChatOther = ChatOther;
        synchronized(this) {
            // Flag 0x1 marks the bean as replaced. It is written under the lock that
            // executeBindings holds while taking the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the bean is observed, so mutating it does not refresh the views until the
        // setter or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock makes taking and clearing the flags one step, so a concurrent setter's bit
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxChatOtherImage = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextE = false;
        int androidxDatabindingViewDataBindingSafeUnboxChatOtherIsImageViewVISIBLEViewGONE = 0;
        com.bean.ChatOtherBean chatOther = mChatOther;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatOtherVideo = false;
        int androidxDatabindingViewDataBindingSafeUnboxChatOtherCustomViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextEViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxChatOtherIsVideoViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxChatOtherCustom = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null bean every boolean stays false and all four views end up GONE.
                if (chatOther != null) {
                    // read ChatOther.video
                    androidxDatabindingViewDataBindingSafeUnboxChatOtherVideo = chatOther.isVideo();
                    // read ChatOther.image
                    androidxDatabindingViewDataBindingSafeUnboxChatOtherImage = chatOther.isImage();
                    // read ChatOther.textE
                    androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextE = chatOther.isTextE();
                    // read ChatOther.custom
                    androidxDatabindingViewDataBindingSafeUnboxChatOtherCustom = chatOther.isCustom();
                }
            // Records the chosen branch of each boolean in the local copy, using the pairs in the
            // flag mapping below; here video true adds 0x200, and image true adds 0x20. The pairs
            // differ from the chat mine binding.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatOtherVideo) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatOtherImage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxChatOtherCustom) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: isVideo and isTextE true, image and custom false gives videoPlayButton
                // and msgTextView VISIBLE, and msgPicView and hospitalizeView GONE.
                androidxDatabindingViewDataBindingSafeUnboxChatOtherIsVideoViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatOtherVideo ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatOtherIsImageViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatOtherImage ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextEViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextE ? android.view.View.VISIBLE : android.view.View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxChatOtherCustomViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxChatOtherCustom ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Each view follows only its own boolean, so any combination of the four can be visible.
        if ((dirtyFlags & 0x3L) != 0) {

            this.hospitalizeView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatOtherCustomViewVISIBLEViewGONE);
            this.msgPicView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatOtherIsImageViewVISIBLEViewGONE);
            this.msgTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatOtherIsTextEViewVISIBLEViewGONE);
            this.videoPlayButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxChatOtherIsVideoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatOther
        flag 1 (0x2L): null
        flag 2 (0x4L): ChatOther.custom
        flag 3 (0x8L): ChatOther.custom
        flag 4 (0x10L): ChatOther.image
        flag 5 (0x20L): ChatOther.image
        flag 6 (0x40L): ChatOther.textE
        flag 7 (0x80L): ChatOther.textE
        flag 8 (0x100L): ChatOther.video
        flag 9 (0x200L): ChatOther.video
    flag mapping end*/

}
