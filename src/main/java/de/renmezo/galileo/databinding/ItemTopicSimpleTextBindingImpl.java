/*
 * Shows a simple-text view model's text in the single TextView that forms the whole layout.
 * setViewModel registers the model in observer slot 0, sets 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the lock. It reads getText when the model is
 * non-null and passes the result, or null, to TextViewBindingAdapter.setText.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicSimpleTextBindingImpl extends ItemTopicSimpleTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root TextView is the only view, so no id map or included layouts are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // dirty flag bits: 0x1 viewModel changed, 0x2 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTopicSimpleTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTopicSimpleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used for the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone suffices, since executeBindings checks 0x3 and so also covers the
                // first bind.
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel) variable);
        }
        else {
            // Any id other than 1 is rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel ViewModel) {
        // Observes the new model in slot 0 and unregisters the previous one; null only
        // unregisters.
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
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel) object, fieldId);
        }
        // Slot 0 is the only registered field.
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel ViewModel, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Other field ids return false, so a change to a single property of the model does not
            // refresh the text.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes during the bind lead to another
            // rebind.
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel viewModel = mViewModel;
        // Held as a CharSequence, so styled text from the model is passed to the view as it is.
        java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxViewModelText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    androidxDatabindingViewDataBindingSafeUnboxViewModelText = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model gives null text here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelText);
        }
    }
}
