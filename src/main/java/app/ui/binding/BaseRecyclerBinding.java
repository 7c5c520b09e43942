/*
 * Abstract binding base exposing a FrameLayout container and an XRecyclerView as public final
 * fields, plus a protected CommentsListingViewModel variable. ListContentBinding extends it,
 * passing its mapped views into this constructor and reading and writing the variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import comments.CommentsListingViewModel;

public abstract class BaseRecyclerBinding extends ViewDataBinding {

    // views
    public final FrameLayout container;
    public final XRecyclerView recyclerView;
    // variables
    protected CommentsListingViewModel item;

    protected BaseRecyclerBinding(Object bindingComponent, View root, int localFieldCount
                 , FrameLayout container,XRecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
