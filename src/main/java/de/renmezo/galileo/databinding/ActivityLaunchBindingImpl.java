/*
 * Keeps the launch screen's progress bar visibility in step with LaunchViewModel.showProgressBar.
 * A change to the model or to that observable sets a bit in mDirtyFlags. executeBindings takes and
 * clears the bits under the object lock, re-reads showProgressBar, moves the listener to the
 * current observable and applies the value to the progress bar. Setting the model or calling
 * invalidateAll forces such a pass.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLaunchBindingImpl extends ActivityLaunchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityLaunchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are looked up. The private constructor expects index 0 to be the content
        // layout and index 1 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityLaunchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.content.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first pass sets the progress bar's visibility, using false
        // while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag and is covered by the 0x7 mask in executeBindings.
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
        // Only variable id 1 is accepted. Any other id returns false.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.launch.LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.launch.LaunchViewModel ViewModel) {
        // Slot 1 watches the model itself. Passing null stops watching it.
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
        // Slot 0 is showProgressBar and slot 1 is the model, matching the updateRegistration
        // calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.launch.LaunchViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelShowProgressBar(androidx.databinding.ObservableBoolean ViewModelShowProgressBar, int fieldId) {
        // Other field ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.launch.LaunchViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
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
            // Copying and zeroing under the lock means a change made during binding sets new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowProgressBarGet = false;
        de.renmezo.galileo.feature.launch.LaunchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowProgressBar = null;

        // 0x7 covers all three flags, so any change re-reads showProgressBar. For example, a new
        // model sets 0x2, and 0x2 & 0x7 is 2, so the value is read from the new model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showProgressBar
                    viewModelShowProgressBar = viewModel.getShowProgressBar();
                }
                // Runs even with a null model, so it drops the old listener or attaches to the
                // current observable.
                updateRegistration(0, viewModelShowProgressBar);


                if (viewModelShowProgressBar != null) {
                    // read viewModel.showProgressBar.get()
                    viewModelShowProgressBarGet = viewModelShowProgressBar.get();
                }
        }
        // Uses the same mask as the read, so the progress bar is updated on every pass with any
        // flag set. A null model or observable gives it false.
        if ((dirtyFlags & 0x7L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.progressBar, viewModelShowProgressBarGet, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
