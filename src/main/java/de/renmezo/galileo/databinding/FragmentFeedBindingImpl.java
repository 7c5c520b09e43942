/*
 * Binds a feed screen's views to a FeedViewModel held in mViewModel. Each observable field of the
 * view model is registered under a local id from 0 to 9, and the view model itself uses id 8. A
 * change to one of them sets bit 1<<id in mDirtyFlags through onFieldChange. executeBindings then
 * takes a snapshot of the flags, rereads only the dirty values and pushes them into the views. Bit
 * 0x400 is set only by invalidateAll, and it attaches the click, refresh and scroll listeners
 * once; those callbacks forward to the view model if one is set. Two InverseBindingListener fields
 * carry the recycler views' scroll offsets back into the view model.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cellular.galileo.R;

public class FragmentFeedBindingImpl extends FragmentFeedBinding implements de.renmezo.galileo.generated.callback.OnRefreshListener.Listener, de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places the toolbar at slot 8 of the bindings array, which matches the Toolbar cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Image view at slot 7; its only binding is the click callback mCallback20, which has source
     * id 4.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener categoriesRecyclerViewscrollOffsetAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.categoriesScrollOffset.get()
            //         is viewModel.categoriesScrollOffset.set((int) receiver.getScrollOffset()
            int viewModelCategoriesScrollOffsetGet = 0;

            // The offset is read before the null checks, so it is read even when it is then
            // discarded.
            viewModelCategoriesScrollOffsetGet = de.renmezo.galileo.util.bindings.BindingsKt.getScrollOffset(categoriesRecyclerView);

            de.renmezo.galileo.feature.feed.FeedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.categoriesScrollOffset != null
            boolean viewModelCategoriesScrollOffsetJavaLangObjectNull = false;
            // viewModel.categoriesScrollOffset
            androidx.databinding.ObservableInt viewModelCategoriesScrollOffset = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCategoriesScrollOffset = viewModel.getCategoriesScrollOffset();

                viewModelCategoriesScrollOffsetJavaLangObjectNull = (viewModelCategoriesScrollOffset) != (null);
                if (viewModelCategoriesScrollOffsetJavaLangObjectNull) {




                    viewModelCategoriesScrollOffset.set(((int) (viewModelCategoriesScrollOffsetGet)));
                }
            }
        }
    };
    /**
     * Mirror of the categories listener for topicsRecyclerView; it writes into
     * viewModel.feedScrollOffset, whose changes come back through flag 0x200.
     */
    private androidx.databinding.InverseBindingListener topicsRecyclerViewscrollOffsetAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.feedScrollOffset.get()
            //         is viewModel.feedScrollOffset.set((int) receiver.getScrollOffset()
            int viewModelFeedScrollOffsetGet = 0;

            viewModelFeedScrollOffsetGet = de.renmezo.galileo.util.bindings.BindingsKt.getScrollOffset(topicsRecyclerView);

            de.renmezo.galileo.feature.feed.FeedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.feedScrollOffset != null
            boolean viewModelFeedScrollOffsetJavaLangObjectNull = false;
            // viewModel.feedScrollOffset
            androidx.databinding.ObservableInt viewModelFeedScrollOffset = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFeedScrollOffset = viewModel.getFeedScrollOffset();

                viewModelFeedScrollOffsetJavaLangObjectNull = (viewModelFeedScrollOffset) != (null);
                if (viewModelFeedScrollOffsetJavaLangObjectNull) {




                    viewModelFeedScrollOffset.set(((int) (viewModelFeedScrollOffsetGet)));
                }
            }
        }
    };
    // Old Value Holders for AndroidX Recyclerview bindings
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelCategoriesRecyclerDataGet;
    /**
     * Hold the RecyclerData last applied to each list. setRecyclerData receives them together with
     * the new value, and they are updated only at the end of executeBindings.
     */
    private com.galtezo.core.recyclerview.RecyclerData mOldViewModelTopicsRecyclerDataGet;
    // end Old Value Holders for AndroidX Recyclerview bindings
    // OnClickListener
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback17;
    /**
     * The click callbacks carry source ids 3 (close button), 4 (mboundView7) and 2 (teaser image),
     * which _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Maps the 9 views (slots 0 to 8) of root into an array, using sViewsWithIds for the toolbar.
     */
    public FragmentFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 10 as the local field count because ids 0 to 9 are observed. The array slots are
        // cast in the order the base class expects; a mismatch here would throw
        // ClassCastException.
        super(bindingComponent, root, 10
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (de.renmezo.galileo.util.views.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[4]
            );
        // Tags are cleared on every bound view after the views are found.
        this.articleTeaserCloseButton.setTag(null);
        this.articleTeaserImage.setTag(null);
        this.categoriesRecyclerView.setTag(null);
        this.categoryContainer.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.topicsRecyclerView.setTag(null);
        // Ties this binding to the root view.
        setRootTag(root);
        // listeners
        mCallback17 = new de.renmezo.galileo.generated.callback.OnRefreshListener(this, 1);
        mCallback19 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 3);
        mCallback20 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 4);
        mCallback18 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, because the first binding pass attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones initial value. Every mask
                // tested in executeBindings contains 0x400, so this single bit makes every value
                // be reread; for example, 0x400 & 0x508 = 0x400, which is nonzero.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any flag bit is set; executeBindings clears them all, after which this
            // returns false.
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
            setViewModel((de.renmezo.galileo.feature.feed.FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.FeedViewModel ViewModel) {
        // Observes the view model itself under id 8 and replaces any earlier registration for that
        // id, so later whole-object notifications set 0x100.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is part of every value mask in executeBindings, so a new view model (or null)
            // rereads all fields.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that its viewModel property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings, and id n sets bit 1<<n;
        // for example, id 7 (isLoading) sets 0x80.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCategoriesScrollOffset((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFeedTeaserVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCategoryScrollPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelCategoriesRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 4 :
                return onChangeViewModelTopicsRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
            case 5 :
                return onChangeViewModelCategoriesAppBarLayoutExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelFeedTeaserImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.FeedViewModel) object, fieldId);
            case 9 :
                return onChangeViewModelFeedScrollOffset((androidx.databinding.ObservableInt) object, fieldId);
        }
        // An unknown id marks nothing dirty.
        return false;
    }
    // field id 0 means the whole observed object changed
    private boolean onChangeViewModelCategoriesScrollOffset(androidx.databinding.ObservableInt ViewModelCategoriesScrollOffset, int fieldId) {
        // Returning true tells the caller that a rebind is needed; notifications for any other
        // field id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeedTeaserVisible(androidx.databinding.ObservableBoolean ViewModelFeedTeaserVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategoryScrollPosition(androidx.databinding.ObservableInt ViewModelCategoryScrollPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategoriesRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelCategoriesRecyclerData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopicsRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelTopicsRecyclerData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategoriesAppBarLayoutExpanded(androidx.databinding.ObservableBoolean ViewModelCategoriesAppBarLayoutExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeedTeaserImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelFeedTeaserImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableInt ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object notifications from the view model count; property-specific ones (fieldId
     * other than 0) leave the flags unchanged.
     */
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.FeedViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeedScrollOffset(androidx.databinding.ObservableInt ViewModelFeedScrollOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable values
        de.renmezo.galileo.feature.feed.FeedViewModel viewModel = mViewModel;
        // remaining value
        int viewModelCategoriesScrollOffsetGet = 0;
        // These defaults (0, false, null) reach the views whenever the view model or a field is
        // missing.
        boolean viewModelFeedTeaserVisibleGet = false;
        int viewModelCategoryScrollPositionGet = 0;
        com.galtezo.core.recyclerview.RecyclerData viewModelCategoriesRecyclerDataGet = null;
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelTopicsRecyclerData = null;
        com.galtezo.core.recyclerview.RecyclerData viewModelTopicsRecyclerDataGet = null;
        boolean viewModelCategoriesAppBarLayoutExpandedGet = false;
        java.lang.String viewModelFeedTeaserImageUrlGet = null;
        int viewModelIsLoadingGet = 0;
        int viewModelFeedScrollOffsetGet = 0;
        androidx.databinding.ObservableInt viewModelCategoriesScrollOffset = null;
        androidx.databinding.ObservableInt viewModelFeedScrollOffset = null;
        androidx.databinding.ObservableBoolean viewModelFeedTeaserVisible = null;
        androidx.databinding.ObservableBoolean viewModelCategoriesAppBarLayoutExpanded = null;
        androidx.databinding.ObservableInt viewModelCategoryScrollPosition = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFeedTeaserImageUrl = null;
        androidx.databinding.ObservableInt viewModelIsLoading = null;
        androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelCategoriesRecyclerData = null;

        // Each block tests its own bit plus 0x100 and 0x400. For example, 0x501 = 0x400|0x100|0x1:
        // flags 0x1 run this block, while flags 0x80 give 0x501 & 0x80 = 0 and skip it.
        if ((dirtyFlags & 0x501L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoriesScrollOffset
                    viewModelCategoriesScrollOffset = viewModel.getCategoriesScrollOffset();
                }
                // Registration runs even with null, which re-points or drops the observer for id 0
                // so that an old view model's field stops triggering rebinds.
                updateRegistration(0, viewModelCategoriesScrollOffset);


                if (viewModelCategoriesScrollOffset != null) {
                    // read viewModel.categoriesScrollOffset.get()
                    viewModelCategoriesScrollOffsetGet = viewModelCategoriesScrollOffset.get();
                }
        }
        if ((dirtyFlags & 0x502L) != 0) {

                if (viewModel != null) {
                    // read viewModel.feedTeaserVisible
                    viewModelFeedTeaserVisible = viewModel.getFeedTeaserVisible();
                }
                updateRegistration(1, viewModelFeedTeaserVisible);


                if (viewModelFeedTeaserVisible != null) {
                    // read viewModel.feedTeaserVisible.get()
                    viewModelFeedTeaserVisibleGet = viewModelFeedTeaserVisible.get();
                }
        }
        if ((dirtyFlags & 0x504L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoryScrollPosition
                    viewModelCategoryScrollPosition = viewModel.getCategoryScrollPosition();
                }
                updateRegistration(2, viewModelCategoryScrollPosition);


                if (viewModelCategoryScrollPosition != null) {
                    // read viewModel.categoryScrollPosition.get()
                    viewModelCategoryScrollPositionGet = viewModelCategoryScrollPosition.get();
                }
        }
        if ((dirtyFlags & 0x508L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoriesRecyclerData
                    viewModelCategoriesRecyclerData = viewModel.getCategoriesRecyclerData();
                }
                updateRegistration(3, viewModelCategoriesRecyclerData);


                if (viewModelCategoriesRecyclerData != null) {
                    // read viewModel.categoriesRecyclerData.get()
                    viewModelCategoriesRecyclerDataGet = viewModelCategoriesRecyclerData.get();
                }
        }
        if ((dirtyFlags & 0x510L) != 0) {

                if (viewModel != null) {
                    // read viewModel.topicsRecyclerData
                    viewModelTopicsRecyclerData = viewModel.getTopicsRecyclerData();
                }
                updateRegistration(4, viewModelTopicsRecyclerData);


                if (viewModelTopicsRecyclerData != null) {
                    // read viewModel.topicsRecyclerData.get()
                    viewModelTopicsRecyclerDataGet = viewModelTopicsRecyclerData.get();
                }
        }
        if ((dirtyFlags & 0x520L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoriesAppBarLayoutExpanded
                    viewModelCategoriesAppBarLayoutExpanded = viewModel.getCategoriesAppBarLayoutExpanded();
                }
                updateRegistration(5, viewModelCategoriesAppBarLayoutExpanded);


                if (viewModelCategoriesAppBarLayoutExpanded != null) {
                    // read viewModel.categoriesAppBarLayoutExpanded.get()
                    viewModelCategoriesAppBarLayoutExpandedGet = viewModelCategoriesAppBarLayoutExpanded.get();
                }
        }
        if ((dirtyFlags & 0x540L) != 0) {

                if (viewModel != null) {
                    // read viewModel.feedTeaserImageUrl
                    viewModelFeedTeaserImageUrl = viewModel.getFeedTeaserImageUrl();
                }
                updateRegistration(6, viewModelFeedTeaserImageUrl);


                if (viewModelFeedTeaserImageUrl != null) {
                    // read viewModel.feedTeaserImageUrl.get()
                    viewModelFeedTeaserImageUrlGet = viewModelFeedTeaserImageUrl.get();
                }
        }
        if ((dirtyFlags & 0x580L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(7, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
        }
        // 0x700 = 0x400|0x100|0x200, the bit for feedScrollOffset (id 9).
        if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.feedScrollOffset
                    viewModelFeedScrollOffset = viewModel.getFeedScrollOffset();
                }
                updateRegistration(9, viewModelFeedScrollOffset);


                if (viewModelFeedScrollOffset != null) {
                    // read viewModel.feedScrollOffset.get()
                    viewModelFeedScrollOffsetGet = viewModelFeedScrollOffset.get();
                }
        }
        // Runs only on a pass after invalidateAll. The listeners stay attached when the view model
        // changes, because the callbacks read mViewModel only when they fire.
        if ((dirtyFlags & 0x400L) != 0) {

            this.articleTeaserCloseButton.setOnClickListener(mCallback19);
            this.articleTeaserImage.setOnClickListener(mCallback18);
            // Hooks the inverse listener to the list's scrolls, so the view can write its offset
            // back.
            de.renmezo.galileo.util.bindings.BindingsKt.listenForScrolls(this.categoriesRecyclerView, categoriesRecyclerViewscrollOffsetAttrChanged);
            this.mboundView7.setOnClickListener(mCallback20);
            this.swipeRefreshLayout.setOnRefreshListener(mCallback17);
            de.renmezo.galileo.util.bindings.BindingsKt.listenForScrolls(this.topicsRecyclerView, topicsRecyclerViewscrollOffsetAttrChanged);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // Both teaser views follow the same feedTeaserVisible value.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.articleTeaserCloseButton, viewModelFeedTeaserVisibleGet, false);
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.articleTeaserImage, viewModelFeedTeaserVisibleGet, false);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            // The URL is null when the view model or field is absent, and it is passed to the
            // helper as it is.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.articleTeaserImage, viewModelFeedTeaserImageUrlGet, 0, de.renmezo.galileo.R.drawable.post_placeholder);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            // Receives both the previous and the new RecyclerData; the holder is still the
            // previous value at this point.
            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.categoriesRecyclerView, mOldViewModelCategoriesRecyclerDataGet, viewModelCategoriesRecyclerDataGet);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            // Within a pass, the categories list gets its data first, then its offset, then its
            // smooth-scroll position.
            de.renmezo.galileo.util.bindings.BindingsKt.setScrollOffset(this.categoriesRecyclerView, viewModelCategoriesScrollOffsetGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setSmoothScrollPosition(this.categoriesRecyclerView, viewModelCategoryScrollPositionGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.forceAppBarLayoutToExpand(this.categoryContainer, viewModelCategoriesAppBarLayoutExpandedGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            // The loading state is passed as an int, not a boolean.
            de.renmezo.galileo.util.bindings.BindingsKt.setRefreshing(this.swipeRefreshLayout, viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.topicsRecyclerView, mOldViewModelTopicsRecyclerDataGet, viewModelTopicsRecyclerDataGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setScrollOffset(this.topicsRecyclerView, viewModelFeedScrollOffsetGet);
        }
        // Synchronize Recyclerview old live data objects
        if ((dirtyFlags & 0x508L) != 0) {
            // Updated only after the views are set, and only when the bit was dirty, so the holder
            // always reflects the data last applied.
            mOldViewModelCategoriesRecyclerDataGet = viewModelCategoriesRecyclerDataGet;
        }
        if ((dirtyFlags & 0x510L) != 0) {
            mOldViewModelTopicsRecyclerDataGet = viewModelTopicsRecyclerDataGet;
        }
    }
    // Listener Stub Implementations
    // callback impl #1
    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {

        // Is viewModel not null?
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read at refresh time and nothing happens when it is null. sourceId is not
        // checked, since only callback id 1 is a refresh listener.
        de.renmezo.galileo.feature.feed.FeedViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onRefresh();
        }
    }
    // callback impl #2
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

            // Is viewModel not null?
            boolean viewModelJavaLangObjectNull = false;
            // The view model is read at click time. The clicked view argument is unused, and a
            // sourceId other than 2, 3 or 4 does nothing.
            de.renmezo.galileo.feature.feed.FeedViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 2: {


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onTeaserClick();
                }
                break;
            }
            case 3: {


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.closeTeaser();
                }
                break;
            }
            case 4: {


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGalileoLogoClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.categoriesScrollOffset
        flag 1 (0x2L): viewModel.feedTeaserVisible
        flag 2 (0x4L): viewModel.categoryScrollPosition
        flag 3 (0x8L): viewModel.categoriesRecyclerData
        flag 4 (0x10L): viewModel.topicsRecyclerData
        flag 5 (0x20L): viewModel.categoriesAppBarLayoutExpanded
        flag 6 (0x40L): viewModel.feedTeaserImageUrl
        flag 7 (0x80L): viewModel.isLoading
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.feedScrollOffset
        flag 10 (0x400L): null
    flag mapping end*/
}
