/*
 * Abstract binding for the fragment_dialog layout, exposing its button bar and text input along
 * with a CustomDialogViewModel variable. A subclass supplies setViewModel and the binding logic.
 * Instances come from the static inflate and bind methods. Their shorter overloads pass
 * DataBindingUtil's default component on to the deprecated overloads that accept one.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.core.info.CustomDialogViewModel;

public abstract class FragmentDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final EditText input;

    @Bindable
    protected CustomDialogViewModel mViewModel;

    /**
     * _localFieldCount is handed to the base class as the number of observable slots the subclass
     * registers.
     */
    protected FragmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonBar, EditText input) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBar = buttonBar;
        this.input = input;
    }

    public abstract void setViewModel(@Nullable CustomDialogViewModel viewModel);

    @Nullable
    public CustomDialogViewModel getViewModel() {
        // Returns the view model last stored by setViewModel, or null until one is set.
        return mViewModel;
    }

    @NonNull
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogBinding>inflateInternal(inflater, R.layout.fragment_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
         // Inflated with no parent and not attached, so the caller must add the root view itself.
         return ViewDataBinding.<FragmentDialogBinding>inflateInternal(inflater, R.layout.fragment_dialog, null, false, component);
    }

    @NonNull
    public static FragmentDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view by the fragment_dialog layout id and casts it to this
        // type.
        return (FragmentDialogBinding) bind(component, view, R.layout.fragment_dialog);
    }
}
