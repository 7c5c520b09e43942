/*
 * Binds a consent placeholder layout to a NoConsentPlaceholderViewModel. The two text views are
 * located by id and handed to TitleBinding2, while the container and accept button are stored
 * here. Setting the view model marks bit 0x1 and requests a rebind, and the constructor's
 * invalidateAll sets bit 0x2. executeBindings acts only on 0x2, by attaching the click listener to
 * the accept button. A tap runs onClick, which asks the current view model, if there is one, to
 * open the topic detail.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ads.NoConsentPlaceholderViewModel;
import app.ui.callback.ClickHandler;
import de.cellular.galileo.R;

public class ConsentButtonBinding extends TitleBinding2 implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the two id-bearing text views to slots 2 and 3 of the bindings array, while slots 0 and
     * 1 hold the container and the accept button.
     */
    private static final SparseIntArray viewsWithIds;
    private static final int VIEW_ID_NO_CONSENT_TITLE = 2;
    private static final int VIEW_ID_NO_CONSENT_DESCRIPTION = 3;
    private final ConstraintLayout container;
    private final AppCompatButton acceptButton;
    private final View.OnClickListener clickListener;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false so the caller knows nothing
        // was set, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((NoConsentPlaceholderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NoConsentPlaceholderViewModel viewModel) {
        // Registering the view model as local field 0 routes its own change notifications to
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ConsentButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ConsentButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the description view, is passed before slot 2, the title view.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.acceptButton = (AppCompatButton) bindings[1];
        this.acceptButton.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        // Marks the full-rebind bit so the first binding pass attaches the button listener.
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
                return onChangeViewModel((NoConsentPlaceholderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(NoConsentPlaceholderViewModel object, int fieldId) {
        // Only the catch-all field id 0, sent when the whole object reports a change, marks bit
        // 0x1 and counts as handled.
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass is kept for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.acceptButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NoConsentPlaceholderViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openTopicDetail();
        }
    }
    /**
     * Starts with every bit set, and the constructor body then narrows it to 0x2 through
     * invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.no_consent_title, VIEW_ID_NO_CONSENT_TITLE);
        viewsWithIds.put(R.id.no_consent_description, VIEW_ID_NO_CONSENT_DESCRIPTION);
    }
}
