/*
 * Binds a TopicEmojiListViewModel to a row that holds a RelativeLayout root, an emoji text view
 * (image) and a second text view. Setting the view model registers it for change callbacks and
 * sets dirty bit 0x1. invalidateAll sets bit 0x2, which marks the one-time setup. executeBindings
 * copies the emoji and text into the two views whenever either bit is set, and turns on link
 * handling for the text view only on bit 0x2. Flag reads and writes all happen under the object's
 * lock, and each rebind is queued through requestRebind.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.BR;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class ItemTopicEmojiListBindingImpl extends ItemTopicEmojiListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemTopicEmojiListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into an array indexed 0 to 2,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTopicEmojiListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is used for the view model.
        super(bindingComponent, root, 1
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and queues the first bind.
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
        // Id 1 is the same id passed to notifyPropertyChanged in setViewModel; any other id is
        // rejected with false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel ViewModel) {
        // Moves the change listener in slot 0 onto the new view model, so its later BR._all
        // notifications reach onChangeViewModel.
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
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications mark the view for rebinding; a change reported for a
            // single named property returns false and leaves the flags as they are.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Takes and clears the flags in one locked step, so a change arriving while binding
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel viewModel = mViewModel;
        java.lang.String viewModelEmoji = null;
        android.text.Spanned viewModelText = null;

        // Mask 0x3 covers both bits. Example: right after construction the flags are 0x2, so this
        // block runs, and with a null view model both texts are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {





                if (viewModel != null) {
                    // read viewModel.emoji
                    viewModelEmoji = viewModel.getEmoji();
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.image, viewModelEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelText);
        }
        // After a lone setViewModel call the flags are 0x1, so this call is skipped; links are set
        // up only on a pass that follows invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            BindingsKt.setEnableLinks(this.mboundView2, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
