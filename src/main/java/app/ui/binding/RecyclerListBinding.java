/*
 * Abstract binding base holding the notification view, recycler list and swipe-refresh views of a
 * layout, plus a protected ArchiveViewModel2 variable for subclasses; the constructor only
 * forwards setup to ViewDataBinding and stores those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtezo.core.recyclerview.XRecyclerView;

import app.archive.ArchiveViewModel2;
import de.renmezo.galileo.util.views.OverlayNotificationView;

public abstract class RecyclerListBinding extends ViewDataBinding  {

    // views
    public final OverlayNotificationView notificationView;
    public final XRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Null after construction until a subclass assigns it.
     */
    protected ArchiveViewModel2 viewModel;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OverlayNotificationView notificationView
        , XRecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        , Toolbar archiveToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationView = notificationView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
