/*
 * Declares the binding for the fragment_topic layout: it exposes the layout's FrameLayout and
 * ViewPager and holds a bindable TopicViewModel that subclasses store through setViewModel. Every
 * static factory ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_topic. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.TopicViewModel;
import de.renmezo.galileo.util.ViewPager;

public abstract class FragmentTopicBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected TopicViewModel mViewModel;

  protected FragmentTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, ViewPager viewpager) {
    // The local field count is handed to ViewDataBinding unchanged; the subclass decides how many
    // observable slots it needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable TopicViewModel viewModel);

  @Nullable
  public TopicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is attached nowhere and the caller must
    // add getRoot() itself.
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, null, false, component);
  }

  public static FragmentTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id, so the view is expected to
    // be the root of a fragment_topic layout.
    return (FragmentTopicBinding)bind(component, view, R.layout.fragment_topic);
  }
}
