/*
 * Abstract binding for the fragment_archive_list layout. It holds the four views the layout
 * exposes and the ArchiveListViewModel variable, while a concrete subclass implements setViewModel
 * and the update logic. Callers get an instance through the static inflate or bind methods. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads that take one.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.archive.ArchiveListViewModel;

public abstract class FragmentArchiveListBinding extends ViewDataBinding {

    @NonNull
    public final XRecyclerView archiveListRecyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CardView toolbarFrame;

    @Bindable
    protected ArchiveListViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected FragmentArchiveListBinding(Object _bindingComponent, View _root, int _localFieldCount, XRecyclerView archiveListRecyclerView, ProgressBar progressBar, Toolbar toolbar, CardView toolbarFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.archiveListRecyclerView = archiveListRecyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarFrame = toolbarFrame;
    }

    public abstract void setViewModel(@Nullable ArchiveListViewModel viewModel);

    @Nullable
    public ArchiveListViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null until a view model is set.
        return mViewModel;
    }

    @NonNull
    public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates against root. With attachToRoot false, root only supplies layout parameters and
        // the caller attaches the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentArchiveListBinding>inflateInternal(inflater, R.layout.fragment_archive_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
         // No parent is given, so the inflated root gets no layout parameters from a container and
         // is not attached anywhere.
         return ViewDataBinding.<FragmentArchiveListBinding>inflateInternal(inflater, R.layout.fragment_archive_list, null, false, component);
    }

    @NonNull
    public static FragmentArchiveListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentArchiveListBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding by the layout id, and the cast expects view to have been
        // inflated from fragment_archive_list.
        return (FragmentArchiveListBinding) bind(component, view, R.layout.fragment_archive_list);
    }
}
