/*
 * Binds an AdContentBoxItem to a CardView that holds a FrameLayout: the card's visibility follows
 * the item's shown flag, its height follows the item's height, and the container receives the
 * item's ad view together with its loading flag. setItem, or setVariable with id 1, stores the
 * item, registers it as local field 3, marks bit 3 dirty and requests a rebind. Observable changes
 * arrive through onFieldChange, which sets one dirty bit per field. executeBindings snapshots and
 * clears mDirtyFlags under the lock, re-reads only the observables whose masks hit the snapshot,
 * re-registers them, and then applies each view update under the same mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ads.AdContainer;
import app.ads.AdContentBoxItem;
import app.player.ViewExtensionsKt;

public class CardFrameBinding extends BaseItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final FrameLayout container;

    public CardFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 2 entries: index 0 is the card and index 1 the
        // container, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 4 observable slots, matching ids 0 to 3 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass updates all three views even before any item
        // is set.
        invalidateAll();
    }
    // bit 0: loading, bit 1: height, bit 2: shown, bit 3: item, bit 4: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including the initial -1 before the constructor's
        // invalidateAll.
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
            // Assigns rather than ORs, leaving only bit 4; every mask in executeBindings (25, 26,
            // 28) includes 16, so this one bit drives all three updates.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 loading flag, 1 height, 2 shown
        // flag, 3 the item itself; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeItem((AdContentBoxItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableBoolean Status, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.databinding.ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(AdContentBoxItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 1 is the only one accepted; any other id leaves the state untouched and
            // returns false.
            if (1 == variableId) {
                setItem((AdContentBoxItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

          @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
                boolean Status2Value = false;
                int AdHeight2Value = 0;
                int AdVisibility2Value = 0;
                boolean AdEnabled2Value = false;
                androidx.databinding.ObservableInt AdHeight = null;
                androidx.databinding.ObservableBoolean AdEnabled = null;
                AdContainer AdView = null;
                AdContentBoxItem Item = null;
                androidx.databinding.ObservableBoolean Loading = null;
                // Mask 25 is bits 0, 3 and 4: loading flag changed, item replaced, or full rebind.
                // Example: setItem alone sets 0x8, and 0x8 & 25 = 8, so the loading flag and ad
                // view are re-read.
                if ((dirtyFlags & 25L) != 0) {
                        // ViewModel: item.Loading
                        Item  = item;
                        Loading = Item != null ? Item.getLoadingFlag() : null;
                        AdView = Item != null ? Item.getAdView() : null;
                    // Re-registering slot 0 moves the listener to the current item's loading flag,
                    // so a replaced item's flag no longer triggers rebinds here.
                    updateRegistration(0, Loading);


                    if (Loading != null) {
                        Status2Value = Loading.get();
                    }
                }
                // Mask 26 is bits 1, 3 and 4; without an item or height observable the height
                // stays 0.
                if ((dirtyFlags & 26L) != 0) {
                        // ViewModel: item.Height
                        Item  = item;
                        AdHeight = Item != null ? Item.getHeight() : null;
                    updateRegistration(1, AdHeight);


                    if (AdHeight != null) {
                        AdHeight2Value = AdHeight.get();
                    }
                }
                // Mask 28 is bits 2, 3 and 4; the shown flag defaults to false when the item or
                // flag is null.
                if ((dirtyFlags & 28L) != 0) {
                        // ViewModel: item.Shown
                        Item  = item;
                        AdEnabled = Item != null ? Item.getShownFlag() : null;
                    updateRegistration(2, AdEnabled);


                    if (AdEnabled != null) {
                        AdEnabled2Value = AdEnabled.get();
                    }
                // Visibility is VISIBLE only when the item and its shown flag exist and the flag
                // is true; otherwise GONE, so a card with no item is hidden.
                if ((dirtyFlags & 28L) != 0) {
                    if(AdEnabled2Value) {
                             dirtyFlags |= 0x40;
                             AdVisibility2Value = View.VISIBLE;
                    } else {
                             dirtyFlags |= 0x20;
                             AdVisibility2Value = View.GONE;
                    }
                }
                }
        // Each view update reuses the mask of the value it depends on, so a height change alone
        // (0x2, mask 26) leaves visibility and the inline view untouched.
        if ((dirtyFlags & 28L) != 0) {
            this.cardView.setVisibility(AdVisibility2Value);
        }
        if ((dirtyFlags & 26L) != 0) {
            ViewExtensionsKt.setHeight(cardView, AdHeight2Value);
        }
        if ((dirtyFlags & 25L) != 0) {
            // With no item the container receives false and a null ad view.
            ViewExtensionsKt.setInlineView(container, Status2Value, AdView);
        }
    }
       // Setters
       public void setItem(AdContentBoxItem Item) {
            // Registers the new item in slot 3 before storing it, so its own change notifications
            // reach onChangeItem; then marks bit 3, notifies property 1 and schedules a rebind.
            updateRegistration(3, Item);
            this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
