/*
 * Base binding for a gallery layout that pairs a view pager with a recycler view. Both are public
 * so callers can attach adapters, and subclasses get a protected ImageGallery view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.gallery.ImageGallery;
import de.renmezo.galileo.util.views.NoSwipeThroughViewPager;
import de.renmezo.galileo.util.views.NoSwipeThroughXRecyclerView;

public abstract class SwipeablePagerBinding extends ViewDataBinding {

	public final NoSwipeThroughViewPager pager;
	public final NoSwipeThroughXRecyclerView recyclerView;

	protected SwipeablePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			NoSwipeThroughXRecyclerView recyclerView, NoSwipeThroughViewPager pager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.pager = pager;
		this.recyclerView = recyclerView;
	}

	protected ImageGallery mViewModel;
}
