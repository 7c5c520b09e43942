/*
 * Declares the typed binding for the activity_lightbox layout. It exposes a single FrameLayout,
 * fragmentContainer, and carries a LightboxActivityViewModel for a subclass to apply. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that is already inflated. Overloads without a component argument pass DataBindingUtil's
 * default component.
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
import de.renmezo.galileo.feature.lightbox.LightboxActivityViewModel;

public abstract class ActivityLightboxBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Stays null until the subclass's setViewModel runs.
   */
  @Bindable
  protected LightboxActivityViewModel mViewModel;

  protected ActivityLightboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Implementations store the model and schedule a refresh of the views. Null is accepted.
   */
  public abstract void setViewModel(@Nullable LightboxActivityViewModel viewModel);

  @Nullable
  public LightboxActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Adds the inflated layout to root when attachToRoot is true. The returned binding wraps the new
   * layout either way.
   */
  @NonNull
  public static ActivityLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLightboxBinding>inflateInternal(inflater, R.layout.activity_lightbox, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached.
    return ViewDataBinding.<ActivityLightboxBinding>inflateInternal(inflater, R.layout.activity_lightbox, null, false, component);
  }

  public static ActivityLightboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast relies on
    // that being this class.
    return (ActivityLightboxBinding)bind(component, view, R.layout.activity_lightbox);
  }
}
