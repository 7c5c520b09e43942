/*
 * Abstract binding type for the fragment_search layout. It exposes four views that carry ids as
 * final fields (a close TextView, the XRecyclerView, a FrameLayout and the submit Button) and
 * holds the SearchViewModel variable. Static inflate and bind factories build the concrete binding
 * for R.layout.fragment_search. Factory overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {

    @NonNull
    public final TextView articleTeaserCloseButton;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final FrameLayout search;
    @NonNull
    public final Button submit;

    @Bindable
    protected SearchViewModel mViewModel;

    /**
     * The subclass finds the four views in the inflated layout and passes them in;
     * _localFieldCount is how many observables it tracks.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView articleTeaserCloseButton, XRecyclerView recyclerView, FrameLayout search, Button submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleTeaserCloseButton = articleTeaserCloseButton;
        this.recyclerView = recyclerView;
        this.search = search;
        this.submit = submit;
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails if fragment_search maps to a different binding class.
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches; the caller places the root view.
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, bindingComponent);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_search rather than inflating again.
        return (FragmentSearchBinding)bind(bindingComponent, view, R.layout.fragment_search);
    }
}
