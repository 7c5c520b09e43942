/*
 * Keeps a comment header row in step with a CommentHeaderItem. setViewModel stores the item and
 * marks it dirty, and onFieldChange marks a bit when the item or its observed header flag fires.
 * executeBindings later takes and clears the pending bits under the object lock and applies them
 * to the views. The root layout's visibility follows the item's header flag. A click on the label
 * is routed through a ClickHandler to onClick, which opens the comments listing when an item is
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.comment.ui.CommentHeaderItem;
import de.cellular.galileo.R;
import app.player.ViewExtensionsKt;

public class CommentLabelBinding extends SingleTextBinding implements ClickHandler.ClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Registers the label id so mapBindings puts that view at index 2 of the bindings array,
		// which the constructor hands to the superclass.
		sViewsWithIds.put(R.id.comment_label, 2);
	}
	// views
	private final ConstraintLayout rootLayout;
	private final AppCompatTextView commentLabel;
	private final View.OnClickListener clickListener;
	public CommentLabelBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills an array of 3 slots: index 0 is the root layout, index 1 the bound
		// label, and index 2 the id-mapped view from sViewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
	}
	private CommentLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 is the number of local observable slots, matching the registration ids 0 and 1
		// used with updateRegistration below.
		super(bindingComponent, root, 2
			, (AppCompatTextView) bindings[2]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.commentLabel = (AppCompatTextView) bindings[1];
		this.commentLabel.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new ClickHandler(this, 1);
		// Queues a first full bind, so the click listener is attached and visibility is computed
		// even before any view model is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Replaces the initial all-ones value with only the all-bindings bit 0x4;
			// executeBindings treats any bit in 0x7 as needing a visibility refresh.
			mDirtyFlags = 0x4L;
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
		// Variable id 1 is the only id this binding accepts; any other id returns false and
		// changes nothing.
		if (1 == variableId) {
			setViewModel((CommentHeaderItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(CommentHeaderItem ViewModel) {
		// Registering the item in slot 1 makes its later change events arrive in onFieldChange as
		// case 1, replacing any earlier registration in that slot.
		updateRegistration(1, ViewModel);
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		switch (mLocalFieldId) {
			case 0 :
				return onChangeViewModelYHeaderVisible((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeViewModel((CommentHeaderItem) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelYHeaderVisible(ObservableBoolean object, int fieldId) {
		// Only field id 0 sets the dirty bit; other property ids return false, so no rebind is
		// requested.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModel(CommentHeaderItem object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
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
		final CommentHeaderItem viewModel = this.viewModel;
		boolean viewModelYHeaderVisibleGet = false;
		ObservableBoolean viewModelYHeaderVisible = null;

		if ((dirtyFlags & 0x7L) != 0) {

					if (viewModel != null) {
						// read viewModel.HeaderVisible
						viewModelYHeaderVisible = viewModel.isCommentsHeaderVisible();
					}
				// Slot 0 is re-registered on every pass, so a swapped or null item moves the
				// listener to the current ObservableBoolean.
				updateRegistration(0, viewModelYHeaderVisible);


				if (viewModelYHeaderVisible != null) {
					// read viewModel.HeaderVisible.get()
					viewModelYHeaderVisibleGet = viewModelYHeaderVisible.get();
				}
		}
		if ((dirtyFlags & 0x7L) != 0) {
			// Example: right after construction dirtyFlags is 0x4 and viewModel is null, so 0x4 &
			// 0x7 is non-zero and the root layout is passed false.
			ViewExtensionsKt.setVisibleOrHidden(this.rootLayout, viewModelYHeaderVisibleGet, false);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			// Only the all-bindings bit attaches the listener, so it is set after invalidateAll
			// and not on every item change.
			this.commentLabel.setOnClickListener(clickListener);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): viewModel.HeaderVisible
		flag 1 (0x2L): viewModel
		flag 2 (0x4L): all bindings
	*/
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// viewModel
		final CommentHeaderItem viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		// The field was read once into a local, so the null check and the call both use the same
		// item.
		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			viewModel.openCommentsListing();
		}
	}
}
