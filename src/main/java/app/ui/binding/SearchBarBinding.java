/*
 * Binds a search screen to a SearchInputViewModel: a query field, a clear control, a result list
 * and a search button. Observers on the view model's observable fields set bits in dirtyFlags, and
 * executeBindings reads only the marked values. Results and a count go to the recycler, the query
 * text and its emptiness go to the field and clear control, and the enabled flag goes to the
 * button. Typing flows back through a text watcher into the query field, and the two click targets
 * call clearQuery or submitSearch. The bit layout differs from NotificationListBinding: here 0x8
 * marks the view model and 0x10 the count.
 */
package app.ui.binding;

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

import com.galtezo.core.recyclerview.XRecyclerView;

import callback.ClickHandler;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;
import app.search.ui.SearchInputViewModel;

public class SearchBarBinding extends RecyclerScreenBinding2 implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the search container and notification view ids to slots 5 and 6 of the 7-slot array
     * built by mapBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Writes the search field's text back into the view model's query
    private InverseBindingListener searchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String searchInput = TextViewBindingAdapter.getTextString(searchField);
            final SearchInputViewModel viewModel = SearchBarBinding.this.viewModel;
            if(viewModel != null) {
                final ObservableField<String> query = viewModel.getQueryText();
                if(query != null) {
                    // Setting the query fires onChangeQuery, which sets 0x4, so the next pass
                    // writes the text back into the field and recomputes the clear control's
                    // visibility.
                    query.set(searchInput);
                }
            }
        }
    };

    /**
     * Bit 0x1 is results, 0x2 the search-enabled flag, 0x4 the query, 0x8 the view model, 0x10 the
     * count and 0x20 a full rebind. It is read and written only under synchronized(this).
     */
    private long dirtyFlags = -1;

    private final RelativeLayout searchBar;

    private final EditText searchField;

    private final View.OnClickListener searchClickListener;

    private final View.OnClickListener clearClickListener;

    static {
        viewsWithIds.put(de.cellular.galileo.R.id.search, 5);
        viewsWithIds.put(de.cellular.galileo.R.id.notificationView, 6);
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // 5 is the local field count for ids 0 to 4. bindings[2] becomes titleView, which the
        // listeners use as the clear control, and bindings[4] becomes the button that submits a
        // search.
        super(bindingComponent, root, 5,
              (TextView) bindings[2], (OverlayNotificationView) bindings[6]
            , (XRecyclerView) bindings[3], (FrameLayout) bindings[5]
            , (Button) bindings[4]);
        this.titleView.setTag(null);
        this.searchBar = (RelativeLayout) bindings[0];
        this.searchBar.setTag(null);
        this.searchField = (EditText) bindings[1];
        this.searchField.setTag(null);
        this.recyclerView.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        searchClickListener = new ClickHandler(this, 2);
        clearClickListener = new ClickHandler(this, 1);
        // Leaves only 0x20 set, which every group mask includes, so the first pass reads
        // everything and attaches the listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes arriving mid-pass stay set for
        // a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelQueryGetValue = null;
        boolean viewModelQueryEmptyFlag = false;
        TextView.OnEditorActionListener viewModelSearchIMEActionOnViewModel = null;
        boolean viewModelBusyGetValue = false;
        SearchInputViewModel viewModel = this.viewModel;
        ItemList viewModelResultsGetValue = null;
        int viewModelCountGetValue = 0;
        ObservableField<ItemList> viewModelResults = null;
        ObservableBoolean viewModelBusy = null;
        ObservableField<String> viewModelQuery = null;
        ObservableInt viewModelCount = null;

        // Group masks join each value's own bit with 0x8 and 0x20. For example, typing sets 0x4,
        // which matches only 0x2c, so only the query text and the clear control's visibility are
        // refreshed.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.results
                            viewModelResults = viewModel.getRecyclerConfig();
                        }
                    updateRegistration(0, viewModelResults);

                    if (viewModelResults != null) {
                        // read viewModel.results.get()
                        viewModelResultsGetValue = viewModelResults.get();
                    }
                }
            // The editor action listener is read but never registered, so a change to it inside
            // the view model is picked up only when a new view model is set or on a full rebind.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchIMEActionOnViewModel
                        viewModelSearchIMEActionOnViewModel = viewModel.getEditorActionListener();
                    }
            }
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.busy
                            viewModelBusy = viewModel.getSearchEnabled();
                        }
                    // Registered as local field 1. Its boolean becomes the button's enabled state,
                    // which is false when there is no view model or no field.
                    updateRegistration(1, viewModelBusy);

                    if (viewModelBusy != null) {
                        // read viewModel.busy.get()
                        viewModelBusyGetValue = viewModelBusy.get();
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.query
                            viewModelQuery = viewModel.getQueryText();
                        }
                    // Registered as local field 2. A null query counts as length 0, so the
                    // emptiness flag is false; a query of "ab" has length 2 and makes it true, and
                    // the flag is passed to setVisible for the clear control.
                    updateRegistration(2, viewModelQuery);

                    if (viewModelQuery != null) {
                        // read viewModel.query.get()
                        viewModelQueryGetValue = viewModelQuery.get();
                    }

                    // true when the query is not empty
                    viewModelQueryEmptyFlag = (viewModelQueryGetValue != null ? viewModelQueryGetValue.length() : 0) > 0;
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.getVisibility();
                        }
                    // The count is local field 4 even though its dirty bit is 0x10, because field
                    // 3 is the view model. Field ids and bits are separate mappings that
                    // onFieldChange joins.
                    updateRegistration(4, viewModelCount);

                    if (viewModelCount != null) {
                        // read viewModel.count.get()
                        viewModelCountGetValue = viewModelCount.get();
                    }
                }
        }
        // Listeners attach only on a full rebind because they look up this.viewModel when fired.
        // The text watcher's only non-null argument is searchCallback, which receives text
        // changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.titleView.setOnClickListener(this.clearClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, this.searchCallback);
            this.retryButton.setOnClickListener(this.searchClickListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            ViewExtensionsKt.setVisible(this.titleView, viewModelQueryEmptyFlag, false);
            // Set in the same group as the emptiness flag, so the field text and the clear control
            // always come from the same query value.
            TextViewBindingAdapter.setText(this.searchField, viewModelQueryGetValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.searchField.setOnEditorActionListener(viewModelSearchIMEActionOnViewModel);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewExtensionsKt.setCount(this.recyclerView, viewModelCountGetValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            RecyclerBindingAdapter.setItems(this.recyclerView, viewModelResultsGetValue, null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.retryButton.setEnabled(viewModelBusyGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x20 from invalidateAll, means a bind pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone selects every group.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the local field ids passed to updateRegistration in executeBindings and
        // setViewModel. Each handler sets its bit only for fieldId 0, a whole-object change, and
        // returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeResults((ObservableField<ItemList>) object, fieldId);
            case 1 :
                return onChangeBusy((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeQuery((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((SearchInputViewModel) object, fieldId);
            case 4 :
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResults(ObservableField<ItemList> viewModelResults, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBusy(ObservableBoolean viewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuery(ObservableField<String> viewModelQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SearchInputViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model variable; other ids return false.
        if (1 == variableId) {
            setViewModel((SearchInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SearchInputViewModel viewModel) {
        // Registers the view model as local field 3, so property changes on it set 0x8 through
        // onChangeViewModel, which re-reads every group.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // Callback ids come from the ClickHandler instances built in the constructor: 1 from the
        // clear control, 2 from the button. Other ids are ignored, and a click with no view model
        // set is dropped.
        switch(callbackId) {
        case 1: {
            // localize variables for thread safety
            SearchInputViewModel searchBarBindingcallback2ViewModel = viewModel;
            boolean searchBarBindingcallback2ViewModelJavaLangObjectNull = (searchBarBindingcallback2ViewModel) != (null);
            if (searchBarBindingcallback2ViewModelJavaLangObjectNull) { 

                searchBarBindingcallback2ViewModel.clearQuery();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            SearchInputViewModel searchBarBindingcallback3ViewModel = viewModel;
            boolean searchBarBindingcallback3ViewModelJavaLangObjectNull = (searchBarBindingcallback3ViewModel) != (null);
            if (searchBarBindingcallback3ViewModelJavaLangObjectNull) { 

                searchBarBindingcallback3ViewModel.submitSearch();
            }
            break;
        }
        }
    }
}
