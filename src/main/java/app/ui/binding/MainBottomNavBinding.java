/*
 * Base binding for the main screen. It holds the bottom navigation bar, a relative-layout
 * container, a frame layout and an overlay view as public final fields, so the hosting screen can
 * reach them directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainBottomNavBinding extends ViewDataBinding {

	public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;
	public final android.widget.RelativeLayout container;
	public final android.widget.FrameLayout frameLayout;
	public final View overlay;

	/**
	 * Each view arrives already resolved from the inflated layout and is stored once. None of the
	 * fields is reassigned later.
	 */
	protected MainBottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
			com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation,
			androidx.coordinatorlayout.widget.CoordinatorLayout layoutMain,
			android.widget.RelativeLayout container, android.widget.FrameLayout frameLayout,
			View overlay) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bottomNavigation = bottomNavigation;
		this.container = container;
		this.frameLayout = frameLayout;
		this.overlay = overlay;
	}
}
