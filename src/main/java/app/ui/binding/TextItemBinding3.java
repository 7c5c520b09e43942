/*
 * Binds an app-update item to a clickable text row. setViewModel registers the item on slot 1.
 * executeBindings reads the item's text and its observable visible flag. The flag decides both
 * whether the text is focusable and what BackgroundBindingAdapter is told when the click listener
 * is passed. That flag is registered on slot 0 on each pass, so later flips re-run the bind.
 * Clicks travel through a ClickHandler into onClick, which forwards them to the item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import callback.ClickHandler;
import settings.AppUpdateItem;

public class TextItemBinding3 extends ContentBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final AppCompatTextView textView;
    /**
     * Bits: 0x1 visible flag, 0x2 item, 0x4 full rebind. The starting value -1 marks everything
     * pending until the constructor resets it.
     */
    private long dirtyFlags = -1L;

    public TextItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Two bound views: index 0 is the container and index 1 is the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView = (AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the first bind already has a listener to hand to the text
        // view. Source id 1 comes back in onClick, which ignores it.
        this.clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener clickCallback;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the visible-flag observable and slot 1 is the item itself.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocus((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelText((AppUpdateItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocus(ObservableBoolean ViewModelFocus, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(AppUpdateItem ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
                setViewModel((AppUpdateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AppUpdateItem ViewModel) {
        // Slot 1 routes the item's whole-object notifications to onChangeViewModelText, which sets
        // the same 0x2 bit.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives mid-bind schedules
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppUpdateItem viewModel = this.viewModel;
        java.lang.CharSequence viewModelTextH = null;
        boolean viewModelFocusIsAttributes = false;
        ObservableBoolean viewModelFocus = null;
        boolean focusable = false;


        // Mask 0x6 means item or full rebind: the text depends only on the item, not on the flag.
        if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        viewModelTextH = viewModel.getText();
                    }
        }
        // Mask 0x7 adds the flag bit, because focusability depends on the flag's current value.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        viewModelFocus = viewModel.getObservableVisible();
                    }
            // Re-registered on every pass, so a new item's flag replaces the old observer. A null
            // item or a null flag clears slot 0 and leaves focusable false.
            updateRegistration(0, viewModelFocus);


                    if (viewModelFocus != null) {
                        viewModelFocusIsAttributes = viewModelFocus.get();
                    }
            focusable = viewModelFocusIsAttributes;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                    this.textView.setFocusable(focusable);
            // Example: flag true makes the text focusable and passes the listener with true. Flag
            // false, or no item, passes false to both calls.
            BackgroundBindingAdapter.setOnClick(this.textView, this.clickCallback, focusable);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // A null item gives null text, and that null is still handed to the adapter.
                    TextBindingAdapter.setText(this.textView, viewModelTextH);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean viewModelJavaLangObjectNull = false;
        AppUpdateItem viewModel = this.viewModel;



        // A click that arrives after the item was cleared does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick();
        }
    }
}
