/*
 * Binds a related-video item view model to its row. setViewModel stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later takes a snapshot of the dirty bits and clears
 * them, reads the item's title, preview image URL and duration string, and pushes them into the
 * views. The root layout and the second image both send clicks through numbered callback objects
 * into _internalCallbackOnClick, which calls the model's onClick. The dirty-flag word is only
 * touched inside synchronized(this), so bits set by setters and observers are not lost between the
 * snapshot and the reset.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

/**
 * Implementing the callback Listener lets one method handle both click sources, told apart by
 * their ids 1 and 2.
 */
public class ItemTopicRelatedVideoBindingImpl extends ItemTopicRelatedVideoBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The text container has an id but no binding expression. Index 5 places it after the five
        // tagged views (indexes 0 to 4) in the bindings array.
        sViewsWithIds.put(R.id.text_container, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback35;
    // dirty flag bits: 0x1 viewModel changed, 0x2 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTopicRelatedVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 6-slot array: slots 0 to 4 from the layout's
        // binding tags and slot 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTopicRelatedVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, matching observer slot 0 used for the view model.
        // The cast indexes must match the array that mapBindings filled.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the layout's binding markers from the views. setRootTag then
        // stores this binding on the root so a later bind call can find it.
        this.imagePrimary.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.textDuration.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        mCallback35 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with only the initial-bind bit set. That is enough, because
        // executeBindings tests 0x3 and therefore also refreshes the model-dependent views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Dropping a pending 0x1 loses nothing, because
                // 0x2 triggers every update that 0x1 would, plus attaching the click listeners.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than 1, so generic callers can tell that this layout has
        // no such variable.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel ViewModel) {
        // Moves observer slot 0 from the old model to this one, so later change events from the
        // model reach onFieldChange. Passing null only unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the viewModel variable, so observers of this binding's own properties learn that
        // a new model was set.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other slot is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel ViewModel, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Only a whole-object change (field id 0) marks the row dirty. A change to a single
            // property has a non-zero id, returns false and causes no rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock. A change that arrives during the bind sets
            // fresh bits and leads to another rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelItemImageUrl = null;
        java.lang.String viewModelVideoDurationString = null;
        de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel viewModel = mViewModel;
        java.lang.String viewModelItemTitle = null;
        de.renmezo.galileo.service.models.wordpress.RelatedVideo viewModelItem = null;

        // 0x3 covers a model change and the initial bind. With a null model or a null item, every
        // local stays null and the adapters below receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.videoDurationString
                    viewModelVideoDurationString = viewModel.getVideoDurationString();
                }


                if (viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                    // read viewModel.item.imageUrl
                    androidxDatabindingViewDataBindingSafeUnboxViewModelItemImageUrl = viewModelItem.getPreviewImage().getActual();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the preview URL to the app's Glide adapter, together with
            // R.drawable.post_placeholder.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, androidxDatabindingViewDataBindingSafeUnboxViewModelItemImageUrl, 0, R.drawable.post_placeholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDuration, viewModelVideoDurationString);
            // Visibility is driven by the same duration string that sets the text.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.textDuration, viewModelVideoDurationString, false);
            // The title goes through the HTML adapter rather than plain setText.
            de.renmezo.galileo.util.bindings.BindingsKt.setTextAsHtml(this.textTitle, viewModelItemTitle);
        }
        // Listeners are set only on the initial bind. They read mViewModel when a click happens,
        // so swapping in a new model needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback34);
            this.mboundView2.setOnClickListener(mCallback35);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources call the same onClick, so tapping the row or the second image has the same
        // effect. With a null model a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel viewModel_1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;
                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel_1.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideoItemViewModel viewModel_2 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_2 = false;
                viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
                if (viewModelJavaLangObjectNull_2) {


                    viewModel_2.onClick();
                }
                break;
            }
        }
    }
}
