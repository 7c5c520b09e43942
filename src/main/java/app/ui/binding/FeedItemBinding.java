/*
 * Binds an archive video item to a feed row: an image, the video duration string, the title and
 * category texts, an fsk label, a thumbnail and a clickable container. Three observation slots
 * feed four dirty bits. Slot 1 is the item (0x2), slot 0 is its player-visible flag (0x1), slot 2
 * is its highlight flag (0x4), and 0x8 is the full rebind. executeBindings reads only the parts
 * whose masks match, re-registers both flags from the current item, then writes each group of
 * views under the same mask. A click asks the item to bind its content.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.archive.ArchiveTitledVideoItem;
import app.archive.ArchiveVideoItem;
import callback.ClickHandler;
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel;
import app.player.ImageLoader;
import app.player.ViewExtensionsKt;

public class FeedItemBinding extends ImageTitleBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with id rl_info is placed at index 8 of the mapped array, and the private
        // constructor passes it to the superclass as a RelativeLayout.
        sViewsWithIds.put(de.cellular.galileo.R.id.rl_info, 8);
    }

    // 0x1: primary observable, 0x2: feed item, 0x4: secondary observable, 0x8: full rebind
    private long dirtyFlags = -1L;
    private final FrameLayout rootLayout;
    private final AppCompatTextView fskLabel;
    private final ImageView thumbnailView;
    private final TextView subtitleView;
    private final FrameLayout clickableContainer;
    private final View.OnClickListener clickListener;

    public FeedItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Each of the three change handlers reacts only to field id 0 and sets its own bit: 0x2 for
     * the item, 0x1 for the player flag and 0x4 for the highlight flag.
     */
    private boolean onFeedItemChanged(ArchiveTitledVideoItem FeedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPrimaryObservableChanged(ObservableBoolean PrimaryObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryObservableChanged(ObservableBoolean SecondaryObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are snapshotted and cleared in one locked step, so flag changes during the
            // bind trigger a further pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArchiveTitledVideoItem viewModel = this.viewModel;
        String category2;
        String fskString;
        boolean secondaryVisible;
        boolean primaryHidden;
        int fskVisibility;
        String title;
        String videoDurationString;
        String imageUrl;
        // The masks are: 0xa for the item or a full rebind, 0xb which adds the player flag, 0xe
        // which adds the highlight flag, and 0xf for any bit. All of them include 0x8, so a full
        // rebind runs every branch.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xaL) != 0L) {
                BaseFeedModel feedModel;
                // A null item or a null inner feed model leaves every text and the image URL null,
                // so the views are cleared rather than left stale.
                if (viewModel != null) {
                    feedModel = viewModel.getItem();
                    category2 = viewModel.getCategory();
                } else {
                    feedModel = null;
                    category2 = null;
                }
                if (feedModel != null) {
                    title = feedModel.getTitle();
                    videoDurationString = feedModel.getVideoDurationString();
                    imageUrl = feedModel.getImageUrl();
                    fskString = feedModel.getFskString();
                } else {
                    fskString = null;
                    title = null;
                    videoDurationString = null;
                    imageUrl = null;
                }
                // A null or empty fsk string hides the label with GONE. For example, a
                // one-character string has length 1 and makes the label VISIBLE.
                boolean hasFskString = (fskString != null ? fskString.length() : 0) > 0;
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= hasFskString ? 0x20L : 0x10L;
                }
                fskVisibility = hasFskString ? View.VISIBLE : View.GONE;
            } else {
                fskString = null;
                category2 = null;
                fskVisibility = 0;
                title = null;
                videoDurationString = null;
                imageUrl = null;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                ObservableBoolean primaryObservable;
                if (viewModel != null) {
                    primaryObservable = viewModel.getPlayerVisible();
                } else {
                    primaryObservable = null;
                }
                // Re-registering on every pass moves slot 0 to the flag the current item returns,
                // so swapping items also swaps which flag is observed.
                updateRegistration(0, primaryObservable);
                // The icon receives the negation. A player-visible value of true gives
                // primaryHidden false, and a missing flag counts as false and gives true.
                primaryHidden = !(primaryObservable != null ? primaryObservable.get() : false);
            } else {
                primaryHidden = false;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableBoolean secondaryObservable;
                if (viewModel != null) {
                    secondaryObservable = viewModel.getHighlight();
                } else {
                    secondaryObservable = null;
                }
                // Slot 2 follows the highlight flag of the current item. When the flag is missing,
                // the thumbnail receives false.
                updateRegistration(2, secondaryObservable);
                if (secondaryObservable != null) {
                    secondaryVisible = secondaryObservable.get();
                } else {
                    secondaryVisible = false;
                }
            } else {
                secondaryVisible = false;
            }
        } else {
            secondaryVisible = false;
            fskString = null;
            category2 = null;
            title = null;
            videoDurationString = null;
            fskVisibility = 0;
            imageUrl = null;
            primaryHidden = false;
        }
        // Example: if only the highlight flag changed, the bits are 0x4. This block and the icon
        // block are then skipped, and only the thumbnail visibility is rewritten.
        if ((dirtyFlags & 0xaL) != 0L) {
            ImageLoader.loadImageUrl(this.icon, imageUrl, 0, de.cellular.galileo.R.drawable.post_placeholder);
            TextViewBindingAdapter.setText(this.fskLabel, fskString);
            this.fskLabel.setVisibility(fskVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, category2);
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.subtitle, videoDurationString);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            ViewExtensionsKt.setVisibleOrHidden(this.icon, primaryHidden, false);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ViewExtensionsKt.setVisibleOrHidden(this.thumbnailView, secondaryVisible, false);
        }
        // The listener is fixed, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.clickableContainer.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x8 is enough, because every mask in executeBindings includes it.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is the player flag, 1 the item
        // and 2 the highlight flag.
        switch (localFieldId) {
            case 0:
                return onPrimaryObservableChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onFeedItemChanged((ArchiveTitledVideoItem) object, fieldId);
            case 2:
                return onSecondaryObservableChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setFeedItem((ArchiveTitledVideoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeedItem(ArchiveTitledVideoItem FeedItem) {
        // A new item marks only 0x2, but masks 0xb and 0xe include that bit, so both flags are
        // re-read and re-registered from the new item.
        updateRegistration(1, FeedItem);
        this.viewModel = FeedItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View arg) {
        // The item is read into a local, so a null item at click time is skipped.
        ArchiveVideoItem viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.bindContent();
        }
    }

    private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observation slots. Bindings 1, 8, 4 and 5 go to the superclass, which
        // exposes the icon, title and subtitle fields written in executeBindings.
        super(bindingComponent, root, 3, (ImageView) bindings[1], (RelativeLayout) bindings[8],
                (TextView) bindings[4], (TextView) bindings[5]);
        this.icon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        this.fskLabel = (AppCompatTextView) bindings[2];
        fskLabel.setTag(null);
        this.thumbnailView = (ImageView) bindings[3];
        thumbnailView.setTag(null);
        this.subtitleView = (TextView) bindings[6];
        subtitleView.setTag(null);
        this.clickableContainer = (FrameLayout) bindings[7];
        clickableContainer.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, so the first full bind attaches it.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
