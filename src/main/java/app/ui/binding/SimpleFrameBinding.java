/*
 * Binds a layout whose only bound view is a root FrameLayout, exposed as frame. The layout's one
 * variable, id 1, is accepted as a FenroZaScreen. invalidateAll and change events mark dirty bits
 * and request a rebind, and executeBindings simply clears every pending bit without writing to any
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import fenroza.FenroZaScreen;

public class SimpleFrameBinding extends FrameLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks an item change and 0x2 a full rebind; -1 sets all bits until the constructor's
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public SimpleFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // A single slot, the root frame, found by its layout tag, since no ids are mapped.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SimpleFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (FrameLayout) bindings[0]
        );
        this.frame.setTag(null);
        setRootTag(view);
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
            setViewModel((FenroZaScreen) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((FenroZaScreen) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, a whole-object change, marks 0x1 and reports the change as handled.
     */
    private boolean onItemChanged(FenroZaScreen item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(FenroZaScreen item) {

    }

    @Override
    protected void executeBindings() {
        // Resetting the flags makes hasPendingBindings return false until the next invalidation.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
