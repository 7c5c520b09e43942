/*
 * Binds a TopicImageGalleryViewModel to an image gallery item made of a pager of main images, a
 * recycler of selectable thumbnails, and a description text with its visibility. The view model
 * and five of its observables (pagerItems, description, recyclerData, selectedPage,
 * descriptionVisibility) each own a registration slot and a dirty bit. A change to one of them
 * therefore redraws only the views that depend on it. The pager also writes back: page changes
 * reported to mainImageViewselectedPageAttrChanged are stored into selectedPage, which then
 * re-enters the normal rebind path. Bit 0x40, set by invalidateAll, covers the one-time hookup of
 * that listener.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtezo.core.recyclerview.RecyclerViewBindingsKt;

import de.renmezo.galileo.BR;
import de.renmezo.galileo.feature.topic.content.contentboxes.image.TopicImageGalleryViewModel;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class ItemTopicImageGalleryBindingImpl extends ItemTopicImageGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // values
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelRecyclerDataGet;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mainImageViewselectedPageAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the pager's current page with getSelectedViewPagerPage and stores it in
        // viewModel.selectedPage; if the view model or its selectedPage is null, the page is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedPage.get()
            //         is viewModel.selectedPage.set((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = BindingsKt.getSelectedViewPagerPage(mainImageView);
            // localize variables for thread safety
            // viewModel.selectedPage != null
            boolean viewModelSelectedPageJavaLangObjectNull = false;
            // viewModel
            TopicImageGalleryViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedPage
            androidx.databinding.ObservableInt viewModelSelectedPage = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedPage = viewModel.getSelectedPage();

                viewModelSelectedPageJavaLangObjectNull = (viewModelSelectedPage) != (null);
                if (viewModelSelectedPageJavaLangObjectNull) {




                    // When the value differs from the stored one, ObservableInt notifies slot 3,
                    // so bit 0x8 is raised and the next pass calls setSelectedPage with this same
                    // page.
                    viewModelSelectedPage.set(((int) (callbackArg_0)));
                }
            }
        }
    };

    public ItemTopicImageGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four tagged views: root in slot 0, pager in 1, description text in
        // 2, recycler in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTopicImageGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots: 0 pagerItems, 1 description, 2 recyclerData, 3 selectedPage, 4
        // descriptionVisibility, 5 the view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (de.renmezo.galileo.util.views.NoSwipeThroughXRecyclerView) bindings[3]
            , (de.renmezo.galileo.util.views.NoSwipeThroughViewPager) bindings[1]
            );
        this.imageSelector.setTag(null);
        this.mainImageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, but every mask in executeBindings includes 0x40, so the
                // first pass reads and applies all five values and attaches the page listener.
                mDirtyFlags = 0x40L;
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
            setViewModel((TopicImageGalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TopicImageGalleryViewModel ViewModel) {
        // The view model uses slot 5 and bit 0x20; every value mask in executeBindings includes
        // 0x20, so a new view model refreshes all five bound values.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case casts to the type registered under that slot in executeBindings; a
                // slot id outside 0 to 5 returns false.
                return onChangeViewModelPagerItems((androidx.databinding.ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedPage((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelDescriptionVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((TopicImageGalleryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagerItems(androidx.databinding.ObservableArrayList ViewModelPagerItems, int fieldId) {
        switch (fieldId) {
            // In this handler and each one below, only a BR._all notification sets the slot's bit;
            // any other field id is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPage(androidx.databinding.ObservableInt ViewModelSelectedPage, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionVisibility(androidx.databinding.ObservableBoolean ViewModelDescriptionVisibility, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(TopicImageGalleryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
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
            // Snapshot and clear happen under the lock, so changes arriving mid-bind set new bits
            // and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescriptionGet = null;
        int viewModelSelectedPageGet = 0;
        androidx.databinding.ObservableArrayList viewModelPagerItems = null;
        TopicImageGalleryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        boolean viewModelDescriptionVisibilityGet = false;
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelRecyclerData = null;
        com.galtezo.core.recyclerview.RecyclerData viewModelRecyclerDataGet = null;
        androidx.databinding.ObservableInt viewModelSelectedPage = null;
        androidx.databinding.ObservableBoolean viewModelDescriptionVisibility = null;

        // 0x7f is the union of all seven bits. Each inner block re-reads one observable when its
        // own bit, the view model bit 0x20 or the setup bit 0x40 is set. Example: a change to
        // selectedPage alone gives flags 0x8, so only the 0x68 block runs here and only
        // setSelectedPage is called below.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagerItems
                        viewModelPagerItems = viewModel.getPagerItems();
                    }
                    // Re-registering on every read moves slot 0 onto whatever list the current
                    // view model returns, and passes null when there is no view model.
                    updateRegistration(0, viewModelPagerItems);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(1, viewModelDescription);


                    // With no view model or a null field the text stays null; in the same way
                    // selectedPage falls back to 0 and descriptionVisibility to false.
                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recyclerData
                        viewModelRecyclerData = viewModel.getRecyclerData();
                    }
                    updateRegistration(2, viewModelRecyclerData);


                    if (viewModelRecyclerData != null) {
                        // read viewModel.recyclerData.get()
                        viewModelRecyclerDataGet = viewModelRecyclerData.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedPage
                        viewModelSelectedPage = viewModel.getSelectedPage();
                    }
                    updateRegistration(3, viewModelSelectedPage);


                    if (viewModelSelectedPage != null) {
                        // read viewModel.selectedPage.get()
                        viewModelSelectedPageGet = viewModelSelectedPage.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionVisibility
                        viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                    }
                    updateRegistration(4, viewModelDescriptionVisibility);


                    if (viewModelDescriptionVisibility != null) {
                        // read viewModel.descriptionVisibility.get()
                        viewModelDescriptionVisibilityGet = viewModelDescriptionVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            // Passes both the RecyclerData from the previous pass and the new one; the stored old
            // value is updated only at the end of this method.
            RecyclerViewBindingsKt.setRecyclerData(this.imageSelector, mOldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on bit 0x40, so the listener is hooked up after invalidateAll and not
            // again on later view model changes.
            BindingsKt.listenForPageChanges(this.mainImageView, mainImageViewselectedPageAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            BindingsKt.setPagerItems(this.mainImageView, viewModelPagerItems, 1.0f);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            BindingsKt.setSelectedPage(this.mainImageView, viewModelSelectedPageGet, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            BindingsKt.setVisibility(this.mboundView2, viewModelDescriptionVisibilityGet, false);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Saved after setRecyclerData has run, so the next pass with bit 0x4, 0x20 or 0x40
            // hands this value over as the old one.
            mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pagerItems
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.recyclerData
        flag 3 (0x8L): viewModel.selectedPage
        flag 4 (0x10L): viewModel.descriptionVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
