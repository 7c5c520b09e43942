/*
 * Binds the "more to come" row: a LinearLayout root holds an XRecyclerView whose content follows
 * the view model's observable recyclerData field. Changes to the view model and to that field set
 * bits in mDirtyFlags via onFieldChange. executeBindings reads and clears those bits, fetches the
 * current RecyclerData and passes both the previous and the current value to setRecyclerData. The
 * previous value is kept in mOldViewModelRecyclerDataGet between passes.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFeedMoreToComeBindingImpl extends ItemFeedMoreToComeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.galtezo.core.recyclerview.XRecyclerView mboundView1;
    /**
     * The RecyclerData applied on the last pass, null before the first; setRecyclerData receives
     * it as the old value next to the new one.
     */
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelRecyclerDataGet;

    public ItemFeedMoreToComeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: index 0 the root LinearLayout, index 1 the XRecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFeedMoreToComeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for recyclerData, 1 for the view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.galtezo.core.recyclerview.XRecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask, so a full invalidation re-reads and re-applies
                // recyclerData.
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel ViewModel) {
        // Moves the slot 1 listener to the new view model; bit 0x2 then re-reads recyclerData and
        // re-registers its field.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel ViewModel, int fieldId) {
        // Only field id 0, the all-properties notification, marks the view model; other property
        // ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelRecyclerData = null;
        com.galtezo.core.recyclerview.RecyclerData viewModelRecyclerDataGet = null;

        // 0x7 covers all three bits, so a new view model, a new recyclerData value or a full
        // invalidation all run the same read-and-apply path.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read ViewModel.recyclerData
                        viewModelRecyclerData = viewModel.getRecyclerData();
                    }
                    // Runs even with a null view model, which drops the listener on any previously
                    // observed recyclerData field.
                    updateRegistration(0, viewModelRecyclerData);


                    if (viewModelRecyclerData != null) {
                        // read ViewModel.recyclerData.get()
                        viewModelRecyclerDataGet = viewModelRecyclerData.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The first pass passes null as old and the current data as new; if recyclerData later
            // changes from A to B, the next pass passes A and B.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.mboundView1, mOldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Stored only after the call so setRecyclerData sees the value from the previous pass;
            // storing it first would hand the same object as both old and new.
            mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recyclerData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
