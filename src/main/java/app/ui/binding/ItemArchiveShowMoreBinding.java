/*
 * Binds a ShowMoreItem to a tile whose root frame forwards taps to the item. The ClickHandler
 * created in the constructor calls back into onClick with source id 1, and onClick reads whichever
 * item is set at that moment. Because of that, the listener is attached only on the full-rebind
 * pass, and setting a new item marks 0x1 without changing any view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.archive.ShowMoreItem;
import callback.ClickHandler;

/**
 * Binds item_archive_show_more: a tap on the tile runs the item's click handler. Dirty bits: 0x1
 * item, 0x2 full rebind.
 */
public class ItemArchiveShowMoreBinding extends ImageHolderBinding implements ClickHandler.ClickCallback {
    private final FrameLayout mboundView0;
    private final ImageView mboundView1;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ItemArchiveShowMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemArchiveShowMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, holds the item; the image view at index 1 is passed to the
        // superclass and is also kept locally.
        super(bindingComponent, root, 1, (ImageView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so it exists when the first executeBindings attaches it.
        mCallback = new ClickHandler(this, 1);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setImageModel((ShowMoreItem) variable);
            return true;
        }
        return false;
    }

    public void setImageModel(ShowMoreItem imageModel) {
        updateRegistration(0, imageModel);
        this.imageModel = imageModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-item changes in slot 0 are counted; every other notification is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener; an item change needs no view update
        // because onClick reads the field when the tap happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied into a local so the null check and the call see the same item; a tap with no item
        // does nothing.
        ShowMoreItem item = imageModel;
        if (item != null) {
            item.invokeOnClick();
        }
    }
}
