/*
 * Fills an archive list row from a BaseFeedItemViewModel. The item's image URL is loaded into
 * imagePrimary with a placeholder, and the category name, item title and duration text go into
 * three TextViews. imagePrimary's visibility follows the negation of the view model's isPlaying
 * flag, and a click on the square frame calls the view model's onClick. isPlaying is watched in
 * slot 0 and the view model in slot 1, setting dirty bits 0x1 and 0x2, while 0x4 marks the first
 * full pass. So a flip of isPlaying alone updates only the image's visibility.
 */
package de.renmezo.galileo.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.R;

public class ItemArchiveListBindingImpl extends ItemArchiveListBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final de.renmezo.galileo.util.views.SquareFrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    private final android.view.View.OnClickListener mCallback33;

    // view data flags
    private long mDirtyFlags = -1L;

    public ItemArchiveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 6 tagged views are mapped by index: 0 the root frame, 1 the square frame, 2 the image, 3
        // and 4 the title and duration texts, 5 the category text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemArchiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two observable slots: 0 isPlaying, 1 the view model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.imagePrimary.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.renmezo.galileo.util.views.SquareFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textContainer.setTag(null);
        this.textDuration.setTag(null);

        setRootTag(root);
        // listeners
        mCallback33 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of the 0x6 and 0x7 masks and is tested on its own, so this rebinds
                // every view.
                mDirtyFlags = 0x4L;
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
            setViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel) {
        // Slot 1 watches the view model itself; isPlaying is registered in slot 0 once
        // executeBindings reads it.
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
        switch (localFieldId) {
            case 0 :
                // The cast follows the slot, so slot 0 must only hold the ObservableBoolean and
                // slot 1 the view model.
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel, int fieldId) {
        // A change reported for all properties rereads the item, category and isPlaying; any
        // specific property id returns false and sets no bit.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.item
        de.renmezo.galileo.service.models.wordpress.BaseFeedModel viewModelItem = null;
        // viewModel.categoryName
        java.lang.String viewModelCategoryName = null;
        // viewModel.item.title
        java.lang.String viewModelItemTitle = null;
        // viewModel.item.videoDurationString
        java.lang.String viewModelItemDuration = null;
        // viewModel.item.imageUrl
        java.lang.String viewModelItemImage = null;
        // viewModel.isPlaying
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        // viewModel
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        // !viewModel.isPlaying.get()
        boolean viewModelIsPlayingGetViewModelIsPlayingMViewModelIsPlayingNull = false;
        // viewModel.isPlaying.get()
        boolean viewModelIsPlayingGet = false;
        // viewModel.isPlaying != null
        boolean viewModelIsPlayingJavaLangObjectNull = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 covers the view model (0x2) or a full pass (0x4), so an isPlaying change alone
            // (0x1) skips these reads. With no view model or no item, the strings and URL stay
            // null.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem = viewModel.getItem();
                        // read viewModel.categoryName
                        viewModelCategoryName = viewModel.getCategoryName();
                    }


                    if (viewModelItem != null) {
                        // read viewModel.item.title
                        viewModelItemTitle = viewModelItem.getTitle();
                        // read viewModel.item.videoDurationString
                        viewModelItemDuration = viewModelItem.getVideoDurationString();
                        // read viewModel.item.imageUrl
                        viewModelItemImage = viewModelItem.getImageUrl();
                    }
            }
            // isPlaying is reread and re-registered in slot 0 on every pass, so a new view model's
            // flag replaces the old one's observation.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    updateRegistration(0, viewModelIsPlaying);


                    // A missing isPlaying counts as false, so the negated value becomes true.
                    // Example: isPlaying true gives false; null or false gives true.
                    viewModelIsPlayingJavaLangObjectNull = (viewModelIsPlaying) != (null);
                    if (viewModelIsPlayingJavaLangObjectNull) {
                        viewModelIsPlayingGet = viewModelIsPlaying.get();
                    }
                    viewModelIsPlayingGetViewModelIsPlayingMViewModelIsPlayingNull = !viewModelIsPlayingGet;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Passes the fixed 0 and the post_placeholder drawable to setGlideImageUrl along with
            // the URL, which may be null.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, viewModelItemImage, 0, R.drawable.post_placeholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textContainer, viewModelItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDuration, viewModelItemDuration);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any bit, including an isPlaying change alone (0x1 & 0x7 is nonzero), which
            // makes this the only view updated in that case.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.imagePrimary, viewModelIsPlayingGetViewModelIsPlayingMViewModelIsPlayingNull, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener goes on the square frame only on the full pass, because
            // mCallback33 is final and never changes.
            this.mboundView1.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A click with no view model bound is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }
}
