/*
 * Binds a settings text item to a single TextView that is also the layout root. Slot 1 watches the
 * item (bit 0x2), and slot 0 watches the ObservableBoolean the item returns from
 * getObservableVisible (bit 0x1); 0x4 is the full rebind. That flag decides whether the text view
 * is focusable and clickable. The text itself is rewritten only when the item or a full rebind is
 * pending, and a click calls the item's onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import settings.TextItem;

public class TextFieldBinding extends EmptyViewBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: focus state, 0x2: text model, 0x4: full rebind
    private long dirtyFlags = -1L;
    private final TextView textView;
    private final View.OnClickListener clickListener;

    public TextFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped: index 0 is the root, which is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Both handlers accept only field id 0. The item sets 0x2 and its flag sets 0x1.
     */
    private boolean onTextModelChanged(TextItem TextModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFocusStateChanged(ObservableBoolean FocusState, int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TextItem viewModel = this.viewModel;
        boolean textModelObservableVisibleGet = false;
        ObservableBoolean textModelObservableVisible = null;
        CharSequence textModelFormattedText = null;
        if ((dirtyFlags & 0x7L) != 0L) {
            // The text is read only under 0x6. When just the flag changed, it stays null, and it
            // is not written on that path.
            textModelFormattedText = (dirtyFlags & 0x6L) != 0L && viewModel != null ? viewModel.getText() : null;
            if (viewModel != null) {
                // The flag is fetched on every pass, so slot 0 follows the current item's flag.
                // With no item or no flag, the value stays false.
                textModelObservableVisible = viewModel.getObservableVisible();
            }
            updateRegistration(0, textModelObservableVisible);
            if (textModelObservableVisible != null) {
                textModelObservableVisibleGet = textModelObservableVisible.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // Example: a false flag gives setFocusable(false), and the click adapter receives
            // false as its clickable argument, so the view stops responding to taps while the
            // listener remains set.
            this.textView.setFocusable(textModelObservableVisibleGet);
            ViewBindingAdapter.setOnClick(this.textView, clickListener, textModelObservableVisibleGet);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, textModelFormattedText);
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the flag and slot 1 is the item, as registered in executeBindings and
        // setTextModel.
        switch (localFieldId) {
            case 0:
                return onFocusStateChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTextModelChanged((TextItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setTextModel((TextItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTextModel(TextItem TextModel) {
        // A new item marks only 0x2, which is within 0x7, so its flag is re-read and re-registered
        // on the next pass.
        updateRegistration(1, TextModel);
        this.viewModel = TextModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View arg) {
        TextItem viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }

    private TextFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.textView = (TextView) bindings[0];
        textView.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, so the first bind can pass it to the click
        // adapter.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
