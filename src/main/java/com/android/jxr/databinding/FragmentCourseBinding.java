/*
 * Exposes the course screen's refreshable list and video player as final public fields. A subclass
 * that has found both views in the inflated layout fills them once through the constructor.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.kit.widgets.CourseVideoPlayer;
import com.common.RefreshRecyclerView;

public abstract class FragmentCourseBinding extends ViewDataBinding {
  @NonNull
  public final RefreshRecyclerView recyclerView;

  @NonNull
  public final CourseVideoPlayer videoPlayer;

  public FragmentCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, RefreshRecyclerView recyclerView, CourseVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.videoPlayer = videoPlayer;
  }
}
