/*
 * Binds a FeedViewModel to a feed screen with two XRecyclerViews, an app bar, a swipe-to-refresh
 * layout and a clickable logo image. Each observable the view model exposes is registered in its
 * own slot, and a change in any slot only sets that slot's bit in dirtyFlags and requests a
 * rebind. executeBindings then re-reads just the observables whose bits are set and pushes their
 * values into the views. Two InverseBindingListener callbacks write scroll positions back into the
 * view model. Swipe refresh and logo clicks are forwarded to the view model through RefreshHandler
 * and ClickHandler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.cellular.galileo.R;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import app.viewmodel.FeedViewModel;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import listeners.ClickHandler;
import listeners.RefreshHandler;
import app.player.ViewExtensionsKt;

public class ListLayoutBinding extends ListScreenBinding implements ClickHandler.Listener, RefreshHandler.RefreshListener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * mapBindings places the views with these ids at the given indices of the mapped array:
	 * toolbar at 6 and notificationView at 7.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private final SwipeRefreshLayout.OnRefreshListener refreshListener;
	private final View.OnClickListener clickListener;
	private final CoordinatorLayout rootLayout;
	private final ImageView imageView;
	/**
	 * items and spanSizeLookup hold the topic list and lookup from the previous pass, so the
	 * diffing call can compare the old values against the new ones.
	 */
	private ItemList items;
	private GridLayoutManager.SpanSizeLookup spanSizeLookup;
	/**
	 * Bits 0x1 through 0x100 match slots 0 to 8 in onFieldChange (0x80 is the view model itself),
	 * and 0x200 means a full rebind.
	 */
	private long dirtyFlags = -1L;

	// Writes the first list's scroll position back into the view model.
	private InverseBindingListener itemCountCallback = new InverseBindingListener() {
		@Override
		public void onChange() {
			int position = ViewExtensionsKt.getScrollPosition(ListLayoutBinding.this.recyclerView);
			FeedViewModel viewModel = ListLayoutBinding.this.viewModel;
			if (viewModel != null) {
				ObservableInt paginationCounter = viewModel.getPaginationCounter();
				if (paginationCounter != null) {
					paginationCounter.set(position);
				}
			}
		}
	};
	// Writes the second list's scroll position back into the view model.
	private InverseBindingListener pageCountCallback = new InverseBindingListener() {
		@Override
		public void onChange() {
			int position = ViewExtensionsKt.getScrollPosition(ListLayoutBinding.this.secondaryRecycler);
			FeedViewModel viewModel = ListLayoutBinding.this.viewModel;
			if (viewModel != null) {
				ObservableInt refreshingCount = viewModel.getRefreshingCount();
				if (refreshingCount != null) {
					refreshingCount.set(position);
				}
			}
		}
	};

	public ListLayoutBinding(final DataBindingComponent bindingComponent, final View view) {
		// The 8 is the size of the view array the layout is mapped into.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
	}

	private ListLayoutBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
		// The 9 is the number of observable slots; mapped views go to the base class by index,
		// with 4 and 2 being the two XRecyclerViews, 3 the app bar, 7 the notification view, 1 the
		// refresh layout and 6 the toolbar.
		super(bindingComponent, view, 9, (XRecyclerView)objects[4], (AppBarLayout)objects[3], (OverlayNotificationView)objects[7],
				(de.renmezo.galileo.util.views.SwipeRefreshLayout)objects[1], (Toolbar)objects[6],
				(XRecyclerView)objects[2]);
		recyclerView.setTag((Object)null);
		appBar.setTag((Object)null);
		rootLayout = (CoordinatorLayout)objects[0];
		rootLayout.setTag((Object)null);
		imageView = (ImageView)objects[5];
		imageView.setTag((Object)null);
		refreshLayout.setTag((Object)null);
		secondaryRecycler.setTag((Object)null);
		setRootTag(view);
		clickListener = (View.OnClickListener)new ClickHandler((ClickHandler.Listener)this, 2);
		refreshListener = (SwipeRefreshLayout.OnRefreshListener)new RefreshHandler(this, 1);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(this.dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Setting 0x200 alone is enough because every mask in executeBindings includes it, so
			// a full rebind re-reads all observables and also attaches the listeners.
			this.dirtyFlags = 512L;
		}
		requestRebind();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch(localFieldId) {
			case 0: {
				return this.onCountChanged((ObservableInt)object, fieldId);
			}
			case 1: {
				return this.onPositionChanged((ObservableInt)object, fieldId);
			}
			case 2: {
				return this.onItemListChanged((ObservableField<ItemList>)object, fieldId);
			}
			case 3: {
				return this.onItemsChanged((ObservableField<ItemList>)object, fieldId);
			}
			case 4: {
				return this.onLoadingChanged((ObservableBoolean)object, fieldId);
			}
			case 5: {
				return this.onLiveCountChanged((LiveData<Integer>)object, fieldId);
			}
			case 6: {
				return this.onVisibleChanged((ObservableInt)object, fieldId);
			}
			case 7: {
				return this.onViewModelChanged((FeedViewModel)object, fieldId);
			}
			case 8: {
				return this.onSelectedChanged((ObservableInt)object, fieldId);
			}
			default: {
				return false;
			}
		}
	}

	/**
	 * Slot 8 is the view model's refreshing count, which sets the second list's scroll position.
	 */
	private boolean onSelectedChanged(final ObservableInt count, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 256L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 2 holds the categories data shown in the first list; slot 3, handled by onItemsChanged,
	 * holds the topics data for the second list.
	 */
	private boolean onItemListChanged(final ObservableField<ItemList> itemList, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onCountChanged(final ObservableInt count, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onPositionChanged(final ObservableInt count, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onLoadingChanged(final ObservableBoolean flag, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onViewModelChanged(final FeedViewModel viewModel, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onLiveCountChanged(final LiveData<Integer> count, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onVisibleChanged(final ObservableInt count, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onItemsChanged(final ObservableField<ItemList> itemList, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, final Object value) {
		boolean result = true;
		if (variableId == 1) {
			setViewModel((FeedViewModel)value);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Registering the view model in slot 7 means that a change it reports with field id 0 sets
	 * 0x80, which is part of every read mask below, so all of its observables are fetched again.
	 */
	public void setViewModel(final FeedViewModel viewModel) {
		updateRegistration(7, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		int currentPosition = 0;
		int loading = 0;
		ItemList categoryList = null;
		ItemList topicItems = null;
		boolean isRefresh = false;
		int categoryPosition = 0;
		int totalCount = 0;
		int refreshingCount = 0;
		GridLayoutManager.SpanSizeLookup spanLookup = null;
		FeedViewModel viewModel = this.viewModel;
		// Each mask is one slot's bit plus 0x80 and 0x200: for example 0x281 is 0x200 | 0x80 |
		// 0x1, so the pagination counter is re-read when it changes, when the view model is
		// replaced or on a full rebind, and skipped otherwise.
		if ((dirtyFlags & 0x3FFL) != 0x0L) {
			if ((dirtyFlags & 0x281L) != 0x0L) {
				ObservableInt paginationCounter = null;
				if (viewModel != null) {
					paginationCounter = viewModel.getPaginationCounter();
				}
				// Registration runs even when the value is null, so the slot follows the
				// observable of the current view model; with no view model the position stays 0.
				updateRegistration(0, paginationCounter);
				if (paginationCounter != null) {
					currentPosition = paginationCounter.get();
				}
			}
			if ((dirtyFlags & 0x282L) != 0x0L) {
				ObservableInt scrollRequest = null;
				if (viewModel != null) {
					scrollRequest = viewModel.getCategoryScrollRequest();
				}
				updateRegistration(1, scrollRequest);
				if (scrollRequest != null) {
					categoryPosition = scrollRequest.get();
				}
			}
			if ((dirtyFlags & 0x284L) != 0x0L) {
				ObservableField<ItemList> categoriesData = null;
				if (viewModel != null) {
					categoriesData = viewModel.getCategoriesRecyclerData();
				}
				updateRegistration(2, categoriesData);
				if (categoriesData != null) {
					categoryList = categoriesData.get();
				}
			}
			if ((dirtyFlags & 0x288L) != 0x0L) {
				ObservableField<ItemList> topics = null;
				if (viewModel != null) {
					topics = viewModel.getTopicsRecyclerData();
					// The span size lookup has no slot of its own and is re-read only together
					// with the topics data.
					spanLookup = viewModel.getSpanSizeLookup();
				}
				updateRegistration(3, topics);
				if (topics != null) {
					topicItems = topics.get();
				}
			}
			if ((dirtyFlags & 0x290L) != 0x0L) {
				ObservableBoolean refreshTrigger = null;
				if (viewModel != null) {
					refreshTrigger = viewModel.getRefreshTrigger();
				}
				updateRegistration(4, refreshTrigger);
				if (refreshTrigger != null) {
					isRefresh = refreshTrigger.get();
				}
			}
			if ((dirtyFlags & 0x2A0L) != 0x0L) {
				LiveData<Integer> categoryPositionLive = null;
				if (viewModel != null) {
					// Slot 5 is LiveData, so it is registered through updateLiveDataRegistration
					// instead of updateRegistration.
					categoryPositionLive = viewModel.getCategoryScrollPositionLive();
				}
				updateLiveDataRegistration(5, categoryPositionLive);
				final Integer categoryPositionValue = (categoryPositionLive != null) ? categoryPositionLive.getValue() : null;
				// safeUnbox turns a missing LiveData value into 0, so the second list is scrolled
				// to position 0 instead of failing when it unboxes null.
				totalCount = ViewDataBinding.safeUnbox(categoryPositionValue);
			}
			if ((dirtyFlags & 0x2C0L) != 0x0L) {
				ObservableInt loadingCount = null;
				if (viewModel != null) {
					loadingCount = viewModel.getLoadingCount();
				}
				updateRegistration(6, loadingCount);
				if (loadingCount != null) {
					loading = loadingCount.get();
				}
			}
			if ((dirtyFlags & 0x380L) != 0x0L) {
				ObservableInt refreshing = null;
				if (viewModel != null) {
					refreshing = viewModel.getRefreshingCount();
				}
				updateRegistration(8, refreshing);
				if (refreshing != null) {
					refreshingCount = refreshing.get();
				}
			}
		}
		if ((dirtyFlags & 0x281L) != 0x0L) {
			RecyclerBindingAdapter.setScrollPosition(recyclerView, currentPosition);
		}
		// The scroll, click and refresh listeners are attached only on a full rebind (bit 0x200),
		// not on each field change.
		if ((dirtyFlags & 0x200L) != 0x0L) {
			ViewExtensionsKt.addScrollListener(recyclerView, itemCountCallback);
			imageView.setOnClickListener(clickListener);
			refreshLayout.setOnRefreshListener(refreshListener);
			ViewExtensionsKt.addScrollListener(secondaryRecycler, pageCountCallback);
		}
		if ((dirtyFlags & 0x282L) != 0x0L) {
			ViewExtensionsKt.scrollRecyclerToPosition(recyclerView, categoryPosition);
		}
		if ((dirtyFlags & 0x284L) != 0x0L) {
			RecyclerBindingAdapter.setItems(recyclerView, categoryList, null);
		}
		if ((dirtyFlags & 0x290L) != 0x0L) {
			ViewExtensionsKt.expandAppBar(appBar, isRefresh);
		}
		if ((dirtyFlags & 0x2C0L) != 0x0L) {
			ViewExtensionsKt.setRefreshingIfPositive(refreshLayout, loading);
		}
		if ((dirtyFlags & 0x380L) != 0x0L) {
			// The second list is positioned from the refreshing count, which is the same value
			// pageCountCallback writes back when that list scrolls.
			RecyclerBindingAdapter.setScrollPosition(secondaryRecycler, refreshingCount);
		}
		if ((dirtyFlags & 0x2A0L) != 0x0L) {
			ViewExtensionsKt.scrollRecyclerToPosition(secondaryRecycler, totalCount);
		}
		if ((dirtyFlags & 0x288L) != 0x0L) {
			// The old lookup and items stored in the fields are passed before the new ones, and
			// the fields are overwritten only after this call; swapping the two blocks would make
			// the old and new values identical.
			ViewExtensionsKt.setRecyclerDataWithDiff(secondaryRecycler, this.spanSizeLookup, this.items, null, spanLookup, topicItems, null);
		}
		if ((dirtyFlags & 0x288L) != 0x0L) {
			this.spanSizeLookup = spanLookup;
			this.items = topicItems;
		}
	}

	/**
	 * Does nothing until a view model has been set.
	 */
	@Override
	public final void onRefresh(final int index) {
		final FeedViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.onRefresh();
		}
	}

	/**
	 * The logo image click is forwarded in the same way and is likewise ignored when there is no
	 * view model.
	 */
	@Override
	public final void onClick(final int index, final View view) {
		final FeedViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.onLogoClicked();
		}
	}

	static {
		sViewsWithIds.put(R.id.toolbar, 6);
		sViewsWithIds.put(R.id.notificationView, 7);
	}
}
