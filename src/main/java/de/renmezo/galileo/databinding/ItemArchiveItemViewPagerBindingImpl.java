/*
 * Keeps a custom ViewPager in two-way sync with an ArchiveItemViewPagerItemViewModel. The view
 * model's pagerItems list is registered as observable slot 0, its selectedPage ObservableInt as
 * slot 1 and the view model itself as slot 2. Each change sets that slot's dirty bit (0x1, 0x2,
 * 0x4), and executeBindings pushes only the affected values into the pager. In the other
 * direction, a listener installed on the first full pass (bit 0x8) reads the pager's current page
 * and writes it into selectedPage, which can in turn mark bit 0x2 and send the page back on the
 * next pass.
 */
package de.renmezo.galileo.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemArchiveItemViewPagerBindingImpl extends ItemArchiveItemViewPagerBinding  {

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
    private final de.renmezo.galileo.util.ViewPager mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView0selectedPageAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedPage: writes the pager's selected page back into it
            int viewModelSelectedPage = de.renmezo.galileo.util.bindings.BindingsKt.getSelectedViewPagerPage(mboundView0);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel viewModel = mViewModel;
            // viewModel.selectedPage != null
            boolean viewModelSelectedPageJavaLangObjectNull = false;
            // viewModel.selectedPage
            androidx.databinding.ObservableInt viewModelSelectedPage_1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSelectedPage_1 = viewModel.getSelectedPage();

                viewModelSelectedPageJavaLangObjectNull = (viewModelSelectedPage_1) != (null);
                if (viewModelSelectedPageJavaLangObjectNull) {
                    viewModelSelectedPage_1.set(((int) (viewModelSelectedPage)));
                }
            }
        }
    };

    // view data flags
    private long mDirtyFlags = -1L;

    public ItemArchiveItemViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Only index 0 is tagged, and it is the ViewPager itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemArchiveItemViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 3 observable slots: 0 pagerItems, 1 selectedPage, 2 the view model.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (de.renmezo.galileo.util.ViewPager) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask in executeBindings, so this forces the items, the
                // page and the page listener all to be bound.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel ViewModel) {
        // Slot 2 watches the view model itself. The nested list and page observable are registered
        // in executeBindings, after they are read from the current view model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot index decides the cast, so each slot must only ever hold the type
                // registered for it.
                return onChangeViewModelPagerItems((androidx.databinding.ObservableArrayList<de.renmezo.galileo.feature.feed.BaseFeedItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedPage((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagerItems(androidx.databinding.ObservableArrayList<de.renmezo.galileo.feature.feed.BaseFeedItemViewModel> ViewModelPagerItems, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPage(androidx.databinding.ObservableInt ViewModelSelectedPage, int fieldId) {
        // A change of the page value arrives as field id 0 and sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.pagerItems
        androidx.databinding.ObservableArrayList<de.renmezo.galileo.core.mvvm.BaseItemViewModel<?>> viewModelPagerItems = null;
        // viewModel.selectedPage
        androidx.databinding.ObservableInt viewModelSelectedPage = null;
        // viewModel
        de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel viewModel = mViewModel;
        // viewModel.selectedPage.get()
        int viewModelSelectedPageGet = 0;


        // 0xf is any of the four bits; the inner tests then choose which values to read again.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers pagerItems (0x1), the view model (0x4) or a full pass (0x8).
                // Re-registering slot 0 with the list just read moves observation to the current
                // list.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pagerItems
                            viewModelPagerItems = viewModel.getPagerItems();
                        }
                        updateRegistration(0, viewModelPagerItems);
                }
                // 0xe covers selectedPage (0x2), the view model or a full pass. With no view model
                // or no page observable, the page falls back to 0.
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
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on the full pass, because the inverse listener object never changes.
            de.renmezo.galileo.util.bindings.BindingsKt.listenForPageChanges(this.mboundView0, mboundView0selectedPageAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: after setViewModel only bit 0x4 is set. Both 0x4 & 0xd and 0x4 & 0xe are
            // nonzero, so both the items and the page are rebound, while 0x4 & 0x8 is zero and the
            // page listener is not installed again.
            de.renmezo.galileo.util.bindings.BindingsKt.setPagerItems(this.mboundView0, viewModelPagerItems, 0.9f);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A selectedPage change alone (0x2) reaches this line but skips the item refresh
            // above, since 0x2 & 0xd is zero.
            de.renmezo.galileo.util.bindings.BindingsKt.setSelectedPage(this.mboundView0, viewModelSelectedPageGet, true);
        }
    }
    /* flag mapping
            flag 0 (0x1L): viewModel.pagerItems
            flag 1 (0x2L): viewModel.selectedPage
            flag 2 (0x4L): viewModel
            flag 3 (0x8L): null
        flag mapping end*/
}
