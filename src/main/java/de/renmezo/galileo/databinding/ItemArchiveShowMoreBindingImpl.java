/*
 * Binds an ArchiveShowMoreItemViewModel to a FrameLayout row, and its only bound behavior is a
 * click handler that forwards to the view model's onClick. One long of dirty flags, read and
 * written while holding this instance's lock, records pending work: 0x1 for a new or changed view
 * model and 0x2 for a full rebind. setViewModel and the change callbacks set bits and request a
 * rebind. executeBindings then takes and clears the flags and acts only on the bits it finds. The
 * click listener is attached only on a full rebind, and it reads the current view model when
 * clicked, so replacing the model needs no listener change.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.R;

public class ItemArchiveShowMoreBindingImpl extends ItemArchiveShowMoreBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view is placed at slot 1 of the bindings array that mapBindings fills; slot 0
        // holds the root.
        sViewsWithIds.put(R.id.image_primary, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public ItemArchiveShowMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested: 0 for the root FrameLayout and 1 for image_primary.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemArchiveShowMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, matching the single registration slot 0 used by
        // setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared before setRootTag attaches this binding to root.
        setRootTag(root);
        // listeners
        mCallback3 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 bit is replaced by 0x2.
                mDirtyFlags = 0x2L;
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
        // Any id other than 1 returns false, so a caller can tell that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel ViewModel) {
        // Observes the new model in slot 0, replacing the previous model there, so its change
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property id 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel ViewModel, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives while
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel viewModel = mViewModel;
        // With only 0x1 set, nothing is applied, because no view here reads a view-model value.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click before any model is set, or after a null model, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick();
        }
    }
    // dirty flag: 0x1L viewModel, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
