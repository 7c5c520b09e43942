/*
 * Binds a RelatedVideoViewModel to a feed card and gives the included footer layout its own model.
 * The outer binding owns the footer binding: invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to it, so the pair acts as one binding. Card content comes from
 * the item's topic and category. An observable playerVisible hides the thumbnail, and a tap on the
 * thumbnail container calls bindContent on the current item. The footer model is observed in its
 * own slot, so a replacement reaches the footer without redoing the card content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import app.feed.FeedFooterViewModel;
import app.feed.RelatedVideoViewModel;
import app.player.ImageLoader;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import de.renmezo.oasisplayer.widget.video.PlayerView;

/**
 * Binds item_feed_with_footer: a related-video card with image, category, title and the included
 * like/share footer; a tap on the image opens the topic. Dirty bits: 0x1 playerVisible, 0x2 footer
 * model, 0x4 item, 0x8 full rebind.
 */
public class ItemFeedWithFooterBinding extends BaseProviderBinding implements ClickHandler.ClickCallback {
    /**
     * Describes the single include: under the root (index 0), the item_feed_footer layout becomes
     * binding index 7 of 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"item_feed_footer"}, new int[]{7}, new int[]{R.layout.item_feed_footer});
    }
    private final LinearLayout mboundView0;
    private final PlayerView playerView;
    private final ImageView thumbnail;
    private final TextView titleView;
    private final TextView categoryView;
    private final FrameLayout thumbnailContainer;
    private final AppCompatTextView captionView;
    /**
     * Child binding for the included footer; it binds its own views, and this class only hands it
     * a model.
     */
    private final ImageBinding footer;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ItemFeedWithFooterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    private ItemFeedWithFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are used: 0 for playerVisible, 1 for the footer model and 2 for
        // the item.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerView = (PlayerView) bindings[1];
        this.playerView.setTag(null);
        this.thumbnail = (ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.categoryView = (TextView) bindings[4];
        this.categoryView.setTag(null);
        this.thumbnailContainer = (FrameLayout) bindings[5];
        this.thumbnailContainer.setTag(null);
        this.captionView = (AppCompatTextView) bindings[6];
        this.captionView.setTag(null);
        // mapBindings put the included layout's binding at index 7, and setContainedBinding links
        // it as a child of this binding.
        this.footer = (ImageBinding) bindings[7];
        setContainedBinding(this.footer);
        setRootTag(root);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidates the footer as well, so a full rebind refreshes both bindings.
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits; otherwise the footer is asked, outside the
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return footer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((RelatedVideoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(RelatedVideoViewModel item) {
        updateRegistration(2, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the footer observes with the same lifecycle owner as this binding.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // 1L << id maps id 0 to 0x1, 1 to 0x2 and 2 to 0x4, matching the slots.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RelatedVideoViewModel item = this.item;
        // 0xc stands for item or full rebind; a null item or topic yields a null URL and null
        // texts, and the post placeholder drawable is passed along to the image load.
        if ((dirtyFlags & 0xcL) != 0) {
            CustomTopic topic = item != null ? item.getTopic() : null;
            ImageLoader.loadImageUrl(this.thumbnail, topic != null ? topic.getImageUrl() : null, 0, R.drawable.post_placeholder);
            TextBindingAdapter.setText(this.titleView, topic != null ? topic.getTitle() : null);
            TextBindingAdapter.setText(this.categoryView, item != null ? item.getCategory() : null);
            // The category view is hidden unless the item reports that it has a category.
            this.categoryView.setVisibility(item != null && item.getHasCategory() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableBoolean playerVisible = item != null ? item.getPlayerVisible() : null;
            updateRegistration(0, playerVisible);
            // 0xd adds playerVisible; the thumbnail is hidden while the flag holds and shown when
            // the flag or the item is missing.
            this.thumbnail.setVisibility(playerVisible != null && playerVisible.get() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe adds a footer model change; slot 1 is moved to the current model before it is
            // handed to the footer.
            FeedFooterViewModel footerModel = item != null ? item.getRelatedShareViewModel() : null;
            updateRegistration(1, footerModel);
            this.footer.setImageModel(footerModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once; onClick reads the item when the tap happens.
            this.thumbnailContainer.setOnClickListener(mCallback);
        }
        // Runs the footer's pending bindings after its model was set above, so a new model shows
        // in the same pass.
        executeBindingsOn(footer);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        RelatedVideoViewModel item = this.item;
        if (item != null) {
            // With no item, a tap does nothing.
            item.bindContent();
        }
    }
}
