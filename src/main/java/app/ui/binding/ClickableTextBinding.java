/*
 * Binds a ProfileItem to a linear layout holding one text view. The item's text is shown, and its
 * observable visibility flag decides whether the text view is focusable and clickable. Setters and
 * change callbacks only OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes those bits and updates only the views tied to them. Clicks come back
 * through clickCallback into onClick, which forwards them to the item bound at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import app.ui.click.ClickHandler;
import settings.ProfileItem;

public class ClickableTextBinding extends ContentModelBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView textView;
    @NonNull
    private final android.view.View.OnClickListener clickCallback;
    // Dirty bits: 1 = visibility observable, 2 = item, 4 = full rebind.
    private long mDirtyFlags = -1L;

    public ClickableTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: slot 0 holds the visibility observable and slot 1
        // the item, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        textView = (AppCompatTextView) bindings[1];
        textView.setTag(null);
        setRootTag(root);
        clickCallback = new ClickHandler(this, 1);
        // Replaces the all-ones initial flags with the full-rebind bit, so the first
        // executeBindings fills every view.
        invalidateAll();
    }

    private boolean onChangeViewState(ObservableBoolean viewState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeItem(ProfileItem item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ProfileItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ProfileItem item) {
        // Moves slot 1's listener to the new item, or drops it on null, so the old item can no
        // longer mark this binding dirty.
        updateRegistration(1, item);
        this.mViewModel = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means changes that arrive during the
            // rest of this method set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProfileItem item = this.mViewModel;
        boolean isVisible = false;
        CharSequence text = null;
        ObservableBoolean viewState = null;
        // Mask 7 covers visibility, item and full rebind, while mask 6 below leaves out the
        // visibility bit. For example, dirtyFlags 1 re-reads and applies only the visibility,
        // while 2 or 4 also reloads the text.
        long itemFlags = dirtyFlags & 7L;
        if (itemFlags != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                if (item != null) {
                    text = item.getText();
                }
            }
            if (item != null) {
                viewState = item.getObservableVisible();
            }
            // Slot 0 is re-registered on every pass so its listener follows the current item's
            // observable; with no item it is cleared and isVisible stays false.
            this.updateRegistration(0, viewState);
            if (viewState != null) {
                isVisible = viewState.get();
            }
        }
        if (itemFlags != 0L) {
            this.textView.setFocusable(isVisible);
            BackgroundBindingAdapter.setOnClick(this.textView, this.clickCallback, isVisible);
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItem((ProfileItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The item is read at click time, so a click after setItem(null) does nothing.
        ProfileItem item = this.mViewModel;
        boolean hasClick = item != null;
        if (hasClick) {
            item.onClick();
        }
    }
}
