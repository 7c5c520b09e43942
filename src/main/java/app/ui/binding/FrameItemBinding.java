/*
 * Binding for a layout with one FrameLayout container that accepts a LightboxActivity2 variable
 * but binds nothing from it. setItem has an empty body, so the value is neither stored nor
 * registered, and executeBindings only clears the dirty bits. What remains is mapping the
 * container, clearing its tag and answering hasPendingBindings, invalidateAll and setVariable as
 * ViewDataBinding expects.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import lightbox.LightboxActivity2;

public class FrameItemBinding extends BaseFrameBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // the item is not bound to any view
    public void setItem(LightboxActivity2 item) {
    }

    public FrameItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns one entry, the container, which is passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the item, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
             , (FrameLayout) bindings[0]
        );

        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // bit 0: item, bit 1: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind; the next pass only clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LightboxActivity2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(LightboxActivity2 Item, int fieldId) {
        // Only fieldId 0 marks bit 1... of the item slot; other property ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 1 is accepted and returns true even though setItem ignores the value.
            if (1 == variableId) {
                setItem((LightboxActivity2) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

          @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards and
        // no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    }
