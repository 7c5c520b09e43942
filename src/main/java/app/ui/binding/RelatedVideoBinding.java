/*
 * Binds a TopicRelatedVideoItem into a list cell. The preview image, the fskText caption, the
 * duration text and the HTML title go to their views, and a tap on either the thumbnail or the
 * text container calls loadVideo on the current item. Dirty bits are 0x1 for the observed
 * click-enabled flag, 0x2 for the item and 0x4 for a full rebind. executeBindings recomputes item
 * fields only when 0x2 or 0x4 is set, but re-reads the click-enabled flag on any bit to update the
 * container's focus and click handling.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.player.ImageLoader;
import app.player.ViewExtensionsKt;
import app.topic.TopicRelatedVideoItem;
import callback.ClickHandler;
import adapters.BackgroundBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import de.renmezo.galileo.service.models.wordpress.RelatedVideo;
import de.renmezo.galileo.service.models.wordpress.RelatedVideoImage;

public class RelatedVideoBinding extends ThumbnailBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // text_container is mapped by id into slot 7, which becomes the LinearLayout passed to
        // ThumbnailBinding. It is separate from the FrameLayout in slot 6 that is kept as
        // textContainer.
        sViewsWithIds.put(de.cellular.galileo.R.id.text_container, 7);
    }
    // views
    private final RelativeLayout root;
    private final ImageView thumbnail;
    private final AppCompatTextView captionView;
    private final FrameLayout textContainer;
    // listeners
    private final View.OnClickListener captionClickListener;
    private final View.OnClickListener thumbnailClickListener;

    public RelatedVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indices 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RelatedVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the click-enabled flag and 1 for the item, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the layout tags that were only needed to locate these views.
        this.image.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.thumbnail = (ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.captionView = (AppCompatTextView) bindings[3];
        this.captionView.setTag(null);
        this.textContainer = (FrameLayout) bindings[6];
        this.textContainer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Here root is the constructor parameter, which shadows the RelativeLayout field of the
        // same name.
        setRootTag(root);
        // listeners
        captionClickListener = new ClickHandler(this, 2);
        thumbnailClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone refreshes everything, because both masks used in executeBindings, 0x7 and
            // 0x6, include it.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 1 is the only one accepted; any other id returns false.
            if (1 == variableId) {
                setVideo((TopicRelatedVideoItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVideo(TopicRelatedVideoItem video) {
        // Observing the item in slot 1 lets a whole-object change on it set 0x2, the same bit that
        // replacing it sets.
        updateRegistration(1, video);
        this.viewModel = video;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVideo((TopicRelatedVideoItem) object, fieldId);
        }
        return false;
    }
    /**
     * Named for loading, but slot 0 observes the item's isClickEnabled flag; only field id 0 marks
     * 0x1, and onChangeVideo follows the same rule.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideo(TopicRelatedVideoItem Video, int fieldId) {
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
        // Snapshot and clear under the lock, so a change arriving during binding schedules another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int VideoGetFskTextLength0I = 0;
        String VideoGetPreviewImageActual = null;
        TopicRelatedVideoItem Video = viewModel;
        RelatedVideoImage VideoGetPreviewImage = null;
        String VideoGetFskText = null;
        String VideoGetTitle = null;
        boolean LoadingGet = false;
        int VideoGetFskTextLength0IViewVISIBLEViewGONE = 0;
        String VideoGetDurationText = null;
        RelatedVideo VideoGetVideo = null;
        ObservableBoolean Loading = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 is the item or a full rebind; these fields come from getters that are not
            // observed and are refreshed only here.
            if ((dirtyFlags & 0x6L) != 0) {

                if (Video != null) {
                    // read Video.video
                    VideoGetVideo = Video.getRelatedVideo();
                    // read Video.fskText
                    VideoGetFskText = Video.getFskText();
                    // read Video.durationText
                    VideoGetDurationText = Video.getDurationText();
                }
                // Preview image and title come from the nested RelatedVideo; a null item or a null
                // getRelatedVideo leaves both null.
                if (VideoGetVideo != null) {
                    // read Video.video.previewImage
                    VideoGetPreviewImage = VideoGetVideo.getPreviewImage();
                    // read Video.video.title
                    VideoGetTitle = VideoGetVideo.getTitle();
                }
                    // read Video.fskText.length
                    VideoGetFskTextLength0I = (VideoGetFskText)!= null ? VideoGetFskText.length() : 0;
                    // read Video.video.previewImage.actual
                    VideoGetPreviewImageActual = (VideoGetPreviewImage != null) ? VideoGetPreviewImage.getActual() : null;
                    // read Video.fskText.length > 0
                    boolean VideoGetFskTextLengthPositive = VideoGetFskTextLength0I > 0;
                // Example: a two-character fskText has length 2, which is above 0, so the caption
                // is VISIBLE; a null or empty text counts as length 0 and gives GONE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(VideoGetFskTextLengthPositive) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read Video.fskText.length > 0 ? View.VISIBLE : View.GONE
                    VideoGetFskTextLength0IViewVISIBLEViewGONE = ((VideoGetFskTextLengthPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                    // read Video.clickEnabled
                    Loading = (Video != null) ? Video.isClickEnabled() : null;
                    // This read sits outside the 0x6 branch, so it runs on any of the three bits.
                    // A change of the flag alone refreshes only the container; re-registering
                    // keeps slot 0 on the current flag.
                    updateRegistration(0, Loading);
                    // read Video.clickEnabled.get()
                    if (Loading != null) {
                        // A null flag or a null item reads as false.
                        LoadingGet = Loading.get();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The post_placeholder drawable is passed along with the preview URL.
            ImageLoader.loadImageUrl(this.image, VideoGetPreviewImageActual, 0, de.cellular.galileo.R.drawable.post_placeholder);
            TextViewBindingAdapter.setText(this.captionView, VideoGetFskText);
            this.captionView.setVisibility(VideoGetFskTextLength0IViewVISIBLEViewGONE);
            // titleView shows the duration text, and setVisibleIfNotBlank receives the same text.
            TextViewBindingAdapter.setText(this.titleView, VideoGetDurationText);
            ViewExtensionsKt.setVisibleIfNotBlank(this.titleView, VideoGetDurationText, false);
            ViewExtensionsKt.setHtmlText(this.subtitleView, VideoGetTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.thumbnail.setOnClickListener(thumbnailClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Runs on any bit; with a false flag the container is made non-focusable and
                // setOnClick receives false together with the caption listener.
                this.textContainer.setFocusable(LoadingGet);
                BackgroundBindingAdapter.setOnClick(this.textContainer, captionClickListener, LoadingGet);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            case 1: {
                    // Reads the field at click time; with no item bound the tap does nothing, and
                    // case 2 behaves the same way.
                    TopicRelatedVideoItem Video = viewModel;
                    boolean VideoJavaLangObjectNull = false;

                    VideoJavaLangObjectNull = (Video) != (null);
                    if (VideoJavaLangObjectNull) {
                            Video.loadVideo();
                    }
                    break;
            }
            case 2: {
                    TopicRelatedVideoItem Video1 = viewModel;
                    boolean Video1JavaLangObjectNull = false;

                    Video1JavaLangObjectNull = (Video1) != (null);
                    if (Video1JavaLangObjectNull) {
                            Video1.loadVideo();
                    }
                    break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
}
