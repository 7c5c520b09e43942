/*
 * Binds an EventTeaserItem to a teaser card. An observable flag shows or hides the card, three
 * observable strings fill the headline, subtitle and footer, and a tap on the card calls the
 * item's onClick. Each of the four observables has its own slot and dirty bit, so executeBindings
 * re-reads only the one that changed. A new item (0x10) or a full rebind (0x20) refreshes all of
 * them. The text helper registers a field and reads it in one step, so each slot always watches
 * the field it just read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.events.EventTeaserItem;
import callback.ClickHandler;

/**
 * Binds item_event_teaser: the card shows while the item is visible, with title, subtitle and
 * button text; a tap opens the item's link. Dirty bits: 0x1 visible, 0x2 title, 0x4 subtitle,
 * 0x8 button text, 0x10 item, 0x20 full rebind.
 */
public class ItemEventTeaserBinding extends ArticleHeaderBinding implements ClickHandler.ClickCallback {
    private final FrameLayout mboundView0;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ItemEventTeaserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemEventTeaserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five slots are used: 0 for visible, 1 for title, 2 for subtitle, 3 for button text and 4
        // for the item.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.containerLayout.setTag(null);
        this.headlineView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
            setHeaderModel((EventTeaserItem) variable);
            return true;
        }
        return false;
    }

    public void setHeaderModel(EventTeaserItem headerModel) {
        updateRegistration(4, headerModel);
        this.headerModel = headerModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 map to bits by shifting; for example, a subtitle change in slot 2 sets 0x4.
        if (fieldId != 0 || localFieldId > 4) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventTeaserItem item = headerModel;
        // 0x31 is visible (0x1) plus item (0x10) plus full rebind (0x20); the same pattern gives
        // 0x32, 0x34 and 0x38 for the three texts.
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableBoolean visible = item != null ? item.getVisible() : null;
            updateRegistration(0, visible);
            // No item or no flag hides the card with GONE, so it also takes no space in the list.
            this.containerLayout.setVisibility(visible != null && visible.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The slot number passed to text must match the bit tested above; otherwise a change
            // in that field would mark a different group and this view would not refresh.
            TextBindingAdapter.setText(this.headlineView, text(1, item != null ? item.getTitle() : null));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, text(2, item != null ? item.getSubtitleText() : null));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextBindingAdapter.setText(this.footerView, text(3, item != null ? item.getButtonText() : null));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.containerLayout.setOnClickListener(mCallback);
        }
    }

    /**
     * Registers the field in the given slot, replacing whatever that slot watched, then returns
     * the field's value, or null when the field itself is null.
     */
    private String text(int localFieldId, ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied into a local so the null check and the call see the same item; with no item a tap
        // does nothing.
        EventTeaserItem item = headerModel;
        if (item != null) {
            item.onClick();
        }
    }
}
