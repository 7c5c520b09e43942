/*
 * Declares the typed binding for the search result layout. It holds the layout's progress bar,
 * toolbar, toolbar card and topics XRecyclerView, plus the SearchResultViewModel that the concrete
 * subclass binds to them. Every inflate and bind helper ends in the ViewDataBinding machinery with
 * the fragment_search_result layout, and the casts return the subclass registered for that layout.
 * Callers then pass a model through setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchResultViewModel;

public abstract class FragmentSearchResultBinding extends ViewDataBinding
{
  public final ProgressBar progressBar;

  /**
   * Read by getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  protected SearchResultViewModel mViewModel;
  public final Toolbar toolbar;
  public final CardView toolbarFrame;
  public final XRecyclerView topicsRecyclerView;

  /**
   * Receives the views the subclass located during layout mapping; localFieldCount sizes its table
   * of observed objects.
   */
  protected FragmentSearchResultBinding(Object component, View root, int localFieldCount, ProgressBar progressBar, Toolbar toolbar, CardView toolbarFrame, XRecyclerView topicsRecyclerView)
  {
    super(component, root, localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.topicsRecyclerView = topicsRecyclerView;
  }

  /**
   * The subclass implements this and schedules a rebind for the new model.
   */
  public abstract void setViewModel(SearchResultViewModel viewModel);

  public SearchResultViewModel getViewModel()
  {
    return this.mViewModel;
  }

  public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // Inflates by layout id; the cast relies on the binding class registered for
    // fragment_search_result.
    return (FragmentSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_result, root, attachToRoot, component);
  }

  public static FragmentSearchResultBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultBinding inflate(LayoutInflater inflater, Object component)
  {
    // No parent and not attached, so the caller adds the returned root.
    return (FragmentSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_result, null, false, component);
  }

  public static FragmentSearchResultBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultBinding bind(View view, Object component)
  {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (FragmentSearchResultBinding)bind(component, view, R.layout.fragment_search_result);
  }
}
