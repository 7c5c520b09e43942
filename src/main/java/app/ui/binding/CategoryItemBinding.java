/*
 * Binds a category model to a row: the icon drawable and category name are copied into the image
 * and title views whenever the model is set or reports a change, and a click on the row calls the
 * model's click method. Dirty bits are 0x1 for the model and 0x2 for a full rebind, and the click
 * listener is attached only on a full rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed.CategoryViewModel;
import callback.ClickHandler;
import de.cellular.galileo.R;

public class CategoryItemBinding extends AbstractImageBinding implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the right arrow view at index 3, which the constructor hands to the base as its
     * expand button.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once with this binding as the callback and source id 1; onClick ignores the id.
     */
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    private final TextView titleView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_arrow_right, 3);
    }

    public CategoryItemBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, CategoryItemBinding.sViewsWithIds));
    }

    private boolean onChangeModel(final CategoryViewModel model, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CategoryViewModel model = this.model;
        Drawable icon = null;
        // bit 0: model changed, bit 1: full rebind
        final long changedFlags = dirtyFlags & 0x3L;
        String categoryName;
        // With no model both values stay null, so clearing the model also clears the image and the
        // text.
        if (changedFlags != 0x0L && model != null) {
            categoryName = model.getCategoryName();
            icon = model.getIcon();
        }
        else {
            categoryName = null;
        }
        if (changedFlags != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, icon);
            TextViewBindingAdapter.setText(this.titleView, categoryName);
        }
        // Only bit 0x2, set by invalidateAll, attaches the listener; onClick reads the model at
        // click time, so the listener need not change when the model does.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Sets only the full-rebind bit, which both masks in executeBindings include.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModel((CategoryViewModel)object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setModel((CategoryViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the model in slot 0 so its change notifications mark bit 0x1, then notifies
     * property id 1 and schedules a rebind.
     */
    public void setModel(final CategoryViewModel model) {
        this.updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Uses whatever model is bound when the click happens; with no model set, the click does
     * nothing.
     */
    @Override
    public final void onClick(final int sourceId, final View view) {
        final CategoryViewModel model = this.model;
        boolean modelNotNull;
        if (model != null) {
            modelNotNull = true;
        }
        else {
            modelNotNull = false;
        }
        if (modelNotNull) {
            model.click();
        }
    }

    /**
     * Index 0 is the root layout, 1 the icon, 2 the title and 3 the arrow; one observable slot is
     * used, for the model.
     */
    private CategoryItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 1, (ImageView)bindings[3], (ImageView)bindings[1]);
        this.mDirtyFlags = -1L;
        this.imageView.setTag((Object)null);
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
        (this.titleView = (TextView)bindings[2]).setTag((Object)null);
        this.setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }
}
