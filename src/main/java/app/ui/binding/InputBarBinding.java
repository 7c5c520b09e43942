/*
 * Abstract data-binding base for an input row with a FormViewModel: it exposes the LinearLayout
 * bar and the EditText input as public fields and forwards the rest to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.feedback.FormViewModel;

public abstract class InputBarBinding extends ViewDataBinding {
    public final LinearLayout bar;

    public final EditText input;

    protected FormViewModel viewModel;

    protected InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bar, EditText input) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bar = bar;
        this.input = input;
    }
}
