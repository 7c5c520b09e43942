/*
 * Binds PrefsViewModel.recyclerData to the root XRecyclerView. Dirty bits are 0x1 for the
 * recyclerData field, 0x2 for the view model and 0x4 for full invalidation, and any of them
 * re-runs the whole path because only one view is bound. executeBindings hands setRecyclerData
 * both the RecyclerData from the previous pass and the current one, then keeps the current one as
 * the previous value for the next pass.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtezo.core.recyclerview.RecyclerData;

public class FragmentPrefsBindingImpl extends FragmentPrefsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.galtezo.core.recyclerview.XRecyclerView mboundView0;

    private long mDirtyFlags = -1L;
    private RecyclerData mOldViewModelRecyclerDataGet;

    public FragmentPrefsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view, the XRecyclerView at the root, is collected into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentPrefsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for recyclerData and 1 for the view model.
        super(bindingComponent, root, 2
            );

        this.mboundView0 = (com.galtezo.core.recyclerview.XRecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((de.renmezo.galileo.feature.settings.PrefsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.settings.PrefsViewModel ViewModel) {
        // Slot 1 now observes the new view model; the old one is unregistered.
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
                // Unchecked cast: slot 0 is only ever registered with the recyclerData
                // ObservableField.
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<RecyclerData>) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.settings.PrefsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<RecyclerData> ViewModelRecyclerData, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.settings.PrefsViewModel ViewModel, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        // Holds the value pushed on the last pass; it is null before the first pass.
        RecyclerData oldViewModelRecyclerDataGet = mOldViewModelRecyclerDataGet;
        androidx.databinding.ObservableField<RecyclerData> viewModelRecyclerData = null;
        RecyclerData viewModelRecyclerDataGet = null;
        de.renmezo.galileo.feature.settings.PrefsViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so every pass re-reads recyclerData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.recyclerData
                    viewModelRecyclerData = viewModel.getRecyclerData();
                }
                // A null view model or field registers null, which drops the observer on slot 0.
                updateRegistration(0, viewModelRecyclerData);


                if (viewModelRecyclerData != null) {
                    // read viewModel.recyclerData.get()
                    viewModelRecyclerDataGet = viewModelRecyclerData.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // On the first pass old is null and new is the current data; on later passes old is
            // what the previous pass stored.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.mboundView0, oldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Updated only after setRecyclerData so the call still receives the prior value as
            // old.
            mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
        }
    }
}
