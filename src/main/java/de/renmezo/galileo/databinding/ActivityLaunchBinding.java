/*
 * Declares the typed binding for the activity_launch layout. It exposes the content RelativeLayout
 * and the progress bar and holds a LaunchViewModel for a subclass to apply. The inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * already inflated from it. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.launch.LaunchViewModel;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Null until setViewModel runs. getViewModel returns whatever was set last.
   */
  @Bindable
  protected LaunchViewModel mViewModel;

  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout content, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable LaunchViewModel viewModel);

  @Nullable
  public LaunchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_launch and adds it to root when attachToRoot is true.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached.
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, null, false, component);
  }

  public static ActivityLaunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast relies on
    // that being this class.
    return (ActivityLaunchBinding)bind(component, view, R.layout.activity_launch);
  }
}
