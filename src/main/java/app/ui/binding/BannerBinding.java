/*
 * Binds a topic link item to a banner row with a favicon image, a title and a clickable root.
 * Setting the item, or a whole-item change the item reports, marks bit 0x1. invalidateAll sets the
 * full-rebind bit 0x2. requestRebind leads to executeBindings, which snapshots and clears the bits
 * under the lock. It then refreshes the image and title for either bit, but attaches the click
 * listener only on a full rebind. A click reaches onClick, which asks the current item to open its
 * link.
 */
package app.ui.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import de.cellular.galileo.R;
import app.player.ImageLoader;
import app.topics.TopicLinkItem;

public class BannerBinding extends ImageBinding2 implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: banner, 0x2: full rebind
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView titleView;
    private final View.OnClickListener clickListener;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onBannerChanged(TopicLinkItem Banner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so a change that arrives during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TopicLinkItem viewModel = this.viewModel;
        String bannerFaviconUrl = null;
        Spanned bannerTitle;
        // Mask 0x3 matches either bit. With no item, the title and favicon URL stay null, yet the
        // image loader is still called with a null URL and the banner drawable.
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            bannerTitle = viewModel.getTitle();
            bannerFaviconUrl = viewModel.getFaviconUrl();
        } else {
            bannerTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            ImageLoader.loadImageUrl(this.image, bannerFaviconUrl, 0, R.drawable.img_banner);
            TextViewBindingAdapter.setText(this.titleView, bannerTitle);
        }
        // The listener never changes, so it is attached only when the full-rebind bit is set; an
        // item change alone (0x1) skips this step.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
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
            // This overwrites the bits rather than ORing them in. That is enough because every
            // mask tested in executeBindings includes 0x2.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBannerChanged((TopicLinkItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setBanner((TopicLinkItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBanner(TopicLinkItem Banner) {
        // Observation slot 0 moves to the new item before it is stored, so the item's later
        // changes reach onFieldChange.
        updateRegistration(0, Banner);
        this.viewModel = Banner;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View arg) {
        TopicLinkItem viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openLink();
        }
    }

    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1]);
        this.image.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        titleView.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, so the first full bind has a listener to
        // attach.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
