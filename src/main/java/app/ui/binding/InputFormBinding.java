/*
 * Keeps a comment-entry form's views in step with a CommentPreviewViewModel. Seven observables on
 * the model and the model itself each own one bit of a dirty-flag mask. The observables are
 * commenting enabled, the name and comment border drawables, the list state, the name error text,
 * the loading state and submit enabled. Setting the model, or a change in a registered observable,
 * sets that bit and requests a rebind. executeBindings later takes and clears the mask under a
 * lock, re-reads only the dirty sources and pushes their values into the views. Clicks on the two
 * buttons come back through onClick, and a shared FocusListener forwards focus changes of both
 * inputs to the model.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.galtezo.core.recyclerview.XRecyclerView;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import comment.preview.CommentPreviewViewModel;
import de.cellular.galileo.R;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import listener.ClickHandler;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;

public class InputFormBinding extends SearchBindingBase implements ClickHandler.ClickCallback {

    /**
     * Null because this layout pulls in no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // back_btn_container lands in slot 8, which the private constructor casts to FrameLayout.
        sViewsWithIds.put(R.id.back_btn_container, 8);
    }

    /**
     * Built once in the constructor with source ids 2 and 1, the values onClick switches on.
     */
    private final View.OnClickListener clearClickListener;
    private final View.OnClickListener submitClickListener;
    /**
     * Created lazily in executeBindings and then reused, so later model changes only retarget it.
     */
    private FocusListener focusListener;
    private final AppCompatImageView submitButton;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x80 mark the observables with registration ids 0-5
     * and 7, bit 0x40 marks the model and 0x100 marks invalidateAll. The starting value is
     * overwritten when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public InputFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 9 views from the inflated root into the array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public void setViewModel(CommentPreviewViewModel viewModel) {
        // Registration id 6 routes whole-model notifications to onViewModelChanged, and passing a
        // new model replaces the previous registration.
        this.updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of every mask tested in executeBindings, so a new model refreshes every
            // view and rebuilds the listeners.
            this.mDirtyFlags |= 64;
        }
        // Property id 1 is the same id that setVariable accepts for the model.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Runs in two phases. First, each dirty group re-registers and reads its observable into a
     * local. Then each view whose mask matches receives that local. A group and its view setter
     * test the same mask, so a view is only touched when its value was actually read.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change arriving while views update sets a
            // fresh bit for the next pass instead of being wiped.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CommentPreviewViewModel viewModelObject = this.viewModel;
        // With a null model every read below is skipped, so views receive these defaults. For
        // example, commentingEnabled stays false and the footer becomes GONE.
        int viewModelGetCommentingEnabledViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelGetNameErrorMessage = null;
        String viewModelGetNameErrorMessageG = null;
        ObservableInt viewModelGetNameBorderDrawable = null;
        Drawable viewModelGetNameBorderDrawableGetRootGetContextDrawable = null;
        boolean viewModelGetCommentingEnabledG = false;
        ObservableBoolean viewModelGetCommentingEnabled = null;
        FocusListener mViewModelJavaLangObjectNullFocusListenerViewModelFocusListener = null;
        ObservableInt viewModelGetCommentBorderDrawable = null;
        Drawable viewModelGetCommentBorderDrawableGetRootGetContextDrawable = null;
        ObservableField<ItemList> viewModelGetViewState = null;
        ItemList viewModelGetViewStateG = null;
        ObservableBoolean viewModelGetSubmitEnabled = null;
        boolean viewModelGetSubmitEnabledG = false;
        ObservableBoolean viewModelGetLoadingState = null;
        boolean viewModelGetLoadingStateG = false;
        TextWatcher nameTextWatcher = null;
        TextWatcher commentTextWatcher = null;
        // 0x1ff covers bits 0 through 8, so nothing is read when no source is dirty.
        if ((mDirtyFlags & 0x1ffL) != 0L) {
            // 0x141 is 0x100 (invalidateAll) plus 0x40 (model) plus 0x1 (commentingEnabled), so
            // any of the three triggers this read.
            if ((mDirtyFlags & 0x141L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetCommentingEnabled = viewModelObject.getCommentingEnabled();
                }
                // Registration is redone on each read because the model may hand back a different
                // observable object. Passing null drops the listener on the old one.
                updateRegistration(0, viewModelGetCommentingEnabled);
                if (viewModelGetCommentingEnabled != null) {
                    viewModelGetCommentingEnabledG = viewModelGetCommentingEnabled.get();
                }
                if ((mDirtyFlags & 0x141L) != 0L) {
                    if (viewModelGetCommentingEnabledG) {
                        mDirtyFlags |= 0x400L;
                    } else {
                        mDirtyFlags |= 0x200L;
                    }
                }
                viewModelGetCommentingEnabledViewVISIBLEViewGONE = viewModelGetCommentingEnabledG ? View.VISIBLE : View.GONE;
            }
            if ((mDirtyFlags & 0x142L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetNameBorderDrawable = viewModelObject.getNameBorderDrawable();
                }
                updateRegistration(1, viewModelGetNameBorderDrawable);
                // The int is a drawable resource id, resolved through the root view's context.
                int viewModelGetNameBorderDrawableGetRootGetContextD = viewModelGetNameBorderDrawable != null ? viewModelGetNameBorderDrawable.get() : 0;
                viewModelGetNameBorderDrawableGetRootGetContextDrawable = getRoot().getContext().getDrawable(viewModelGetNameBorderDrawableGetRootGetContextD);
            }
            if ((mDirtyFlags & 0x144L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetCommentBorderDrawable = viewModelObject.getCommentBorderDrawable();
                }
                updateRegistration(2, viewModelGetCommentBorderDrawable);
                int viewModelGetCommentBorderDrawableGetRootGetContextD = viewModelGetCommentBorderDrawable != null ? viewModelGetCommentBorderDrawable.get() : 0;
                viewModelGetCommentBorderDrawableGetRootGetContextDrawable = getRoot().getContext().getDrawable(viewModelGetCommentBorderDrawableGetRootGetContextD);
            }
            // The text watchers and focus listener depend only on the model, so plain observable
            // changes, which lack 0x40 and 0x100, leave them alone.
            if ((mDirtyFlags & 0x140L) != 0L && viewModelObject != null) {
                nameTextWatcher = viewModelObject.createNameTextWatcher();
                commentTextWatcher = viewModelObject.createCommentTextWatcher();
                FocusListener mViewModelJavaLangObjectNullFocusListener = this.focusListener;
                if (mViewModelJavaLangObjectNullFocusListener == null) {
                    mViewModelJavaLangObjectNullFocusListener = new FocusListener();
                    this.focusListener = mViewModelJavaLangObjectNullFocusListener;
                }
                // The model is non-null here, so setViewModel returns the listener itself.
                mViewModelJavaLangObjectNullFocusListenerViewModelFocusListener = mViewModelJavaLangObjectNullFocusListener.setViewModel(viewModelObject);
            }
            if ((mDirtyFlags & 0x148L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetViewState = viewModelObject.getViewState();
                }
                updateRegistration(3, viewModelGetViewState);
                if (viewModelGetViewState != null) {
                    viewModelGetViewStateG = viewModelGetViewState.get();
                }
            }
            if ((mDirtyFlags & 0x150L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetNameErrorMessage = viewModelObject.getNameErrorMessage();
                }
                updateRegistration(4, viewModelGetNameErrorMessage);
                if (viewModelGetNameErrorMessage != null) {
                    viewModelGetNameErrorMessageG = viewModelGetNameErrorMessage.get();
                }
            }
            if ((mDirtyFlags & 0x160L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetLoadingState = viewModelObject.getLoadingState();
                }
                updateRegistration(5, viewModelGetLoadingState);
                if (viewModelGetLoadingState != null) {
                    viewModelGetLoadingStateG = viewModelGetLoadingState.get();
                }
            }
            // submitEnabled uses registration id 7 and bit 0x80, which is why its mask is 0x1c0
            // rather than following the 0x14x pattern.
            if ((mDirtyFlags & 0x1c0L) != 0L) {
                if (viewModelObject != null) {
                    viewModelGetSubmitEnabled = viewModelObject.getSubmitEnabled();
                }
                updateRegistration(7, viewModelGetSubmitEnabled);
                if (viewModelGetSubmitEnabled != null) {
                    viewModelGetSubmitEnabledG = viewModelGetSubmitEnabled.get();
                }
            }
        }
        if ((mDirtyFlags & 0x148L) != 0L) {
            // Receives a null list when the model or its view state is absent.
            RecyclerBindingAdapter.setItems(this.recyclerView, viewModelGetViewStateG, null);
        }
        if ((mDirtyFlags & 0x150L) != 0L) {
            TextBindingAdapter.setText(this.titleText, viewModelGetNameErrorMessageG);
        }
        // one-time setup, only set after invalidateAll
        if ((mDirtyFlags & 0x100L) != 0L) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.closeButton.setOnClickListener(this.clearClickListener);
            ViewExtensionsKt.disallowParentInterceptOnFocus(this.searchInput, true);
        }
        if ((mDirtyFlags & 0x1c0L) != 0L) {
            // The close button's enabled state follows submitEnabled.
            PlayerHelper.setViewEnabled(this.closeButton, viewModelGetSubmitEnabledG);
        }
        if ((mDirtyFlags & 0x144L) != 0L) {
            BackgroundBindingAdapter.setBackground(this.searchInput, viewModelGetCommentBorderDrawableGetRootGetContextDrawable);
        }
        if ((mDirtyFlags & 0x160L) != 0L) {
            // PlayerHelper.clearText receives the loading state as its flag.
            PlayerHelper.clearText(this.searchInput, viewModelGetLoadingStateG);
        }
        if ((mDirtyFlags & 0x140L) != 0L) {
            // One FocusListener instance serves both inputs, so the model it holds applies to
            // both. With a null model the value passed is null.
            this.searchInput.setOnFocusChangeListener(mViewModelJavaLangObjectNullFocusListenerViewModelFocusListener);
            ViewExtensionsKt.addTextWatcher(this.searchInput, commentTextWatcher);
            this.queryInput.setOnFocusChangeListener(mViewModelJavaLangObjectNullFocusListenerViewModelFocusListener);
            ViewExtensionsKt.addTextWatcher(this.queryInput, nameTextWatcher);
        }
        if ((mDirtyFlags & 0x141L) != 0L) {
            // footerLayout shows only while commentingEnabled reads true.
            this.footerLayout.setVisibility(viewModelGetCommentingEnabledViewVISIBLEViewGONE);
        }
        if ((mDirtyFlags & 0x142L) != 0L) {
            BackgroundBindingAdapter.setBackground(this.queryInput, viewModelGetNameBorderDrawableGetRootGetContextDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing replaces pending bits with 0x100. Every mask contains
            // 0x100, so the next pass refreshes all views and also runs the one-time setup.
            this.mDirtyFlags = 256L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return this.onHintChanged((ObservableInt) object, fieldId);
            case 2:
                return this.onIconChanged((ObservableInt) object, fieldId);
            case 3:
                return this.onErrorChanged((ObservableField) object, fieldId);
            case 4:
                return this.onTextChanged((ObservableField<String>) object, fieldId);
            case 5:
                return this.onFlagChanged((ObservableBoolean) object, fieldId);
            case 6:
                return this.onViewModelChanged((CommentPreviewViewModel) object, fieldId);
            case 7:
                return this.onEnabledChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((CommentPreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // fieldId 0 means the whole observable changed
    private boolean onViewModelChanged(CommentPreviewViewModel viewModel, int fieldId) {
        // Bit 0x40 refreshes everything. Other field ids return false because per-property changes
        // reach the separately registered observables instead.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 5, the loading state. Bit 0x20 selects the 0x160 group that feeds
     * PlayerHelper.clearText.
     */
    private boolean onFlagChanged(ObservableBoolean mMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 4, the name error message. Bit 0x10 selects the 0x150 group that
     * sets titleText.
     */
    private boolean onTextChanged(ObservableField<String> mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 3, the view state. Bit 0x8 selects the 0x148 group that sets the
     * recycler items.
     */
    private boolean onErrorChanged(ObservableField<ItemList> mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 2, the comment border. Bit 0x4 selects the 0x144 group that sets the
     * searchInput background.
     */
    private boolean onIconChanged(ObservableInt mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 1, the name border. Bit 0x2 selects the 0x142 group that sets the
     * queryInput background.
     */
    private boolean onHintChanged(ObservableInt mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 0, commentingEnabled. Bit 0x1 selects the 0x141 group that sets
     * footer visibility.
     */
    private boolean onLoadingChanged(ObservableBoolean mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles registration id 7, submitEnabled. Bit 0x80 selects the 0x1c0 group that enables the
     * close button.
     */
    private boolean onEnabledChanged(ObservableBoolean mRespond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1:
                CommentPreviewViewModel viewModelObject = this.viewModel;
                // Clicks before a model is set are ignored.
                boolean viewModelJavaLangObjectNull = viewModelObject != null;
                if (viewModelJavaLangObjectNull) {
                    viewModelObject.sendComment();
                }
                break;
            case 2:
                viewModelObject = this.viewModel;
                viewModelJavaLangObjectNull = viewModelObject != null;
                if (viewModelJavaLangObjectNull) {
                    viewModelObject.cancelRequests();
                }
                break;
        }
    }

    private InputFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable registration slots (ids 0-7). The array slots are cast to
        // the view types that the base class receives.
        super(bindingComponent, root, 8,
                (FrameLayout) bindings[8], (XRecyclerView) bindings[1], (AppCompatTextView) bindings[7], (ConstraintLayout) bindings[0],
                (AppCompatImageButton) bindings[6], (TextInputEditText) bindings[4], (ConstraintLayout) bindings[3], (AppCompatEditText) bindings[5]);
        // Clearing the tags that mapBindings used to locate the views leaves them untagged.
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.submitButton = (AppCompatImageView) bindings[2];
        this.submitButton.setTag(null);
        this.headerLayout.setTag(null);
        this.closeButton.setTag(null);
        this.searchInput.setTag(null);
        this.footerLayout.setTag(null);
        this.queryInput.setTag(null);
        setRootTag(root);
        // The ids here must match the cases in onClick.
        this.clearClickListener = new ClickHandler(this, 2);
        this.submitClickListener = new ClickHandler(this, 1);
        // The first pass therefore reads every source and performs the one-time listener setup.
        invalidateAll();
    }

    /**
     * Forwards focus changes from both inputs to whichever model it currently holds.
     */
    public static class FocusListener implements View.OnFocusChangeListener {
        private CommentPreviewViewModel viewModel;

        public InputFormBinding.FocusListener setViewModel(CommentPreviewViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null lets the caller hand the result straight to setOnFocusChangeListener,
            // which clears the listener when there is no model.
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        /**
         * Does not check for a null model. In executeBindings it is only attached through a
         * non-null setViewModel result.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            this.viewModel.onFocusChanged(view, hasFocus);
        }
    }

}
