/*
 * Binds a DescriptionItem to three text views: a title, a description capped by an observable line
 * count, and a footer whose observable text and tap drive expansion. executeBindings splits the
 * work into four groups keyed by dirty masks. A maxLines change therefore touches only the
 * description's line limit, and a button-text change touches only the footer. A footer tap calls
 * toggleExpanded on the current item, and any change the item then makes to those observables
 * comes back through onFieldChange as dirty bits.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.viewmodel.DescriptionItem;
import callback.ClickHandler;

/**
 * Binds item_description: title, description limited to the item's max lines, and a footer whose
 * text and tap toggle the expansion. Dirty bits: 0x1 maxLines, 0x2 buttonText, 0x4 item, 0x8 full
 * rebind.
 */
public class ItemDescriptionBinding extends BaseTextGroupBinding implements ClickHandler.ClickCallback {
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ItemDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are used: 0 for maxLines, 1 for buttonText and 2 for the item.
        super(bindingComponent, root, 3
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
            setItem((DescriptionItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(DescriptionItem item) {
        // Slot 2 makes the item's own property changes arrive in onFieldChange as 1L << 2, the
        // same 0x4 set below.
        updateRegistration(2, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // 1L << id maps id 0 to 0x1, 1 to 0x2 and 2 to 0x4, matching the slots.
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
        DescriptionItem item = this.item;
        // 0xc stands for item or full rebind; title and description are plain values, not
        // observables, so only a new item refreshes them.
        if ((dirtyFlags & 0xcL) != 0) {
            TextBindingAdapter.setText(this.titleView, item != null ? item.getTitle() : null);
            TextBindingAdapter.setText(this.subtitleView, item != null ? item.getDescription() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableInt maxLines = item != null ? item.getMaxLines() : null;
            updateRegistration(0, maxLines);
            // With no item or no maxLines field, the line limit becomes 0.
            this.subtitleView.setMaxLines(maxLines != null ? maxLines.get() : 0);
        }
        // 0xe stands for button text, item or full rebind; the registration moves slot 1 to the
        // current item's field.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> buttonText = item != null ? item.getButtonText() : null;
            updateRegistration(1, buttonText);
            TextBindingAdapter.setText(this.footerView, buttonText != null ? buttonText.get() : null);
        }
        // Attached once; onClick resolves the item when the tap happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.footerView.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        DescriptionItem item = this.item;
        if (item != null) {
            item.toggleExpanded();
        }
    }
}
