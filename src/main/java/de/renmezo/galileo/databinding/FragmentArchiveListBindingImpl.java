/*
 * Keeps an archive list screen in step with an ArchiveListViewModel. Its title, recycler data and
 * ongoing request count each own a bit in mDirtyFlags (0x1, 0x2, 0x4), the view model itself owns
 * 0x8 and a full invalidate owns 0x10. Change notifications and setViewModel set bits and request
 * a rebind. executeBindings clears the bits under the lock and pushes only the affected values
 * into the toolbar title, the recycler view and the progress bar. No listeners are attached and
 * nothing is written back to the view model.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentArchiveListBindingImpl extends FragmentArchiveListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar frame at index 4 has an id but no expressions, so it is found by id. The
        // toolbar at index 1 is bound because its title is set in executeBindings.
        sViewsWithIds.put(de.renmezo.galileo.R.id.toolbar_frame, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelRecyclerDataGet;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentArchiveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped (indices 0 to 4), while the 4 passed to super is the number of
        // observed slots handled by onFieldChange.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentArchiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            );
        this.archiveListRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x10, which every mask in executeBindings contains, so the
        // first pass reads all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.archive.ArchiveListViewModel) variable);
        }
        else {
            // Unknown ids return false. A value of the wrong type for id 1 fails the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveListViewModel ViewModel) {
        // Slot 3 observes the view model, and its whole-object notifications set the same 0x8 bit.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots here are 0 title, 1 recycler data, 2 ongoing requests and 3 view model, matching
        // the updateRegistration calls in executeBindings. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 2 :
                return onChangeViewModelOngoingRequests((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((de.renmezo.galileo.feature.archive.ArchiveListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only field id 0, the whole-object notification, marks the title bit. Other ids return
        // false and schedule nothing.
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
    private boolean onChangeViewModelOngoingRequests(androidx.databinding.ObservableInt ViewModelOngoingRequests, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.archive.ArchiveListViewModel ViewModel, int fieldId) {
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
        // Clearing under the lock lets a change that lands during this pass set new bits, which
        // lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        de.renmezo.galileo.feature.archive.ArchiveListViewModel viewModel = mViewModel;
        // field viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // field viewModel.recyclerData
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelRecyclerData = null;
        // viewModel.ongoingRequests.get()
        int viewModelOngoingRequestsGet = 0;
        // viewModel.recyclerData.get()
        com.galtezo.core.recyclerview.RecyclerData viewModelRecyclerDataGet = null;
        // viewModel.ongoingRequests
        androidx.databinding.ObservableInt viewModelOngoingRequests = null;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;

        // The masks are 0x19 for title, 0x1a for recycler data and 0x1c for ongoing requests, each
        // combined with 0x8 and 0x10. Example: setViewModel sets 0x8, which is in all three masks,
        // so every value is reread from the new view model.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // A null field still updates slot 0, so the title of a replaced view model stops
                // being observed.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.recyclerData
                    viewModelRecyclerData = viewModel.getRecyclerData();
                }
                updateRegistration(1, viewModelRecyclerData);

                if (viewModelRecyclerData != null) {
                    // read viewModel.recyclerData.get()
                    viewModelRecyclerDataGet = viewModelRecyclerData.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.ongoingRequests
                    viewModelOngoingRequests = viewModel.getOngoingRequests();
                }
                updateRegistration(2, viewModelOngoingRequests);

                if (viewModelOngoingRequests != null) {
                    // read viewModel.ongoingRequests.get()
                    viewModelOngoingRequestsGet = viewModelOngoingRequests.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Old and new data are passed together. The old copy is advanced only at the end,
            // under the same 0x1a mask.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.archiveListRecyclerView, mOldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no view model or no ongoingRequests field, the count passed is 0.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.progressBar, viewModelOngoingRequestsGet, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Null is set when there is no view model, no title field or no value in that field.
            this.toolbar.setTitle(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
        }
    }
}
