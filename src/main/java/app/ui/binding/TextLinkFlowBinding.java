/*
 * Binds a TextLinksItem to a ConstraintLayout that holds three text views and a Flow helper.
 * Description, subtitle and title go into the text views, each shown or hidden by emptiness. The
 * item's text links are laid out on the root through bindTextLinks, with a click listener that
 * forwards to the item. setItem and onItemChanged mark bit 0, invalidateAll marks bit 1, and
 * executeBindings rebinds everything when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.challenge.TextLink;
import de.cellular.galileo.R;
import app.player.ViewExtensionsKt;
import app.recipes.teaser.TextLinkBinderKt;
import app.recipes.teaser.TextLinksItem;
import app.topics.ui.TextLinkClickListener;

import java.util.List;

public class TextLinkFlowBinding extends FlowTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the Flow helper's ID to slot 4 of the five-slot bindings array; slots 0 to 3 hold the
     * root and the three tagged text views.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_link_flow, 4);
    }

    private final ConstraintLayout mboundView0;

    private TextLinkFlowBinding.ItemListener itemListener;

    private long dirtyFlags = -1;
    public TextLinkFlowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private TextLinkFlowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After the Flow from slot 4, slots 3, 2 and 1 go to the superclass in that order. The 1
        // before them is the single observable field, the item.
        super(bindingComponent, root, 1
            , (Flow) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 serves only full invalidation. executeBindings tests 0x3, so either bit
                // causes the same complete rebind.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((TextLinksItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(TextLinksItem Item) {
        // Moves slot 0's observer to the new item, so the item's whole-object changes reach
        // onItemChanged.
        updateRegistration(0, Item);
        this.viewModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((TextLinksItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(TextLinksItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TextLinksItem item = viewModel;
        java.lang.String itemDescription = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle4 = null;
        List<TextLink> itemTextLinks = null;
        TextLinkFlowBinding.ItemListener itemListener = null;
        boolean itemDescriptionNotEmpty = false;
        boolean itemSubtitle4NotEmpty = false;
        boolean itemTitleNotEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, every text is null and itemListener stays null, so
                // bindTextLinks receives null links and a null listener.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.subtitle4
                    itemSubtitle4 = item.getSubtitle();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.textLinks
                    itemTextLinks = item.getTextLinks();

                    // the listener instance is cached and reused across bindings
                    if(this.itemListener == null){
                        this.itemListener = new TextLinkFlowBinding.ItemListener();
                    }
                    // withItem returns the one shared instance, now pointing at this item. Because
                    // the instance is reused, a listener handed out earlier also forwards its
                    // clicks to the new item.
                    itemListener = this.itemListener.withItem(item);
                }

                // read !item.description.empty
                itemDescriptionNotEmpty = ((itemDescription != null) ? itemDescription.isEmpty() : false)? false : true;
                // read !item.subtitle4.empty
                itemSubtitle4NotEmpty = ((itemSubtitle4 != null) ? itemSubtitle4.isEmpty() : false)? false : true;
                // read !item.title.empty
                itemTitleNotEmpty = ((itemTitle != null) ? itemTitle.isEmpty() : false)? false : true;
        }
        // Only an empty string hides a view. null yields a true flag, as does any non-empty
        // string. Example: "" gives false, "Quiz" gives true, null gives true. Links are bound on
        // the root before the texts are set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextLinkBinderKt.bindTextLinks(this.mboundView0, itemTextLinks, itemListener);
            TextBindingAdapter.setText(this.firstText, itemDescription);
            ViewExtensionsKt.setVisibleOrHidden(this.firstText, itemDescriptionNotEmpty, false);
            TextBindingAdapter.setText(this.secondText, itemSubtitle4);
            ViewExtensionsKt.setVisibleOrHidden(this.secondText, itemSubtitle4NotEmpty, false);
            TextBindingAdapter.setText(this.thirdText, itemTitle);
            ViewExtensionsKt.setVisibleOrHidden(this.thirdText, itemTitleNotEmpty, false);
        }
    }
    /**
     * Adapts TextLinkClickListener to the item's own onTextLinkClick. One instance is kept per
     * binding and retargeted by withItem on each rebind.
     */
    public static class ItemListener implements TextLinkClickListener {
        private TextLinksItem item;
        public ItemListener withItem(TextLinksItem item) {
            this.item = item;
            // Returns null for a null item, otherwise this same instance.
            return item == null ? null : this;
        }
        @Override
        public void onTextLinkClick(TextLink textLink, int queryPosition) {
            // Reads item at click time, not at bind time, so the click goes to whichever item the
            // last withItem call set.
            this.item.onTextLinkClick(textLink, queryPosition);
        }
    }
    // flag mapping
    //   bit 0 = item
    //   flag mapping end
}
