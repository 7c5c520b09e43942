/*
 * Binds a BaseFeedItemViewModel to an archive item row. executeBindings copies the item's image
 * URL, title, duration and category into the views and sets the category label's visibility. A
 * click on the row goes through mCallback1 to _internalCallbackOnClick, which calls the view
 * model's onClick. The view model is the only observed field: bit 0x1 marks it changed and bit 0x2
 * marks a full invalidation, which also attaches the click listener.
 */
package de.renmezo.galileo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renmezo.galileo.R;

public class ItemArchiveBindingImpl extends ItemArchiveBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // text_container has an id but no binding expression; it fills slot 5 of the six-slot
        // bindings array.
        sViewsWithIds.put(R.id.text_container, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Created once in the constructor with source id 1 and this binding as its listener, and set
     * on the root only during a full invalidation.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * 0x1 means the view model was set or notified; 0x2 means a full invalidation. The all-ones
     * start value is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    public ItemArchiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemArchiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, for the view model. Slots 1, 5, 3 and 2 are the image, container,
        // duration and title views held by the superclass.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.imagePrimary.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textDuration.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with bit 0x2, so the click listener is attached even before a
        // view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel) {
        // Observing the view model lets its whole-object notifications re-run the bindings through
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel, int fieldId) {
        // Only BR._all sets the bit. Property-specific notifications from the view model return
        // false and leave the row unchanged.
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        java.lang.String textDurationVideoDurationString = null;
        de.renmezo.galileo.service.models.wordpress.BaseFeedModel viewModelItem = null;
        boolean viewModelCategoryNameVisibility = false;
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        java.lang.String textTitleTitle = null;
        java.lang.String mboundView4Category = null;
        java.lang.String imagePrimaryItemImageUrl = null;

        // 0x3 matches either bit, so both a view model change and a full invalidation re-read
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.item
                viewModelItem = viewModel.getItem();
                // read viewModel.categoryNameVisibility
                viewModelCategoryNameVisibility = viewModel.getCategoryNameVisibility();
            }


            // With no view model or no item, all four strings stay null and the category
            // visibility stays false.
            if (viewModelItem != null) {
                // read viewModel.item.videoDurationString
                textDurationVideoDurationString = viewModelItem.getVideoDurationString();
                // read viewModel.item.title
                textTitleTitle = viewModelItem.getTitle();
                // read viewModel.item.category
                mboundView4Category = viewModelItem.getCategory();
                // read viewModel.item.imageUrl
                imagePrimaryItemImageUrl = viewModelItem.getImageUrl();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // This block runs whenever either bit is set, so null values from a missing item are
            // pushed to the views as well.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, imagePrimaryItemImageUrl, 0, R.drawable.post_placeholder);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4Category);
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView4, viewModelCategoryNameVisibility, false);
            TextViewBindingAdapter.setText(this.textDuration, textDurationVideoDurationString);
            TextViewBindingAdapter.setText(this.textTitle, textTitleTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener looks up mViewModel at click time, so it is attached once and survives
            // view model changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is copied to a local before the null check, and a click with no view model
        // does nothing. sourceId and the view go unused because this layout has only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }
}
