/*
 * Gives typed access to the related-video item layout: the image, text container, duration and
 * title views as final fields, plus the bound view model and static ways to obtain a binding.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_topic_related_video. The bind overloads go through ViewDataBinding.bind with the
 * same layout id, so the object returned is whatever subclass the data binding library maps to
 * that layout. That subclass also supplies setViewModel.
 */
package de.renmezo.galileo.databinding;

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

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel;

public abstract class ItemTopicRelatedVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePrimary;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected TopicRelatedVideoItemViewModel mViewModel;

  /**
   * Stores views the subclass has already found. _localFieldCount is passed up so the superclass
   * can size its table of observed fields.
   */
  protected ItemTopicRelatedVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePrimary, LinearLayout textContainer, TextView textDuration,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePrimary = imagePrimary;
    this.textContainer = textContainer;
    this.textDuration = textDuration;
    this.textTitle = textTitle;
  }

  /**
   * Abstract because registering the model for change events and scheduling a rebind happen in the
   * subclass. Null is accepted, and the next bind then passes null values to the views.
   */
  public abstract void setViewModel(@Nullable TopicRelatedVideoItemViewModel viewModel);

  @Nullable
  public TopicRelatedVideoItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true the new view is added to root; otherwise
   * root only supplies layout params.
   */
  @NonNull
  public static ItemTopicRelatedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopicRelatedVideoBinding>inflateInternal(inflater, R.layout.item_topic_related_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params until a caller adds it to a
   * container.
   */
  @NonNull
  public static ItemTopicRelatedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTopicRelatedVideoBinding>inflateInternal(inflater, R.layout.item_topic_related_video, null, false, component);
  }

  /**
   * The view must be the root of item_topic_related_video, because the binding is looked up by
   * that layout id.
   */
  @NonNull
  public static ItemTopicRelatedVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicRelatedVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTopicRelatedVideoBinding)bind(component, view, R.layout.item_topic_related_video);
  }
}
