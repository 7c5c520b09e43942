/*
 * Binds one search category row: the view model's text goes into a TextView, its isSelected
 * ObservableBoolean drives the check image's visibility and the root layout's selected state, and
 * a click on the root calls toggle on the view model. Setters and change callbacks only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The view model is observed as local field
 * 0 and its isSelected as local field 1. The click listener is built once and attached only on a
 * full invalidation.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

public class ItemSearchCategoryBindingImpl extends ItemSearchCategoryBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The avatar view has an id but no binding expression, so it is listed here to get slot 3
        // in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    private final View.OnClickListener mCallback5;

    public ItemSearchCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: indexes 0 to 2 hold the tagged views and index 3 holds the avatar found by
        // its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Each bound view's binding tag is cleared once the view has been taken from the array.
        this.check.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializer, so the first pass sees mDirtyFlags of 0x4 and
        // binds every view, the listener included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits rather than adding to them; 0x4 alone still
                // passes every mask in executeBindings, so no view is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is waiting for executeBindings, which clears them all.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 1 and changes nothing; for id 1, a value of the wrong
     * type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.search.SearchCategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.search.SearchCategoryItemViewModel ViewModel) {
        // Moves the field-0 observer from the previous view model to this one; a null view model
        // leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The return value reports whether the change needs a rebind; any unknown local id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.renmezo.galileo.feature.search.SearchCategoryItemViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.search.SearchCategoryItemViewModel ViewModel, int fieldId) {
        // Only field id 0 is acted on; any other property id returns false and marks nothing
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // As above, only field id 0 marks the selected state dirty.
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
            // The flags are read and zeroed under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSelectedGet = false;
        java.lang.String viewModelText = null;
        de.renmezo.galileo.feature.search.SearchCategoryItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;

        // 0x7 covers every flag, so isSelected is read and registered again on any change, since a
        // new view model may hold a different ObservableBoolean.
        if ((dirtyFlags & 0x7L) != 0) {


                // Text is read only for a new view model (0x1) or a full invalidation (0x4); a
                // lone isSelected change gives 0x2 & 0x5 = 0 and leaves the TextView alone.
                if ((dirtyFlags & 0x5L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.text
                            viewModelText = viewModel.getText();
                        }
                }

                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected();
                }
                // A null view model passes null here, which drops the observer on the old
                // ObservableBoolean; the selected state then binds as false.
                updateRegistration(1, viewModelIsSelected);


                if (viewModelIsSelected != null) {
                    // read viewModel.isSelected.get()
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.check, viewModelIsSelectedGet, true);
            this.mboundView0.setSelected(viewModelIsSelectedGet);
        }
        // The listener never changes, so it is set only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelText);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.renmezo.galileo.feature.search.SearchCategoryItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click is ignored; sourceId is not checked because this layout has
        // only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.toggle();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.isSelected
        flag 2 (0x4L): null
    flag mapping end*/
}
