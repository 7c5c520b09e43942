/*
 * Abstract data-binding base exposing an icon, a FrameLayout container and an XRecyclerView, plus
 * a FeedViewModel slot. ProgressHeaderBinding extends it, passing its close button as the icon,
 * its header as the container and its list view, and its setter writes the view model field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FeedViewModel;
import com.galtezo.core.recyclerview.XRecyclerView;

public abstract class XRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final XRecyclerView recyclerView;

  protected FeedViewModel viewModel;

  protected XRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, FrameLayout container, XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.recyclerView = recyclerView;
  }
}
