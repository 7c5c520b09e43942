/*
 * Declares the binding for the item_search_category layout. It pairs a SearchCategoryItemViewModel
 * with two image views from that layout, avatar and check. Every static inflate and bind overload
 * passes R.layout.item_search_category to ViewDataBinding, which builds the concrete subclass. The
 * returned object's setViewModel is then used to bind one category, and the views are assigned
 * once in the constructor as final fields.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchCategoryItemViewModel;

public abstract class ItemSearchCategoryBinding extends ViewDataBinding {
  /**
   * Stored here so getViewModel can return the value that the subclass setter last wrote. It is
   * null before that.
   */
  @Bindable
  protected SearchCategoryItemViewModel mViewModel;

  /**
   * The subclass passes the views it found in the inflated tree, and they are stored as-is for
   * direct access by callers.
   */
  protected ItemSearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, ImageView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.check = check;
  }

  public abstract void setViewModel(SearchCategoryItemViewModel viewModel);

  public SearchCategoryItemViewModel getViewModel() {
    return mViewModel;
  }

  public static ItemSearchCategoryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, and the four-argument overload does the inflation under the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCategoryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on inflateInternal building the binding registered for this layout id.
    return (ItemSearchCategoryBinding)ViewDataBinding.<ItemSearchCategoryBinding>inflateInternal(inflater, R.layout.item_search_category, root, attachToRoot, bindingComponent);
  }

  public static ItemSearchCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCategoryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given, so the root is returned unattached.
    return (ItemSearchCategoryBinding)ViewDataBinding.<ItemSearchCategoryBinding>inflateInternal(inflater, R.layout.item_search_category, null, false, bindingComponent);
  }

  public static ItemSearchCategoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCategoryBinding bind(View view, Object bindingComponent) {
    // The view must be the root of an item_search_category layout for the cast to hold.
    return (ItemSearchCategoryBinding)bind(bindingComponent, view, R.layout.item_search_category);
  }

  /**
   * Public and final, so callers reach the view directly without a lookup by id.
   */
  public final ImageView avatar;

  public final ImageView check;
}
