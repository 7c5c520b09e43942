/*
 * Binds a clickable row with one TextView to a StdListOptionItemViewModel. Two observables share
 * the dirty flags: the view model's text ObservableField sets bit 0x1 through local field 0, and
 * the view model itself sets bit 0x2 through local field 1. Bit 0x4 marks a full rebind. Any of
 * the three bits rereads the text and sets it on the TextView, but only the full rebind attaches
 * the click listener to the container. A tap is forwarded to the view model's onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.util.items.StdListOptionItemViewModel;
import adapters.TextBindingAdapter;
import app.ui.callback.ClickHandler;

public class TextItemBinding extends TextItemBinding4 implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final RelativeLayout container;
    private final View.OnClickListener clickListener;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted. Any other id returns false, and a value of a non-matching type
        // fails the cast.
        if (1 == variableId) {
            setViewModel((StdListOptionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(StdListOptionItemViewModel viewModel) {
        // Local field 1 observes the view model, while the text field is registered separately on
        // local field 0 during executeBindings.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the view model and its text field. Slot 1 is the
        // TextView passed to TextItemBinding4, and slot 0 is the container.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((StdListOptionItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        // The catch-all id 0, which the ObservableField sends when its value is set, marks bit 0x1
        // so the text is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(StdListOptionItemViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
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
        StdListOptionItemViewModel viewModel = this.viewModel;
        String viewModelTitleGet = null;
        // Mask 0x7 covers every bit, so any pending change rereads and re-sets the text.
        long titleDirtyFlags = dirtyFlags & 0x7L;

        if (titleDirtyFlags != 0) {
            ObservableField<String> viewModelTitle;
            if (viewModel != null) {
                viewModelTitle = viewModel.getText();
            } else {
                viewModelTitle = null;
            }
            // Rebinding local field 0 on every pass follows the current view model's text field,
            // and a null view model unregisters it and leaves the text null. Example: setting the
            // text to "A" marks bit 0x1, and the next pass reads "A" and sets it.
            updateRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // Only the full-rebind bit attaches the listener, once after construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if (titleDirtyFlags != 0) {
            TextBindingAdapter.setText(this.textView, viewModelTitleGet);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        StdListOptionItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }
    /**
     * Holds all bits until the constructor's invalidateAll replaces them with 0x4.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
