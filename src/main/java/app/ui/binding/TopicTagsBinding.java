/*
 * Binds a TopicTagsItem to a card holding a constraint layout with a title label and a Flow
 * helper. On each pass it hands the item's tags and listener to bindTags, together with that
 * layout. Slot 0 observes the item: setModel and whole-object notices set bit 0x1, and
 * invalidateAll sets 0x2. executeBindings acts when either bit is set, with mDirtyFlags guarded by
 * synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TopicTagsBinding extends FlowTextBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings places the views with these ids at slots 2 and 3, and the constructor passes
        // them to FlowTextBinding2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.cellular.galileo.R.id.titleLabel, 2);
        sViewsWithIds.put(de.cellular.galileo.R.id.flowTags, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView cardView;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    /**
     * Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public TopicTagsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TopicTagsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The first argument is one observable slot, followed by the Flow from slot 3 and the
        // title label from slot 2.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        // bindings[1] is the ConstraintLayout that bindTags receives on every pass.
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.container.setTag(null);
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
            setModel((app.topics.ui.TopicTagsItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable app.topics.ui.TopicTagsItem viewModel) {
        this.updateRegistration(0, viewModel);
        // The item is stored in the base class field mModel, which executeBindings reads.
        this.mModel = viewModel;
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
                return onChangeModel((app.topics.ui.TopicTagsItem) localFieldObject, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts; any other id returns false without setting a bit.
     */
    private boolean onChangeModel(app.topics.ui.TopicTagsItem model, int fieldId) {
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
        app.topics.ui.TopicTagsItem model = mModel;
        java.util.List<de.renmezo.galileo.service.models.wordpress.TopicTag> modelTags = null;
        app.topics.ui.TopicHeader modelListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Tags and listener are read together; with a null model both stay null, and
                // bindTags is still called with them.
                if (model != null) {
                    // read model.tags
                    modelTags = model.getTags();
                    // read model.listener
                    modelListener = model.getListener();
                }
        }
        // Example: setModel gives flags 0x1, and 0x1 & 0x3 is nonzero, so bindTags runs again with
        // the new tags and listener.
        if ((dirtyFlags & 0x3L) != 0) {
            app.topics.ui.TopicTagsBinderKt.bindTags(this.container, modelListener, modelTags);
        }
    }
}
