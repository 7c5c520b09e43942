/*
 * Declares the binding for the item_topic_detail layout. It exposes the layout's PlayerView and
 * ProgressBar as public final fields, which callers use directly, and holds a
 * TopicDetailItemViewModel set through the abstract setViewModel. The inflate and bind overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. Those overloads all use R.layout.item_topic_detail, and a concrete subclass supplies
 * the two views through the protected constructor.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.TopicDetailItemViewModel;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class ItemTopicDetailBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps out of the layout, and
   * declared non-null, so callers can use it without a null check.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Protected so the subclass's setViewModel can store into it; getViewModel returns null until a
   * view model has been set.
   */
  @Bindable
  protected TopicDetailItemViewModel mViewModel;

  protected ItemTopicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView, ProgressBar progressBar) {
    // The base constructor runs before the view fields are assigned, so both fields are set only
    // after the base state is ready.
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable TopicDetailItemViewModel viewModel);

  @Nullable
  public TopicDetailItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root; when false, root is used
    // only for layout parameters, and a null root is allowed.
    return ViewDataBinding.<ItemTopicDetailBinding>inflateInternal(inflater, R.layout.item_topic_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ItemTopicDetailBinding>inflateInternal(inflater, R.layout.item_topic_detail, null, false, bindingComponent);
  }

  public static ItemTopicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTopicDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from item_topic_detail, because the binding is looked
    // up by that layout id.
    return (ItemTopicDetailBinding)bind(bindingComponent, view, R.layout.item_topic_detail);
  }
}
