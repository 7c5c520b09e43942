/*
 * Keeps a NoSwipeThroughViewPager in step with its view model in both directions. Model to view:
 * executeBindings reads pagerItems and selectedPage, re-registers observers on them in slots 0 and
 * 1, and pushes the items and the selected index into the pager; the model itself sits in slot 2.
 * View to model: a page-change listener attached on the initial bind reads the pager's current
 * page and writes it into selectedPage. Setters and observer callbacks only set a dirty bit and
 * request a rebind, and the bits decide which steps executeBindings runs.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ItemTopicRelatedVideosViewPagerBindingImpl extends ItemTopicRelatedVideosViewPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids or included layouts are needed, because the root pager is the only view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.renmezo.galileo.util.views.NoSwipeThroughViewPager mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView0selectedPageAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedPage
            //         is viewModel.selectedPage.set(value)
            
            boolean viewModelSelectedPageJavaLangObjectNull = false;

            de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel viewModel = mViewModel;
            androidx.databinding.ObservableInt viewModelSelectedPage = null;
            // The page is read before the null checks, so it is read even when there is no model
            // to receive it.
            int value = de.renmezo.galileo.util.bindings.BindingsKt.getSelectedViewPagerPage(mboundView0);

            viewModelSelectedPageJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSelectedPageJavaLangObjectNull) {





                viewModelSelectedPage = viewModel.getSelectedPage();
                // If the model or its selectedPage is null, the pager's page is simply not stored.
                if (viewModelSelectedPage != null) {
                    viewModelSelectedPage.set(((int) (value)));
                }
            }
        }
    };
    // dirty flag bits: 0x1 pagerItems, 0x2 selectedPage, 0x4 viewModel, 0x8 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTopicRelatedVideosViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: only the root pager at index 0 is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTopicRelatedVideosViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for pagerItems, 1 for selectedPage and 2 for the model.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (de.renmezo.galileo.util.views.NoSwipeThroughViewPager) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough: the 0xd, 0xe and 0x8 checks in executeBindings all include
                // it, so the first pass sets items, page and listener.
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel ViewModel) {
        // Only the model is registered here. Its pagerItems and selectedPage are re-registered in
        // executeBindings, so the old model's list and page stay observed until that bind runs.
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
        // Dispatches by observer slot. Each handler only sets its own bit, so the next bind
        // refreshes just the views that depend on it.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagerItems((androidx.databinding.ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedPage((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagerItems(androidx.databinding.ObservableArrayList ViewModelPagerItems, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPage(androidx.databinding.ObservableInt ViewModelSelectedPage, int fieldId) {
        // ObservableInt notifies with id 0 only when its value actually changes, so setting the
        // same page again adds no work.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel ViewModel, int fieldId) {
        // A whole-model change refreshes both the items and the page, because the 0xd and 0xe
        // masks both include 0x4.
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
            // Snapshot and clear under the lock, so bits set during the bind trigger another
            // rebind.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList viewModelPagerItems = null;
        de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelSelectedPage = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPageGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change only to selectedPage leaves 0x2, so 0x2 & 0xd is 0 and the item
            // list is neither re-read nor re-set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagerItems
                        viewModelPagerItems = viewModel.getPagerItems();
                    }
                    // Called even when the list is null, which drops any observer left on a
                    // previous model's list.
                    updateRegistration(0, viewModelPagerItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedPage
                        viewModelSelectedPage = viewModel.getSelectedPage();
                    }
                    // Also runs with null, unregistering the previous model's ObservableInt.
                    updateRegistration(1, viewModelSelectedPage);


                    if (viewModelSelectedPage != null) {
                        // read viewModel.selectedPage.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPageGet = viewModelSelectedPage.get();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on the initial bind. The listener reads mViewModel when a change
            // happens, so model swaps need no reattachment.
            de.renmezo.galileo.util.bindings.BindingsKt.listenForPageChanges(this.mboundView0, mboundView0selectedPageAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on bit 0x1, 0x4 or 0x8: a list change, a new model or the first bind.
            de.renmezo.galileo.util.bindings.BindingsKt.setPagerItems(this.mboundView0, viewModelPagerItems, 0.9f);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on 0x2, 0x4 or 0x8. It comes after setPagerItems, so in a pass that sets both,
            // the index is applied to the new list.
            de.renmezo.galileo.util.bindings.BindingsKt.setSelectedPage(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPageGet, true);
        }
    }
}
