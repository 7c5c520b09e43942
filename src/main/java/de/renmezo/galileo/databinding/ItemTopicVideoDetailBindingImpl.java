/*
 * Binds a TopicVideoDetailItemViewModel to the video detail item: a title, an HTML teaser, a like
 * count, an image driven by the liked flag, and two clickable images that call the share view
 * model's like and share actions. Five observation slots track the title, the teaser text, the
 * like count, the view model itself and the liked flag, and each change sets its own bit in
 * mDirtyFlags before requesting a rebind. executeBindings reads and re-registers only the
 * observables whose masks contain a set bit, and updates only the views tied to those bits. Clicks
 * are routed by source id through _internalCallbackOnClick, which reads the view model at click
 * time.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicVideoDetailBindingImpl extends ItemTopicVideoDetailBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public ItemTopicVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 7 views by binding index; index 3 becomes the inherited notLiked
        // field and the rest become the private fields above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTopicVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observation slots, matching localFieldId 0 to 4 in onFieldChange and flag bits 0x1
        // through 0x10.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // notLiked's tag is cleared here because the base class only stores the view.
        this.notLiked.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        mCallback28 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        // Called after the listeners exist, because the bit it sets is the only one under which
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit and belongs to every mask in executeBindings, so the
                // next pass rebinds every view and attaches both click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the catch-all bit from construction until the
            // first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; any other id returns false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel ViewModel) {
        // Slot 3 follows the view model object; the nested observables get their slots in
        // executeBindings, where they are read.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in every data mask (0x3c, 0x2c, 0x38, 0x29, 0x2a) but not in 0x20. A new
            // view model therefore refreshes all data but does not re-attach the click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets bit 1 << localFieldId, so the slot numbers here and the flag bits must
        // stay in step. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTeaserText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShareViewModelLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelShareViewModelIsLiked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only field id 0 counts; the four handlers below follow the same rule, and any other id
        // returns false without marking anything dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTeaserText(androidx.databinding.ObservableField<java.lang.String> ViewModelTeaserText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareViewModelLikeCount(androidx.databinding.ObservableInt ViewModelShareViewModelLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareViewModelIsLiked(androidx.databinding.ObservableBoolean ViewModelShareViewModelIsLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // Snapshot and clear under the lock, so a change made during this pass is kept for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel viewModel = mViewModel;
        int viewModelShareViewModelLikeCountGet = 0;
        boolean viewModelShareViewModelIsLikedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTeaserText = null;
        androidx.databinding.ObservableInt viewModelShareViewModelLikeCount = null;
        de.renmezo.galileo.feature.feed.SharePostViewModel viewModelShareViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTeaserTextGet = null;
        androidx.databinding.ObservableBoolean viewModelShareViewModelIsLiked = null;

        // 0x3f is the union of all six bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x3c covers the like count, view model, liked flag and catch-all bits, which are the
            // bits that need the share view model.
            if ((dirtyFlags & 0x3cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ShareViewModel
                        viewModelShareViewModel = viewModel.getShareViewModel();
                    }


                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModelShareViewModel != null) {
                            // read viewModel.ShareViewModel.LikeCount
                            viewModelShareViewModelLikeCount = viewModelShareViewModel.getLikeCount();
                        }
                        // Slot 2 is re-pointed on every pass through this branch, null included,
                        // so it follows whichever like count the current share view model exposes.
                        updateRegistration(2, viewModelShareViewModelLikeCount);


                        // A missing like count leaves the value at 0, and the count view is still
                        // updated with 0.
                        if (viewModelShareViewModelLikeCount != null) {
                            // read viewModel.ShareViewModel.LikeCount.get
                            viewModelShareViewModelLikeCountGet = viewModelShareViewModelLikeCount.get();
                        }
                }
                // Example: when only the liked flag changes, the flags are 0x10. Both 0x10 & 0x3c
                // and 0x10 & 0x38 are non-zero, but 0x10 & 0x2c is zero, so the share view model
                // and liked flag are read while the like count is skipped.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModelShareViewModel != null) {
                            // read viewModel.ShareViewModel.isLiked
                            viewModelShareViewModelIsLiked = viewModelShareViewModel.isLiked();
                        }
                        updateRegistration(4, viewModelShareViewModelIsLiked);


                        // A missing liked observable leaves the value false.
                        if (viewModelShareViewModelIsLiked != null) {
                            // read viewModel.ShareViewModel.isLiked.get
                            viewModelShareViewModelIsLikedGet = viewModelShareViewModelIsLiked.get();
                        }
                }
            }
            // 0x29 combines the title, view model and catch-all bits; slot 0 is re-pointed in the
            // same way as the share fields.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.Title.get
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x2a combines the teaser text, view model and catch-all bits.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.TeaserText
                        viewModelTeaserText = viewModel.getTeaserText();
                    }
                    updateRegistration(1, viewModelTeaserText);


                    if (viewModelTeaserText != null) {
                        // read viewModel.TeaserText.get
                        viewModelTeaserTextGet = viewModelTeaserText.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {

            // Example: a title change alone gives 0x1, and of the masks below only 0x29 matches
            // it, so only this TextView is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The liked value and false are passed to BindingsKt.setVisibility for mboundView2
            // whenever the liked, view model or catch-all bit is set.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView2, viewModelShareViewModelIsLikedGet, false);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setIntegerText(this.mboundView4, viewModelShareViewModelLikeCountGet);
        }
        // Only the catch-all bit attaches listeners. They read mViewModel when clicked, so a new
        // view model needs no re-attach.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView5.setOnClickListener(mCallback28);
            this.notLiked.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The teaser reaches BindingsKt.setTextAsHtml as null when the view model or its
            // teaser field is null.
            de.renmezo.galileo.util.bindings.BindingsKt.setTextAsHtml(this.mboundView6, viewModelTeaserTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.ShareViewModel
        de.renmezo.galileo.feature.feed.SharePostViewModel viewModelShareViewModel = null;
        // viewModel
        de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id each listener was built with; any id other than 1 or 2 does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel.ShareViewModel.shareClick()
                // viewModel
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null view model or null share view model turns the click into a no-op rather
                // than an error.
                if (viewModelJavaLangObjectNull) {



                    if (viewModel != null) {
                        // read viewModel.ShareViewModel
                        viewModelShareViewModel = viewModel.getShareViewModel();
                    }


                    // viewModel.ShareViewModel != null
                    viewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModelShareViewModel.shareClick();
                    }
                }
                break;
            }
            // Id 1 comes from mCallback27, the listener attached to notLiked.
            case 1: {
                // viewModel.ShareViewModel.likeClick()
                // viewModel
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    if (viewModel != null) {
                        // read viewModel.ShareViewModel
                        viewModelShareViewModel = viewModel.getShareViewModel();
                    }


                    // viewModel.ShareViewModel != null
                    viewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModelShareViewModel.likeClick();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Title
        flag 1 (0x2L): viewModel.TeaserText
        flag 2 (0x4L): viewModel.ShareViewModel.LikeCount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.ShareViewModel.isLiked
        flag 5 (0x20L): null
    flag mapping end*/
}
