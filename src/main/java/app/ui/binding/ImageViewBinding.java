/*
 * Binds a GalleryPagerItem to a single ImageView. The model supplies an image URL, which is loaded
 * through ImageLoader, and an ObservableBoolean that decides whether the image is focusable and
 * clickable. A change to the model or to that flag only sets bits in dirtyFlags and requests a
 * rebind. executeBindings later reads and clears the bits and updates just the view properties
 * those bits cover. A click goes through ClickHandler to onClick, which asks the current model to
 * open its lightbox.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import de.cellular.galileo.R;
import app.gallery.GalleryPagerItem;
import listeners.ClickHandler;
import app.player.ImageLoader;

public class ImageViewBinding extends DetailBinding implements ClickHandler.Listener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	private final ImageView imageView;
	private final View.OnClickListener clickListener;
	/**
	 * Bit 0x1 marks the click-enabled flag, 0x2 the model and 0x4 a full rebind; the constructor's
	 * invalidateAll replaces the all-ones start value with 0x4.
	 */
	private long dirtyFlags = -1L;

	public ImageViewBinding(final DataBindingComponent bindingComponent, final View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
	}

	private ImageViewBinding(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
		// The 2 is the number of observable slots: slot 0 holds the click-enabled flag and slot 1
		// the model.
		super(bindingComponent, view, 2);
		imageView = (ImageView)objects[0];
		imageView.setTag((Object)null);
		setRootTag(view);
		clickListener = (View.OnClickListener)new ClickHandler((ClickHandler.Listener)this, 1);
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
				return this.onFocusableChanged((ObservableBoolean)object, fieldId);
			}
			case 1: {
				return this.onImageModelChanged((GalleryPagerItem)object, fieldId);
			}
			default: {
				return false;
			}
		}
	}

	private boolean onImageModelChanged(final GalleryPagerItem imageModel, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onFocusableChanged(final ObservableBoolean focusable, final int fieldId) {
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
			setImageModel((GalleryPagerItem)value);
		} else {
			result = false;
		}
		return result;
	}

	public void setImageModel(final GalleryPagerItem imageModel) {
		updateRegistration(1, imageModel);
		section = imageModel;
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
			// The flags are copied and cleared under the lock, so a change that arrives while this
			// pass runs sets bits for the next pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		boolean focusable = false;
		ObservableBoolean clickEnabled = null;
		String imageUrl = null;
		GalleryPagerItem section = this.section;
		if ((dirtyFlags & 0x7L) != 0x0L) {
			// The URL is re-read only for a model change or a full rebind (mask 0x6); when only
			// the click flag flips (0x1), the flags are re-read but the image is not reloaded.
			if ((dirtyFlags & 0x6L) != 0x0L && section != null) {
				imageUrl = section.getImageUrl();
			}
			if (section != null) {
				clickEnabled = section.isClickEnabled();
			}
			// Points slot 0 at the current model's flag so that its later changes reach
			// onFieldChange case 0; with no model, focusable stays false and the image is bound as
			// not clickable.
			updateRegistration(0, clickEnabled);
			if (clickEnabled != null) {
				focusable = clickEnabled.get();
			}
		}
		if ((dirtyFlags & 0x7L) != 0x0L) {
			this.imageView.setFocusable(focusable);
			BackgroundBindingAdapter.setOnClick(imageView, clickListener, focusable);
		}
		if ((dirtyFlags & 0x6L) != 0x0L) {
			ImageLoader.loadImage(this.imageView, imageUrl, 128, R.drawable.post_placeholder);
		}
	}

	@Override
	public final void onClick(final int index, final View view) {
		GalleryPagerItem imageModel = this.section;
		if (imageModel != null) {
			imageModel.openLightbox();
		}
	}
}
