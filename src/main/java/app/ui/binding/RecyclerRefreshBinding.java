/*
 * Base binding for a screen with an app bar, a title, a notification overlay, two recycler views
 * and a swipe-to-refresh wrapper. All six are public final fields, so the hosting screen can wire
 * adapters and refresh handling directly. Subclasses get a protected EventCalendarViewModel slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.EventCalendarViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.util.views.OverlayNotificationView;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

	public final XRecyclerView recyclerView;
	public final TextView titleView;
	public final AppBarLayout titleViewLabel;
	public final OverlayNotificationView notificationView;
	/**
	 * A second list, separate from recyclerView; both are exposed for callers to configure.
	 */
	public final XRecyclerView secondaryRecyclerView;
	/**
	 * Exposed so callers can drive the pull-to-refresh state themselves.
	 */
	public final SwipeRefreshLayout swipeRefreshLayout;

	protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
			XRecyclerView recyclerView, TextView titleView, AppBarLayout titleViewLabel,
			OverlayNotificationView notificationView,
			XRecyclerView secondaryRecyclerView, SwipeRefreshLayout swipeRefreshLayout,
			Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
		this.titleView = titleView;
		this.titleViewLabel = titleViewLabel;
		this.notificationView = notificationView;
		this.secondaryRecyclerView = secondaryRecyclerView;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	protected EventCalendarViewModel mViewModel;
}
