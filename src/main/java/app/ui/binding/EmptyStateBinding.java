/*
 * Binds the empty-screen layout to an EmptyScreenViewModel so that a tap on the root container
 * asks the model to retry. Setting the model, or a change reported by it, marks bit 0x1 and
 * requests a rebind. invalidateAll marks bit 0x2, and only that bit makes executeBindings attach
 * the click listener. The listener reads the model when tapped, so a model set later is still the
 * one called.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import de.cellular.galileo.R;
import emptyscreen.EmptyScreenViewModel;

public class EmptyStateBinding extends EmptyStateBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout container;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks a model change and 0x2 a full rebind; the starting -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.empty_screen_text, 1);
    }

    public EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Two binding slots: index 0 is the root container found by its layout tag, and index 1 is
        // the text view looked up by the id registered in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (TextView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used to find this view.
        this.container.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((EmptyScreenViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((EmptyScreenViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, a change of the whole model, marks the binding dirty; other property ids
     * return false and cause no rebind.
     */
    private boolean onItemChanged(EmptyScreenViewModel item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(EmptyScreenViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set by a change arriving during
        // this pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        EmptyScreenViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onRetry();
        }
    }
}
