/*
 * Abstract data-binding base for a list screen: it exposes two XRecyclerView lists, an app bar, an
 * overlay notification view and a swipe-refresh container as public final fields, and keeps a
 * FeedViewModel variable for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FeedViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.util.views.OverlayNotificationView;
import de.renmezo.galileo.util.views.SwipeRefreshLayout;

public abstract class ListScreenBinding extends ViewDataBinding {

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final OverlayNotificationView notificationView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final XRecyclerView secondaryRecycler;

  protected FeedViewModel viewModel;

  /**
   * A subclass passes in the views it found while mapping the inflated layout. They are assigned
   * once here, so later code can use them without re-looking them up.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull XRecyclerView recyclerView, @NonNull AppBarLayout appBar,
      @NonNull OverlayNotificationView notificationView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull XRecyclerView secondaryRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.appBar = appBar;
    this.notificationView = notificationView;
    this.refreshLayout = refreshLayout;
    this.secondaryRecycler = secondaryRecycler;
  }
}
