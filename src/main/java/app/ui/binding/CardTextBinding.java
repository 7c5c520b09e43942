/*
 * Binds a comment dialog model to a card: the body field fills the second text view, and the title
 * field fills the first text view, which is hidden when the title is empty. setModel registers the
 * model and marks it dirty, and changes to the observed fields mark their own bits.
 * executeBindings later takes a snapshot of the bits and updates only the views those bits touch.
 * The title and body fields are re-registered on every model pass, so a new model's fields replace
 * the old listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feedback.CommentDialogViewModel;
import de.cellular.galileo.R;

public class CardTextBinding extends AbstractCardTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the container view at index 3 of the array mapBindings returns, which the constructor
     * passes on as the constraint layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized blocks, so a change marked while executeBindings
     * runs is kept for the next pass.
     */
    private long mDirtyFlags;
    private final TextView textView4;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
    }

    public CardTextBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, CardTextBinding.sViewsWithIds));
    }

    /**
     * Local slot 2 holds the model; a change reported with field id 0 marks bit 0x4, which makes
     * the next pass re-read both fields.
     */
    private boolean onChangeModel(final CommentDialogViewModel model, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Handles slot 0, where executeBindings registers the body field, so this marks the body bit
     * 0x1; other field ids return false and request no rebind.
     */
    private boolean onChangeTitleText(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Handles slot 1, the title field, by marking bit 0x2 so that only the title view and its
     * visibility are refreshed.
     */
    private boolean onChangeSubtitleText(final ObservableField<String> field, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Copies and clears the flags under the lock first, so a change that arrives while the views
     * are being set raises new bits and schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CommentDialogViewModel model = this.model;
        String titleText = null;
        int titleVisibility = 0;
        String bodyText;
        // bit 0: body text, bit 1: title text, bit 2: model, bit 3: full rebind
        if ((dirtyFlags & 0xFL) != 0L) {
            // 0xD covers the body, model and full-rebind bits; a change to the title alone skips
            // re-reading the body and leaves its view untouched.
            if ((dirtyFlags & 0xDL) != 0L) {
                ObservableField<String> bodyData;
                if (model != null) {
                    bodyData = model.getCommentBodyData();
                }
                else {
                    bodyData = null;
                }
                // Moves the slot 0 listener to the current model's body field, or clears it when
                // there is no model.
                this.updateRegistration(0, bodyData);
                if (bodyData != null) {
                    bodyText = bodyData.get();
                }
                else {
                    bodyText = null;
                }
            }
            else {
                bodyText = null;
            }
            final long titleFlags = dirtyFlags & 0xEL;
            if (titleFlags != 0L) {
                ObservableField<String> titleData;
                if (model != null) {
                    titleData = model.getCommentTitleData();
                }
                else {
                    titleData = null;
                }
                boolean hasTitle = true;
                this.updateRegistration(1, titleData);
                if (titleData != null) {
                    titleText = titleData.get();
                }
                // A null or empty title counts as absent: for "" the length is 0, so hasTitle
                // becomes false and the view is set to GONE (8); for "Hi" it stays VISIBLE (0).
                if (((titleText != null) ? titleText.length() : 0) <= 0) {
                    hasTitle = false;
                }
                if (titleFlags != 0L) {
                    dirtyFlags |= hasTitle ? 0x20L : 0x10L;
                }
                if (!hasTitle) {
                    // View.GONE
                    titleVisibility = 8;
                }
            }
        }
        else {
            bodyText = null;
        }
        // Text and visibility share the 0xE mask, so the default visibility 0 is applied only
        // after the title branch has run.
        if ((0xEL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textView, titleText);
            this.textView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.textView4, bodyText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Replaces all bits with the full-rebind bit 0x8, which every mask in executeBindings
     * includes, then schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Routes by local slot: 0 is the body field, 1 the title field, 2 the model; unknown slots
     * report no change.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeModel((CommentDialogViewModel)object, fieldId);
            }
            case 1: {
                return this.onChangeSubtitleText((ObservableField<String>)object, fieldId);
            }
            case 0: {
                return this.onChangeTitleText((ObservableField<String>)object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setModel((CommentDialogViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the model in slot 2 so its change notifications reach onChangeModel, marks bit
     * 0x4, notifies observers of property id 1 and asks for a rebind.
     */
    public void setModel(final CommentDialogViewModel model) {
        this.updateRegistration(2, model);
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Declares 3 observable slots, for the body, title and model. Index 0 is the card, 1 the title
     * view, 2 the body view and 3 the container.
     */
    private CardTextBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 3, (CardView)bindings[0], (TextView)bindings[1], (ConstraintLayout)bindings[3]);
        this.mDirtyFlags = -1L;
        this.cardView.setTag((Object)null);
        this.textView.setTag((Object)null);
        (this.textView4 = (TextView)bindings[2]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
