/*
 * Base type for an account screen binding that exposes a RoundedImageView, two text views and a
 * RefreshRecyclerView. The subclass fills them from slots 1 to 4 in parameter order. The fields
 * are final, so they are set once here and cannot be replaced later.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.common.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final RefreshRecyclerView recyclerView;

  public FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView nameView, TextView phoneView,
      RefreshRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.phoneView = phoneView;
    this.recyclerView = recyclerView;
  }
}
