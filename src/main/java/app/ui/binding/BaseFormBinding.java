/*
 * Abstract binding base for a form layout with a submit button, two edit fields and two text
 * views, which the constructor stores in public final fields so callers can reach them directly.
 * It also declares a protected SendCommentViewModel variable that this class never assigns.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.comment.ui.SendCommentViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class BaseFormBinding extends ViewDataBinding {

    // views
    public final AppCompatImageButton submitButton;
    public final TextInputEditText inputEdit;
    public final AppCompatEditText secondaryEdit;
    public final AppCompatTextView titleView;
    public final AppCompatTextView footerView;
    // variables
    protected SendCommentViewModel viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding; each view reference is stored
     * exactly as passed, with no null check.
     */
    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount
                 , AppCompatImageButton submitButton,TextInputEditText inputEdit,AppCompatEditText secondaryEdit,AppCompatTextView titleView,AppCompatTextView footerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.secondaryEdit = secondaryEdit;
        this.titleView = titleView;
        this.footerView = footerView;
    }
}
