/*
 * Runs the binding lifecycle for a layout whose single root FrameLayout receives no values:
 * invalidateAll sets bit 0x1 and requests a pass, and executeBindings only clears it, so
 * hasPendingBindings is true from construction until that first pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_topic_detail_bottom, a plain spacer. Variable id 1 is accepted and nothing depends on
 * it, so a binding pass only clears the dirty bits.
 */
public class ItemTopicDetailBottomBinding extends BaseEmptyBinding {
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemTopicDetailBottomBinding(DataBindingComponent bindingComponent, View root) {
        // Maps one view, the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemTopicDetailBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are declared, so nothing is ever registered for onFieldChange to
        // report.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns true for id 1 and false otherwise; the passed value is dropped.
        return 1 == variableId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
