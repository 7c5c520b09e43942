/*
 * Binds an EmojiItem to a layout with three views: a container, an emoji text view and a title.
 * The item's symbol goes into the emoji view, and its text is rendered as markdown into titleView.
 * setItem, or a change notice from the item, sets a dirty bit and asks for a rebind.
 * executeBindings later takes those bits and updates only what they call for, with mDirtyFlags
 * guarded by synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EmojiTextBinding2 extends EmojiTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout container;
    @androidx.annotation.NonNull
    private final android.widget.TextView titleView;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before the first pass;
     * bit 0x1 means the item changed and 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public EmojiTextBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmojiTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds the item that setItem
        // registers; bindings[1] becomes the base class field emojiTextView.
        super(bindingComponent, root, 1
            , (androidx.emoji.widget.EmojiTextView) bindings[1]
            );
        this.emojiTextView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit 0x2 is left;
                // executeBindings treats that bit as a reason to reread the item and to reapply
                // link movement.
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
            setItem((app.emoji.EmojiItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.emoji.EmojiItem viewModel) {
        // Registering in slot 0 routes the item's change notices to onChangeItem, and registering
        // a different item replaces the earlier one.
        this.updateRegistration(0, viewModel);
        this.mItem = viewModel;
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
                return onChangeItem((app.emoji.EmojiItem) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(app.emoji.EmojiItem item, int fieldId) {
        // Only field id 0 sets the dirty bit; any other id returns false.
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
            // The flags are read and cleared under the lock, so a change that arrives while views
            // are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.emoji.EmojiItem item = mItem;
        java.lang.String modelText = null;
        java.lang.String modelEmoji = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, both strings stay null and are still passed to the views.
                if (item != null) {
                    // read item.text
                    modelText = item.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.emoji
                    modelEmoji = item.getSymbol();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            adapters.TextBindingAdapter.setText(this.emojiTextView, modelEmoji);
            app.player.ViewExtensionsKt.setMarkdownText(this.titleView, modelText);
        }
        // Example: after the first pass, setItem leaves the flags at 0x1. Since 0x1 & 0x3 is
        // nonzero, text and symbol are rewritten; since 0x1 & 0x2 is zero, link movement is not
        // set again.
        if ((dirtyFlags & 0x2L) != 0) {
            app.player.ViewExtensionsKt.enableLinkMovement(this.titleView, true);
        }
    }
}
