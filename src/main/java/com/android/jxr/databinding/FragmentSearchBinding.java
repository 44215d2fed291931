/*
 * Holds final references to the search layout's views and one bindable SearchVM variable. The
 * views are two TextViews for cancel and clean, a history title, a LabelLayout, a
 * RefreshRecyclerView, an EditText and a LinearLayout, and the constructor assigns each one once.
 * The SearchVM is separate from the views: a subclass must implement setSvm to store it, and
 * getSvm returns whatever that call stored last.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.message.vm.SearchVM;
import com.android.jxr.message.widgets.LabelLayout;
import com.common.RefreshRecyclerView;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @Bindable protected SearchVM mSvm;
  @NonNull public final TextView cancelView;
  @NonNull public final TextView cleanView;
  @NonNull public final TextView historyTitle;
  @NonNull public final LabelLayout labelLayout;
  @NonNull public final RefreshRecyclerView recyclerView;
  @NonNull public final EditText searchEdit;
  @NonNull public final LinearLayout tabLayout;

  /**
   * The view arguments follow the field order; the first three are all TextViews, so a swap among
   * them would still compile.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelView, TextView cleanView, TextView historyTitle, LabelLayout labelLayout,
      RefreshRecyclerView recyclerView, EditText searchEdit, LinearLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.cleanView = cleanView;
    this.historyTitle = historyTitle;
    this.labelLayout = labelLayout;
    this.recyclerView = recyclerView;
    this.searchEdit = searchEdit;
    this.tabLayout = tabLayout;
  }

  /**
   * Abstract, so each subclass decides how the SearchVM is stored and rebound.
   */
  public abstract void setSvm(@Nullable SearchVM svm);

  @Nullable
  public SearchVM getSvm() {
    // Returns null if setSvm has not yet been called.
    return mSvm;
  }
}
