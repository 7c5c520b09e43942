/*
 * Abstract binding type for the fragment_prefs layout. It holds the PrefsViewModel variable and
 * offers static inflate and bind factories that build the concrete binding through
 * ViewDataBinding. Subclasses implement setViewModel, and getViewModel returns whatever was last
 * stored in mViewModel. Overloads without a component argument delegate using
 * DataBindingUtil.getDefaultComponent().
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.settings.PrefsViewModel;

public abstract class FragmentPrefsBinding extends ViewDataBinding {

    @Bindable
    protected PrefsViewModel mViewModel;

    protected FragmentPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PrefsViewModel viewModel);

    public PrefsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_prefs and returns the binding for it; the
        // cast fails if that layout maps to a different binding class.
        return (FragmentPrefsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_prefs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPrefsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the root view itself.
        return (FragmentPrefsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_prefs, null, false, bindingComponent);
    }

    public static FragmentPrefsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPrefsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from fragment_prefs instead of inflating a new
        // one.
        return (FragmentPrefsBinding)bind(bindingComponent, view, R.layout.fragment_prefs);
    }
}
