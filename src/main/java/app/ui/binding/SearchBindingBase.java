/*
 * Abstract data-binding base that exposes the views of a layout with header and footer sections, a
 * scrolling XRecyclerView list, a title, a close button and two text inputs, plus a protected
 * CommentPreviewViewModel that subclasses set and bind. The views arrive already resolved through
 * the constructor and are stored unchanged in final fields. _localFieldCount goes to
 * ViewDataBinding as the number of observables subclasses may register.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import comment.preview.CommentPreviewViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.galtezo.core.recyclerview.XRecyclerView;

public abstract class SearchBindingBase extends ViewDataBinding {

    public final FrameLayout container;

    public final XRecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public final ConstraintLayout headerLayout;

    public final AppCompatImageButton closeButton;

    public final TextInputEditText searchInput;

    public final ConstraintLayout footerLayout;

    public final AppCompatEditText queryInput;

    /**
     * Stays null until a subclass assigns it.
     */
    protected CommentPreviewViewModel viewModel;

    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, XRecyclerView recyclerView, AppCompatTextView titleText, ConstraintLayout headerLayout, AppCompatImageButton closeButton, TextInputEditText searchInput, ConstraintLayout footerLayout, AppCompatEditText queryInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.closeButton = closeButton;
        this.searchInput = searchInput;
        this.footerLayout = footerLayout;
        this.queryInput = queryInput;
    }
}
