/*
 * Connects a SearchCategorySelectionViewModel to the category selection layout. The model's
 * observable recycler data feeds the XRecyclerView, and its observable loading int drives the
 * progress bar through setVisibility. Change notifications from the model and its two fields only
 * set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the lock and refreshes just the views whose inputs changed. Each pass re-registers the
 * current fields, so replacing the model or one of its fields moves the listeners to the new
 * objects.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.RecyclerData;
import com.galtezo.core.recyclerview.RecyclerViewBindingsKt;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchCategorySelectionViewModel;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class FragmentSearchCategorySelectionBindingImpl extends FragmentSearchCategorySelectionBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids that carry no binding expression to slots in the bindings array; slots 0 to 2
   * are the tagged views.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Recycler data applied in the last pass, passed to setRecyclerData as the old value next to the
   * new one.
   */
  private RecyclerData mOldViewModelRecyclerDataGet;
  /**
   * Bits: 1 means the recycler data field changed, 2 the loading field changed, 4 the view model
   * changed, and 8 a full refresh was requested.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  private final XRecyclerView mboundView1;

  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_frame, 3);
    sViewsWithIds.put(de.cellular.galileo.R.id.toolbar, 4);
  }

  public FragmentSearchCategorySelectionBindingImpl(DataBindingComponent component, View view)
  {
    // Five slots: tagged views 0 to 2, plus the toolbar frame and the toolbar taken from
    // sViewsWithIds.
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSearchCategorySelectionBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // Three local observable ids: 0 is the recycler data field, 1 the loading field, 2 the view
    // model.
    super(component, view, 3, (ProgressBar)bindings[2], (Toolbar)bindings[4], (CardView)bindings[3]);
    this.mboundView0 = ((RelativeLayout)bindings[0]);
    // Binding tags are only needed to locate views during mapping, so they are cleared here.
    this.mboundView0.setTag(null);
    this.mboundView1 = ((XRecyclerView)bindings[1]);
    this.mboundView1.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(view);
    // Marks everything dirty so that the first rebind fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs. Bit 8 alone passes both masks in executeBindings, so it forces a
      // full refresh.
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    if (1 == variableId)
    {
      setViewModel((SearchCategorySelectionViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(SearchCategorySelectionViewModel viewModel)
  {
    // Slot 2 listens on the new model and drops the listener on any previous one.
    updateRegistration(2, viewModel);
    this.mViewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 4L;
    }
    // Property id 1 is the same id that setVariable accepts for the view model.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Routes a change callback by the local slot given to updateRegistration; returning true tells
    // the base class that a rebind is needed.
    switch (localFieldId)
    {
    default:
      return false;
    case 0:
      return onChangeViewModelRecyclerData((ObservableField)object, fieldId);
    case 1:
      return onChangeViewModelIsLoading((ObservableInt)object, fieldId);
    case 2:
      return onChangeViewModel((SearchCategorySelectionViewModel)object, fieldId);
    }
  }

  private boolean onChangeViewModelRecyclerData(ObservableField<RecyclerData> recyclerData, int fieldId)
  {
    // Only fieldId 0, the whole observable, counts as a change; any other id is ignored and
    // reports false.
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
      return true;
    }
  }

  private boolean onChangeViewModelIsLoading(ObservableInt isLoading, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 2L;
      return true;
    }
  }

  private boolean onChangeViewModel(SearchCategorySelectionViewModel viewModel, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 4L;
      return true;
    }
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Taking and clearing the flags under the lock means changes that arrive during the pass set
      // fresh bits for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SearchCategorySelectionViewModel viewModel = this.mViewModel;
    RecyclerData recyclerData = null;
    int loading = 0;
    // 0xF covers every bit, so this guards all reads from the model.
    if ((dirtyFlags & 0xF) != 0L)
    {
      // 0xD = 1|4|8: recycler data is re-read when its field fired, the model was replaced, or a
      // full refresh was asked for. For example, flags of 2 (loading only) skip it.
      if ((dirtyFlags & 0xD) != 0L)
      {
        // With a null model the registration is cleared and recyclerData stays null.
        ObservableField<RecyclerData> recyclerDataField = viewModel != null ? viewModel.getRecyclerData() : null;
        updateRegistration(0, recyclerDataField);
        if (recyclerDataField != null)
          recyclerData = recyclerDataField.get();
      }
      // 0xE = 2|4|8 applies the same rule to the loading field; loading stays 0 when there is no
      // model.
      if ((dirtyFlags & 0xE) != 0L)
      {
        ObservableInt isLoadingField = viewModel != null ? viewModel.isLoading() : null;
        updateRegistration(1, isLoadingField);
        if (isLoadingField != null)
          loading = isLoadingField.get();
      }
    }
    if ((dirtyFlags & 0xD) != 0L)
      RecyclerViewBindingsKt.setRecyclerData(this.mboundView1, this.mOldViewModelRecyclerDataGet, recyclerData);
    if ((dirtyFlags & 0xE) != 0L)
      BindingsKt.setVisibility(this.progressBar, loading, false);
    if ((dirtyFlags & 0xD) != 0L)
      this.mOldViewModelRecyclerDataGet = recyclerData;
  }
}
