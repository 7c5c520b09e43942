/*
 * Base binding for an event points card. It keeps the points view, icon, points text, subtitle and
 * title as public final fields, so callers reach them without lookups. Subclasses get a protected
 * EventItem view model slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.events.EventItem;
import de.renmezo.galileo.custom.EventPointsView;

public abstract class EventPointsCardBinding extends ViewDataBinding {

	public final EventPointsView eventPointsView;
	public final ImageView iconView;
	public final AppCompatTextView pointsView;
	public final AppCompatTextView subtitleView;
	public final androidx.appcompat.widget.AppCompatTextView titleView;

	/**
	 * Receives the views already resolved from the inflated layout, and assigns each public field
	 * exactly once.
	 */
	protected EventPointsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppCompatTextView titleView, AppCompatTextView subTitleView, CardView rootView,
			AppCompatTextView subtitleView, EventPointsView eventPointsView,
			AppCompatTextView pointsView, ImageView iconView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.eventPointsView = eventPointsView;
		this.iconView = iconView;
		this.pointsView = pointsView;
		this.subtitleView = subtitleView;
		this.titleView = titleView;
	}

	protected EventItem mViewModel;
}
