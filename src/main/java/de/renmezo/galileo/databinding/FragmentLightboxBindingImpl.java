/*
 * Binds a LightboxViewModel to a lightbox layout. A ViewPager shows the view model's pagerItems
 * and keeps its selectedPage in sync in both directions, and an ImageView click calls
 * closeButtonPressed. Shared state is a dirty-flag bitmask guarded by synchronized(this): 0x1 is
 * pagerItems, 0x2 is selectedPage, 0x4 is the view model and 0x8 is full setup. Setters and
 * field-change callbacks set bits and request a rebind, and executeBindings takes and clears the
 * mask, then re-reads and pushes only what those bits cover. Page swipes come back through the
 * inverse binding listener into viewModel.selectedPage.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLightboxBindingImpl extends FragmentLightboxBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback10;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mainImageViewselectedPageAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedPage.get()
            int newSelectedPage = de.renmezo.galileo.util.bindings.BindingsKt.getSelectedViewPagerPage(mainImageView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.renmezo.galileo.feature.lightbox.LightboxViewModel viewModel = mViewModel;
            // viewModel.selectedPage
            androidx.databinding.ObservableInt viewModelSelectedPage = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Writes the page the pager now shows into viewModel.selectedPage; if the view model
            // or its selectedPage is null, the swipe is dropped and not stored anywhere.
            if (viewModelJavaLangObjectNull) {
                // viewModel.selectedPage
                viewModelSelectedPage = viewModel.getSelectedPage();
                // viewModel.selectedPage != null
                boolean viewModelSelectedPageJavaLangObjectNull = false;

                viewModelSelectedPageJavaLangObjectNull = (viewModelSelectedPage) != (null);
                if (viewModelSelectedPageJavaLangObjectNull) {




                    // ObservableInt.set notifies only when the value changes, so echoing the page
                    // the pager already shows does not start another rebind.
                    viewModelSelectedPage.set(((int) (newSelectedPage)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentLightboxBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 here is the number of tagged views to collect into the bindings array (root,
        // pager, close image).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLightboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 3 is a different count: the observable slots 0 to 2 used by updateRegistration
        // (pagerItems, selectedPage, viewModel).
        super(bindingComponent, root, 3
            , (de.renmezo.galileo.util.ViewPager) bindings[1]
            );

        // Tags were only markers for mapBindings to find the views; clearing them leaves the
        // views' tags free.
        this.mainImageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone drives every branch in
                // executeBindings: 0x8 & 0xd and 0x8 & 0xe are both nonzero.
                mDirtyFlags = 0x8L;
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
        // Only variable id 1 (viewModel) is known; any other id leaves the binding unchanged and
        // returns false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.lightbox.LightboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.lightbox.LightboxViewModel ViewModel) {
        // Moves observation slot 2 from the previous view model to this one; passing null just
        // stops observing.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding itself that bindable property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId matches the slot number given to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagerItems((androidx.databinding.ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedPage((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.lightbox.LightboxViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagerItems(androidx.databinding.ObservableArrayList ViewModelPagerItems, int fieldId) {
        // Only an all-properties change marks the list dirty; any other field id returns false and
        // triggers nothing.
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPage(androidx.databinding.ObservableInt ViewModelSelectedPage, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.lightbox.LightboxViewModel ViewModel, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes arriving while bindings run set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList viewModelPagerItems = null;
        int viewModelSelectedPageGet = 0;
        androidx.databinding.ObservableInt viewModelSelectedPage = null;
        de.renmezo.galileo.feature.lightbox.LightboxViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 or 0x8: the list is re-read when it changed, the view model was
            // replaced, or on full setup.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pagerItems
                    viewModelPagerItems = viewModel.getPagerItems();
                }
                updateRegistration(0, viewModelPagerItems);
            }
            // 0xe is 0x2, 0x4 or 0x8; with no view model or selectedPage, viewModelSelectedPageGet
            // stays 0 and the pager is sent to page 0.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedPage
                    viewModelSelectedPage = viewModel.getSelectedPage();
                }
                updateRegistration(1, viewModelSelectedPage);


                if (viewModelSelectedPage != null) {
                    // read viewModel.selectedPage.get()
                    viewModelSelectedPageGet = viewModelSelectedPage.get();
                }
            }
        }
        // Runs only on a full invalidate, so the page listener and the click listener are attached
        // once rather than on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.listenForPageChanges(this.mainImageView, (androidx.databinding.InverseBindingListener)mainImageViewselectedPageAttrChanged);
            this.mboundView2.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setPagerItems(this.mainImageView, viewModelPagerItems, (float)1.0f);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setSelectedPage(this.mainImageView, viewModelSelectedPageGet, false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.lightbox.LightboxViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model does nothing; sourceId is not checked because only one click
        // callback exists.
        if (viewModelJavaLangObjectNull) {



            viewModel.closeButtonPressed();
        }
    }
}
