/*
 * Binds a header item to a layout made of a single TextView and writes the item's getItem() value,
 * cast to String, into that view. setViewModel, or a whole-object change notice, sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings rewrites the text when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import settings.HeaderItem;

public class TitleBinding extends PlainViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.TextView textView;

    /**
     * Starting at -1 marks every bit pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TitleBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There is one observable slot, index 0, for the view model; the parent constructor
        // receives no views.
        super(bindingComponent, root, 1
        );
        // bindings[0] is the root TextView itself, because mapBindings was asked for one view.
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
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
        if (1 == variableId) {
            setViewModel((HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HeaderItem viewModel) {
        this.updateRegistration(0, viewModel);
        // The item is stored in the base class field, which executeBindings reads back as a
        // ListItemBase.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeModel((HeaderItem) localFieldObject, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the dirty bit; any other id returns false.
     */
    private boolean onChangeModel(HeaderItem model, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelItem = null;
        app.consent.ListItemBase model = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.item
                    modelItem = (java.lang.String) model.getItem();
                }
        }
        // Example: setViewModel gives 0x1 and invalidateAll gives 0x2; each matches 0x3, so the
        // text is rewritten in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
            adapters.TextBindingAdapter.setText(this.textView, modelItem);
        }
    }
}
