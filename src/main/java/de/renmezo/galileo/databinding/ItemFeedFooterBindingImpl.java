/*
 * Binds the feed footer. The root RelativeLayout's visibility follows whether the view model has a
 * shareViewModel, one ImageView follows that share view model's isLiked flag, a TextView shows its
 * likeCount, and two images forward clicks to likeClick and shareClick. Changes to the view model,
 * likeCount and isLiked reach onFieldChange, which sets bits in mDirtyFlags. executeBindings takes
 * and clears those bits and updates only the matching views. Each click listener carries a source
 * id that _internalCallbackOnClick switches on, reading mViewModel at click time.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFeedFooterBindingImpl extends ItemFeedFooterBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public ItemFeedFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds five views: 0 the root, 1 the ImageView bound to isLiked, 2 notLiked
        // (passed to the superclass), 3 the count TextView and 4 the ImageView wired to
        // shareClick.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFeedFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 likeCount, 1 the view model, 2 isLiked.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.notLiked.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        mCallback13 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that attaches the click listeners, and it is part of every
                // other mask too, so a full invalidation rebinds everything.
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
        // Only variable id 1, the view model, is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.FeedFooterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.FeedFooterItemViewModel ViewModel) {
        // Moves the slot 1 listener to the new view model; bit 0x2 then re-reads shareViewModel,
        // likeCount and isLiked and resets the root visibility. The click listeners stay as they
        // are because they read mViewModel when clicked.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots mirror updateRegistration: 0 likeCount, 1 view model, 2 isLiked.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShareViewModelLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.FeedFooterItemViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelShareViewModelIsLiked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShareViewModelLikeCount(androidx.databinding.ObservableInt ViewModelShareViewModelLikeCount, int fieldId) {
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
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.FeedFooterItemViewModel ViewModel, int fieldId) {
        // Only field id 0, the all-properties notification, marks the view model dirty; any other
        // property notification from it returns false and changes nothing.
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
    private boolean onChangeViewModelShareViewModelIsLiked(androidx.databinding.ObservableBoolean ViewModelShareViewModelIsLiked, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShareViewModelLikeCountGet = 0;
        de.renmezo.galileo.feature.feed.FeedFooterItemViewModel viewModel = mViewModel;
        de.renmezo.galileo.feature.feed.SharePostViewModel viewModelShareViewModel = null;
        boolean viewModelShareViewModelJavaLangObjectNull = false;
        androidx.databinding.ObservableBoolean viewModelShareViewModelIsLiked = null;
        androidx.databinding.ObservableInt viewModelShareViewModelLikeCount = null;
        boolean viewModelShareViewModelIsLikedGet = false;

        // 0xf covers every bit, so shareViewModel is read whenever anything is dirty; the submasks
        // below decide which parts use it.
        if ((dirtyFlags & 0xfL) != 0) {


            if (viewModel != null) {
                // read ViewModel.shareViewModel
                viewModelShareViewModel = viewModel.getShareViewModel();
            }


            // After setViewModel (0x2), 0x2 & 0xa, 0x2 & 0xb and 0x2 & 0xe are all nonzero, so
            // visibility, count and liked state all refresh; after a likeCount change (0x1) only
            // 0xb matches.
            if ((dirtyFlags & 0xaL) != 0) {
                // read ViewModel.shareViewModel != null
                viewModelShareViewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModelShareViewModel != null) {
                        // read ViewModel.shareViewModel.likeCount
                        viewModelShareViewModelLikeCount = viewModelShareViewModel.getLikeCount();
                    }
                    // Registration runs even when shareViewModel is null, replacing any previous
                    // likeCount listener with none.
                    updateRegistration(0, viewModelShareViewModelLikeCount);


                    // With no likeCount field the TextView receives 0.
                    if (viewModelShareViewModelLikeCount != null) {
                        // read ViewModel.shareViewModel.likeCount.get()
                        viewModelShareViewModelLikeCountGet = viewModelShareViewModelLikeCount.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModelShareViewModel != null) {
                        // read ViewModel.shareViewModel.isLiked
                        viewModelShareViewModelIsLiked = viewModelShareViewModel.isLiked();
                    }
                    // As with likeCount, a null isLiked field clears the old listener and leaves
                    // the liked value false.
                    updateRegistration(2, viewModelShareViewModelIsLiked);


                    if (viewModelShareViewModelIsLiked != null) {
                        // read ViewModel.shareViewModel.isLiked.get()
                        viewModelShareViewModelIsLikedGet = viewModelShareViewModelIsLiked.get();
                    }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The root's visibility depends only on whether shareViewModel exists; the trailing
            // false reaches setVisibility unchanged.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView0, viewModelShareViewModelJavaLangObjectNull, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView1, viewModelShareViewModelIsLikedGet, false);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setIntegerText(this.mboundView3, viewModelShareViewModelLikeCountGet);
        }
        // Bit 0x8 comes from invalidateAll, so listeners are attached on the first pass and after
        // each full invalidation, not on ordinary data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView4.setOnClickListener(mCallback14);
            this.notLiked.setOnClickListener(mCallback13);
        }
    }
    /**
     * Both listeners call this with their source id: 1 comes from notLiked and calls likeClick, 2
     * from the fourth view and calls shareClick. The view model and its shareViewModel are read at
     * click time, and if either is null the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel
        de.renmezo.galileo.feature.feed.FeedFooterItemViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel.shareViewModel != null
        boolean viewModelShareViewModelJavaLangObjectNull = false;
        // ViewModel.shareViewModel
        de.renmezo.galileo.feature.feed.SharePostViewModel viewModelShareViewModel = null;



        switch(sourceId) {
            case 1: {
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShareViewModel = viewModel.getShareViewModel();
                    // ViewModel.shareViewModel != null
                    viewModelShareViewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
                    if (viewModelShareViewModelJavaLangObjectNull) {




                        viewModelShareViewModel.likeClick();
                    }
                }
                break;
            }
            case 2: {
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShareViewModel = viewModel.getShareViewModel();
                    // ViewModel.shareViewModel != null
                    viewModelShareViewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
                    if (viewModelShareViewModelJavaLangObjectNull) {




                        viewModelShareViewModel.shareClick();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shareViewModel.likeCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.shareViewModel.isLiked
        flag 3 (0x8L): null
    flag mapping end*/
}
