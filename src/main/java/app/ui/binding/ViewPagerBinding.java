/*
 * Binds an ArchivePagerItem to a ViewPager. The item's observable list becomes the pager's pages,
 * and its ObservableInt page state selects the current page. currentPageCallback closes the loop
 * by writing the page the user lands on back into that page state. The list, the page state and
 * the item itself sit in observable slots 0, 1 and 2. A change only sets a bit in dirtyFlags and
 * requests a rebind, and executeBindings applies just the parts those bits cover.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.archive.ArchivePagerItem;
import de.renmezo.galileo.util.ViewPager;
import app.player.ViewExtensionsKt;

public class ViewPagerBinding extends ContentBinding2 {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final ViewPager viewPager;
	/**
	 * Bit 0x1 marks the list, 0x2 the page state, 0x4 the item and 0x8 a full rebind.
	 */
	private long dirtyFlags = -1L;

	// Writes the pager's current page back into the page state.
	private InverseBindingListener currentPageCallback = new InverseBindingListener() {
		@Override
		public void onChange() {
			int page = ViewExtensionsKt.getCurrentPage(ViewPagerBinding.this.viewPager);
			ArchivePagerItem content = ViewPagerBinding.this.content;
			if (content != null) {
				ObservableInt pageState = content.getPageState();
				if (pageState != null) {
					pageState.set(page);
				}
			}
		}
	};

	public ViewPagerBinding(final DataBindingComponent bindingComponent, final View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
	}

	private ViewPagerBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
		// The 3 is the number of observable slots.
		super(bindingComponent, view, 3);
		viewPager = (ViewPager)objects[0];
		viewPager.setTag((Object)null);
		setRootTag(view);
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
			this.dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch(localFieldId) {
			case 0: {
				return this.onItemsChanged((androidx.databinding.ObservableList)object, fieldId);
			}
			case 1: {
				return this.onPositionChanged((ObservableInt)object, fieldId);
			}
			case 2: {
				return this.onPagerModelChanged((ArchivePagerItem)object, fieldId);
			}
			default: {
				return false;
			}
		}
	}

	private boolean onPagerModelChanged(final ArchivePagerItem pagerModel, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x4L;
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

	private boolean onItemsChanged(final androidx.databinding.ObservableList pagerItems, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, final Object value) {
		boolean result = true;
		if (variableId == 1) {
			setPagerModel((ArchivePagerItem)value);
		} else {
			result = false;
		}
		return result;
	}

	public void setPagerModel(final ArchivePagerItem pagerModel) {
		updateRegistration(2, pagerModel);
		content = pagerModel;
		synchronized (this) {
			this.dirtyFlags |= 0x4L;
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
		int position = 0;
		ObservableInt pageState = null;
		androidx.databinding.ObservableList pagerItems = null;
		ArchivePagerItem content = this.content;
		if ((dirtyFlags & 0xFL) != 0x0L) {
			// Mask 0xD (list, item or full rebind) refreshes the pages and mask 0xE (page state,
			// item or full rebind) the position; for example, setPagerModel sets 0x4 so both run,
			// while a page-state change sets only 0x2 and just moves the pager.
			if ((dirtyFlags & 0xDL) != 0x0L) {
				androidx.databinding.ObservableList items = null;
				if (content != null) {
					items = content.getItems();
				}
				updateRegistration(0, items);
				pagerItems = items;
			}
			if ((dirtyFlags & 0xEL) != 0x0L) {
				if (content != null) {
					pageState = content.getPageState();
				}
				// With no item or no page state, the pager is asked for page 0.
				updateRegistration(1, pageState);
				if (pageState != null) {
					position = pageState.get();
				}
			}
		}
		if ((dirtyFlags & 0xDL) != 0x0L) {
			ViewExtensionsKt.setPagerItems(viewPager, pagerItems, 0.9f);
		}
		if ((dirtyFlags & 0x8L) != 0x0L) {
			// The page-change callback is attached only on a full rebind; once it writes a page
			// into the page state, bit 0x2 is set and the next pass sends that same page back
			// through setPagerCurrentItemSafely.
			ViewExtensionsKt.addPageChangeListener(viewPager, currentPageCallback);
		}
		if ((dirtyFlags & 0xEL) != 0x0L) {
			ViewExtensionsKt.setPagerCurrentItemSafely(viewPager, position, true);
		}
	}
}
