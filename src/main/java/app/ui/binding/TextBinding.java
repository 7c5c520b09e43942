/*
 * Binds a single TextView, which is also the layout root, to an app.content.ContentModel. setData
 * stores the model in the inherited contentModel, observes it as field 0 and sets bit 0, while
 * invalidateAll sets bit 1. Either bit makes executeBindings write the model's plain text into the
 * view, or null when no model is set.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public class TextBinding extends AbstractContentBinding {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView textView;
    // bit 0: data, bit 1: full rebind
    private long dirtyFlags = -1L;

    public TextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One slot because the text view is the root itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a whole-object change, fieldId 0, marks bit 0.
     */
    private boolean onChangeData(app.content.ContentModel Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so updates during the pass trigger another
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataPlainText = null;
        app.content.ContentModel data = contentModel;

        // 0x3 matches a data change or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataPlainText = data.getPlainText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextBindingAdapter.setText(this.textView, dataPlainText);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind rewrites the text from the current model.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setData((app.content.ContentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(app.content.ContentModel Data) {
        // Slot 0 now observes the new model.
        updateRegistration(0, Data);
        this.contentModel = Data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property id 1, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((app.content.ContentModel) object, fieldId);
        }
        return false;
    }
}
