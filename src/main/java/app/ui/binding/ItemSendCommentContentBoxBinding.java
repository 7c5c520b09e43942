/*
 * Keeps the send-comment box's views in step with a SendCommentViewModel. Text, enabled state and
 * borders come from the model's observables, text watchers and a shared focus listener feed edits
 * and focus back to the model, and the send button's click calls sendComment. setViewModel,
 * invalidateAll and onFieldChange only set bits in mDirtyFlags under the object's lock and ask for
 * a rebind; executeBindings later takes those bits and runs each block whose mask matches. Each
 * observable is registered in a slot whose number is its bit position, so a change in slot n sets
 * bit 1 << n.
 */
package app.ui.binding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.comment.ui.SendCommentViewModel;
import callback.ClickHandler;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds item_send_comment_content_box: thread title, message and name fields with the view model's
 * watchers, focus handling and borders, the symbol counter and the send button. Dirty bits: 0x1
 * threadTitle, 0x2 symbolsLabel, 0x4 sendEnabled, 0x8 messageBorder, 0x10 nameBorder, 0x20 view
 * model, 0x40 full rebind.
 */
public class ItemSendCommentContentBoxBinding extends BaseFormBinding implements ClickHandler.ClickCallback {
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback;
    /**
     * Reads the view model when focus changes rather than when attached, so one listener serves
     * every model and ignores focus while none is set.
     */
    private final View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        SendCommentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onFocusChanged(view, hasFocus);
        }
    };
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces them with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemSendCommentContentBoxBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the six views, indexed 0 to 5, inside the inflated root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemSendCommentContentBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (AppCompatImageButton) bindings[1]
            , (TextInputEditText) bindings[2]
            , (AppCompatEditText) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the views.
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.inputEdit.setTag(null);
        this.secondaryEdit.setTag(null);
        this.titleView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // onClick does not check source id 1, because mCallback is the only click handler this
        // binding creates.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x40 instead of adding it is enough, because every block's mask in
            // executeBindings includes 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setViewModel((SendCommentViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SendCommentViewModel viewModel) {
        // Watches the model itself in slot 5, so a whole-model change arrives in onFieldChange as
        // 1 << 5 = 0x20 and reruns every model-dependent block.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications (field id 0) from slots 0 to 5 mark a bit; a change
        // reported for a single property id is ignored.
        if (fieldId != 0 || localFieldId > 5) {
            return false;
        }
        synchronized(this) {
            // For example symbolsLabel, registered in slot 1, sets 1 << 1 = 0x2, which only the
            // footer block's mask 0x62 matches.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SendCommentViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> threadTitle = viewModel != null ? viewModel.getThreadTitle() : null;
            // Re-registering moves slot 0 to the current model's field, so after a model swap
            // updates from the old model's field no longer mark bits; with no model the slot is
            // cleared.
            updateRegistration(0, threadTitle);
            TextBindingAdapter.setText(this.titleView, threadTitle != null ? threadTitle.get() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<String> symbolsLabel = viewModel != null ? viewModel.getSymbolsLabel() : null;
            updateRegistration(1, symbolsLabel);
            TextBindingAdapter.setText(this.footerView, symbolsLabel != null ? symbolsLabel.get() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableBoolean sendEnabled = viewModel != null ? viewModel.getSendEnabled() : null;
            updateRegistration(2, sendEnabled);
            // The button stays disabled while there is no model or the flag is false.
            this.submitButton.setEnabled(sendEnabled != null && sendEnabled.get());
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableInt messageBorder = viewModel != null ? viewModel.getMessageBorder() : null;
            updateRegistration(3, messageBorder);
            // Without a border observable the background is left as it was, not reset.
            if (messageBorder != null) {
                this.inputEdit.setBackgroundResource(messageBorder.get());
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableInt nameBorder = viewModel != null ? viewModel.getNameBorder() : null;
            updateRegistration(4, nameBorder);
            if (nameBorder != null) {
                this.secondaryEdit.setBackgroundResource(nameBorder.get());
            }
        }
        // Watchers are plain objects, not observables, so they are rebound only when the model is
        // replaced or on a full pass.
        if ((dirtyFlags & 0x60L) != 0) {
            bindWatcher(this.inputEdit, viewModel != null ? viewModel.getMessageWatcher() : null);
            bindWatcher(this.secondaryEdit, viewModel != null ? viewModel.getNameWatcher() : null);
        }
        // These listeners look up the model at event time, so setting them once on the full pass
        // is enough.
        if ((dirtyFlags & 0x40L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
            this.inputEdit.setOnFocusChangeListener(focusListener);
            this.secondaryEdit.setOnFocusChangeListener(focusListener);
        }
    }

    /**
     * Hands the adapter the watcher's three callbacks as method references; a null watcher passes
     * all nulls, and the fourth argument is always null.
     */
    private static void bindWatcher(TextView view, TextWatcher watcher) {
        if (watcher == null) {
            TextBindingAdapter.bindTextWatcher(view, null, null, null, null);
        } else {
            TextBindingAdapter.bindTextWatcher(view, watcher::beforeTextChanged, watcher::onTextChanged, watcher::afterTextChanged, null);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SendCommentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.sendComment();
        }
    }
}
