/*
 * Binds a form input row to a FormViewModel in both directions. The model's observable hint,
 * helperText and enabled flag, together with its labels, feed the EditText and two label texts,
 * and each edit the user makes is written back into helperText. Four observables are registered as
 * local fields (0 hint, 1 helperText, 2 the model, 3 enabled), each with its own dirty bit, plus
 * 0x10 for a full rebind. executeBindings tests masks that combine a value's own bit with the
 * model and full-rebind bits, so only views whose inputs changed are rewritten.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.feedback.FormLabels;
import app.feedback.FormViewModel;
import app.player.ViewExtensionsKt;
import de.cellular.galileo.R;

public class SearchInputBinding extends InputBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout buttonBar;
    private final TextView primaryLabel;
    private final TextView secondaryLabel;
    // writes the edited text back into the view model
    private androidx.databinding.InverseBindingListener textAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String androidTextGet = TextBindingAdapter.getTextString(input);
            FormViewModel viewModel = SearchInputBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull) {
                androidx.databinding.ObservableField<String> helperText = viewModel.getHelperText();
                boolean helperTextJavaLangObjectNull = (helperText != null);
                if (helperTextJavaLangObjectNull) {
                    helperText.set(androidTextGet);
                }
            }
        }
    };
    /**
     * Bits: 0x1 hint, 0x2 helperText, 0x4 model, 0x8 enabled, 0x10 full rebind; -1 sets them all
     * until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1;

    static {
        // The buttonBar view id is mapped to slot 4, which the base class receives as bar.
        sViewsWithIds.put(R.id.buttonBar, 4);
    }

    public SearchInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 is the root, kept in the buttonBar field; 1 and 2 are the primary and
        // secondary labels; 3 is the EditText; 4 is the id-mapped bar.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SearchInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four local fields are declared: hint, helperText, the model and enabled.
        super(bindingComponent, view, 4
                , (LinearLayout) bindings[4]
                , (EditText) bindings[3]
        );
        this.input.setTag(null);
        this.buttonBar = (LinearLayout) bindings[0];
        this.buttonBar.setTag(null);
        this.primaryLabel = (TextView) bindings[1];
        this.primaryLabel.setTag(null);
        this.secondaryLabel = (TextView) bindings[2];
        this.secondaryLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((FormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id tells which observable fired, and each handler sets that observable's
        // bit; the casts rely on the registrations made in setViewModel and executeBindings.
        switch (localFieldId) {
            case 0:
                return onHintChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onHelperTextChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onViewModelChanged((FormViewModel) object, fieldId);
            case 3:
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onHintChanged(androidx.databinding.ObservableField<String> item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onHelperTextChanged(androidx.databinding.ObservableField<String> item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 means the whole model object changed; other ids return false.
     */
    private boolean onViewModelChanged(FormViewModel item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(FormViewModel viewModel) {
        // Registers the model as local field 2 so its own change events reach onViewModelChanged;
        // the nested observables are re-registered on the next executeBindings.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Property id 1 matches the variable id accepted by setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.databinding.ObservableField<String> viewModelHint = null;
        String viewModelHintGet = null;
        String viewModelHelperTextGet = null;
        androidx.databinding.ObservableField<String> viewModelHelperText = null;
        FormViewModel viewModel = null;
        FormLabels viewModelLabelsGet = null;
        CharSequence viewModelLabelsPrimaryLabelGet = null;
        CharSequence viewModelLabelsSecondaryLabelGet = null;
        boolean viewModelEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel = this.viewModel;
        // 0x1f covers every bit, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 means hint, model or full rebind. For example, a hint change sets 0x1: 0x1 &
            // 0x15 is nonzero, so the hint is re-read, while 0x1 & 0x16 is zero, so the helper
            // text is not touched.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                }
                // Re-registers field 0 on the hint observable just read, replacing any earlier
                // one; with no model it is given null, which drops the listener.
                updateRegistration(0, viewModelHint);

                if (viewModelHint != null) {
                    // read viewModel.hint.get()
                    viewModelHintGet = viewModelHint.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.helperText
                    viewModelHelperText = viewModel.getHelperText();
                }
                // Same re-registration for helperText on field 1, so a new model's helperText is
                // the one observed.
                updateRegistration(1, viewModelHelperText);

                if (viewModelHelperText != null) {
                    // read viewModel.helperText.get()
                    viewModelHelperTextGet = viewModelHelperText.get();
                }
            }
            // Labels are not observable and have no bit of their own, so mask 0x14 re-reads them
            // only when the model is replaced or on a full rebind.
            if ((dirtyFlags & 0x14L) != 0) {

                if (viewModel != null) {
                    // read viewModel.labels
                    viewModelLabelsGet = viewModel.getLabels();
                }


                if (viewModelLabelsGet != null) {
                    // read viewModel.labels.primaryLabel
                    viewModelLabelsPrimaryLabelGet = viewModelLabelsGet.getPrimaryLabel();
                    // read viewModel.labels.secondaryLabel
                    viewModelLabelsSecondaryLabelGet = viewModelLabelsGet.getSecondaryLabel();
                }
            }
            // 0x1c means enabled, model or full rebind; enabled defaults to false when the model
            // or its field is missing.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateRegistration(3, viewModelEnabled);

                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.input.setHint(viewModelHintGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Rewrites the input from helperText; an edit that the inverse listener stores in
            // helperText sets 0x2 and so comes back through here.
            TextBindingAdapter.setText(this.input, viewModelHelperTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The watcher is installed only on a full rebind, so later passes do not attach it
            // again.
            TextBindingAdapter.bindTextWatcher(this.input, null, null, null, textAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.input, viewModelEnabledGet, false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextBindingAdapter.setText(this.primaryLabel, viewModelLabelsPrimaryLabelGet);
            TextBindingAdapter.setText(this.secondaryLabel, viewModelLabelsSecondaryLabelGet);
        }
    }
}
