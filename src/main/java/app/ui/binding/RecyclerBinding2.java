/*
 * Abstract binding base for a refreshable list screen. It exposes the recycler, an overlay
 * notification view, a swipe-refresh layout and a toolbar as public final fields, and keeps a
 * protected EventDetailViewModel slot for a subclass to fill.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding2 extends ViewDataBinding {

    protected  eventdetail.EventDetailViewModel mViewModel;
    @androidx.annotation.NonNull
    public final com.galtezo.core.recyclerview.XRecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final de.renmezo.galileo.util.views.OverlayNotificationView notificationView;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * A subclass must pass the views in this order: app bar, recycler, overlay, refresh layout,
     * toolbar.
     */
    protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.galtezo.core.recyclerview.XRecyclerView recyclerView
        , de.renmezo.galileo.util.views.OverlayNotificationView overlayView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        // The overlayView parameter is published under the name notificationView.
        this.notificationView = overlayView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

}
