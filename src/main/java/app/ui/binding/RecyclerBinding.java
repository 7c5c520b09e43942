/*
 * Binds a FrameLayout holding an XRecyclerView to a RelatedTopicsItem. A pass runs its work when
 * the view model is set or changes (bit 0x1), or after a full rebind (bit 0x2). executeBindings
 * then reads the grid config and the span-size lookup and passes them to a diff-aware recycler
 * helper, together with the values kept from the previous pass, and then sets the items.
 * Afterwards the new values are stored as the previous ones, so each pass compares against the one
 * before it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;
import topic.RelatedTopicsItem;
import com.galtezo.core.recyclerview.XRecyclerView;

public class RecyclerBinding extends BaseItemBinding2 {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // values from the previous binding pass, handed over for diffing
    private GridLayoutManager.SpanSizeLookup oldSpanSizeLookup;
    private ItemList oldGridConfig;
    private final FrameLayout container;
    private final XRecyclerView recyclerView;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((RelatedTopicsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RelatedTopicsItem viewModel) {
        // Local field 0 observes the view model, so its catch-all change notifications set bit 0x1
        // through onChangeVm.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the view model is observed, which gives a local field count of 1. The two views
        // come from slots 0 and 1 of mapBindings.
        super(bindingComponent, root, 1
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
                return onChangeVm((RelatedTopicsItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(RelatedTopicsItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
        RelatedTopicsItem vm = viewModel;
        long vmDirtyFlags = dirtyFlags & 0x3L;
        ItemList vmGridConfig;
        GridLayoutManager.SpanSizeLookup vmSpanSizeLookup;

        // A null view model yields a null config and a null lookup, and both still reach the
        // helpers below.
        if (vmDirtyFlags != 0 && vm != null) {
            vmGridConfig = vm.getGridConfig();
            vmSpanSizeLookup = vm.getSpanSizeLookup();
        } else {
            vmGridConfig = null;
            vmSpanSizeLookup = null;
        }

        if (vmDirtyFlags != 0) {
            // Example: the first pass has null old values and new config A. After the view model
            // is replaced with one holding config B, the next pass passes A as old and B as new.
            ViewExtensionsKt.setRecyclerDataWithDiff(this.recyclerView, oldSpanSizeLookup, oldGridConfig, null, vmSpanSizeLookup, vmGridConfig, null);
            RecyclerBindingAdapter.setItems(this.recyclerView, vmGridConfig, null);
        }
        if (vmDirtyFlags != 0) {
            // Stored only after the helper calls, so those calls still see the previous pass's
            // values. A pass with no set bits leaves them untouched.
            this.oldSpanSizeLookup = vmSpanSizeLookup;
            this.oldGridConfig = vmGridConfig;
        }
    }
    /**
     * Holds all bits until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
