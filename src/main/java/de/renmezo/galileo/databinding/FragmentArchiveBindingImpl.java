/*
 * Keeps the archive screen's views in step with an ArchiveViewModel. Three observable values
 * (recycler data, loading state and scroll offset) and the view model itself each own a bit in
 * mDirtyFlags, and a full invalidate owns 0x10. The onChange handlers, setViewModel and
 * invalidateAll set these bits and ask for a rebind. executeBindings then clears them under the
 * lock, rereads only the values whose bits are set, and pushes them into the recycler view and the
 * swipe refresh layout. Data also flows back: scrolling writes the offset into the view model, and
 * both the refresh gesture and a click on the image call the view model's onRefresh.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.util.bindings.BindingsKt;

public class FragmentArchiveBindingImpl extends FragmentArchiveBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener, de.renmezo.galileo.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar at index 4 has an id but no binding expressions, so it is found through this
        // id table rather than through a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.cellular.galileo.R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // variables
    @Nullable
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelRecyclerDataGet;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewscrollOffsetAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.scrollOffset.get()
            //         is viewModel.scrollOffset.set((int) callbackArg_0)
            int callbackArg_0 = BindingsKt.getScrollOffset(recyclerView);
            // localize variables for thread safety
            // viewModel.scrollOffset
            androidx.databinding.ObservableInt viewModelScrollOffset = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.renmezo.galileo.feature.archive.ArchiveViewModel viewModel = mViewModel;

            // mViewModel is read when the listener fires, so a listener attached once always
            // writes into the current view model. The offset read from the view is dropped when
            // there is no view model or no scrollOffset field.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelScrollOffset = viewModel.getScrollOffset();

                boolean viewModelScrollOffsetJavaLangObjectNull = false;

                viewModelScrollOffsetJavaLangObjectNull = (viewModelScrollOffset) != (null);
                if (viewModelScrollOffsetJavaLangObjectNull) {

                    // When the value actually changes, the ObservableInt notifies slot 2, which
                    // sets bit 0x4, so the next rebind hands the same offset back to
                    // setScrollOffset.
                    viewModelScrollOffset.set(((int) (callbackArg_0)));
                }
            }
        }
    };

    // callback impls
    private final android.view.View.OnClickListener mCallback12;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback11;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Five views are mapped out of root (indices 0 to 4). The 4 passed to super is the number of
     * observed slots (0 to 3) that onFieldChange handles.
     */
    public FragmentArchiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentArchiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that were used to locate the bound views during mapping.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 are passed back as sourceId, but both callback methods ignore them
        // and do the same thing.
        mCallback11 = new de.renmezo.galileo.generated.callback.OnRefreshListener(this, 1);
        // Replaces the initial -1 flags with 0x10, which every mask in executeBindings contains,
        // so the first pass reads every value and attaches the listeners.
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
            // Only this binding's own flags count, since it has no included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for id 1 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.archive.ArchiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveViewModel ViewModel) {
        // Slot 3 observes the view model object itself. A later whole-object notification from it
        // sets the same 0x8 bit as this call.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 1 is the same viewModel id that setVariable checks.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 recycler data, 1 loading, 2 scroll
        // offset, 3 view model. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelScrollOffset((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((de.renmezo.galileo.feature.archive.ArchiveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerData, int fieldId) {
        // Field id 0 is the whole-object notification that ObservableField and ObservableInt send
        // from set. Any other id returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableInt ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScrollOffset(androidx.databinding.ObservableInt ViewModelScrollOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.archive.ArchiveViewModel ViewModel, int fieldId) {
        // Only a whole-object change of the view model counts. Notifications that name a single
        // property id are ignored here.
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
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated then sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        de.renmezo.galileo.feature.archive.ArchiveViewModel viewModel = mViewModel;
        // viewModel.isLoading.get()
        int viewModelIsLoadingGet = 0;
        // viewModel.recyclerData
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelRecyclerData = null;
        // viewModel.recyclerData.get()
        com.galtezo.core.recyclerview.RecyclerData viewModelRecyclerDataGet = null;
        // viewModel.scrollOffset
        androidx.databinding.ObservableInt viewModelScrollOffset = null;
        // viewModel.isLoading
        androidx.databinding.ObservableInt viewModelIsLoading = null;
        // viewModel.scrollOffset.get()
        int viewModelScrollOffsetGet = 0;

        // Each mask pairs one value's bit with 0x8 (view model replaced) and 0x10 (full
        // invalidate). Example: if only the scroll offset changed, the flags are 0x4. Then 0x4 &
        // 0x19 and 0x4 & 0x1a are 0, while 0x4 & 0x1c is nonzero, so only the offset is reread and
        // only setScrollOffset runs below.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.recyclerData
                    viewModelRecyclerData = viewModel.getRecyclerData();
                }
                // Registering even a null value moves slot 0 to the current view model's field, so
                // the field of a replaced view model no longer triggers rebinds.
                updateRegistration(0, viewModelRecyclerData);

                if (viewModelRecyclerData != null) {
                    // read viewModel.recyclerData.get()
                    viewModelRecyclerDataGet = viewModelRecyclerData.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(1, viewModelIsLoading);

                // With no view model the loading value stays 0 and is still passed to
                // setRefreshing.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.scrollOffset
                    viewModelScrollOffset = viewModel.getScrollOffset();
                }
                updateRegistration(2, viewModelScrollOffset);

                if (viewModelScrollOffset != null) {
                    // read viewModel.scrollOffset.get()
                    viewModelScrollOffsetGet = viewModelScrollOffset.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full invalidate. They read mViewModel when they
            // fire, so replacing the view model needs no reattachment.
            this.mboundView3.setOnClickListener(mCallback12);
            de.renmezo.galileo.util.bindings.BindingsKt.listenForScrolls(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewscrollOffsetAttrChanged);
            this.swipeRefreshLayout.setOnRefreshListener(mCallback11);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The previous RecyclerData is passed alongside the new one. It is advanced only at
            // the end, under the same mask, so each call sees the pair from the last pass that
            // touched recycler data.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.recyclerView, mOldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no view model or no scrollOffset field, the offset passed is 0.
            de.renmezo.galileo.util.bindings.BindingsKt.setScrollOffset(this.recyclerView, viewModelScrollOffsetGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setRefreshing(this.swipeRefreshLayout, viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Stored after the call so that the next pass can pass this value as the old data.
            mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.archive.ArchiveViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The click and the refresh gesture both end here, in onRefresh. sourceId is not
            // consulted, and nothing happens while no view model is set.
            viewModel.onRefresh();
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.archive.ArchiveViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onRefresh();

        }
    }
}
