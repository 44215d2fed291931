/*
 * Groups eight widgets of the medical list layout, from the tip and date views to the
 * RecyclerView, as public final fields that callers reach by name. A generated subclass looks them
 * up and passes them to the constructor. No layout variable is declared, so the binding carries no
 * data of its own.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.widgets.CompatTextView;

public abstract class FragmentMedicalBinding extends ViewDataBinding {
  @NonNull
  public final CompatTextView allView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final TextView deleteView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final CompatTextView sortView;

  @NonNull
  public final TextView tipView;

  /**
   * The argument order here must match the casts in the subclass, which pick each view from its
   * mapBindings slot.
   */
  public FragmentMedicalBinding(Object _bindingComponent, View _root, int _localFieldCount, CompatTextView allView, TextView dateText, LinearLayout dateView, TextView deleteView, RecyclerView recyclerView, TextView resetView, CompatTextView sortView, TextView tipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allView = allView;
    this.dateText = dateText;
    this.dateView = dateView;
    this.deleteView = deleteView;
    this.recyclerView = recyclerView;
    this.resetView = resetView;
    this.sortView = sortView;
    this.tipView = tipView;
  }
}
