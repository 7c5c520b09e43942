/*
 * Data binding class for a layout that has one frame container and one variable, a
 * TopicFragmentRestorer, which no view reads. A binding pass does only the dirty-flag bookkeeping:
 * invalidateAll sets the single bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import topic.TopicFragmentRestorer;

/**
 * Binds activity_topic, a bare fragment container. No view depends on the restorer, so a binding
 * pass only clears the dirty bits.
 */
public class ActivityTopicBinding extends FrameBinding4 {
    /**
     * Starts as all ones, so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows the flags to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityTopicBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one view, the frame at index 0, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.rootFrame.setTag(null);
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
        // Variable id 1 is the only id accepted; any other id returns false so the caller can tell
        // the variable is unknown here.
        if (1 == variableId) {
            setViewModel((TopicFragmentRestorer) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(TopicFragmentRestorer viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
