/*
 * Binds a SearchViewModel to the search layout in both directions. Text typed in the EditText is
 * written back into the model's search string. The model's search string, can-search flag,
 * recycler data, scroll position and editor action listener are pushed into the views. Clicks on
 * the close button and the submit button go through numbered callbacks into resetText and
 * startSearch. Observable changes only set bits in mDirtyFlags; executeBindings reads and clears
 * them under the lock, updates only the views whose inputs changed, and installs listeners only on
 * a full refresh.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galtezo.core.recyclerview.RecyclerData;
import com.galtezo.core.recyclerview.RecyclerViewBindingsKt;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchViewModel;
import de.renmezo.galileo.generated.callback.OnClickListener;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class FragmentSearchBindingImpl extends FragmentSearchBinding
  implements OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  private RecyclerData mOldViewModelRecyclerDataGet;

  // Writes the edited text back into the view model's search string
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      // Called by the text watcher after each edit; with a null model or field the text is
      // dropped. If the text differs, setting the field fires its change, which sets bit 2 and
      // sends the text back through executeBindings.
      String text = TextViewBindingAdapter.getTextString(FragmentSearchBindingImpl.this.mboundView1);
      SearchViewModel viewModel = FragmentSearchBindingImpl.this.mViewModel;
      if (viewModel != null)
      {
        ObservableField<String> searchString = viewModel.getSearchString();
        if (searchString != null)
          searchString.set(text);
      }
    }
  };
  /**
   * Bits: 1 is canSearch, 2 the search string, 4 the recycler data, 8 the view model, 16 the
   * scroll position, 32 a full refresh.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  private final EditText mboundView1;
  /**
   * Click callbacks with source ids 2 (submit) and 1 (close button), both dispatched to
   * _internalCallbackOnClick.
   */
  private final View.OnClickListener mCallback32;
  private final View.OnClickListener mCallback31;

  static
  {
    sViewsWithIds = new SparseIntArray();
    // The view with id search takes slot 5 and reaches the base constructor as a FrameLayout.
    sViewsWithIds.put(R.id.search, 5);
  }

  public FragmentSearchBindingImpl(DataBindingComponent component, View view)
  {
    this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSearchBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // Five observed slots: 0 is canSearch, 1 the search string, 2 the recycler data, 3 the view
    // model, 4 the scroll position.
    super(component, view, 5, (TextView)bindings[2], (XRecyclerView)bindings[3], (FrameLayout)bindings[5], (Button)bindings[4]);
    this.articleTeaserCloseButton.setTag(null);
    this.mboundView0 = ((RelativeLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.mboundView1 = ((EditText)bindings[1]);
    this.mboundView1.setTag(null);
    this.recyclerView.setTag(null);
    this.submit.setTag(null);
    setRootTag(view);
    // Created before invalidateAll so that the first pass has listeners to attach.
    this.mCallback32 = new OnClickListener(this, 2);
    this.mCallback31 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 32 alone passes every mask in executeBindings, and it is the only bit that installs
      // the listeners.
      this.mDirtyFlags = 32L;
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
      setViewModel((SearchViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(SearchViewModel viewModel)
  {
    // Slot 3 observes the new model and drops any previous one.
    updateRegistration(3, viewModel);
    this.mViewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Dispatches by the slot number given to updateRegistration; each handler reacts only to
    // fieldId 0 and then marks its own bit.
    switch (localFieldId)
    {
    default:
      return false;
    case 0:
      return onChangeViewModelCanSearch((ObservableBoolean)object, fieldId);
    case 1:
      return onChangeViewModelSearchString((ObservableField)object, fieldId);
    case 2:
      return onChangeViewModelRecyclerData((ObservableField)object, fieldId);
    case 3:
      return onChangeViewModel((SearchViewModel)object, fieldId);
    case 4:
      return onChangeViewModelScrollPosition((ObservableInt)object, fieldId);
    }
  }

  private boolean onChangeViewModelCanSearch(ObservableBoolean canSearch, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
      return true;
    }
  }

  private boolean onChangeViewModelSearchString(ObservableField<String> searchString, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 2L;
      return true;
    }
  }

  private boolean onChangeViewModelRecyclerData(ObservableField<RecyclerData> recyclerData, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 4L;
      return true;
    }
  }

  private boolean onChangeViewModel(SearchViewModel viewModel, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 8L;
      return true;
    }
  }

  private boolean onChangeViewModelScrollPosition(ObservableInt scrollPosition, int fieldId)
  {
    if (fieldId != 0)
      return false;
    synchronized (this)
    {
      this.mDirtyFlags |= 16L;
      return true;
    }
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SearchViewModel viewModel = this.mViewModel;
    boolean canSearch = false;
    boolean hasText = false;
    String searchText = null;
    RecyclerData recyclerData = null;
    TextView.OnEditorActionListener editorActionListener = null;
    int scrollPosition = 0;
    if ((dirtyFlags & 0x3F) != 0L)
    {
      // 0x29 = 1|8|32: canSearch is re-read when it fired, the model changed, or a full refresh
      // runs.
      if ((dirtyFlags & 0x29) != 0L)
      {
        ObservableBoolean canSearchField = viewModel != null ? viewModel.getCanSearch() : null;
        updateRegistration(0, canSearchField);
        if (canSearchField != null)
          canSearch = canSearchField.get();
      }
      if ((dirtyFlags & 0x2A) != 0L)
      {
        ObservableField<String> searchStringField = viewModel != null ? viewModel.getSearchString() : null;
        updateRegistration(1, searchStringField);
        if (searchStringField != null)
          searchText = searchStringField.get();
        // hasText is true only for a non-empty string: null and "" give length 0, while "ab" gives
        // 2.
        hasText = (searchText != null ? searchText.length() : 0) > 0;
      }
      // 0x2C = 4|8|32 applies the same rule to the recycler data.
      if ((dirtyFlags & 0x2C) != 0L)
      {
        ObservableField<RecyclerData> recyclerDataField = viewModel != null ? viewModel.getRecyclerData() : null;
        updateRegistration(2, recyclerDataField);
        if (recyclerDataField != null)
          recyclerData = recyclerDataField.get();
      }
      // The editor action listener is not observed, so only a new model or a full refresh (0x28)
      // reloads it.
      if ((dirtyFlags & 0x28) != 0L && viewModel != null)
        editorActionListener = viewModel.getEditorActionListener();
      // 0x38 = 8|16|32 applies to the scroll position, which stays 0 without a model.
      if ((dirtyFlags & 0x38) != 0L)
      {
        ObservableInt scrollPositionField = viewModel != null ? viewModel.getScrollPosition() : null;
        updateRegistration(4, scrollPositionField);
        if (scrollPositionField != null)
          scrollPosition = scrollPositionField.get();
      }
    }
    // Runs only on a full refresh. The listeners don't depend on model values, because the click
    // callbacks and the text watcher read mViewModel when they fire.
    if ((dirtyFlags & 0x20) != 0L)
    {
      this.articleTeaserCloseButton.setOnClickListener(this.mCallback31);
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, this.mboundView1androidTextAttrChanged);
      this.submit.setOnClickListener(this.mCallback32);
    }
    if ((dirtyFlags & 0x2A) != 0L)
    {
      // The close button's visibility follows hasText, so it is recomputed together with the
      // search string.
      BindingsKt.setVisibility(this.articleTeaserCloseButton, hasText, false);
      TextViewBindingAdapter.setText(this.mboundView1, searchText);
    }
    if ((dirtyFlags & 0x28) != 0L)
      this.mboundView1.setOnEditorActionListener(editorActionListener);
    if ((dirtyFlags & 0x2C) != 0L)
      RecyclerViewBindingsKt.setRecyclerData(this.recyclerView, this.mOldViewModelRecyclerDataGet, recyclerData);
    // Applied after setRecyclerData whenever both run in the same pass.
    if ((dirtyFlags & 0x38) != 0L)
      BindingsKt.setScrollPosition(this.recyclerView, scrollPosition);
    // The submit button is enabled from canSearch, which is false when there is no model.
    if ((dirtyFlags & 0x29) != 0L)
      this.submit.setEnabled(canSearch);
    if ((dirtyFlags & 0x2C) != 0L)
      this.mOldViewModelRecyclerDataGet = recyclerData;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    // Source 1 is the close button, which calls resetText; source 2 is submit, which calls
    // startSearch. Any other id, or a null model, does nothing.
    if (sourceId != 1)
    {
      if (sourceId != 2)
        return;
      SearchViewModel viewModel = this.mViewModel;
      if (viewModel != null)
      {
        viewModel.startSearch();
        return;
      }
    }
    else
    {
      SearchViewModel viewModel = this.mViewModel;
      if (viewModel != null)
      {
        viewModel.resetText();
        return;
      }
    }
  }
}
