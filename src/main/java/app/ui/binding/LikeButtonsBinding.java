/*
 * Binds a feed footer's like icon, count text, like image and share icon to a FeedFooterViewModel
 * and the TopicLikeViewModel nested in it. Four observables are watched in numbered slots:
 * custom-topic visibility, like count, the model itself and liked state. Each slot sets its own
 * dirty bit. executeBindings takes and clears these bits under the lock, re-reads only the values
 * whose bits are set, and then applies them. The non-observable share-enabled flag picks ripple
 * backgrounds and tint colors. Clicks on the like image and the share icon both go through
 * ClickHandler to onClick, which dispatches by source id to toggleLike or share.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import androidx.databinding.adapters.Converters;
import callback.ClickHandler;
import de.cellular.galileo.R;
import app.feed.FeedFooterViewModel;
import app.feed.TopicLikeViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import app.player.ViewExtensionsKt;

public class LikeButtonsBinding extends ImageBinding implements ClickHandler.ClickCallback {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * No views are looked up by id alone; the 5 slots are the root plus four bound views.
	 */
	private static final SparseIntArray sViewsWithIds = null;
	// views
	private final RelativeLayout rootLayout;
	private final TextView countText;
	private final ImageView likeIcon;
	private final View.OnClickListener clickShare;
	private final ImageView shareIcon;
	private final View.OnClickListener clickLike;
	public LikeButtonsBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
	}
	private LikeButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot count 4 covers registration ids 0 to 3 used in onFieldChange; bindings[2] becomes
		// the inherited image field, which receives the like click.
		super(bindingComponent, root, 4
			, (ImageView) bindings[2]
			);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.likeIcon = (ImageView) bindings[1];
		this.likeIcon.setTag(null);
		this.countText = (TextView) bindings[3];
		this.countText.setTag(null);
		this.shareIcon = (ImageView) bindings[4];
		this.shareIcon.setTag(null);
		// image is owned by the superclass, so its tag is cleared here only after super has
		// assigned it.
		this.image.setTag(null);
		setRootTag(root);
		// listeners
		clickShare = new ClickHandler(this, 2);
		clickLike = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 0x10 alone means all bindings; every mask tested in executeBindings (0x1f, 0x15,
			// 0x1e, 0x16, 0x14, 0x1c, 0x10) includes it, so a full rebind refreshes each view.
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
			// The cast throws ClassCastException if a value of another type arrives under id 1.
			setImageModel((FeedFooterViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setImageModel(FeedFooterViewModel ImageModel) {
		// Slot 2 holds the footer model; replacing it sets bit 0x4, which every value-reading mask
		// below also includes, so all values are re-read from the new model.
		updateRegistration(2, ImageModel);
		this.viewModel = ImageModel;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
		// Slot ids map to dirty bits one to one: slot n sets bit 1 shifted left by n, so slot 3,
		// the liked state, sets 0x8.
		switch (mLocalFieldId) {
			case 0 :
				return onChangeViewModelYCustomTopicVisible((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeViewModelYShareViewModelYLikeCountState((ObservableInt) object, fieldId);
			case 2 :
				return onChangeImageModel((FeedFooterViewModel) object, fieldId);
			case 3 :
				return onChangeViewModelYShareViewModelYLikedState((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelYCustomTopicVisible(ObservableBoolean object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelYShareViewModelYLikeCountState(ObservableInt object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeImageModel(FeedFooterViewModel object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelYShareViewModelYLikedState(ObservableBoolean object, int fieldId) {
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
		final FeedFooterViewModel viewModel = this.viewModel;
		boolean viewModelCustomTopicVisibleGet = false;
		boolean viewModelShareViewModelNotNull = false;
		int viewModelShareViewModelLikeCountStateGet = 0;
		boolean viewModelShareViewModelLikedStateGet = false;
		Drawable imageBackground = null;
		Drawable likeIconBackground = null;
		int likeIconTint = 0;
		Drawable shareIconBackground = null;
		int shareIconTint = 0;
		int countTextColor = 0;
		int imageTint = 0;

		if ((dirtyFlags & 0x1fL) != 0) {
			// Mask 0x15 is the custom-topic bit, the model bit or the all bit; a like-count change
			// (0x2) on its own skips this read.
			if ((dirtyFlags & 0x15L) != 0) {
				ObservableBoolean viewModelCustomTopicVisible = null;
				if (viewModel != null) {
					// read viewModel.CustomTopicVisible
					viewModelCustomTopicVisible = viewModel.getCustomTopicVisible();
				}
				updateRegistration(0, viewModelCustomTopicVisible);

				if (viewModelCustomTopicVisible != null) {
					// read viewModel.CustomTopicVisible.get()
					viewModelCustomTopicVisibleGet = viewModelCustomTopicVisible.get();
				}
			}
			// 0x1e covers everything reached through the share model: count (0x2), model (0x4),
			// liked (0x8) and all (0x10).
			if ((dirtyFlags & 0x1eL) != 0) {
				TopicLikeViewModel viewModelShareViewModel = null;
				if (viewModel != null) {
					// read viewModel.ShareViewModel
					viewModelShareViewModel = viewModel.getShareViewModel();
				}
				// Example: a like-count change sets 0x2; 0x2 & 0x16 is non-zero, so the count is
				// re-read, while 0x2 & 0x1c is zero, so the liked state is left alone.
				if ((dirtyFlags & 0x16L) != 0) {
					ObservableInt viewModelShareViewModelLikeCountState = null;
					if (viewModelShareViewModel != null) {
						// read viewModel.ShareViewModel.LikeCountState
						viewModelShareViewModelLikeCountState = viewModelShareViewModel.getLikeCountState();
					}
					// Registration also runs with null, which moves the listener off any count
					// observable from a previous share model.
					updateRegistration(1, viewModelShareViewModelLikeCountState);

					if (viewModelShareViewModelLikeCountState != null) {
						// read viewModel.ShareViewModel.LikeCountState.get()
						viewModelShareViewModelLikeCountStateGet = viewModelShareViewModelLikeCountState.get();
					}
				}
				// the root layout is only shown while a share view model exists
				if ((dirtyFlags & 0x14L) != 0) {
					// The nested model reference is not observed, so its presence is re-checked
					// only on a model or full rebind (0x14).
					viewModelShareViewModelNotNull = viewModelShareViewModel != null;
				}
				if ((dirtyFlags & 0x1cL) != 0) {
					ObservableBoolean viewModelShareViewModelLikedState = null;
					if (viewModelShareViewModel != null) {
						// read viewModel.ShareViewModel.Liked
						viewModelShareViewModelLikedState = viewModelShareViewModel.getLikedState();
					}
					updateRegistration(3, viewModelShareViewModelLikedState);

					if (viewModelShareViewModelLikedState != null) {
						// read viewModel.ShareViewModel.Liked.get()
						viewModelShareViewModelLikedStateGet = viewModelShareViewModelLikedState.get();
					}
				}
			}
			// Backgrounds and colors depend only on isShareEnabled, which is not observable, so
			// they are recomputed just for model or full rebinds; with a null model the flag stays
			// false and the second resource of each pair is chosen.
			if ((dirtyFlags & 0x14L) != 0) {
				boolean viewModelIsShareEnabled = false;
				if (viewModel != null) {
					// read viewModel.isShareEnabled
					viewModelIsShareEnabled = viewModel.isShareEnabled();
				}
				if ((dirtyFlags & 0x14L) != 0) {
					if (viewModelIsShareEnabled) {
							dirtyFlags |= 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L;
					}
					else {
							dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L;
					}
				}
				// read viewModel.isShareEnabled ? @drawable/white_ripple : @drawable/black_ripple
				Context imageContext = image.getContext();
				imageBackground = viewModelIsShareEnabled ? AppCompatResources.getDrawable(imageContext, R.drawable.white_ripple) : AppCompatResources.getDrawable(imageContext, R.drawable.black_ripple);
				Context likeIconContext = likeIcon.getContext();
				likeIconBackground = viewModelIsShareEnabled ? AppCompatResources.getDrawable(likeIconContext, R.drawable.white_ripple) : AppCompatResources.getDrawable(likeIconContext, R.drawable.black_ripple);
				// read viewModel.isShareEnabled ? @android:color/white : @color/text_likes_count
				likeIconTint = viewModelIsShareEnabled ? getColorFromResource(likeIcon, android.R.color.white) : getColorFromResource(likeIcon, R.color.text_likes_count);
				shareIconBackground = viewModelIsShareEnabled ? AppCompatResources.getDrawable(shareIcon.getContext(), R.drawable.white_ripple) : AppCompatResources.getDrawable(shareIcon.getContext(), R.drawable.black_ripple);
				shareIconTint = viewModelIsShareEnabled ? getColorFromResource(shareIcon, android.R.color.white) : getColorFromResource(shareIcon, R.color.text_likes_count);
				countTextColor = viewModelIsShareEnabled ? getColorFromResource(countText, android.R.color.white) : getColorFromResource(countText, R.color.text_likes_count);
				imageTint = viewModelIsShareEnabled ? getColorFromResource(image, android.R.color.white) : getColorFromResource(image, R.color.text_likes_count);
			}
		}
		if ((dirtyFlags & 0x14L) != 0) {
			// This guard must match the 0x14 block above: on other passes the locals still hold
			// their defaults of null and 0, and applying them would blank the backgrounds and
			// colors.
			ViewExtensionsKt.setVisibleOrHidden(this.rootLayout, viewModelShareViewModelNotNull, false);
			BackgroundBindingAdapter.setBackground(this.likeIcon, likeIconBackground);
			this.countText.setTextColor(countTextColor);
			BackgroundBindingAdapter.setBackground(this.shareIcon, shareIconBackground);
			BackgroundBindingAdapter.setBackground(this.image, imageBackground);
			// setImageTintList exists only from API 21, so on older devices the tints are computed
			// but not applied.
			if (getBuildSdkInt() >= 21) {
				this.likeIcon.setImageTintList(Converters.convertColorToColorStateList(likeIconTint));
				this.shareIcon.setImageTintList(Converters.convertColorToColorStateList(shareIconTint));
				this.image.setImageTintList(Converters.convertColorToColorStateList(imageTint));
			}
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			// The like icon follows the liked state; with no share model or no observable it is
			// passed false.
			ViewExtensionsKt.setVisibleOrHidden(this.likeIcon, viewModelShareViewModelLikedStateGet, false);
		}
		if ((dirtyFlags & 0x16L) != 0) {
			// The count view receives 0 when the share model or its count observable is missing.
			ViewExtensionsKt.setTextFromInt(this.countText, viewModelShareViewModelLikeCountStateGet);
		}
		if ((dirtyFlags & 0x15L) != 0) {
			// The count text and the like image share one visibility, both driven by the
			// custom-topic flag.
			ViewExtensionsKt.setVisibleOrHidden(this.countText, viewModelCustomTopicVisibleGet, false);
			ViewExtensionsKt.setVisibleOrHidden(this.image, viewModelCustomTopicVisibleGet, false);
		}
		if ((dirtyFlags & 0x10L) != 0) {
			// Listeners are attached only on full rebinds (0x10); onClick reads the current model
			// when it runs, so a model change needs no new listener.
			this.shareIcon.setOnClickListener(clickShare);
			this.image.setOnClickListener(clickLike);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/* flag mapping
		flag 0 (0x1L): viewModel.CustomTopicVisible
		flag 1 (0x2L): viewModel.ShareViewModel.LikeCountState
		flag 2 (0x4L): viewModel
		flag 3 (0x8L): viewModel.ShareViewModel.Liked
		flag 4 (0x10L): all bindings
		flags 5-18 (0x20L-0x40000L): viewModel.isShareEnabled branches
	flag mapping end*/
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// sourceId is the id given to each ClickHandler in the constructor; any other id does
		// nothing.
		switch(sourceId) {
			case 1: {
				// viewModel
				final FeedFooterViewModel viewModel = this.viewModel;
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel.ShareViewModel
				TopicLikeViewModel viewModelShareViewModel = null;
				// viewModel.ShareViewModel != null
				boolean viewModelShareViewModelJavaLangObjectNull = false;

				// Both the footer model and its share model are null-checked, so a click with
				// either one missing is ignored.
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					viewModelShareViewModel = viewModel.getShareViewModel();

					viewModelShareViewModelJavaLangObjectNull = (viewModelShareViewModel) != (null);
					if (viewModelShareViewModelJavaLangObjectNull) {
						viewModelShareViewModel.toggleLike();
					}
				}
				break;
			}
			case 2: {
				// viewModel
				final FeedFooterViewModel viewModel1 = this.viewModel;
				// viewModel != null
				boolean viewModelJavaLangObjectNull1 = false;
				// viewModel.ShareViewModel
				TopicLikeViewModel viewModelShareViewModel1 = null;
				// viewModel.ShareViewModel != null
				boolean viewModelShareViewModelJavaLangObjectNull1 = false;

				// The share path repeats the same two null checks as the like path, with
				// separately named locals.
				viewModelJavaLangObjectNull1 = (viewModel1) != (null);
				if (viewModelJavaLangObjectNull1) {
					viewModelShareViewModel1 = viewModel1.getShareViewModel();

					viewModelShareViewModelJavaLangObjectNull1 = (viewModelShareViewModel1) != (null);
					if (viewModelShareViewModelJavaLangObjectNull1) {
						viewModelShareViewModel1.share();
					}
				}
				break;
			}
		}
	}
}
