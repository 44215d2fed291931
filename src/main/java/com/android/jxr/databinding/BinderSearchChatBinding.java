/*
 * Declares the views and the one bindable ChatEntity of a chat search result. The subclass
 * implements setCe to store the entity and schedule a rebind. getCe returns whatever was last
 * stored, which may be null.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.bean.ChatEntity;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderSearchChatBinding extends ViewDataBinding {
  @Bindable protected ChatEntity mCe;
  @NonNull public final TextView contentText;
  @NonNull public final RoundedImageView userHeadView;

  public BinderSearchChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, RoundedImageView userHeadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.userHeadView = userHeadView;
  }

  public abstract void setCe(@Nullable ChatEntity ce);

  @Nullable
  public ChatEntity getCe() {
    return mCe;
  }
}
