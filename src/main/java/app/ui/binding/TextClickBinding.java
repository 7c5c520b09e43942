/*
 * Binds an ArchiveHeaderItem to a layout with a title and a clickable subtitle. The item's title
 * is written to titleView, and a click on subtitleView calls performClick on the item. setItem, or
 * a whole-object notice from the item, sets bit 0x1, and invalidateAll sets 0x2, which also
 * attaches the click listener. executeBindings takes and clears mDirtyFlags under the lock before
 * touching views.
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TextClickBinding extends TwoTextBinding implements callback.ClickHandler.ClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout container;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * Starting at -1 keeps hasPendingBindings true before the first pass; afterwards 0x1 means the
     * item changed and 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public TextClickBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextClickBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There is one observable slot, index 0, for the item; bindings[1] and bindings[2] become
        // titleView and subtitleView in TwoTextBinding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        if (1 == variableId) {
            setItem((app.archive.ArchiveHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.archive.ArchiveHeaderItem Item) {
        // The slot 0 registration routes the item's change notices to onChangeItem, and the item
        // is stored in the base class field mViewModel.
        this.updateRegistration(0, Item);
        this.mViewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeItem((app.archive.ArchiveHeaderItem) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(app.archive.ArchiveHeaderItem Item, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.archive.ArchiveHeaderItem Item = mViewModel;
        java.lang.String Title = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves Title null, and it is still passed to setText.
                if (Item != null) {
                    // read Item.title
                    Title = Item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            adapters.TextBindingAdapter.setText(this.titleView, Title);
        }
        // Example: after setItem the flags are 0x1. Since 0x1 & 0x3 is nonzero, the title is
        // rewritten; since 0x1 & 0x2 is zero, the listener set on the first pass is kept rather
        // than set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.subtitleView.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int callbackId, android.view.View callbackArg_0) {
        // The item is read at click time, so a click after setItem(null) does nothing.
        app.archive.ArchiveHeaderItem Item = this.mViewModel;
        // Item != null
        boolean ItemJavaLangObjectNull = (Item) != (null);
        if (ItemJavaLangObjectNull) {
            Item.performClick();
        }
    }
}
