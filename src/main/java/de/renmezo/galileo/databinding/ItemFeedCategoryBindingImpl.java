/*
 * Binds a feed category row: a FrameLayout root holds two TextViews that both show the view
 * model's text. The view model's isSelected flag and its negation drive the visibility of the two
 * TextViews. Observable changes arrive through onFieldChange, which sets bits in mDirtyFlags under
 * the instance lock and returns true. setViewModel and invalidateAll also set bits and request a
 * rebind. executeBindings then snapshots and clears the bits and refreshes only the views whose
 * inputs changed; each mask it uses is a union of the bits in the flag mapping at the end of the
 * class.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFeedCategoryBindingImpl extends ItemFeedCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemFeedCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three tagged views into an array by binding index: 0
        // is the root FrameLayout, 1 and 2 are the TextViews, cast in that order by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFeedCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 3 is the number of observable slots (local field ids 0 to 2) used by
        // updateRegistration and onFieldChange, not the view count given to mapBindings.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings found these views by their tags; the tags are cleared once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full pass: invalidateAll sets only bit 0x10, which every mask in
        // executeBindings includes, so text, the category registration and isSelected are all read
        // on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits, which loses nothing
                // because 0x10 alone satisfies every mask (0x1a, 0x13, 0x16).
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not yet consumed a change; the check uses the
            // same lock as the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable handled here; any other id returns false so the caller knows
        // it was not taken.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel ViewModel) {
        // Moves the listener in slot 1 to the new view model so its property notifications reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every mask, so a new view model re-reads text, category and
            // isSelected; with null the reads are skipped, the TextViews get null text and
            // isSelected counts as false.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 the category field, 1 the view
        // model, 2 the isSelected boolean; true means the change affects this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCategory((androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Category>) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCategory(androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Category> ViewModelCategory, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x9 marks both category (0x1) and text (0x8): 0x9 & 0x13 re-registers
                        // the category field and 0x9 & 0x1a re-reads the text, while 0x9 & 0x16 is
                        // zero so visibility is left alone.
                        mDirtyFlags |= 0x9L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel ViewModel, int fieldId) {
        // Field id 0 is the all-properties notification and marks the whole view model (0x2);
        // field id 2 marks only the text bit (0x8), which refreshes the TextViews without touching
        // visibility or registrations.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x4 matches only the 0x16 mask, so an isSelected change recomputes
                        // visibility and nothing else.
                        mDirtyFlags |= 0x4L;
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
            // Copying and clearing under the lock means a change arriving while views are updated
            // sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel viewModel = mViewModel;
        boolean viewModelIsSelectedGet = false;
        java.lang.String viewModelText = null;
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Category> viewModelCategory = null;
        boolean viewModelIsSelectedGetViewModelIsUnselectedBooleanTrueBooleanFalse = false;

        // 0x1f is the union of all five bits, so the reads below run only when something is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.category
                        viewModelCategory = viewModel.getCategory();
                    }
                    // This runs even when viewModel is null; registering null removes the listener
                    // from the previously observed category field.
                    updateRegistration(0, viewModelCategory);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected();
                    }
                    updateRegistration(2, viewModelIsSelected);


                    // A null isSelected field leaves viewModelIsSelectedGet false, so the first
                    // TextView gets true and the second false.
                    if (viewModelIsSelected != null) {
                        // read ViewModel.isSelected.get()
                        viewModelIsSelectedGet = viewModelIsSelected.get();
                    }


                    // read !ViewModel.isSelected.get()
                    viewModelIsSelectedGetViewModelIsUnselectedBooleanTrueBooleanFalse = !viewModelIsSelectedGet;
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both TextViews receive the same text; which one shows is decided by the visibility
            // calls below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelText);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The first TextView follows the negated flag, the second the flag itself: isSelected
            // true passes false to the first and true to the second. The trailing false goes to
            // setVisibility unchanged.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView1, viewModelIsSelectedGetViewModelIsUnselectedBooleanTrueBooleanFalse, false);
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView2, viewModelIsSelectedGet, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.category
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.isSelected
        flag 3 (0x8L): viewModel.text
        flag 4 (0x10L): null
    flag mapping end*/
}
