/*
 * Declares the typed binding for the search category selection layout. It holds the progress bar,
 * toolbar and toolbar card found in that layout, plus the view model that the concrete subclass
 * pushes into those views. The static inflate and bind helpers all end in the ViewDataBinding
 * machinery with the fragment_search_category_selection layout, which returns the generated
 * subclass. Callers then hand it a model through setViewModel.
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

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchCategorySelectionViewModel;

public abstract class FragmentSearchCategorySelectionBinding extends ViewDataBinding
{
  public final ProgressBar progressBar;

  /**
   * Read by getViewModel; only the subclass's setViewModel assigns it, and it registers for the
   * model's changes at the same time.
   */
  @Bindable
  protected SearchCategorySelectionViewModel mViewModel;
  public final Toolbar toolbar;
  public final CardView toolbarFrame;

  /**
   * The view references come from the subclass after layout mapping; localFieldCount is the number
   * of observable slots the subclass tracks.
   */
  protected FragmentSearchCategorySelectionBinding(Object component, View root, int localFieldCount, ProgressBar progressBar, Toolbar toolbar, CardView toolbarFrame)
  {
    super(component, root, localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
  }

  /**
   * Implemented by the generated subclass, which also schedules a rebind so the views pick up the
   * new model.
   */
  public abstract void setViewModel(SearchCategorySelectionViewModel viewModel);

  public SearchCategorySelectionViewModel getViewModel()
  {
    return this.mViewModel;
  }

  public static FragmentSearchCategorySelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    // Uses the default binding component and delegates the actual inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCategorySelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // The cast holds because inflateInternal creates the binding class registered for this layout
    // id.
    return (FragmentSearchCategorySelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_category_selection, root, attachToRoot, component);
  }

  public static FragmentSearchCategorySelectionBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCategorySelectionBinding inflate(LayoutInflater inflater, Object component)
  {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view.
    return (FragmentSearchCategorySelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_category_selection, null, false, component);
  }

  public static FragmentSearchCategorySelectionBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCategorySelectionBinding bind(View view, Object component)
  {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (FragmentSearchCategorySelectionBinding)bind(component, view, R.layout.fragment_search_category_selection);
  }
}
