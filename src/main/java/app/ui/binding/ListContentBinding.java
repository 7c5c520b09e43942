/*
 * Binds a CommentsListingViewModel to a layout with a recycler view and a back button. setItem
 * stores the model in the inherited item field, registers it as local field 1 and marks bit 1;
 * executeBindings then registers the model's items ObservableField as local field 0 and pushes its
 * current list to the recycler on any dirty bit. The back button's click listener is attached only
 * on a full rebind, and onClick calls the model's onRetry when a model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import callback.ClickHandler;
import comments.CommentsListingViewModel;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import de.cellular.galileo.R;

public class ListContentBinding extends BaseRecyclerBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {sViewsWithIds.put(R.id.back_btn_container, 3);
    }
    // views
    private final ConstraintLayout contentLayout;
    private final AppCompatImageView backButton;
    // listeners
    private final View.OnClickListener backClickListener;

    public ListContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 entries: content layout 0, recycler 1, back button 2 and
        // back-button container 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the items observable, 1 for the model.
        super(bindingComponent, root, 2
             , (FrameLayout) bindings[3]
             , (XRecyclerView) bindings[1]
        );

        this.recyclerView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.backButton = (AppCompatImageView) bindings[2];
        this.backButton.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    // bit 0: items list, bit 1: item, bit 2: full rebind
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
            // Only bit 2 remains, which both masks 7 and 4 include, so a full rebind refreshes the
            // list and attaches the click listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the items observable and slot 1 the model; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemList((androidx.databinding.ObservableField<ItemList>) object, fieldId);
            case 1 :
                return onChangeItem((CommentsListingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemList(androidx.databinding.ObservableField<ItemList> ItemList, int fieldId) {
        // Only fieldId 0 marks the list bit; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(CommentsListingViewModel Item, int fieldId) {
        // Only fieldId 0 marks the model bit; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
                setItem((CommentsListingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

          @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
                androidx.databinding.ObservableField<ItemList> ItemsObservable = null;
                ItemList Items = null;
                CommentsListingViewModel Item = null;
                // Mask 7 covers all three bits, so any change re-reads the items observable.
                // Example: a list update sets 0x1, and 0x1 & 7 = 1, so the recycler receives the
                // new list.
                if ((dirtyFlags & 7L) != 0) {
                        // ViewModel: item
                        Item  = item;
                        // ViewModel: Item.ItemsObservable
                        ItemsObservable  = Item != null ? Item.getItemsObservable() : null;
                    // Re-registering slot 0 follows the current model's observable, so a replaced
                    // model's list no longer triggers rebinds here.
                    updateRegistration(0, ItemsObservable);


                        // ViewModel: ViewModel.ItemsObservable.Items
                        Items  = ItemsObservable != null ? ItemsObservable.get() : null;
                }
        if ((dirtyFlags & 7L) != 0) {
            // ViewModel: ViewModel.ItemsObservable.Items
            RecyclerBindingAdapter.setItems(recyclerView, Items, null);
        }
        // Mask 4 matches only the full-rebind bit, so the listener is attached after construction
        // or invalidateAll, not on every item change.
        if ((dirtyFlags & 4L) != 0) {
            // ViewModel: onBack
            backButton.setOnClickListener(backClickListener);
        }
    }
    // Listeners
    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the item at click time, so a model set after the listener was attached still
        // receives the call; with no model the click does nothing, and sourceId and view are not
        // consulted.
        CommentsListingViewModel viewModel = item;
        final boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            // ViewModel: onRetry
            viewModel.onRetry();
        }
     }
       // Setters
       public void setItem(CommentsListingViewModel Item) {
            // Registers the model in slot 1 before storing it, so its change notifications set bit
            // 1; then marks the bit, notifies property 1 and schedules a rebind.
            updateRegistration(1, Item);
            this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
