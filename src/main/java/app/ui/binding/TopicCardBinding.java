/*
 * Binds a TopicVideoDetailViewModel to a topic card: eleven observables from the view model feed
 * text, visibility, a margin, an image URL and a fade onto the card's views, and five click
 * listeners route taps to the view model or its videoPlayerState. Each observable is registered
 * under its own local field id; when one fires, onFieldChange sets a matching bit in mDirtyFlags
 * and returns true so a rebind is scheduled. executeBindings snapshots and clears the bits,
 * re-reads only what those bits need and writes only the views they feed. setViewModel supplies
 * the view model; without one, every value binds as null, false or 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.feed.TopicLikeViewModel;
import app.player.ImageLoader;
import app.player.ViewExtensionsKt;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import topic.ui.TopicVideoDetailViewModel;

/**
 * mViewModel and the titleView, container, subtitleView, iconView and valueView fields used below
 * are inherited, not declared here. Implementing ClickCallback provides handleClick, whose cases
 * match the ids given to the five listeners.
 */
public class TopicCardBinding extends ScoreBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag. The share_layout view lands in slot 13 of
     * the bindings array, which the private constructor hands to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.share_layout, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView copyrightText;
    /**
     * Slot 11: shares the hasVideo visibility with container, and its tap goes to callback 5,
     * onMoreClick.
     */
    @NonNull
    private final ImageView copyrightIcon;
    /**
     * Slot 12: shows the fskRating text, and is VISIBLE only when that text is non-empty.
     */
    @NonNull
    private final AppCompatTextView titleLabel;
    /**
     * Slot 2: fades with expanded, loads thumbnailUrl and takes the topic description as its
     * content description, each under its own dirty bit.
     */
    @NonNull
    private final AppCompatImageView coverImage;
    /**
     * Slot 4: is shown or hidden from the likedState value of videoPlayerState.
     */
    @NonNull
    private final ImageView badgeImage;
    /**
     * Slot 7: text comes from commentsCount and visibility from visible; its tap goes to callback
     * 2, trackCommentTeaserClick.
     */
    @NonNull
    private final AppCompatTextView titleText;
    /**
     * Slot 8: its tap goes to callback 3, share on videoPlayerState.
     */
    @NonNull
    private final ImageView menuIcon;
    // values
    private long mDirtyFlags = -1L;
    // click handler
    private final android.view.View.OnClickListener titleClickListener;
    private final android.view.View.OnClickListener iconClickListener;
    private final android.view.View.OnClickListener menuClickListener;
    private final android.view.View.OnClickListener listClickListener;
    private final android.view.View.OnClickListener textClickListener;

    /**
     * Builds a 14-slot array (indices 0 to 13) from the layout's binding tags plus the
     * share_layout id, then lets the private constructor cast each slot to its view.
     */
    public TopicCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 1, the likeLabel observable of videoPlayerState. Only a field id of 0 sets bit
     * 0x2, which re-reads the label and resets subtitleView's text; any other id returns false, so
     * no rebind follows. The other handlers below follow the same pattern.
     */
    private boolean onSubtitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, htmlDescription: bit 0x40 refreshes the HTML text of titleView.
     */
    private boolean onFooterChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, title: bit 0x4 refreshes valueView's text.
     */
    private boolean onLabelChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, imageWidth: bit 0x10 refreshes valueView's top margin.
     */
    private boolean onCountChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10, the view model itself: bit 0x400 is part of every read and write mask except
     * the listener one, so a notification from the view model re-reads all eleven observables and
     * rewrites every bound view.
     */
    private boolean onViewModelChanged(TopicVideoDetailViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8, commentsCount: bit 0x100 refreshes titleText's text.
     */
    private boolean onTopicNameChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onTopicChanged(ObservableField<CustomTopic> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, expanded: bit 0x1 re-runs the fade on coverImage.
     */
    private boolean onCopyrightFlagChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, fskRating: bit 0x8 refreshes titleLabel's text and its visibility.
     */
    private boolean onTitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, thumbnailUrl: bit 0x80 reloads the image into coverImage.
     */
    private boolean onCaptionChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, visible: bit 0x20 refreshes titleText's visibility.
     */
    private boolean onVisibleChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11, likedState of videoPlayerState: bit 0x800 refreshes badgeImage.
     */
    private boolean onLoadingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the view model as local field 10, so its own change notifications reach
     * onViewModelChanged. Bit 0x400 then makes the next pass re-read every observable from the new
     * object. Property id 1 is the id that setVariable maps here. With null, the old view model is
     * unregistered, and the next pass registers null for every observable and binds the defaults.
     */
    public void setViewModel(TopicVideoDetailViewModel viewModel) {
        this.updateRegistration(10, viewModel);

        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1024;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Copies and clears the bits under the lock, so a change that arrives mid-pass sets fresh bits
     * and triggers another pass instead of being lost. The first phase reads values and
     * re-registers observables; the second writes views, each guarded by the mask of the read that
     * feeds it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitleText = null;
        boolean isExpanded = false;
        String fskTextValue = null;
        int mTitleLabelShowImageWidth = 0;
        String htmlText = null;
        String thumbnailUrlValue = null;
        String commentsText = null;
        String videoDate = null;
        String mTopicTopic = null;
        String mTopicDescription = null;
        boolean mTopicHasVideo = false;
        boolean mTopicHasCopyright = false;
        CustomTopic topic = null;
        boolean showFsk = false;
        boolean loading = false;
        TopicLikeViewModel videoPlayerState = null;
        TopicVideoDetailViewModel viewModel = this.mViewModel;
        int mTopicHasVideoViewGONEViewVISIBLE = 0;
        boolean isShareVisible = false;
        int mTopicHasVideoViewGONEViewVISIBLE2 = 0;
        int isShareVisibleViewVISIBLEViewGONE = 0;

        // 0x1fff covers bits 0 to 12: bits 0 to 11 belong to local fields 0 to 11, and bit 12
        // (0x1000) comes only from invalidateAll. Every mask below includes 0x1000, and each read
        // mask also includes 0x400, so a full invalidate or a new view model refreshes every
        // value.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Mask 0x1401 means a full invalidate, a new view model, or a change to expanded. The
            // observable is re-registered each time because a new view model may return a
            // different object, and registering null drops the old listener.
            if ((dirtyFlags & 0x1401L) != 0) {
                ObservableBoolean expandedObservable = null;
                if (viewModel != null) {
                    // read viewModel.expanded
                    expandedObservable = viewModel.getExpandedObservable();
                }
                this.updateRegistration(0, expandedObservable);


                if (expandedObservable != null) {
                    // read viewModel.expanded.value
                    isExpanded = expandedObservable.get();
                }
            }
            // videoPlayerState is fetched once for both of its observables; 0x1c02 is the union of
            // their masks 0x1402 and 0x1c00.
            if ((dirtyFlags & 0x1c02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.videoPlayerState
                    videoPlayerState = viewModel.getVideoPlayerState();
                }


                if ((dirtyFlags & 0x1402L) != 0) {
                    ObservableField<String> likeLabel = null;

                    if (videoPlayerState != null) {
                        // read viewModel.videoPlayerState.likeLabel
                        likeLabel = videoPlayerState.getLikeLabel();
                    }
                    // A null videoPlayerState registers null here, so the earlier likeLabel stops
                    // notifying this binding.
                    this.updateRegistration(1, likeLabel);


                    if (likeLabel != null) {
                        // read viewModel.videoPlayerState.likeLabel.value
                        subtitleText = likeLabel.get();
                    }
                }
                // Example: only likedState fired, so dirtyFlags is 0x800. 0x800 & 0x1c02 and 0x800
                // & 0x1c00 are non-zero, while 0x800 & 0x1402 is zero, so likeLabel is neither
                // read nor re-registered and only badgeImage changes later.
                if ((dirtyFlags & 0x1c00L) != 0) {
                    ObservableBoolean likedState = null;

                    if (videoPlayerState != null) {
                        // read viewModel.videoPlayerState.likedState
                        likedState = videoPlayerState.getLikedState();
                    }
                    this.updateRegistration(11, likedState);


                    if (likedState != null) {
                        // read viewModel.videoPlayerState.likedState.value
                        loading = likedState.get();
                    }
                }
            }
            // The title value is held in videoDate and later becomes valueView's text.
            if ((dirtyFlags & 0x1404L) != 0) {
                ObservableField<String> title = null;

                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.getTitle();
                }
                this.updateRegistration(2, title);


                if (title != null) {
                    // read viewModel.title.value
                    videoDate = title.get();
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                ObservableField<String> fskRating = null;

                if (viewModel != null) {
                    // read viewModel.fskRating
                    fskRating = viewModel.getFskRating();
                }
                this.updateRegistration(3, fskRating);


                if (fskRating != null) {
                    // read viewModel.fskRating.value
                    fskTextValue = fskRating.get();
                }


                // A null rating counts as length 0, so null and an empty string both hide
                // titleLabel; a two-character rating gives 2 > 0, so titleLabel is shown.
                showFsk = (fskTextValue != null ? fskTextValue.length() : 0) > 0;
                if ((dirtyFlags & 0x1408L) != 0) {
                    if (showFsk) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read viewModel.fskRating.value is not empty ? VISIBLE : GONE
                mTopicHasVideoViewGONEViewVISIBLE = showFsk ? View.VISIBLE : View.GONE;
            }
            // Without a view model or observable the width stays 0, and 0 is what reaches
            // setTopMargin.
            if ((dirtyFlags & 0x1410L) != 0) {
                ObservableInt imageWidth = null;

                if (viewModel != null) {
                    // read viewModel.imageWidth
                    imageWidth = viewModel.getImageWidth();
                }
                this.updateRegistration(4, imageWidth);


                if (imageWidth != null) {
                    // read viewModel.imageWidth.value
                    mTitleLabelShowImageWidth = imageWidth.get();
                }
            }
            // A false or missing visible gives GONE for titleText.
            if ((dirtyFlags & 0x1420L) != 0) {
                ObservableBoolean visible = null;

                if (viewModel != null) {
                    // read viewModel.visible
                    visible = viewModel.isVisible();
                }
                this.updateRegistration(5, visible);


                if (visible != null) {
                    // read viewModel.visible.value
                    isShareVisible = visible.get();
                }
                if ((dirtyFlags & 0x1420L) != 0) {
                    if (isShareVisible) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.visible.value ? VISIBLE : GONE
                isShareVisibleViewVISIBLEViewGONE = isShareVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                ObservableField<String> htmlDescription = null;

                if (viewModel != null) {
                    // read viewModel.htmlDescription
                    htmlDescription = viewModel.getHtmlDescription();
                }
                this.updateRegistration(6, htmlDescription);


                if (htmlDescription != null) {
                    // read viewModel.htmlDescription.value
                    htmlText = htmlDescription.get();
                }
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                ObservableField<String> thumbnailUrl = null;

                if (viewModel != null) {
                    // read viewModel.thumbnailUrl
                    thumbnailUrl = viewModel.getThumbnailUrl();
                }
                this.updateRegistration(7, thumbnailUrl);


                if (thumbnailUrl != null) {
                    // read viewModel.thumbnailUrl.value
                    thumbnailUrlValue = thumbnailUrl.get();
                }
            }
            // The commentsCount text later becomes titleText's text.
            if ((dirtyFlags & 0x1500L) != 0) {
                ObservableField<String> commentsCount = null;

                if (viewModel != null) {
                    // read viewModel.commentsCount
                    commentsCount = viewModel.getCommentsCount();
                }
                this.updateRegistration(8, commentsCount);


                if (commentsCount != null) {
                    // read viewModel.commentsCount.value
                    commentsText = commentsCount.get();
                }
            }
            if ((dirtyFlags & 0x1600L) != 0) {
                ObservableField<CustomTopic> topicObservable = null;

                if (viewModel != null) {
                    // read viewModel.topic
                    topicObservable = viewModel.getTopic();
                }
                this.updateRegistration(9, topicObservable);


                if (topicObservable != null) {
                    // read viewModel.topic.value
                    topic = topicObservable.get();
                }


                if (topic != null) {
                    // read viewModel.topic.value.formattedCopyrightText
                    mTopicTopic = topic.getFormattedCopyrightText();
                    // read viewModel.topic.value.description
                    mTopicDescription = topic.getDescription();
                    // read viewModel.topic.value.hasVideo
                    mTopicHasVideo = topic.getHasVideo();
                    // read viewModel.topic.value.hasCopyrightText
                    mTopicHasCopyright = topic.getHasCopyrightText();
                }
                if ((dirtyFlags & 0x1600L) != 0) {
                    if (mTopicHasVideo) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }


                // read viewModel.topic.value.hasVideo ? VISIBLE : GONE
                mTopicHasVideoViewGONEViewVISIBLE2 = mTopicHasVideo ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1440L) != 0) {
            // Write phase: each block repeats the mask of the read that produced its value, so
            // views whose inputs did not change are left alone.
            ViewExtensionsKt.setHtmlText(this.titleView, htmlText);
        }
        if ((dirtyFlags & 0x1600L) != 0) {
            this.container.setVisibility(mTopicHasVideoViewGONEViewVISIBLE2);
            TextBindingAdapter.setText(this.copyrightText, mTopicTopic);
            ViewExtensionsKt.setVisibleOrHidden(this.copyrightText, mTopicHasCopyright, false);
            this.copyrightIcon.setVisibility(mTopicHasVideoViewGONEViewVISIBLE2);
            if (getBuildSdkInt() >= 4) {
                this.coverImage.setContentDescription(mTopicDescription);
            }
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        // Only bit 0x1000 guards this, so the listeners are attached on a full invalidate, which
        // the constructor triggers. A new view model needs no re-attach, because handleClick reads
        // mViewModel at click time.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.copyrightText.setOnClickListener(this.textClickListener);
            this.copyrightIcon.setOnClickListener(this.iconClickListener);
            this.titleText.setOnClickListener(this.titleClickListener);
            this.menuIcon.setOnClickListener(this.menuClickListener);
            this.iconView.setOnClickListener(this.listClickListener);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            TextBindingAdapter.setText(this.titleLabel, fskTextValue);
            this.titleLabel.setVisibility(mTopicHasVideoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // coverImage's fade and its thumbnail load sit under separate bits, so toggling
            // expanded does not reload the image and a new URL does not re-run the fade.
            ViewExtensionsKt.animateFade(this.coverImage, isExpanded);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            ImageLoader.loadImageUrl(this.coverImage, thumbnailUrlValue, 120, 0);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.badgeImage, loading, false);
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            // titleText's text and its visibility come from different observables and update
            // independently.
            TextBindingAdapter.setText(this.titleText, commentsText);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            this.titleText.setVisibility(isShareVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            // valueView likewise gets its margin from imageWidth and its text from title under
            // separate bits.
            ViewExtensionsKt.setTopMargin(this.valueView, mTitleLabelShowImageWidth);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            TextBindingAdapter.setText(this.valueView, videoDate);
        }
    }

    /**
     * Reads under the same lock that executeBindings uses to clear the bits; any set bit counts as
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs: only 0x1000 remains, but that bit is in every mask, so the next
     * pass re-reads everything, rewrites every view and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        this.requestRebind();
    }

    /**
     * Routes a notification by the local field id used in updateRegistration. 0 is expanded, 1
     * likeLabel, 2 title, 3 fskRating, 4 imageWidth, 5 visible, 6 htmlDescription, 7 thumbnailUrl,
     * 8 commentsCount, 9 topic, 10 the view model and 11 likedState. An unknown id returns false
     * and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCopyrightFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 2 :
                return onLabelChanged((ObservableField) object, fieldId);
            case 3 :
                return onTitleChanged((ObservableField) object, fieldId);
            case 4 :
                return onCountChanged((ObservableInt) object, fieldId);
            case 5 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onFooterChanged((ObservableField) object, fieldId);
            case 7 :
                return onCaptionChanged((ObservableField) object, fieldId);
            case 8 :
                return onTopicNameChanged((ObservableField) object, fieldId);
            case 9 :
                return onTopicChanged((ObservableField) object, fieldId);
            case 10 :
                return onViewModelChanged((TopicVideoDetailViewModel) object, fieldId);
            case 11 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only id 1 is accepted, and it goes to setViewModel. A null value passes the cast, while an
     * object of another type throws ClassCastException. Other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((TopicVideoDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void handleClick(int callbackId, @NonNull android.view.View view) {
        switch (callbackId) {
            case 1: {
                // viewModel.videoPlayerState.toggleLike
                TopicVideoDetailViewModel viewModel = this.mViewModel;
                // viewModel.videoPlayerState.toggleLike()
                TopicLikeViewModel videoPlayerState = null;

                boolean mViewModelNotNull = false;

                mViewModelNotNull = viewModel != null;
                if (mViewModelNotNull) {

                    // read viewModel.videoPlayerState
                    videoPlayerState = viewModel.getVideoPlayerState();


                    boolean videoPlayerStateNotNull = false;

                    videoPlayerStateNotNull = videoPlayerState != null;
                    if (videoPlayerStateNotNull) {
                        videoPlayerState.toggleLike();
                    }
                }
                break;
            }
            // The videoPlayerState cases (1 and 3) need two null checks: a missing view model or a
            // missing videoPlayerState each turns the tap into nothing.
            case 3: {
                // viewModel.videoPlayerState.share
                TopicVideoDetailViewModel viewModel = this.mViewModel;
                // viewModel.videoPlayerState.share()
                TopicLikeViewModel videoPlayerState = null;

                boolean mViewModelNotNull = false;


                mViewModelNotNull = viewModel != null;
                if (mViewModelNotNull) {


                    // read viewModel.videoPlayerState
                    videoPlayerState = viewModel.getVideoPlayerState();


                    boolean videoPlayerStateNotNull = false;

                    videoPlayerStateNotNull = videoPlayerState != null;
                    if (videoPlayerStateNotNull) {

                        videoPlayerState.share();
                    }
                }
                break;
            }
            // Cases 4, 5 and 2 call the view model directly, so a null mViewModel is their only
            // skip condition.
            case 4: {
                // viewModel.openCopyrightLink
                TopicVideoDetailViewModel viewModel = this.mViewModel;
                // viewModel.openCopyrightLink()
                boolean mViewModelNotNull = false;

                mViewModelNotNull = viewModel != null;
                if (mViewModelNotNull) {

                    viewModel.openCopyrightLink();
                }
                break;
            }
            case 5: {

                TopicVideoDetailViewModel viewModel = this.mViewModel;

                // viewModel.onMoreClick()

                boolean mViewModelNotNull = false;


                mViewModelNotNull = viewModel != null;
                if (mViewModelNotNull) {


                    viewModel.onMoreClick();
                }
                break;
            }
            case 2: {
                // viewModel.trackCommentTeaserClick
                TopicVideoDetailViewModel viewModel = this.mViewModel;
                // viewModel.trackCommentTeaserClick()
                boolean mViewModelNotNull = false;


                mViewModelNotNull = viewModel != null;
                if (mViewModelNotNull) {


                    viewModel.trackCommentTeaserClick();
                }
                break;
            }
        }
    }
    /**
     * Declares 12 local fields (ids 0 to 11) and passes six mapped views, including slot 13 found
     * through share_layout, to the superclass. The casts must follow that constructor's parameter
     * order.
     */
    private TopicCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                             Object[] bindings) {
        super(bindingComponent, root, 12,
                (TextView) bindings[9], (FrameLayout) bindings[1], (TextView) bindings[6],
                (ImageView) bindings[5], (RelativeLayout) bindings[13], (TextView) bindings[3]
        );
        // Clears the binding tag that the mapping step read from each view; the same is done for
        // every bound view below.
        this.titleView.setTag(null);



        this.container.setTag(null);



        this.subtitleView.setTag(null);


        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.copyrightText = (TextView) bindings[10];
        this.copyrightText.setTag(null);



        this.copyrightIcon = (ImageView) bindings[11];
        this.copyrightIcon.setTag(null);



        this.titleLabel = (AppCompatTextView) bindings[12];
        this.titleLabel.setTag(null);

        this.coverImage = (AppCompatImageView) bindings[2];
        this.coverImage.setTag(null);
        this.badgeImage = (ImageView) bindings[4];
        this.badgeImage.setTag(null);




        this.titleText = (AppCompatTextView) bindings[7];
        this.titleText.setTag(null);
        this.menuIcon = (ImageView) bindings[8];
        this.menuIcon.setTag(null);
        this.iconView.setTag(null);



        this.valueView.setTag(null);



        // Tags the root view with this binding so the binding can be found from the view.
        this.setRootTag(root);
        // listeners
        this.titleClickListener = new ClickHandler(this, 2);
        this.iconClickListener = new ClickHandler(this, 5);
        this.menuClickListener = new ClickHandler(this, 3);
        this.listClickListener = new ClickHandler(this, 1);
        this.textClickListener = new ClickHandler(this, 4);
        // Runs last, after every view and listener field is assigned, and replaces the initial
        // all-ones flags with 0x1000 for the first full pass.
        this.invalidateAll();
    }
}
