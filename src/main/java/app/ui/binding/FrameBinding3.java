/*
 * Binds a layout whose only view is a FrameLayout, which it hands to FrameLayoutBinding2 as
 * frameLayout. It accepts a PostLoginRouter under variable id 1 and keeps the usual dirty-flag
 * bookkeeping. executeBindings writes nothing to views, so a pass only clears the pending state
 * that hasPendingBindings reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FrameBinding3 extends FrameLayoutBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FrameBinding3(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // bindings[0] is the root FrameLayout itself, because mapBindings was asked for a single
        // view.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // setVariable still returns true for id 1, so callers treat the variable as accepted.
        if (1 == variableId) {
            setModel((app.auth.PostLoginRouter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // the variable is not bound to any view of this layout
    public void setModel(@Nullable app.auth.PostLoginRouter Model) {
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeModel((app.auth.PostLoginRouter) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(app.auth.PostLoginRouter Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass: every bit, including the 0x2 set by
            // invalidateAll, is dropped, and hasPendingBindings turns false.
            mDirtyFlags = 0L;
        }
    }
}
