/*
 * Declares the typed binding for the activity_default_web_view layout. It exposes the drawer
 * layout, toolbar and web view as final fields and holds a DefaultWebViewViewModel that a subclass
 * pushes into the views. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.webview.DefaultWebViewViewModel;

public abstract class ActivityDefaultWebViewBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Set only through setViewModel. getViewModel returns null until that has run.
   */
  @Bindable
  protected DefaultWebViewViewModel mViewModel;

  protected ActivityDefaultWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  /**
   * Implementations store the model and schedule the views to be refreshed from it. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable DefaultWebViewViewModel viewModel);

  @Nullable
  public DefaultWebViewViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. Either way the returned
   * binding wraps the new layout.
   */
  @NonNull
  public static ActivityDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDefaultWebViewBinding>inflateInternal(inflater, R.layout.activity_default_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached.
    return ViewDataBinding.<ActivityDefaultWebViewBinding>inflateInternal(inflater, R.layout.activity_default_web_view, null, false, component);
  }

  public static ActivityDefaultWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast relies on
    // that being this class.
    return (ActivityDefaultWebViewBinding)bind(component, view, R.layout.activity_default_web_view);
  }
}
