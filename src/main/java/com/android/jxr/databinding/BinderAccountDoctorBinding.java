/*
 * Holds six views of one item layout in public final fields that a subclass constructor sets once.
 * They are a RoundedImageView, a plain View and four TextViews. Callers pass them in alphabetical
 * field order (avatarView, mainAccountView, messageCountView, onlineView, statusText, userName),
 * which need not match their order in the view tree. The four TextViews can be swapped without any
 * compile error.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BinderAccountDoctorBinding extends ViewDataBinding {
  @NonNull public final RoundedImageView avatarView;
  @NonNull public final TextView mainAccountView;
  @NonNull public final TextView messageCountView;
  @NonNull public final View onlineView;
  @NonNull public final TextView statusText;
  @NonNull public final TextView userName;

  public BinderAccountDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView mainAccountView, TextView messageCountView,
      View onlineView, TextView statusText, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.mainAccountView = mainAccountView;
    this.messageCountView = messageCountView;
    this.onlineView = onlineView;
    this.statusText = statusText;
    this.userName = userName;
  }
}
