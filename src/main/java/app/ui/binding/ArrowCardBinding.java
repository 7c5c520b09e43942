/*
 * Binds a card layout whose container click is forwarded to an ArchiveEpgItem model. The
 * constructor maps five views, hands the title, description and arrow views to the superclass, and
 * schedules a full bind. executeBindings then installs the click listener only when the full-bind
 * bit 0x2 is set. Setting the model only records it and marks bit 0x1, because no view content is
 * read from it here; onClickCallback reads the current model at click time and calls click() when
 * one is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.archive.ArchiveEpgItem;
import app.callback.ClickHandler;
import de.cellular.galileo.R;

public class ArrowCardBinding extends TwoTextImageBinding implements ClickHandler.ClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill binding slots 2 to 4 (title, description, arrow); the card in slot 0 and
        // the container in slot 1 are found through their binding tags.
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.iv_right_arrow, 4);
    }
    // views
    private final androidx.cardview.widget.CardView cardView;
    private final ConstraintLayout container;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ArrowCardBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArrowCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the number of observable slots this binding uses; slot 0 is the item model,
        // matching the routing in onFieldChange.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback1 = new ClickHandler(this, 1);
        // Replaces the initial -1 flags with just 0x2, so the first executeBindings installs the
        // click listener.
        this.invalidateAll();
    }

    public void setItemModel(final ArchiveEpgItem value) {
        this.updateRegistration(0, value);
        this.mViewModel = value;
        synchronized(this) {
            // Bit 0x1 marks a model change, but executeBindings tests only 0x2, so this bit just
            // keeps hasPendingBindings true until the next pass clears it.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) setItemModel((ArchiveEpgItem) variable);
        else variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized(this) {
             dirtyFlags = mDirtyFlags;
             // Flags are copied and zeroed under the lock, so a change arriving while views are
             // being bound sets fresh bits for the next pass instead of being wiped.
             mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L)  != 0L) {
            this.container.setOnClickListener(this.mCallback1);
        }
    }

    private boolean onItemModelChanged(final ArchiveEpgItem localItemModel, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only a fieldId of 0 marks the model dirty; any other property id returns
                    // false and asks for no rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClickCallback(final int sourceId , final android.view.View callbackArg_0) {
        final boolean itemModelJavaLangObjectNull = (mViewModel) != (null);
        final ArchiveEpgItem itemModel = mViewModel;

        // With no model set, the click is ignored.
        if(itemModelJavaLangObjectNull) {
            itemModel.click();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) { 
            case 0 :
                return onItemModelChanged((ArchiveEpgItem) object, fieldId);
        }
        return false;
    }
}
