/*
 * Binds a SwitchItem to a settings row made of a label, a Switch and two side labels found by id.
 * The row model provides the label text and a BooleanPreference whose value sets the switch's
 * checked state. Both are watched, and a change only sets a bit in dirtyFlags and requests a
 * rebind. executeBindings reads and clears the bits and updates just the label, the switch or the
 * row's click listener as needed. A tap anywhere on the row is passed to the model's onClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import adapters.TextBindingAdapter;
import de.cellular.galileo.R;
import de.renmezo.galileo.util.BooleanPreference;
import listeners.ClickHandler;
import settings.SwitchItem;

public class SwitchRowBinding extends SwitchSettingsBinding implements ClickHandler.Listener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * labelOff and labelOn are placed by id at indices 3 and 4 and handed to the base class
	 * together with the Switch at index 2.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private final TextView labelView;
	private final RelativeLayout rootLayout;
	private final View.OnClickListener rowClickListener;
	/**
	 * Bit 0x1 marks the row model, 0x2 the preference and 0x4 a full rebind.
	 */
	private long dirtyFlags = -1L;

	public SwitchRowBinding(final DataBindingComponent bindingComponent, final View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
	}

	private SwitchRowBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
		super(bindingComponent, view, 2, (TextView)objects[3], (TextView)objects[4], (Switch)objects[2]);
		rootLayout = (RelativeLayout)objects[0];
		rootLayout.setTag((Object)null);
		labelView = (TextView)objects[1];
		labelView.setTag((Object)null);
		toggleSwitch.setTag((Object)null);
		setRootTag(view);
		rowClickListener = (View.OnClickListener)new ClickHandler((ClickHandler.Listener)this, 1);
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
				return this.onRowModelChanged((SwitchItem)object, fieldId);
			}
			case 1: {
				return this.onSwitchStateChanged((BooleanPreference)object, fieldId);
			}
			default: {
				return false;
			}
		}
	}

	private boolean onRowModelChanged(final SwitchItem rowModel, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onSwitchStateChanged(final BooleanPreference switchState, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, final Object value) {
		boolean result = true;
		if (variableId == 1) {
			setRowModel((SwitchItem)value);
		} else {
			result = false;
		}
		return result;
	}

	public void setRowModel(final SwitchItem rowModel) {
		updateRegistration(0, rowModel);
		item = rowModel;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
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
		CharSequence label = null;
		BooleanPreference switchState = null;
		SwitchItem rowModel = this.item;
		boolean checked = false;
		if ((dirtyFlags & 0x7L) != 0x0L) {
			// The label is refreshed for a model change or a full rebind (mask 0x5) but not when
			// only the preference changes; for example, toggling the preference sets just 0x2, so
			// only setChecked runs.
			if ((dirtyFlags & 0x5L) != 0x0L && rowModel != null) {
				label = rowModel.getText();
			}
			if (rowModel != null) {
				switchState = rowModel.getPreference();
			}
			// Slot 1 is pointed at the current model's preference on each pass, so a preference
			// swapped by the model is followed; with no model or no preference the switch is set
			// unchecked.
			updateRegistration(1, switchState);
			if (switchState != null) {
				checked = switchState.get();
			}
		}
		// The row click listener is set only on a full rebind.
		if ((dirtyFlags & 0x4L) != 0x0L) {
			this.rootLayout.setOnClickListener(rowClickListener);
		}
		if ((dirtyFlags & 0x5L) != 0x0L) {
			TextBindingAdapter.setText(this.labelView, label);
		}
		if ((dirtyFlags & 0x7L) != 0x0L) {
			CompoundButtonBindingAdapter.setChecked(toggleSwitch, checked);
		}
	}

	@Override
	public final void onClick(final int index, final View view) {
		SwitchItem rowModel = this.item;
		if (rowModel != null) {
			rowModel.onClick();
		}
	}

	static {
		sViewsWithIds.put(R.id.labelOff, 3);
		sViewsWithIds.put(R.id.labelOn, 4);
	}
}
