/*
 * Binds the text of a TopicSimpleTextViewModel to one TextView. setItem stores the model in the
 * inherited model field, registers it as local field 0 and marks bit 0, and a change the model
 * reports with field id 0 sets the same bit. executeBindings snapshots and clears the dirty bits
 * and, when bit 0 or the full-rebind bit 1 is set, reads getText() and passes it to
 * TextBindingAdapter.setText, passing null when no model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel;
import adapters.TextBindingAdapter;

/**
 * Binds one TextView to the text of a TopicSimpleTextViewModel.
 */
public class TextItemBinding2 extends AbstractRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView titleView;

    public TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns one entry, the TextView read at index 0 below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the model itself.
        super(bindingComponent, root, 1
        );
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes the text even before a model is set.
        invalidateAll();
    }
    // bit 0: item, bit 1: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is a full rebind, which mask 3 in executeBindings includes.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TopicSimpleTextViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(TopicSimpleTextViewModel Item, int fieldId) {
        // Only fieldId 0 marks bit 0; other property ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 1 is accepted; other ids return false without touching state.
            if (1 == variableId) {
                setItem((TopicSimpleTextViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

          @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change during the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
                CharSequence Text92fromItem = null;
                TopicSimpleTextViewModel Item = null;
                // Mask 3 covers both bits, so any pending change re-reads the text; with a null
                // model the text passed on is null.
                if ((dirtyFlags & 3L) != 0) {
                        // ViewModel: item.Title
                        Item  = model;
                        Text92fromItem = Item != null ? Item.getText() : null;
                }
        if ((dirtyFlags & 3L) != 0) {
            // ViewModel: item.Title
            TextBindingAdapter.setText(this.titleView, Text92fromItem);
        }

    }
       // Setters
       public void setItem(TopicSimpleTextViewModel Item) {
            // Registers the model in slot 0 before storing it, so its change notifications set bit
            // 0; then marks the bit, notifies property 1 and schedules a rebind.
            updateRegistration(0, Item);
            this.model = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
