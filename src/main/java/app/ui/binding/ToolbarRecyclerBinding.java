/*
 * Binds a toolbar screen with a recycler list, a progress bar and a clickable logo to a
 * SettingsViewModel. Three nested observables are watched next to the model itself: a LiveData
 * value that drives a scroll to a position, an ObservableField holding the item list, and an
 * ObservableInt progress counter. Each slot's change callback sets its own dirty bit.
 * executeBindings takes and clears the bits under the lock, then reads and applies only the
 * affected values. Logo clicks go through ClickHandler to onClick, which forwards them to the
 * model's onLogoClicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import settings.SettingsViewModel;
import app.player.ViewExtensionsKt;

public class ToolbarRecyclerBinding extends OverlayToolbarBinding implements ClickHandler.ClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// These three ids are filled by lookup rather than binding, giving slots 4, 5 and 6 of the
		// array, which the constructor passes to the superclass.
		sViewsWithIds.put(R.id.logo, 4);
		sViewsWithIds.put(R.id.toolbar, 5);
		sViewsWithIds.put(R.id.notificationView, 6);
	}
	// views
	private final ImageView logoView;
	private final ProgressBar progressBar;
	private final ConstraintLayout rootLayout;
	private final XRecyclerView recyclerView;
	private final View.OnClickListener clickListener;
	public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
	}
	private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 4 local slots: 0 is the scroll LiveData, 1 the items, 2 the loading counter and 3 the
		// model.
		super(bindingComponent, root, 4
			, (AppBarLayout) bindings[4]
			, (OverlayNotificationView) bindings[6]
			, (Toolbar) bindings[5]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.recyclerView = (XRecyclerView) bindings[1];
		this.recyclerView.setTag(null);
		this.logoView = (ImageView) bindings[2];
		this.logoView.setTag(null);
		this.progressBar = (ProgressBar) bindings[3];
		this.progressBar.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 0x10 means all bindings; each mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c,
			// 0x10) includes it, so a full rebind touches every view.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		if (1 == variableId) {
			setViewModel((SettingsViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(SettingsViewModel ViewModel) {
		// The model sits in slot 3; replacing it sets 0x8, which 0x19, 0x1a and 0x1c all include,
		// so every nested value is re-read.
		updateRegistration(3, ViewModel);
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		switch (mLocalFieldId) {
			case 0 :
				return onChangeViewModelScrollPosition((LiveData<Integer>) object, fieldId);
			case 1 :
				return onChangeViewModelYItems((ObservableField<ItemList>) object, fieldId);
			case 2 :
				return onChangeViewModelYLoading((ObservableInt) object, fieldId);
			case 3 :
				return onChangeViewModel((SettingsViewModel) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelScrollPosition(LiveData<Integer> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelYItems(ObservableField<ItemList> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelYLoading(ObservableInt object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModel(SettingsViewModel object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final SettingsViewModel viewModel = this.viewModel;
		ItemList viewModelItemsGet = null;
		int viewModelScrollPositionValue = 0;
		int viewModelYLoadingVisible = 0;

		if ((dirtyFlags & 0x1fL) != 0) {
			if ((dirtyFlags & 0x19L) != 0) {
				LiveData<Integer> viewModelScrollPosition = null;
				if (viewModel != null) {
					// read viewModel.scrollPosition
					viewModelScrollPosition = viewModel.getRefreshLiveData();
				}
				// LiveData is registered separately from the Observable slots and is only observed
				// once a lifecycle owner is set on the binding.
				updateLiveDataRegistration(0, viewModelScrollPosition);

				// read viewModel.scrollPosition.getValue()
				viewModelScrollPositionValue = safeUnbox(viewModelScrollPosition != null ? viewModelScrollPosition.getValue() : null);
			}
			if ((dirtyFlags & 0x1aL) != 0) {
				ObservableField<ItemList> viewModelItems = null;
				if (viewModel != null) {
					// read viewModel.items
					viewModelItems = viewModel.getItemsState();
				}
				updateRegistration(1, viewModelItems);

				if (viewModelItems != null) {
					// read viewModel.items.get()
					viewModelItemsGet = viewModelItems.get();
				}
			}
			if ((dirtyFlags & 0x1cL) != 0) {
				ObservableInt viewModelYLoading = null;
				if (viewModel != null) {
					// read viewModel.loading
					viewModelYLoading = viewModel.getProgressCounter();
				}
				updateRegistration(2, viewModelYLoading);


				if (viewModelYLoading != null) {
					// read viewModel.loading.get()
					viewModelYLoadingVisible = viewModelYLoading.get();
				}
			}
		}
		if ((dirtyFlags & 0x19L) != 0) {
			// Example: a new LiveData value sets 0x1; 0x1 & 0x19 is non-zero, so the scroll is
			// reapplied, while the item list (0x1a) and the progress bar (0x1c) are left
			// untouched.
			ViewExtensionsKt.scrollRecyclerToPosition(this.recyclerView, viewModelScrollPositionValue);
		}
		if ((dirtyFlags & 0x1aL) != 0) {
			// A null list is passed on when the model or its items field is missing; the third
			// argument is always null here.
			RecyclerBindingAdapter.setItems(this.recyclerView, viewModelItemsGet, null);
		}
		if ((dirtyFlags & 0x10L) != 0) {
			// The listener is attached only on full rebinds; onClick reads the current model when
			// it runs.
			this.logoView.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			// The raw counter value goes straight to setVisibleOrGone; it is 0 when the model or
			// the counter is missing.
			ViewExtensionsKt.setVisibleOrGone(this.progressBar, viewModelYLoadingVisible);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): viewModel.scrollPosition
		flag 1 (0x2L): viewModel.items
		flag 2 (0x4L): viewModel.loading
		flag 3 (0x8L): viewModel
		flag 4 (0x10L): all bindings
	*/
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// viewModel
		final SettingsViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			// With no model set, the logo click is ignored.
			viewModel.onLogoClicked();
		}
	}
}
