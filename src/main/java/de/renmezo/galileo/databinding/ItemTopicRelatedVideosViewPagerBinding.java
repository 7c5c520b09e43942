/*
 * Gives typed access to the related-videos pager item layout. It has no public view fields, only
 * the bound pager view model with its getter, an abstract setter that the concrete class supplies,
 * and static ways to obtain a binding. Each of these resolves
 * R.layout.item_topic_related_videos_view_pager through ViewDataBinding. They use the default
 * component unless a caller passes one to a deprecated overload.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel;

public abstract class ItemTopicRelatedVideosViewPagerBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and written only by the subclass's setViewModel, which also registers the
   * model for change events.
   */
  @Bindable
  protected TopicRelatedVideosViewPagerItemViewModel mViewModel;

  /**
   * The count sizes the superclass's table of observed fields; the pager's concrete class passes
   * 3.
   */
  protected ItemTopicRelatedVideosViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted. The next bind then gives the pager null items and page 0.
   */
  public abstract void setViewModel(@Nullable TopicRelatedVideosViewPagerItemViewModel viewModel);

  @Nullable
  public TopicRelatedVideosViewPagerItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the view joins root; otherwise root only supplies layout params.
   */
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopicRelatedVideosViewPagerBinding>inflateInternal(inflater, R.layout.item_topic_related_videos_view_pager, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is not attached and gets no parent layout params.
   */
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTopicRelatedVideosViewPagerBinding>inflateInternal(inflater, R.layout.item_topic_related_videos_view_pager, null, false, component);
  }

  /**
   * The view must be the root of the pager layout, since the binding is looked up by that layout
   * id.
   */
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideosViewPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library returns the binding mapped to this layout id.
    return (ItemTopicRelatedVideosViewPagerBinding)bind(component, view, R.layout.item_topic_related_videos_view_pager);
  }
}
