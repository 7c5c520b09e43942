/*
 * Shows a category item view model in a single text view: its category name as the text, and its
 * selected state through bindSelected. The name and selected fields are observed in slots 0 and 1,
 * and the view model itself in slot 2. Each change sets one dirty bit. executeBindings then
 * reapplies the text or the selected state only when that bit falls in its mask.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StatusTextBinding extends ContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root text view is the only bound view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // variables
    private long mDirtyFlags = -1L;
    private final androidx.appcompat.widget.AppCompatTextView mboundView0;



    public StatusTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));    }

    private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: category name, selected and view model.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits are 0x1 name, 0x2 selected, 0x4 view model and 0x8 full rebind. Mask 0xd (0x8|0x4|0x1)
     * covers the text, and 0xe (0x8|0x4|0x2) covers the selected state. A change to only the name
     * therefore leaves the selected binding untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.feed.CategoryItemViewModel viewModel = this.mViewModel;
        boolean isSelected = false;
        java.lang.String viewModelCategoryNameGet = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCategoryName = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.CategoryName
                    viewModelCategoryName = viewModel.getCategoryName();
                }
                // Slot 0 follows whatever name field the view model now returns, null included.
                updateRegistration(0, viewModelCategoryName);


                if (viewModelCategoryName != null) {
                    // read viewModel.CategoryName.get()
                    viewModelCategoryNameGet = viewModelCategoryName.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.Selected
                    viewModelSelected = viewModel.getSelected();
                }
                // Slot 1 follows the current selected field, so toggling it sets bit 0x2.
                updateRegistration(1, viewModelSelected);


                if (viewModelSelected != null) {
                    // read viewModel.Selected.get()
                    isSelected = viewModelSelected.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or no name field, the text is set from null.
            adapters.TextBindingAdapter.setText(this.mboundView0, viewModelCategoryNameGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // isSelected stays false when either the view model or its selected field is null.
            app.feed.FeedBindingsKt.bindSelected(this.mboundView0, isSelected);
        }
    }
    /**
     * Slots 0, 1 and 2 are name, selected and view model; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCategoryName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((app.feed.CategoryItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks its bit and reports a change; the same holds for the two handlers
     * below.
     */
    private boolean onChangeViewModelCategoryName(androidx.databinding.ObservableField<java.lang.String> ViewModelCategoryName, int fieldId) {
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
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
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
    private boolean onChangeViewModel(app.feed.CategoryItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((app.feed.CategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 hits both masks, so swapping the view model refreshes the text and the selected
     * state on the next pass.
     */
    public void setViewModel(@Nullable app.feed.CategoryItemViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x8 is part of both masks, so this alone reruns both updates.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
            requestRebind();
    }


}
