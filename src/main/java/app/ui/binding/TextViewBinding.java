/*
 * Binds an EventFilterItem to a single text view. The filter's title resource becomes the text,
 * and the item's visible flag drives the view's selected styling through
 * FeedBindingsKt.bindSelected. The item and that flag are observed in slots 1 and 0. A change sets
 * bits in dirtyFlags and requests a rebind, and executeBindings re-reads only what those bits
 * cover.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.feature.events.eventcalendar.EventSection;
import app.events.EventFilterItem;
import app.feed.FeedBindingsKt;

public class TextViewBinding extends SectionBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final AppCompatTextView textView;
	/**
	 * Bit 0x1 marks the visible flag, 0x2 the model and 0x4 a full rebind.
	 */
	private long dirtyFlags = -1L;

	public TextViewBinding(final DataBindingComponent bindingComponent, final View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
	}

	private TextViewBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
		// There are two observable slots: slot 0 for the visible flag and slot 1 for the item.
		super(bindingComponent, view, 2);
		textView = (AppCompatTextView)objects[0];
		textView.setTag((Object)null);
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
			this.dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch(localFieldId) {
			case 0: {
				return this.onEnabledChanged((ObservableBoolean)object, fieldId);
			}
			case 1: {
				return this.onTextModelChanged((EventFilterItem)object, fieldId);
			}
			default: {
				return false;
			}
		}
	}

	private boolean onTextModelChanged(final EventFilterItem textModel, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onEnabledChanged(final ObservableBoolean enabled, final int fieldId) {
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
			setTextModel((EventFilterItem)value);
		} else {
			result = false;
		}
		return result;
	}

	public void setTextModel(final EventFilterItem textModel) {
		updateRegistration(1, textModel);
		section = textModel;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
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
		ObservableBoolean visible = null;
		int filterTitle = 0;
		boolean enabled = false;
		EventFilterItem section = this.section;
		// The flag is re-registered whenever any bit is set, but the title is looked up only for a
		// model change or a full rebind (mask 0x6); a flip of the visible flag alone (0x1) just
		// re-runs bindSelected.
		if ((dirtyFlags & 0x7L) != 0x0L) {
			if (section != null) {
				visible = section.getVisible();
			}
			updateRegistration(0, visible);
			if (visible != null) {
				enabled = visible.get();
			}
			if ((dirtyFlags & 0x6L) != 0x0L) {
				EventSection filter = null;
				if (section != null) {
					filter = section.getFilter();
				}
				if (filter != null) {
					// filterTitle is a string resource id and stays 0 when there is no item or no
					// filter.
					filterTitle = filter.getTitleResId();
				}
			}
		}
		if ((dirtyFlags & 0x6L) != 0x0L) {
			// setText with an int argument loads the string resource that has that id.
			this.textView.setText(filterTitle);
		}
		if ((dirtyFlags & 0x7L) != 0x0L) {
			FeedBindingsKt.bindSelected(textView, enabled);
		}
	}
}
