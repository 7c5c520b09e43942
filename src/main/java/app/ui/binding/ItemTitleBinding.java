/*
 * Binds an ItemModel's title as Markdown text into a TextView inside a RelativeLayout, and hands
 * the layout's image view to the base class. setItem and change events from the item set bits in
 * dirtyFlags and request a rebind; executeBindings takes and clears those bits under the lock. Bit
 * 0x1 marks a new or changed item, and bit 0x2 marks a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.player.ViewExtensionsKt;
import de.cellular.galileo.R;
import item.ItemModel;

public class ItemTitleBinding extends AbstractTitleBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the image view, which has no binding expression, to slot 2 of the array that
     * mapBindings fills, next to the root at 0 and the title at 1.
     */
    private static final SparseIntArray sparseViewIds = new SparseIntArray();
    static {
        sparseViewIds.put(R.id.image, 2);
    }

    private final RelativeLayout rootLayout;
    private final TextView titleText;
    private long dirtyFlags = -1L;

    public ItemTitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, sparseViewIds));
    }

    private ItemTitleBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Only one observable slot is needed, for the item registered in setItem.
        super(bindingComponent, view, 1, (ImageView) objArr[2]);
        rootLayout = (RelativeLayout) objArr[0];
        rootLayout.setTag(null);
        titleText = (TextView) objArr[1];
        titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * @flag 0 (0x1L): item
     * @flag 1 (0x2L): all bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; events under field id 0 mark it dirty, and any other
        // slot or id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((ItemModel) object, fieldId);
    }

    private boolean onChangeItem(ItemModel itemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (1 == variableId) {
            setItem((ItemModel) object);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(ItemModel theItem) {
        // Re-points observable slot 0 to the new item, so its later change events arrive in
        // onFieldChange.
        updateRegistration(0, theItem);
        this.item = theItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String title = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemModel item = this.item;
        // Mask 3 means either a new item or a full rebind. With a null item, the title stays null
        // and null is passed on as the Markdown text.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            title = item.getTitle();
        }
        // Link movement is switched on only during a full rebind, after construction or
        // invalidateAll, because it does not depend on the item.
        if ((dirtyFlags & 2L) != 0L) {
            ViewExtensionsKt.enableLinkMovement(this.titleText, true);
        }
        if ((dirtyFlags & 3L) != 0L) {
            ViewExtensionsKt.setMarkdownText(this.titleText, title);
        }
    }
}
