/*
 * Binds a dialog layout to a CustomDialogViewModel. The two text views show the view model's data
 * text and detail. The EditText shows and edits inputText, takes its hint from inputHint and its
 * visibility from hasInput. A change in any watched observable sets a bit in mDirtyFlags through
 * onFieldChange and schedules a rebind. executeBindings then takes and clears the flags and
 * updates only the views whose bits are set, while text typed into the EditText flows back into
 * inputText through the inverse listener.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renmezo.galileo.R;
import de.renmezo.galileo.core.info.CustomDialogViewModel;
import de.renmezo.galileo.core.info.DialogInformationData;
import de.renmezo.galileo.util.bindings.BindingsKt;

public class FragmentDialogBindingImpl extends FragmentDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // buttonBar is bound by no expression, so it is looked up by id into slot 4 of the
        // bindings array; slots 0 to 3 are the tagged bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonBar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText.get(): writes the input's text back into viewModel.inputText
            java.lang.String inputTextString =
                    androidx.databinding.adapters.TextViewBindingAdapter.getTextString(input);
            // viewModel
            de.renmezo.galileo.core.info.CustomDialogViewModel viewModel = mViewModel;
            // viewModel.inputText
            androidx.databinding.ObservableField<java.lang.String> viewModelInputText1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputText1 = viewModel.getInputText();

                if (viewModelInputText1 != null) {
                    viewModelInputText1.set(inputTextString);
                }
            }
        }
    };
    /**
     * Bits follow the flag mapping at the end of the class; every read and write happens under
     * synchronized(this). The initial -1 is replaced by 0x10 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange;
        // bindings[4] is buttonBar and bindings[3] is the EditText.
        super(bindingComponent, root, 4
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.EditText) bindings[3]
        );
        this.input.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full pass, which is also the only pass that installs the inverse text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR is enough, because every block in executeBindings tests
            // 0x10: masks 0x15, 0x16, 0x14 and 0x1c all contain it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id passed to notifyPropertyChanged below; any
        // other id leaves the binding unchanged and returns false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.core.info.CustomDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.core.info.CustomDialogViewModel ViewModel) {
        // Registering under local field 2 routes the view model's own change notifications to
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 alone reruns every block, because every binding reads through viewModel; for
            // example 0x4 & 0x15 = 0x4, which is non-zero.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 hint, 1 text, 2 view model, 3
        // hasInput. Returning false requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.core.info.CustomDialogViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelHasInput((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputHint(androidx.databinding.ObservableField<java.lang.String> ViewModelInputHint, int fieldId) {
        // Only fieldId 0 counts, the catch-all id that ObservableField.set raises through
        // notifyChange.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputText(androidx.databinding.ObservableField<java.lang.String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.core.info.CustomDialogViewModel ViewModel, int fieldId) {
        // A notification carrying a specific property id (non-zero) is ignored here; only a
        // whole-object change marks the view model dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasInput(androidx.databinding.ObservableBoolean ViewModelHasInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a change that arrives
            // during this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputTextJavaLangStringInputInputTextGet = null;
        java.lang.CharSequence dataText = null;
        java.lang.String inputInputHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> inputHint = null;
        de.renmezo.galileo.core.info.CustomDialogViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> inputText = null;
        de.renmezo.galileo.core.info.DialogInformationData viewModelData = null;
        java.lang.CharSequence dataDetail = null;
        androidx.databinding.ObservableBoolean viewModelHasInput = null;
        boolean viewModelHasInputGet = false;

        // 0x15 = hint 0x1 | view model 0x4 | all 0x10. Registering again on each pass moves the
        // listener when the view model returns a different inputHint instance.
        if ((dirtyFlags & 0x15L) != 0) {



                if (viewModel != null) {
                    // read viewModel.inputHint
                    inputHint = viewModel.getInputHint();
                }
                updateRegistration(0, inputHint);


                if (inputHint != null) {
                    // read viewModel.inputHint.get()
                    inputInputHintGet = inputHint.get();
                }
        }
        // 0x16 = text 0x2 | view model 0x4 | all 0x10.
        if ((dirtyFlags & 0x16L) != 0) {



                if (viewModel != null) {
                    // read viewModel.inputText
                    inputText = viewModel.getInputText();
                }
                updateRegistration(1, inputText);


                if (inputText != null) {
                    // read viewModel.inputText.get()
                    inputTextJavaLangStringInputInputTextGet = inputText.get();
                }
        }
        // data has no observable bit (mask 0x14 = view model | all), so text and detail refresh
        // only when a view model is set or everything is invalidated.
        if ((dirtyFlags & 0x14L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }


                if (viewModelData != null) {
                    // read viewModel.data.text
                    dataText = viewModelData.getText();
                    // read viewModel.data.detail
                    dataDetail = viewModelData.getDetail();
                }
        }
        // 0x1c = hasInput 0x8 | view model 0x4 | all 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasInput
                    viewModelHasInput = viewModel.getHasInput();
                }
                updateRegistration(3, viewModelHasInput);


                if (viewModelHasInput != null) {
                    // read viewModel.hasInput.get()
                    viewModelHasInputGet = viewModelHasInput.get();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no view model or hint field, the hint becomes null.
            this.input.setHint(inputInputHintGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, which keeps
            // the inverse listener's write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, inputTextJavaLangStringInputInputTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // All three plain callbacks are null, so the watcher only relays changes to the
            // inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // viewModelHasInputGet stays false when the view model or hasInput is null.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.input, viewModelHasInputGet, false);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // With no view model or data, both text views receive null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataDetail);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inputHint
        flag 1 (0x2L): viewModel.inputText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.hasInput
        flag 4 (0x10L): null
    flag mapping end*/
}
