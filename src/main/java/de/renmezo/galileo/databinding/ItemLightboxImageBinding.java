/*
 * Typed binding for the lightbox image item, exposing one text view and the bindable view model,
 * with static inflate and bind factories. All inflate overloads reach inflateInternal with the
 * item_lightbox_image layout, and both bind overloads use the same layout. The forms without a
 * component argument supply DataBindingUtil's default component. The concrete subclass applies the
 * view model through setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.lightbox.LightboxContentViewModel;

public abstract class ItemLightboxImageBinding extends ViewDataBinding {
  public final TextView lightBoxImageDescription;

  /**
   * Null until setViewModel is called on the subclass; getViewModel returns it unchanged.
   */
  @Bindable
  protected LightboxContentViewModel mViewModel;

  protected ItemLightboxImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lightBoxImageDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightBoxImageDescription = lightBoxImageDescription;
  }

  public abstract void setViewModel(@Nullable LightboxContentViewModel viewModel);

  @Nullable
  public LightboxContentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemLightboxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLightboxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLightboxImageBinding>inflateInternal(inflater, R.layout.item_lightbox_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLightboxImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLightboxImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLightboxImageBinding>inflateInternal(inflater, R.layout.item_lightbox_image, null, false, component);
  }

  public static ItemLightboxImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLightboxImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_lightbox_image layout, because the base
    // lookup's result is cast to this type.
    return (ItemLightboxImageBinding)bind(component, view, R.layout.item_lightbox_image);
  }
}
