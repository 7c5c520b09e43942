/*
 * Abstract data binding class for the archive screen. Its constructor passes the binding
 * component, root and local field count to ViewDataBinding and keeps the list, refresh layout and
 * toolbar views in final fields. A concrete subclass supplies setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.feature.archive.ArchiveViewModel;

/**
 * Binding for fragment_archive: the archive list, its refresh layout and the toolbar, with the
 * view model the subclass binds.
 */
public abstract class FragmentArchiveBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ArchiveViewModel mViewModel;

  protected FragmentArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ArchiveViewModel viewModel);
}
