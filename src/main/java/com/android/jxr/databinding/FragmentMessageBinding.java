/*
 * Holds the message screen's widgets and the MessageModel they are bound to. A generated subclass
 * passes in the views by type, among them a HeadView, a RoundedImageView and a FrameLayout
 * container. It also implements setMsgVm, which stores the model in mMsgVm and schedules a rebind.
 * getMsgVm returns that field, so it is null until a model is set.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.message.vm.MessageModel;
import com.android.jxr.message.widgets.HeadView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  /**
   * Bindable, so setMsgVm can announce a change through notifyPropertyChanged.
   */
  @Bindable protected MessageModel mMsgVm;
  @NonNull public final HeadView accountHeadsView;
  @NonNull public final RoundedImageView avatarView;
  @NonNull public final FrameLayout conversationContainer;
  @NonNull public final TextView hospitalEntryView;
  @NonNull public final TextView statusView;
  @NonNull public final LinearLayout userInfoLayout;
  @NonNull public final TextView userNameView;

  public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeadView accountHeadsView, RoundedImageView avatarView, FrameLayout conversationContainer,
      TextView hospitalEntryView, TextView statusView, LinearLayout userInfoLayout,
      TextView userNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountHeadsView = accountHeadsView;
    this.avatarView = avatarView;
    this.conversationContainer = conversationContainer;
    this.hospitalEntryView = hospitalEntryView;
    this.statusView = statusView;
    this.userInfoLayout = userInfoLayout;
    this.userNameView = userNameView;
  }

  /**
   * The subclass implements this under variable id 22, setting dirty bit 0x4 before requesting a
   * rebind.
   */
  public abstract void setMsgVm(@Nullable MessageModel msgVm);

  @Nullable
  public MessageModel getMsgVm() {
    return mMsgVm;
  }
}
