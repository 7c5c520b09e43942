/*
 * Binds the main screen shell: a root container, coordinator, frame, snackbar anchor and bottom
 * navigation are located and handed to the superclass, and no data reaches any view. Variable id 1
 * is accepted and routed to setViewModel, whose body is empty, so executeBindings only clears the
 * flags that invalidateAll or a model notification set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.main.MainViewModel;
import de.cellular.galileo.R;

public class MainBinding extends MainBottomNavBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 4; the root container in slot 0 is found through its binding
        // tag.
        sViewsWithIds.put(R.id.coordinator, 1);
        sViewsWithIds.put(R.id.frame, 2);
        sViewsWithIds.put(R.id.snackbar_anchor, 3);
        sViewsWithIds.put(R.id.bottom_navigation, 4);
    }
    private long mDirtyFlags = -1L;

    public MainBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MainBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One observable slot, 0, which onFieldChange routes to onViewModelChanged.
        super(bindingComponent, root, 1
            , (BottomNavigationView) bindings[4]
            , (CoordinatorLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (View) bindings[3]
            );
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
             // Replaces the initial -1 with 0x2, so hasPendingBindings reports true until the
             // first executeBindings.
             mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
             if(mDirtyFlags!= 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Returns true for id 1 even though setViewModel stores nothing.
        if (1 == variableId) setViewModel((MainViewModel) variable);
        else variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        synchronized(this) {
             mDirtyFlags = 0L;
        }
    }

    private boolean onViewModelChanged(final MainViewModel localViewModel, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 only keeps hasPendingBindings true until the next executeBindings
                    // zeroes the flags.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(final MainViewModel viewModel) { }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) { 
            case 0 :
                return onViewModelChanged((MainViewModel) object, fieldId);
        }
        return false;
    }
}
