/*
 * Binds a single-video content box card to a SingleVideoContentBoxItem held in the base class's
 * item field. executeBindings reads the preview image URL, FSK text and flag, section title,
 * colour, play icon, meta text, post title, event flag and aspect ratio from the item and writes
 * them into the card's views. A tap on the click frame opens the video detail through the item.
 * setViewModel and item change events set bit 0x1 and invalidateAll sets bit 0x2; either bit
 * refreshes all data, but only 0x2 attaches the click listener and turns on link movement for the
 * meta text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.contentbox.SingleVideoContentBoxItem;
import app.player.ImageLoader;
import app.player.ViewExtensionsKt;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.SingleVideoData;

public class VideoCardBinding extends BaseImageCardBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout container;
    private final AppCompatTextView titleText;
    private final FrameLayout clickTarget;
    private final TextView metaText;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 means the item changed and 0x2 means a full rebind; -1 sets every bit until the
     * constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public VideoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Nine slots, all found by layout tag because no ids are mapped: 0 is the root, 1 to 5 are
        // the base class views, and 6 to 8 are the FSK text, the click frame and the meta text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (CardView) bindings[1]
        );
        // Clears the layout tag of each resolved view, for the base class views as well as this
        // class's own.
        this.leftImage.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (AppCompatTextView) bindings[6];
        this.titleText.setTag(null);
        this.clickTarget = (FrameLayout) bindings[7];
        this.clickTarget.setTag(null);
        this.metaText = (TextView) bindings[8];
        this.metaText.setTag(null);
        this.rightImage.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.cardView.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SingleVideoContentBoxItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((SingleVideoContentBoxItem) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(SingleVideoContentBoxItem item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(SingleVideoContentBoxItem item) {
        updateRegistration(0, item);
        // Stored in the base class's item field, which executeBindings and onClick read.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String metaTextGet = null;
        int colorRes = 0;
        int placeholderRes = 0;
        float contentBoxUimageScaleFactor = 0;
        SingleVideoData itemGetSingleVideoGet = null;
        boolean itemIsEventGet = false;
        String resolvedPreviewImageUrlString = null;
        String postTitle = null;
        boolean hasFskFlag = false;
        String fsk = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null item every value keeps its default: null strings, 0 for the colour and icon
        // resources, and false for both flags.
        SingleVideoContentBoxItem item = this.item;
        String itemMetaText = null;
        String itemAspectRatio = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.colorRes
                colorRes = item.getColorRes();
                // read item.metaText
                itemMetaText = item.getMetaText();
                // read item.event
                itemIsEventGet = item.isEvent();
                // read item.singleVideo
                itemGetSingleVideoGet = item.getSingleVideoContentBoxContent();
                // read item.hasFsk
                hasFskFlag = item.getHasFsk();
                // read item.postTitle
                postTitle = item.getPostTitle();
                // read item.sectionTitle
                metaTextGet = item.getSectionTitle();
                // read item.placeholderRes
                placeholderRes = item.getPlayIcon();
                // read item.aspectRatio
                itemAspectRatio = item.getAspectRatio();
                // read item.fsk
                fsk = item.getFsk();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsEventGet) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // if event: 0.9 else 0.5
            contentBoxUimageScaleFactor = itemIsEventGet ? 0.9f : 0.5f;

            // The preview URL is read only when the item has single-video content; otherwise the
            // loader is given null.
            if (itemGetSingleVideoGet != null) {
                // read item.singleVideo.resolvedPreviewImageUrl
                resolvedPreviewImageUrlString = itemGetSingleVideoGet.getResolvedPreviewImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImageUrl(this.leftImage, resolvedPreviewImageUrlString, 0, R.drawable.post_placeholder);
            // The view named titleText shows the FSK string, made visible according to hasFsk; the
            // item's section title goes to metaText, and its meta text goes to titleView.
            TextBindingAdapter.setText(this.titleText, fsk);
            ViewExtensionsKt.setVisibleOrHidden(this.titleText, hasFskFlag, false);
            ViewExtensionsKt.setHtmlTextWithLinks(this.metaText, metaTextGet);
            ViewExtensionsKt.setTextColorRes(this.metaText, colorRes);
            this.rightImage.setImageResource(placeholderRes);
            // The event-dependent factor is applied as a constraint bias to the play icon image,
            // so an event places it at 0.9 and any other item at 0.5.
            ViewExtensionsKt.setConstraintBias(this.rightImage, contentBoxUimageScaleFactor);
            TextBindingAdapter.setText(this.titleView, itemMetaText);
            // titleView and subtitleView both take their visibility from the same event flag.
            ViewExtensionsKt.setVisibleOrHidden(this.titleView, itemIsEventGet, false);
            TextBindingAdapter.setText(this.subtitleView, postTitle);
            ViewExtensionsKt.setVisibleOrHidden(this.subtitleView, itemIsEventGet, false);
            ViewExtensionsKt.setAspectRatio(this.cardView, itemAspectRatio);
        }
        // Done once per full rebind; the click listener reads the current item when tapped, so
        // item changes need not rewire it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clickTarget.setOnClickListener(this.clickListener);
            ViewExtensionsKt.enableLinkMovement(this.metaText, true);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        SingleVideoContentBoxItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = (item != null);
        // Taps with no item set are ignored.
        if (itemJavaLangObjectNull) {

            item.openVideoDetail();
        }
    }
}
