/*
 * Abstract binding for the fragment_lightbox layout. It exposes a ViewPager field and a bindable
 * LightboxViewModel that subclasses set through setViewModel. Its static inflate and bind
 * overloads resolve the same layout, and the overloads without a component use DataBindingUtil's
 * default component.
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
import de.renmezo.galileo.feature.lightbox.LightboxViewModel;

public abstract class FragmentLightboxBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view found in the layout.
   */
  public final de.renmezo.galileo.util.ViewPager mainImageView;
  /**
   * Marked bindable so that property-change notifications can refer to it; getViewModel returns it
   * without any copying.
   */
  @Bindable
  protected LightboxViewModel mViewModel;

  protected FragmentLightboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.renmezo.galileo.util.ViewPager mainImageView) {
    // _localFieldCount is the number of observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainImageView = mainImageView;
  }

  public abstract void setViewModel(@Nullable LightboxViewModel viewModel);

  @Nullable
  public LightboxViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which carries the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLightboxBinding>inflateInternal(inflater, R.layout.fragment_lightbox, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentLightboxBinding>inflateInternal(inflater, R.layout.fragment_lightbox, null, false, component);
  }

  @NonNull
  public static FragmentLightboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is of another type.
    return (FragmentLightboxBinding)bind(component, view, R.layout.fragment_lightbox);
  }
}
