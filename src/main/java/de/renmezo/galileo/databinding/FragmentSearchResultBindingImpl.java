/*
 * Binds a search-result screen to a SearchResultViewModel by tracking changed values in a bitmask
 * and applying only the affected views when executeBindings runs. The view model's observables
 * register under local ids 0–2 and the view model itself under id 3; their change callbacks set
 * bits 0x1, 0x2, 0x4 and 0x8, and invalidateAll sets 0x10. setViewModel or a field change marks
 * bits and requests a rebind, and executeBindings then takes and clears the mask under the
 * instance lock. The previously applied RecyclerData is kept so the recycler view receives both
 * old and new data.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.cellular.galileo.R;

public class FragmentSearchResultBindingImpl extends FragmentSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is looked up by id; it lands in slot 4 of the five-slot bindings array.
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // data
    private com.galtezo.core.recyclerview.RecyclerData oldRecyclerData;
    // value fields
    private long mDirtyFlags = -1L;

    public FragmentSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, read by the private constructor as 0 root layout, 1 card
        // view, 2 recycler view, 3 progress bar and 4 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable slots, matching ids 0–3 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.toolbarFrame.setTag(null);
        this.topicsRecyclerView.setTag(null);
        setRootTag(root);
        // Forces a first full bind; otherwise nothing is applied until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0x1f, 0x19, 0x1a, 0x1c) includes 0x10, so
                // all three groups of views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including those set by field callbacks that have not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false so the caller knows
        // this layout does not use it.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.search.SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.search.SearchResultViewModel ViewModel) {
        // Registers the view model in slot 3 so its own change with field id 0 marks bit 0x8; a
        // null view model drops the registration.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every group mask, so a new view model rereads hasResults,
            // recyclerData and isLoading.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The local id decides which observable type is cast, so it must match the id
                // given to updateRegistration.
                return onChangeViewModelHasResults((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((de.renmezo.galileo.feature.search.SearchResultViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasResults(androidx.databinding.ObservableBoolean ViewModelHasResults, int fieldId) {
        // Only field id 0 marks the screen dirty; other property ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableInt ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.search.SearchResultViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a callback arriving during binding sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean ViewModelHasResults = null;
        int ViewModelHasResultsColorFromResourceOtherColorFullWhite = 0;
        boolean ViewModelHasResultsGetNullChoice = false;
        androidx.databinding.ObservableInt ViewModelIsLoadingObservable = null;
        int ViewModelIsLoading = 0;
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerDataObservable = null;
        com.galtezo.core.recyclerview.RecyclerData ViewModelRecyclerData = null;
        de.renmezo.galileo.feature.search.SearchResultViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is hasResults 0x1, view model 0x8 and full invalidation 0x10.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.hasResults
                        ViewModelHasResults = ViewModel.getHasResults();
                    }
                    // Registering on each pass moves the listener to whichever ObservableBoolean
                    // the current view model returns, or drops it when there is none.
                    updateRegistration(0, ViewModelHasResults);
                    if (ViewModelHasResults != null) {
                        // read viewModel.hasResults.get()
                        ViewModelHasResultsGetNullChoice = ViewModelHasResults.get();
                    }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(ViewModelHasResultsGetNullChoice) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // read (ViewModel.hasResults.get()) ? @color/fullWhite : @color/fullWhiteOpacity70
                        ViewModelHasResultsColorFromResourceOtherColorFullWhite = getColorFromResource(mboundView0, ViewModelHasResultsGetNullChoice ? de.renmezo.galileo.R.color.fullWhite : de.renmezo.galileo.R.color.fullWhiteOpacity70);
                }

                // 0x1a is recyclerData 0x2, view model 0x8 and full invalidation 0x10.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.recyclerData
                        ViewModelRecyclerDataObservable = ViewModel.getRecyclerData();
                    }
                    updateRegistration(1, ViewModelRecyclerDataObservable);
                    if (ViewModelRecyclerDataObservable != null) {
                        ViewModelRecyclerData = ViewModelRecyclerDataObservable.get();
                    }
                }
                // 0x1c is isLoading 0x4, view model 0x8 and full invalidation 0x10; with no view
                // model isLoading stays 0.
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.isLoading
                        ViewModelIsLoadingObservable = ViewModel.isLoading();
                    }
                    updateRegistration(2, ViewModelIsLoadingObservable);
                    if (ViewModelIsLoadingObservable != null) {
                        ViewModelIsLoading = ViewModelIsLoadingObservable.get();
                    }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The chosen color int is turned into a drawable and set as the root layout's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelHasResultsColorFromResourceOtherColorFullWhite));
            // The toolbar frame's visibility follows the same hasResults value used for the
            // background.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.toolbarFrame, ViewModelHasResultsGetNullChoice, true);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.progressBar, ViewModelIsLoading, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Passing the previous and new RecyclerData lets the adapter compare them; on the
            // first bind the previous value is null.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.topicsRecyclerView, this.oldRecyclerData, ViewModelRecyclerData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Stored after applying, so the next pass treats this value as the old one.
            this.oldRecyclerData = ViewModelRecyclerData;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hasResults
        flag 1 (0x2L): viewModel.recyclerData
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): ViewModelHasResultsGetNullChoice? @color/fullWhite : @color/fullWhiteOpacity70
        flag 6 (0x40L): ViewModelHasResultsGetNullChoice? @color/fullWhite : @color/fullWhiteOpacity70
    flag mapping end*/
}
