/*
 * Binds a square poster teaser tile to a PosterTeaserItem. The image, label, title and extra text
 * come from the item's poster, the image frame's background from an observable gradient, and the
 * title's line limit from an observable int. Observables are registered in three slots whose
 * change callbacks set dirty bits. executeBindings swaps the bits out under the lock, re-reads
 * only the affected values and writes them to the views. The label is set to View.GONE when its
 * text is an empty string. A tap on the click frame reaches onClick, which opens the poster link
 * when an item is set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.PosterTeaser;
import de.renmezo.galileo.util.views.SquareFrameLayout;
import app.feed.PosterTeaserItem;
import app.feed.PosterTextBinder;
import app.challenge.WebLink;
import app.player.ImageLoader;

public class PosterTeaserBinding2 extends ViewTextBinding implements ClickHandler.ClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// marginView is found by id into slot 7 and passed to the superclass together with the
		// bound text view from slot 5.
		sViewsWithIds.put(R.id.marginView, 7);
	}
	// views
	private final AppCompatImageView imageView;
	private final AppCompatTextView labelView;
	private final AppCompatTextView titleView;
	private final FrameLayout clickFrame;
	private final View.OnClickListener clickListener;
	private final SquareFrameLayout squareLayout;
	private final FrameLayout imageFrame;
	public PosterTeaserBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
	}
	private PosterTeaserBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 3 local observable slots: 0 is the gradient, 1 is the item and 2 is the title lines.
		super(bindingComponent, root, 3
			, (View) bindings[7]
			, (AppCompatTextView) bindings[5]
			);
		this.squareLayout = (SquareFrameLayout) bindings[0];
		this.squareLayout.setTag(null);
		this.imageFrame = (FrameLayout) bindings[2];
		this.imageFrame.setTag(null);
		this.imageView = (AppCompatImageView) bindings[1];
		this.imageView.setTag(null);
		this.labelView = (AppCompatTextView) bindings[3];
		this.labelView.setTag(null);
		this.titleView = (AppCompatTextView) bindings[4];
		this.titleView.setTag(null);
		this.clickFrame = (FrameLayout) bindings[6];
		this.clickFrame.setTag(null);
		// textView is the superclass field assigned from bindings[5]; its tag is cleared like
		// those of the views held here.
		this.textView.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 0x8 is the all-bindings bit; every mask in executeBindings (0xf, 0xa, 0xb, 0xe,
			// 0x8) contains it, so the first pass fills every view.
			mDirtyFlags = 0x8L;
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
			setViewModel((PosterTeaserItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The item is stored in the inherited item field; registering it in slot 1 makes its own
	 * change events set bit 0x2.
	 */
	public void setViewModel(PosterTeaserItem Item) {
		updateRegistration(1, Item);
		this.item = Item;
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
				return onChangeViewModelYGradient((ObservableField<Drawable>) object, fieldId);
			case 1 :
				return onChangeItem((PosterTeaserItem) object, fieldId);
			case 2 :
				return onChangeViewModelYTitleLines((ObservableInt) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelYGradient(ObservableField<Drawable> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItem(PosterTeaserItem object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelYTitleLines(ObservableInt object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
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
		final PosterTeaserItem item = this.item;
		PosterTeaser itemPoster = null;
		Drawable viewModelYGradientGet = null;
		WebLink posterTeaserImage = null;
		int posterTeaserLabelIsEmptyTextGoneTextVisible = 0;
		String posterTeaserImageUrl = null;
		String posterTeaserLabel = null;
		String posterTeaserTitle = null;
		int viewModelYTitleLinesGet = 0;
		ObservableField<Drawable> viewModelYGradient = null;
		ObservableInt viewModelYTitleLines = null;

		if ((dirtyFlags & 0xfL) != 0) {
			// 0xa is the item bit or the all bit; the poster is not observed, so its text and
			// image are read only when the item is replaced or fully rebound.
			if ((dirtyFlags & 0xaL) != 0) {

				if (item != null) {
					// read item.poster
					itemPoster = item.getPoster();
				}


				if (itemPoster != null) {
					// read item.poster.label
					posterTeaserLabel = itemPoster.getLabel();
					// read item.poster.title
					posterTeaserTitle = itemPoster.getTitle();
					// read item.poster.image
					posterTeaserImage = itemPoster.getImage();
				}


				// A null label counts as not empty, so the label view stays VISIBLE and receives
				// null text.
				boolean posterTeaserLabelIsEmpty = false;
				if (posterTeaserLabel != null) {
					// read item.poster.label.isEmpty()
					posterTeaserLabelIsEmpty = posterTeaserLabel.isEmpty();
				}
				if ((dirtyFlags & 0xaL) != 0) {
					if (posterTeaserLabelIsEmpty) {
							dirtyFlags |= 0x20L;
					}
					else {
							dirtyFlags |= 0x10L;
					}
				}


				if (posterTeaserImage != null) {
					// read item.poster.image.url
					posterTeaserImageUrl = posterTeaserImage.getUrl();
				}


				// read item.poster.label.isEmpty() ? View.GONE : View.VISIBLE
				posterTeaserLabelIsEmptyTextGoneTextVisible = posterTeaserLabelIsEmpty ? View.GONE : View.VISIBLE;
			}
			// Example: a gradient change sets 0x1; 0x1 & 0xb is non-zero, so the gradient is
			// re-read, but 0x1 & 0xa and 0x1 & 0xe are zero, leaving the poster text and title
			// lines untouched.
			if ((dirtyFlags & 0xbL) != 0) {

				if (item != null) {
					// read item.Gradient
					viewModelYGradient = item.getGradient();
				}
				// Registration runs even with a null observable, so the listener always follows
				// the gradient of the current item.
				updateRegistration(0, viewModelYGradient);


				if (viewModelYGradient != null) {
					// read item.Gradient.get()
					viewModelYGradientGet = viewModelYGradient.get();
				}
			}
			if ((dirtyFlags & 0xeL) != 0) {

				if (item != null) {
					// read item.titleLines
					viewModelYTitleLines = item.getTitleLines();
				}
				updateRegistration(2, viewModelYTitleLines);


				if (viewModelYTitleLines != null) {
					// read item.titleLines.get()
					viewModelYTitleLinesGet = viewModelYTitleLines.get();
				}
			}
		}
		if ((dirtyFlags & 0xaL) != 0) {
			// The loader receives a null URL when the item, its poster or the poster's image is
			// missing.
			ImageLoader.loadImageUrl(this.imageView, posterTeaserImageUrl, 0, 0);
			TextBindingAdapter.setText(this.labelView, posterTeaserLabel);
			this.labelView.setVisibility(posterTeaserLabelIsEmptyTextGoneTextVisible);
			TextBindingAdapter.setText(this.titleView, posterTeaserTitle);
			// bindText receives the whole poster, which is null when the item or its poster is
			// missing.
			PosterTextBinder.bindText(this.textView, itemPoster);
		}
		if ((dirtyFlags & 0xbL) != 0) {
			BackgroundBindingAdapter.setBackground(this.imageFrame, viewModelYGradientGet);
		}
		if ((dirtyFlags & 0xeL) != 0) {
			// Without an item or a titleLines observable, 0 is passed as the maximum line count.
			this.titleView.setMaxLines(viewModelYTitleLinesGet);
		}
		if ((dirtyFlags & 0x8L) != 0) {
			// The listener is set only on full rebinds; onClick reads the current item when it
			// runs.
			this.clickFrame.setOnClickListener(clickListener);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): item.Gradient
		flag 1 (0x2L): item
		flag 2 (0x4L): item.titleLines
		flag 3 (0x8L): all bindings
		flag 4 (0x10L): item.poster.label.isEmpty() is false
		flag 5 (0x20L): item.poster.label.isEmpty() is true
	flag mapping end*/
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// item
		final PosterTeaserItem item = this.item;
		// item != null
		boolean javaLangObjectNull = false;

		javaLangObjectNull = (item) != (null);
		if (javaLangObjectNull) {
			// The item is the only click target; with no item set the tap does nothing.
			item.openPosterLink();
		}
	}
}
