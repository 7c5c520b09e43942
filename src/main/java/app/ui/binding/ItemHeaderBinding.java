/*
 * Binds a relative layout with three text views to an app.article.ArticleItem. setItem or a
 * whole-object change of the item sets bit 0, and invalidateAll sets bit 1. executeBindings then
 * writes the item's rich title to the emoji text view and its plain title and rich subtitle as
 * markdown to the other two, and enables link movement on those two only during a full rebind. A
 * null item sends null text to all three.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public class ItemHeaderBinding extends AbstractTextBinding  {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView titleView;
    private final android.widget.RelativeLayout root;
    // bit 0: item, bit 1: full rebind
    private long dirtyFlags = -1L;

    public ItemHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Four slots: 0 root, 1 emoji text, 2 plain text, 3 title view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The superclass keeps the emoji and plain text views; this class keeps the title view and
        // root.
        super(bindingComponent, root, 1
                , (androidx.emoji.widget.EmojiTextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.emojiText.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.plainText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the item as a whole, is acted on.
     */
    private boolean onChangeItem(app.article.ArticleItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so updates during the pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel is the inherited field that setItem assigns.
        app.article.ArticleItem item = viewModel;
        java.lang.String itemTitleRichText = null;
        java.lang.String itemSubtitleRichText = null;
        java.lang.String itemTitlePlainText = null;

        // 0x3 is item change or full rebind, so every text is reread in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemSubtitleRichText = item.getSubtitleRichText();
                itemTitleRichText = item.getTitleRichText();
                itemTitlePlainText = item.getTitlePlainText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextBindingAdapter.setText(this.emojiText, itemTitleRichText);
            app.player.ViewExtensionsKt.setMarkdownText(this.titleView, itemTitlePlainText);
            app.player.ViewExtensionsKt.setMarkdownText(this.plainText, itemSubtitleRichText);
        }
        // Link movement is a fixed view setting, applied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            app.player.ViewExtensionsKt.enableLinkMovement(this.titleView, true);
            app.player.ViewExtensionsKt.enableLinkMovement(this.plainText, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-rebind bit alone, which the 0x3 masks also match.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((app.article.ArticleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(app.article.ArticleItem Item) {
        // Slot 0 now observes the new item.
        updateRegistration(0, Item);
        this.viewModel = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((app.article.ArticleItem) object, fieldId);
        }
        return false;
    }
}
