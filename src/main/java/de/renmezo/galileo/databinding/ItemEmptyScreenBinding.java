/*
 * Declares the typed binding for the item_empty_screen layout. It exposes the layout's text view
 * and holds the bindable EmptyScreenItemViewModel. Static inflate and bind factories create or
 * attach an instance. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_empty_screen, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.util.items.EmptyScreenItemViewModel;

public abstract class ItemEmptyScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyScreenText;
    /**
     * getViewModel reads this field; subclasses assign it in setViewModel.
     */
    @Bindable
    protected EmptyScreenItemViewModel mViewModel;

    protected ItemEmptyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyScreenText) {
        // _localFieldCount tells the base class how many observed objects the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyScreenText = emptyScreenText;
    }

    public abstract void setViewModel(@Nullable EmptyScreenItemViewModel viewModel);

    @Nullable
    public EmptyScreenItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the component overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root, which may be null.
        return (ItemEmptyScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_empty_screen, root, attachToRoot, component);
    }

    @NonNull
    public static ItemEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the inflated view is returned
        // unattached.
        return (ItemEmptyScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_empty_screen, null, false, component);
    }

    @NonNull
    public static ItemEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmptyScreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding for view under the item_empty_screen layout id and casts it to this
        // type.
        return (ItemEmptyScreenBinding)bind(component, view, de.renmezo.galileo.R.layout.item_empty_screen);
    }
}
