/*
 * Declares the typed binding for the binder_chat_other layout. It exposes the same eight view
 * fields as the chat mine binding, but for a ChatOtherBean. Static factories inflate the layout or
 * wrap an inflated view, and those without a component delegate to the deprecated overloads using
 * DataBindingUtil.getDefaultComponent(). The concrete subclass created by ViewDataBinding locates
 * the views, passes them to the constructor and implements setChatOther.
 */
package com.android.jxr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.R;
import com.android.jxr.im.uikit.widget.HospitalizeView;
import com.bean.ChatOtherBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

public abstract class BinderChatOtherBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioContentLl;

  @NonNull
  public final ImageView audioPlayImage;

  @NonNull
  public final TextView audioTimeText;

  @NonNull
  public final HospitalizeView hospitalizeView;

  @NonNull
  public final RoundedImageView msgPicView;

  @NonNull
  public final CompatTextView msgTextView;

  @NonNull
  public final RoundedImageView userImgView;

  /**
   * Fully qualified to avoid a clash with the imported android.widget.ImageView used by
   * audioPlayImage.
   */
  @NonNull
  public final com.widgets.ImageView videoPlayButton;

  /**
   * Returned by getChatOther. A direct assignment here skips setChatOther, so no dirty bit is set
   * and no rebind is requested.
   */
  @Bindable
  public ChatOtherBean mChatOther;

  /**
   * Parameters audioPlayIv, audioTimeTv and videoPlayBtn fill audioPlayImage, audioTimeText and
   * videoPlayButton. Two RoundedImageView parameters, fifth and seventh, would accept each other's
   * view without a compile error, so the subclass call must keep this order.
   */
  public BinderChatOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioContentLl, ImageView audioPlayIv, TextView audioTimeTv,
      HospitalizeView hospitalizeView, RoundedImageView msgPicView, CompatTextView msgTextView,
      RoundedImageView userImgView, com.widgets.ImageView videoPlayBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioContentLl = audioContentLl;
    this.audioPlayImage = audioPlayIv;
    this.audioTimeText = audioTimeTv;
    this.hospitalizeView = hospitalizeView;
    this.msgPicView = msgPicView;
    this.msgTextView = msgTextView;
    this.userImgView = userImgView;
    this.videoPlayButton = videoPlayBtn;
  }

  public abstract void setChatOther(@Nullable ChatOtherBean chatOther);

  @Nullable
  public ChatOtherBean getChatOther() {
    return mChatOther;
  }

  @NonNull
  public static BinderChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the returned root is detached, and the caller must attach getRoot() itself.
    return ViewDataBinding.<BinderChatOtherBinding>inflateInternal(inflater, R.layout.binder_chat_other, null, false, component);
  }

  @NonNull
  public static BinderChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BinderChatOtherBinding>inflateInternal(inflater, R.layout.binder_chat_other, root, attachToRoot, component);
  }

  /**
   * Binds to a view that was already inflated from binder_chat_other.
   */
  public static BinderChatOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderChatOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (BinderChatOtherBinding)bind(component, view, R.layout.binder_chat_other);
  }
}
