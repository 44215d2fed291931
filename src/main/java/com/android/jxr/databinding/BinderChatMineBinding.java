/*
 * Declares the typed binding for the binder_chat_mine layout. It holds final references to eight
 * views and the ChatMineBean field, and offers static factories that inflate the layout or wrap an
 * inflated view. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which hand the layout id to ViewDataBinding. The concrete subclass
 * supplies the views through the constructor and implements setChatMine.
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
import com.bean.ChatMineBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.widgets.CompatTextView;

public abstract class BinderChatMineBinding extends ViewDataBinding {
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
   * Written fully qualified because android.widget.ImageView is already imported for
   * audioPlayImage.
   */
  @NonNull
  public final com.widgets.ImageView videoPlayButton;

  /**
   * Read back by getChatMine. Assigning it directly bypasses setChatMine, so nothing is marked
   * dirty and the views keep their state.
   */
  @Bindable
  public ChatMineBean mChatMine;

  /**
   * audioPlayIv, audioTimeTv and videoPlayBtn are stored under the fields audioPlayImage,
   * audioTimeText and videoPlayButton. The two RoundedImageView parameters sit fifth and seventh,
   * so swapping them at a call site would still compile but attach the wrong views.
   */
  public BinderChatMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setChatMine(@Nullable ChatMineBean chatMine);

  @Nullable
  public ChatMineBean getChatMine() {
    return mChatMine;
  }

  @NonNull
  public static BinderChatMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree that the caller must add to a
    // parent.
    return ViewDataBinding.<BinderChatMineBinding>inflateInternal(inflater, R.layout.binder_chat_mine, null, false, component);
  }

  @NonNull
  public static BinderChatMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BinderChatMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BinderChatMineBinding>inflateInternal(inflater, R.layout.binder_chat_mine, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated binder_chat_mine view instead of inflating a new one.
   */
  public static BinderChatMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BinderChatMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (BinderChatMineBinding)bind(component, view, R.layout.binder_chat_mine);
  }
}
