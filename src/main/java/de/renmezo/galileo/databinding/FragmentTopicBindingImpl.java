/*
 * Binds a TopicViewModel to the topic screen: a pager, a page indicator, a progress bar and a
 * frame. The view model's six observables are registered as local fields 0–5 and the view model
 * itself as field 6. A change on any of them sets one bit in mDirtyFlags and requests a rebind,
 * and executeBindings then re-reads only the values whose bits are set and pushes them into the
 * views. Two inverse listeners work the other way, copying the indicator's scroll state and the
 * pager's selected page back into the view model. Bit 0x80 marks a full invalidation, and only
 * that bit attaches those listeners.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.TopicViewModel;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class FragmentTopicBindingImpl extends FragmentTopicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The frame has an id but no binding expression, so it is mapped by id into slot 4 of the
        // five-slot bindings array that the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 2 of the bindings array; executeBindings sets its alpha and scroll percent, and its
     * scroll-state listener feeds the view model.
     */
    @NonNull
    private final de.renmezo.galileo.util.views.ViewPagerIndicator mboundView2;
    /**
     * Slot 3; its visibility follows viewModel.isLoading.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    /**
     * One bit per source: 0x1 pagerItems, 0x2 viewpagerSwipeable, 0x4 viewPagerIndicatorAlpha, 0x8
     * selectedPage, 0x10 scrollState, 0x20 isLoading, 0x40 the view model, 0x80 full invalidation.
     * The all-ones start value is replaced by 0x80 in the constructor's invalidateAll, and every
     * access happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * When the indicator reports a scroll-state change, the state is read from the indicator and
     * stored in viewModel.scrollState. Nothing is written if there is no view model or no
     * scrollState field. A stored value that differs from the old one notifies field 4, which sets
     * bit 0x10 and leads back to setScrollPercent on the same indicator.
     */
    private InverseBindingListener mboundView2scrollStateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.scrollState
            //         is viewModel.getScrollState().set((de.renmezo.galileo.util.views.ScrollState) Object)
            de.renmezo.galileo.util.views.ScrollState callbackArg =
                    de.renmezo.galileo.util.bindings.BindingsKt.getSelectedViewPagerScrollState(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getScrollState()
            ObservableField<de.renmezo.galileo.util.views.ScrollState> viewModelGetScrollState = null;
            // viewModel
            de.renmezo.galileo.feature.topic.TopicViewModel viewModel = mViewModel;
            // mViewModel is read once into a local, so the null check and the write use the same
            // instance even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);



            if (viewModelJavaLangObjectNull) {


                viewModelGetScrollState = viewModel.getScrollState();
                // viewModel.getScrollState().set(callbackArg)
                if (viewModelGetScrollState!= null) {
                    viewModelGetScrollState.set(callbackArg);
                }
            }
        }
    };
    /**
     * On a page change the pager's current page is stored in viewModel.selectedPage. When the
     * value changes, field 3 marks bit 0x8 and the page is pushed back into the pager on the next
     * pass. This does nothing when there is no view model or selectedPage field.
     */
    private InverseBindingListener viewpagerselectedPageAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of getSelectedViewPagerPage(viewpager)
            //is viewModel.selectedPage.set((int) Object)
            int callbackArg = BindingsKt.getSelectedViewPagerPage(viewpager);
            // localize variables for thread safety

            // viewModel.getSelectedPage()
            ObservableInt viewModelSelectedPage = null;
            // viewModel

            TopicViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelectedPage = viewModel.getSelectedPage();
                if (viewModelSelectedPage != null) {
                    viewModelSelectedPage.set(callbackArg);
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a five-slot array with the bound views and
     * the ids listed in sViewsWithIds. The private constructor then takes the views out of that
     * array.
     */
    public FragmentTopicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable local fields, ids 0–6 as dispatched in onFieldChange.
        // bindings[4] is the frame and bindings[1] the pager, both held by the superclass.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[4]
            , (de.renmezo.galileo.util.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (de.renmezo.galileo.util.views.ViewPagerIndicator) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.viewpager.setTag(null);
        setRootTag(root);
        // Sets bit 0x80 and schedules the first pass, so the views are filled and the listeners
        // attached before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment is enough here because every group mask in executeBindings
                // contains 0x80. For example, 0x80 & 0xc1 is nonzero, so all six values are
                // re-read.
                mDirtyFlags = 0x80L;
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
        // 1 is the only variable id this layout accepts; any other id returns false and the value
        // is ignored.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.TopicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.TopicViewModel ViewModel) {
        // Registering the view model as field 6 lets its whole-object notifications set 0x40.
        // Passing null drops the old registration.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every group mask, so the next pass re-reads and re-registers every
            // observable from the new view model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The registrations made in setViewModel and executeBindings call this method. The local
        // field id says which observable changed, and the return value says whether a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagerItems((ObservableArrayList<de.renmezo.galileo.feature.topic.TopicDetailItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelViewpagerSwipeable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelViewPagerIndicatorAlpha((ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedPage((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelScrollState((ObservableField<de.renmezo.galileo.util.views.ScrollState>) object, fieldId);
            case 5 :
                return onChangeViewModelIsLoading((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModel((de.renmezo.galileo.feature.topic.TopicViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagerItems(ObservableArrayList<de.renmezo.galileo.feature.topic.TopicDetailItemViewModel> ViewModelPagerItems, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; any other property id returns
        // false and triggers no rebind. Every handler below follows the same rule.
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewpagerSwipeable(ObservableBoolean ViewModelViewpagerSwipeable, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewPagerIndicatorAlpha(ObservableFloat ViewModelViewPagerIndicatorAlpha, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPage(ObservableInt ViewModelSelectedPage, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScrollState(ObservableField<de.renmezo.galileo.util.views.ScrollState> ViewModelScrollState, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableInt ViewModelIsLoading, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.TopicViewModel ViewModel, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        float viewModelViewPagerIndicatorAlphaGet = 0f;
        // These defaults stay in place when the view model or an observable is null: alpha 0,
        // swiping off, page 0, isLoading 0, no scroll state and no item list.
        boolean viewModelViewpagerSwipeableGet = false;
        de.renmezo.galileo.util.views.ScrollState viewModelScrollStateGet = null;
        ObservableArrayList<de.renmezo.galileo.feature.topic.TopicDetailItemViewModel> viewModelPagerItemsJavaUtilList = null;
        de.renmezo.galileo.feature.topic.TopicViewModel viewModel = mViewModel;
        ObservableBoolean viewModelViewpagerSwipeable = null;
        int viewModelSelectedPageGet = 0;
        ObservableFloat viewModelViewPagerIndicatorAlpha = null;
        int viewModelIsLoadingGet = 0;
        ObservableInt viewModelIsLoading = null;
        ObservableInt viewModelSelectedPage = null;
        ObservableField<de.renmezo.galileo.util.views.ScrollState> viewModelScrollState = null;

        // Each inner mask is the field's own bit plus 0x40 and 0x80. For example, selectedPage
        // uses 0xc8 = 0x80 | 0x40 | 0x08, so it is re-read when it changed, when the view model
        // changed, or on full invalidation.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0xc1L) != 0) {
                        // read viewModel.pagerItems
                        viewModelPagerItemsJavaUtilList = (viewModel != null) ? viewModel.getPagerItems() : null;
                        // Registering again on each pass moves the listener to the list the
                        // current view model returns; a null list unregisters field 0.
                        updateRegistration(0, viewModelPagerItemsJavaUtilList);
                }


                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.viewpagerSwipeable
                            viewModelViewpagerSwipeable = viewModel.getViewpagerSwipeable();
                        }
                        updateRegistration(1, viewModelViewpagerSwipeable);


                        if (viewModelViewpagerSwipeable != null) {
                            // read viewModel.viewpagerSwipeable.get()
                            viewModelViewpagerSwipeableGet = viewModelViewpagerSwipeable.get();
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.viewPagerIndicatorAlpha
                            viewModelViewPagerIndicatorAlpha = viewModel.getViewPagerIndicatorAlpha();
                        }
                        updateRegistration(2, viewModelViewPagerIndicatorAlpha);


                        if (viewModelViewPagerIndicatorAlpha != null) {
                            // read viewModel.viewPagerIndicatorAlpha.get()
                            viewModelViewPagerIndicatorAlphaGet = viewModelViewPagerIndicatorAlpha.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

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
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.scrollState
                            viewModelScrollState = viewModel.getScrollState();
                        }
                        updateRegistration(4, viewModelScrollState);


                        if (viewModelScrollState != null) {
                            // read viewModel.scrollState.get()
                            viewModelScrollStateGet = viewModelScrollState.get();
                        }
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateRegistration(5, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.get()
                            viewModelIsLoadingGet = viewModelIsLoading.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                // The alpha is applied only on API 11 and above.
                this.mboundView2.setAlpha(viewModelViewPagerIndicatorAlphaGet);
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setScrollPercent(this.mboundView2, viewModelScrollStateGet);
        }
        // setViewModel sets 0x40 but never 0x80, so this block runs only on a full invalidation.
        // The listeners read mViewModel when they fire, so swapping the view model needs no new
        // attachment.
        if ((dirtyFlags & 0x80L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.listenForScrollStateChanges(this.mboundView2, mboundView2scrollStateAttrChanged);
            de.renmezo.galileo.util.bindings.BindingsKt.listenForPageChanges(this.viewpager, viewpagerselectedPageAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView3, viewModelIsLoadingGet, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.viewpager.setSwipingEnabled(viewModelViewpagerSwipeableGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // This runs before setSelectedPage in the same pass, so when both bits are set the
            // page index is applied after the item list has been updated.
            de.renmezo.galileo.util.bindings.BindingsKt.setPagerItems(this.viewpager, viewModelPagerItemsJavaUtilList, 1.0f);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setSelectedPage(this.viewpager, viewModelSelectedPageGet, false);
        }
    }
}
