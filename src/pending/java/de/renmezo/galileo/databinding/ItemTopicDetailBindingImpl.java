/*
 * Binds a topic detail view model to a layout holding a recycler list above a card with a video
 * player, a featured preview image, playback controls, a progress view, loading indicators and a
 * copy of the title. Every observable the bindings read is registered under a local field id from
 * 0 to 24. A change notification marks that id's bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears those bits, reads only the affected observables, derives sizes,
 * visibility and clickability from fullscreen, play-button and loading state, and applies them to
 * the views. Clicks on the four control views come back through _internalCallbackOnClick to the
 * video item view model, and recycler scrolls are written back into the view model's scrollOffset.
 * The constructor ends with invalidateAll, whose bit alone installs the scroll listener and the
 * start and play/pause click listeners on the first pass.
 */
package de.renmezo.galileo.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galtezo.core.recyclerview.RecyclerData;
import com.galtezo.core.recyclerview.RecyclerViewBindingsKt;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.TopicDetailItemViewModel;
import de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel;
import de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel;
import de.renmezo.galileo.generated.callback.OnClickListener;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import de.renmezo.galileo.service.models.wordpress.Video;
import de.renmezo.galileo.util.bindings.BindingsKt;
import de.renmezo.galileo.util.bindings.GlideBindingsKt;
import de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt;
import de.renmezo.galileo.util.bindings.PlayerApiCallbackListener;
import de.renmezo.galileo.util.bindings.PlayerApiCreatedListener;
import de.renmezo.galileo.util.views.VideoProgressView;
import de.renmezo.oasisplayer.player_api.PlayerApiInterface;
import de.renmezo.oasisplayer.player_api.PlayerConfiguration;
import de.renmezo.oasisplayer.widget.video.PlayerView;

/**
 * Holds direct references to the views found by mapBindings and one bound variable, the topic
 * detail view model. It is also the listener target for the four control click callbacks, each
 * identified by a source id.
 */
public class ItemTopicDetailBindingImpl extends ItemTopicDetailBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no extra views are mapped by id in addition to the bound ones.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout containerLayout;
    /**
     * Receives the recycler data, the top padding and the two-way scroll offset.
     */
    @NonNull
    private final XRecyclerView recyclerView;
    // variables
    private RecyclerData mOldViewModelRecyclerDataGet;
    // listeners
    private InverseBindingListener recyclerScrollOffsetListener = new InverseBindingListener() {

        // Runs when listenForScrolls reports a scroll on the recycler. It reads the current offset
        // and writes it into viewModel.scrollOffset, which fires onChangeViewModelScrollOffset,
        // sets bit 0x40 and leads to setScrollOffset on the next pass.
        @Override
        public void onChange() {
            // Inverse of BindingsKt.setScrollOffset(recyclerView)
            //         is BindingsKt.getScrollOffset(recyclerView)
            int recyclerScrollOffsetGet = BindingsKt.getScrollOffset(recyclerView);
            // written back into viewModel.scrollOffset
            ObservableInt viewModelScrollOffset = null;
            // mViewModel is read once, so both null checks and the write act on the same instance
            // even if setViewModel replaces it meanwhile.
            TopicDetailItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.scrollOffset != null
            boolean viewModelScrollOffsetJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a view model whose scrollOffset is null, the scroll value is
            // dropped and nothing is written.
            if (viewModelJavaLangObjectNull) {

                viewModelScrollOffset = viewModel.getScrollOffset();

                viewModelScrollOffsetJavaLangObjectNull = (viewModelScrollOffset) != (null);
                if (viewModelScrollOffsetJavaLangObjectNull) {

                    viewModelScrollOffset.set(recyclerScrollOffsetGet);
                }
            }
        }
    };

    @NonNull
    private final AppCompatImageView playPauseButton;
    @NonNull
    private final AppCompatImageView stopButton;
    @NonNull
    private final VideoProgressView videoProgressView;
    /**
     * Copy of the video detail title. It is visible only outside fullscreen when
     * duplicatedTitleVisible is true, and it is shifted down by videoHeight.
     */
    @NonNull
    private final TextView duplicatedTitleView;
    /**
     * Driven by the view model's integer isLoading, unlike the inherited progressBar, which
     * follows the video item's boolean isLoading.
     */
    @NonNull
    private final ProgressBar loadingIndicator;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final FrameLayout videoContainer;
    @NonNull
    private final AppCompatImageView featuredImage;
    /**
     * Clickable only while the player icons are visible and the video is not fullscreen.
     */
    @NonNull
    private final View videoClickArea;
    @NonNull
    private final ImageView startVideoButton;
    @NonNull
    private final AppCompatImageView previousButton;
    // --- fields for data binding ---
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 to mCallback4 carry source ids 1 to 4 for start video, previous, play/pause and
     * stop, in that order.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    /**
     * Maps the 15 bound views under root into an array, and the private constructor then reads
     * that array by fixed index.
     */
    public ItemTopicDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Array indices: 0 root frame, 1 recycler, 2 card, 3 video container, 4 player, 5 featured
     * image, 6 video progress bar, 7 click area, 8 start button, 9 previous, 10 play/pause, 11
     * stop, 12 progress view, 13 title copy, 14 loading indicator. The value 25 tells the base
     * class how many observable local fields it tracks, matching ids 0 to 24 in onFieldChange.
     */
    private ItemTopicDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25
            , (PlayerView) bindings[4]
            , (ProgressBar) bindings[6]
            );
        this.containerLayout = (FrameLayout) bindings[0];
        // Each view's tag is reset to null right after the view is stored in its field.
        this.containerLayout.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.playPauseButton = (AppCompatImageView) bindings[10];
        this.playPauseButton.setTag(null);
        this.stopButton = (AppCompatImageView) bindings[11];
        this.stopButton.setTag(null);
        this.videoProgressView = (VideoProgressView) bindings[12];
        this.videoProgressView.setTag(null);
        this.duplicatedTitleView = (TextView) bindings[13];
        this.duplicatedTitleView.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[14];
        this.loadingIndicator.setTag(null);
        this.cardView = (CardView) bindings[2];
        this.cardView.setTag(null);
        this.videoContainer = (FrameLayout) bindings[3];
        this.videoContainer.setTag(null);
        this.featuredImage = (AppCompatImageView) bindings[5];
        this.featuredImage.setTag(null);
        this.videoClickArea = (View) bindings[7];
        this.videoClickArea.setTag(null);
        this.startVideoButton = (ImageView) bindings[8];
        this.startVideoButton.setTag(null);
        this.previousButton = (AppCompatImageView) bindings[9];
        this.previousButton.setTag(null);
        this.playerView.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Called last, after every view and callback field is assigned, so the first
        // executeBindings pass finds them all set.
        invalidateAll();
    }

    /**
     * Replaces all flags with bit 0x2000000 alone. Every mask that tests a view model field
     * carries this bit, for example 0x3000040 for scrollOffset, so a full invalidation recomputes
     * and reapplies every binding. It is also the only bit that makes the one-time setup step near
     * the end of executeBindings run.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which change handlers may set while executeBindings is
        // taking and clearing it.
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        // Schedules a pass of executeBindings instead of running it here.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. executeBindings resets the field to 0 when it
     * starts a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id changes nothing and returns
     * false. A value that is not a TopicDetailItemViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((TopicDetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Binds a new view model, or null, in which case every binding falls back to defaults such as
     * 0, false and null. Bit 0x1000000 is part of every view model mask, so the next pass
     * refreshes all values but skips the one-time listener setup.
     */
    @Override
    public void setViewModel(@Nullable TopicDetailItemViewModel viewModel) {
        // Registering under local id 24 moves listening from the previous view model to the new
        // one, so later whole-object notifications reach onChangeViewModel.
        updateRegistration(24, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        // Tells observers of this binding that property 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Maps the local field id given at each updateRegistration call to its handler. Each handler
     * sets bit 1 << localFieldId: for example id 6, scrollOffset, sets 0x40, and id 24, the view
     * model, sets 0x1000000. Returning true tells the base class to schedule a rebind, and an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPreviewImageHeight((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelVideoItemViewModelTotalMilliseconds((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelDuplicatedTitleVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelVideoItemViewModelProgressMilliseconds((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelVideoItemViewModelShowPlayButton((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelVideoItemViewModelFadeOutFeaturedImage((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelScrollOffset((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelVideoWidth((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelVideoHeight((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelVideoItemViewModelImage((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelVideoItemViewModelShouldLoadVideo((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelPlayerIconsAlpha((ObservableFloat) object, fieldId);
            case 12 :
                return onChangeViewModelRecyclerData((ObservableField<RecyclerData>) object, fieldId);
            case 13 :
                return onChangeViewModelPlayerIconsVisible((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelVideoItemViewModelIsFullscreen((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelVideoItemViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelVideoItemViewModelFeatureImageContentDescription((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeViewModelIsLoading((ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelVideoDetailItemViewModelTitle((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeViewModelVideoItemViewModelCustomTopic((ObservableField<CustomTopic>) object, fieldId);
            case 20 :
                return onChangeViewModelDuplicatedTitleAlpha((ObservableFloat) object, fieldId);
            case 21 :
                return onChangeViewModelVideoItemViewModelIsPlaying((ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelVideoItemViewModelBufferMilliseconds((ObservableInt) object, fieldId);
            case 23 :
                return onChangeViewModelVideoDetailItemViewModel((TopicVideoDetailItemViewModel) object, fieldId);
            case 24 :
                return onChangeViewModel((TopicDetailItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with field id 0, which marks a change of the whole observable, sets the
     * bit. Any other id returns false and causes no rebind. Every handler below follows this
     * pattern with its own bit.
     */
    private boolean onChangeViewModelPreviewImageHeight(ObservableInt ViewModelPreviewImageHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelTotalMilliseconds(ObservableInt ViewModelVideoItemViewModelTotalMilliseconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDuplicatedTitleVisible(ObservableBoolean ViewModelDuplicatedTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelProgressMilliseconds(ObservableInt ViewModelVideoItemViewModelProgressMilliseconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelShowPlayButton(ObservableBoolean ViewModelVideoItemViewModelShowPlayButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelFadeOutFeaturedImage(ObservableBoolean ViewModelVideoItemViewModelFadeOutFeaturedImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Also fires after recyclerScrollOffsetListener writes a new offset, so that offset is pushed
     * back to the recycler on the next pass.
     */
    private boolean onChangeViewModelScrollOffset(ObservableInt ViewModelScrollOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoWidth(ObservableInt ViewModelVideoWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoHeight(ObservableInt ViewModelVideoHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelImage(ObservableField<String> ViewModelVideoItemViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400, together with customTopic's bit 0x80000, reruns the player setup call.
     */
    private boolean onChangeViewModelVideoItemViewModelShouldLoadVideo(ObservableBoolean ViewModelVideoItemViewModelShouldLoadVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerIconsAlpha(ObservableFloat ViewModelPlayerIconsAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 makes the next pass pass both the old and the new recycler data to
     * setRecyclerData.
     */
    private boolean onChangeViewModelRecyclerData(ObservableField<RecyclerData> ViewModelRecyclerData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerIconsVisible(ObservableBoolean ViewModelPlayerIconsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 feeds the layout sizes, card translation and clickability, resize mode and
     * title-copy visibility, all of which depend on fullscreen.
     */
    private boolean onChangeViewModelVideoItemViewModelIsFullscreen(ObservableBoolean ViewModelVideoItemViewModelIsFullscreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelIsLoading(ObservableBoolean ViewModelVideoItemViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelFeatureImageContentDescription(ObservableField<String> ViewModelVideoItemViewModelFeatureImageContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableInt ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoDetailItemViewModelTitle(ObservableField<String> ViewModelVideoDetailItemViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelCustomTopic(ObservableField<CustomTopic> ViewModelVideoItemViewModelCustomTopic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDuplicatedTitleAlpha(ObservableFloat ViewModelDuplicatedTitleAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelIsPlaying(ObservableBoolean ViewModelVideoItemViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoItemViewModelBufferMilliseconds(ObservableInt ViewModelVideoItemViewModelBufferMilliseconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 makes the next pass reread the title from the detail view model, under mask
     * 0x3840000.
     */
    private boolean onChangeViewModelVideoDetailItemViewModel(TopicVideoDetailItemViewModel ViewModelVideoDetailItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Shares bit 0x1000000 with setViewModel, so a whole-object notification from the view model
     * refreshes every binding just as replacing it would.
     */
    private boolean onChangeViewModel(TopicDetailItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty flags, reads only the observables whose bits are set,
     * re-registers each one it reads under its local field id, and pushes the results to the
     * views. Bits from 0x4000000 upward never come from mDirtyFlags. They are set on the local
     * copy to record which branch of a condition was taken, so the second operand of an && or ?:
     * is read and registered only when its value matters.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TopicDetailItemViewModel viewModel = mViewModel;
        TopicVideoItemViewModel videoItemViewModel;
        boolean showPlayButtonGet;
        boolean notFullscreen;
        ObservableBoolean videoIsLoading;
        boolean notShowPlayButton;
        ObservableBoolean playerIconsVisible;
        int recyclerPadding;
        String titleGet;
        float duplicatedTitleAlphaGet;
        int resizeMode;
        boolean fadeOutFeaturedImageGet;
        boolean hasVideo;
        int playingState;
        float videoRatio;
        PlayerApiCallbackListener playerApiCallbackListener;
        PlayerApiInterface playerApi;
        boolean fullscreenNonObservable;
        PlayerApiCreatedListener playerApiCreatedListener;
        boolean shouldLoadVideoGet;
        String imageGet;
        CustomTopic customTopicGet;
        float cardViewTranslationY;
        String featureImageContentDescriptionGet;
        int scrollOffsetGet;
        int totalMillisecondsGet;
        float playerIconsAlphaGet;
        RecyclerData recyclerDataGet;
        int isLoadingGet;
        int stopButtonTint;
        ObservableInt videoHeight;
        ObservableBoolean fullscreen;
        String playPauseContentDescription;
        Drawable playPauseDrawable;
        int bufferMillisecondsGet;
        int progressMillisecondsGet;
        int previousButtonTint;
        boolean videoIsLoadingGet;
        boolean playerIconsVisibleGet;
        boolean fullscreenGet;
        int videoHeightGet;

        // 0x3ffffff covers all 26 bits mDirtyFlags can hold, fields 0 to 24 plus the first-pass
        // bit. When none is set, every value takes its default and no view is touched.
        if ((dirtyFlags & 0x3ffffffL) != 0) {

            // 0x369e7bf is the set of field bits whose bound value depends on videoItemViewModel,
            // directly or through its isFullscreen or showPlayButton. videoHeight (0x100) is
            // included because the card height uses it only when not fullscreen. Scroll offset,
            // icon alpha, recycler data, the integer isLoading and the title fields are left out.
            if ((dirtyFlags & 0x369e7bfL) != 0) {

                // read viewModel.videoItemViewModel
                videoItemViewModel = viewModel != null ? viewModel.getVideoItemViewModel() : null;

                // Each read below has the same shape. The mask is the field's own bit ORed with
                // 0x3000000, meaning the view model was replaced or everything was invalidated.
                // The observable is re-registered under its id, and a null anywhere on the path
                // reads as 0, false or null. Here bit 0x2 is totalMilliseconds.
                if ((dirtyFlags & 0x3000002L) != 0) {
                    // read viewModel.videoItemViewModel.totalMilliseconds
                    ObservableInt totalMilliseconds = videoItemViewModel != null ? videoItemViewModel.getTotalMilliseconds() : null;
                    updateRegistration(1, totalMilliseconds);
                    totalMillisecondsGet = totalMilliseconds != null ? totalMilliseconds.get() : 0;
                } else {
                    totalMillisecondsGet = 0;
                }
                if ((dirtyFlags & 0x3000008L) != 0) {
                    // read viewModel.videoItemViewModel.progressMilliseconds
                    ObservableInt progressMilliseconds = videoItemViewModel != null ? videoItemViewModel.getProgressMilliseconds() : null;
                    updateRegistration(3, progressMilliseconds);
                    progressMillisecondsGet = progressMilliseconds != null ? progressMilliseconds.get() : 0;
                } else {
                    progressMillisecondsGet = 0;
                }
                // 0x300a010 is showPlayButton (0x10) plus playerIconsVisible (0x2000) and the
                // video's isLoading (0x8000). showPlayButton is read whenever the progress view
                // visibility, which combines all three, must be recomputed, not only when
                // showPlayButton itself changes.
                if ((dirtyFlags & 0x300a010L) != 0) {
                    // read viewModel.videoItemViewModel.showPlayButton
                    ObservableBoolean showPlayButton = videoItemViewModel != null ? videoItemViewModel.getShowPlayButton() : null;
                    updateRegistration(4, showPlayButton);
                    showPlayButtonGet = showPlayButton != null ? showPlayButton.get() : false;
                    if ((dirtyFlags & 0x3000010L) != 0) {
                        if (showPlayButtonGet) {
                                dirtyFlags |= 0x8000000000L;
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                                dirtyFlags |= 0x10000000000L;
                        }
                    }
                    // With showPlayButton true, stop and previous are tinted fullWhiteOpacity70;
                    // otherwise they are tinted fullWhite. The tints are computed only under the
                    // showPlayButton mask, so an icon or loading change leaves them at 0 but does
                    // not apply them.
                    if ((dirtyFlags & 0x3000010L) != 0) {
                        stopButtonTint = getColorFromResource(stopButton, showPlayButtonGet ? R.color.fullWhiteOpacity70 : R.color.fullWhite);
                        previousButtonTint = getColorFromResource(previousButton, showPlayButtonGet ? R.color.fullWhiteOpacity70 : R.color.fullWhite);
                    } else {
                        stopButtonTint = 0;
                        previousButtonTint = 0;
                    }
                    // read !viewModel.videoItemViewModel.showPlayButton.get()
                    notShowPlayButton = !showPlayButtonGet;
                    // Bit 0x200000000 means the play button is hidden. That is the only case in
                    // which the video's isLoading is needed for the progress view, checked after
                    // this block.
                    if ((dirtyFlags & 0x300a010L) != 0) {
                        dirtyFlags |= notShowPlayButton ? 0x200000000L : 0x100000000L;
                    }
                } else {
                    stopButtonTint = 0;
                    previousButtonTint = 0;
                    showPlayButtonGet = false;
                    notShowPlayButton = false;
                }
                // Drives fadeVisibility on the featured image; null reads as false.
                if ((dirtyFlags & 0x3000020L) != 0) {
                    // read viewModel.videoItemViewModel.fadeOutFeaturedImage
                    ObservableBoolean fadeOutFeaturedImage = videoItemViewModel != null ? videoItemViewModel.getFadeOutFeaturedImage() : null;
                    updateRegistration(5, fadeOutFeaturedImage);
                    fadeOutFeaturedImageGet = fadeOutFeaturedImage != null ? fadeOutFeaturedImage.get() : false;
                } else {
                    fadeOutFeaturedImageGet = false;
                }
                // Player setup inputs are read together and rerun only on shouldLoadVideo (0x400),
                // customTopic (0x80000) or view model changes. playingState, the two listeners,
                // playerApi and fullscreenNonObservable are plain getters, so a change to them
                // alone does not cause a rebind.
                if ((dirtyFlags & 0x3080400L) != 0) {
                    ObservableBoolean shouldLoadVideo;
                    ObservableField<CustomTopic> customTopic;
                    if (videoItemViewModel != null) {
                        playingState = videoItemViewModel.getPlayingState();
                        shouldLoadVideo = videoItemViewModel.getShouldLoadVideo();
                        fullscreenNonObservable = videoItemViewModel.isFullscreenNonObservable();
                        playerApiCallbackListener = videoItemViewModel.getPlayerApiCallbackListener();
                        playerApi = videoItemViewModel.getPlayerApi();
                        customTopic = videoItemViewModel.getCustomTopic();
                        playerApiCreatedListener = videoItemViewModel.getPlayerApiCreatedListener();
                    } else {
                        customTopic = null;
                        shouldLoadVideo = null;
                        playerApiCallbackListener = null;
                        playerApi = null;
                        playerApiCreatedListener = null;
                        playingState = 0;
                        fullscreenNonObservable = false;
                    }
                    // Both observables are registered even when videoItemViewModel is null.
                    // Registering null drops any earlier listener for that id.
                    updateRegistration(10, shouldLoadVideo);
                    updateRegistration(19, customTopic);
                    shouldLoadVideoGet = shouldLoadVideo != null ? shouldLoadVideo.get() : false;
                    customTopicGet = customTopic != null ? customTopic.get() : null;
                    // A null topic gives hasVideo false. When only shouldLoadVideo changed,
                    // hasVideo stays false here but is not applied, because the card visibility
                    // step uses the same 0x3080000 mask.
                    if ((dirtyFlags & 0x3080000L) != 0 && customTopicGet != null) {
                        // read viewModel.videoItemViewModel.customTopic.get().hasVideo
                        hasVideo = customTopicGet.getHasVideo();
                    } else {
                        hasVideo = false;
                    }
                } else {
                    customTopicGet = null;
                    playerApiCallbackListener = null;
                    playerApi = null;
                    playerApiCreatedListener = null;
                    shouldLoadVideoGet = false;
                    hasVideo = false;
                    playingState = 0;
                    fullscreenNonObservable = false;
                }
                // A null image observable, or a null videoItemViewModel, gives a null URL that is
                // still passed to the image loader.
                if ((dirtyFlags & 0x3000200L) != 0) {
                    // read viewModel.videoItemViewModel.image
                    ObservableField<String> image = videoItemViewModel != null ? videoItemViewModel.getImage() : null;
                    updateRegistration(9, image);
                    imageGet = image != null ? image.get() : null;
                } else {
                    imageGet = null;
                }
                // 0x3004185 reads isFullscreen when it changes or when any value it gates changes:
                // previewImageHeight (0x1), duplicatedTitleVisible (0x4), videoWidth (0x80) or
                // videoHeight (0x100).
                if ((dirtyFlags & 0x3004185L) != 0) {
                    // read viewModel.videoItemViewModel.isFullscreen
                    fullscreen = videoItemViewModel != null ? videoItemViewModel.isFullscreen() : null;
                    updateRegistration(14, fullscreen);
                    fullscreenGet = fullscreen != null ? fullscreen.get() : false;
                    // Bit 0x10000000 (not fullscreen) asks for previewImageHeight later. In
                    // fullscreen the featured image height is -1, so that observable is not read.
                    if ((dirtyFlags & 0x3004001L) != 0) {
                        if (fullscreenGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    // Bit 0x40000000 (not fullscreen) asks for a later reread of videoHeight for
                    // the card height.
                    if ((dirtyFlags & 0x3004100L) != 0) {
                        dirtyFlags |= fullscreenGet ? 0x80000000L : 0x40000000L;
                    }
                    if ((dirtyFlags & 0x3004000L) != 0) {
                        if (fullscreenGet) {
                                dirtyFlags |= 0x2000000000L;
                                dirtyFlags |= 0x800000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                                dirtyFlags |= 0x400000000000L;
                        }
                    }
                    // Bit 0x100000000000 (not fullscreen) asks for videoWidth for the video
                    // container width.
                    if ((dirtyFlags & 0x3004080L) != 0) {
                        dirtyFlags |= fullscreenGet ? 0x200000000000L : 0x100000000000L;
                    }
                    // Example: fullscreen true gives translation 0 and resize mode 3; false gives
                    // the cardview_margin_top_kitkat_hack dimension in pixels and mode 2.
                    if ((dirtyFlags & 0x3004000L) != 0) {
                        cardViewTranslationY = fullscreenGet ? 0.0f : cardView.getResources().getDimension(R.dimen.cardview_margin_top_kitkat_hack);
                        resizeMode = fullscreenGet ? 3 : 2;
                    } else {
                        cardViewTranslationY = 0.0f;
                        resizeMode = 0;
                    }
                    // Bit 0x2000000000000 (not fullscreen) asks for duplicatedTitleVisible, which
                    // matters only outside fullscreen.
                    if ((dirtyFlags & 0x3004004L) != 0) {
                        // read !viewModel.videoItemViewModel.isFullscreen.get()
                        notFullscreen = !fullscreenGet;
                        if (notFullscreen) {
                                dirtyFlags |= 0x2000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000L;
                        }
                    } else {
                        notFullscreen = false;
                    }
                } else {
                    fullscreen = null;
                    fullscreenGet = false;
                    cardViewTranslationY = 0.0f;
                    resizeMode = 0;
                    notFullscreen = false;
                }
                // Kept in videoIsLoading so the later progress-view check can reuse the same
                // observable instead of calling the getter again.
                if ((dirtyFlags & 0x3008000L) != 0) {
                    // read viewModel.videoItemViewModel.isLoading
                    videoIsLoading = videoItemViewModel != null ? videoItemViewModel.isLoading() : null;
                    updateRegistration(15, videoIsLoading);
                    videoIsLoadingGet = videoIsLoading != null ? videoIsLoading.get() : false;
                } else {
                    videoIsLoading = null;
                    videoIsLoadingGet = false;
                }
                // Null reads as a null content description on the featured image.
                if ((dirtyFlags & 0x3010000L) != 0) {
                    // read viewModel.videoItemViewModel.featureImageContentDescription
                    ObservableField<String> featureImageContentDescription = videoItemViewModel != null ? videoItemViewModel.getFeatureImageContentDescription() : null;
                    updateRegistration(16, featureImageContentDescription);
                    featureImageContentDescriptionGet = featureImageContentDescription != null ? featureImageContentDescription.get() : null;
                } else {
                    featureImageContentDescriptionGet = null;
                }
                // True shows the pause drawable with the pause content description; false shows
                // the play ones. The branch bits set first are not read again in this pass.
                if ((dirtyFlags & 0x3200000L) != 0) {
                    // read viewModel.videoItemViewModel.isPlaying
                    ObservableBoolean playing = videoItemViewModel != null ? videoItemViewModel.isPlaying() : null;
                    updateRegistration(21, playing);
                    boolean playingGet = playing != null ? playing.get() : false;
                    if (playingGet) {
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                    if (playingGet) {
                        playPauseContentDescription = playPauseButton.getResources().getString(R.string.exo_controls_pause_description);
                    } else {
                        playPauseContentDescription = playPauseButton.getResources().getString(R.string.exo_controls_play_description);
                    }
                    playPauseDrawable = getDrawableFromResource(playPauseButton, playingGet ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
                } else {
                    playPauseContentDescription = null;
                    playPauseDrawable = null;
                }
                // Buffer, progress and total are each read under their own bit, so a progress tick
                // touches only one setter.
                if ((dirtyFlags & 0x3400000L) != 0) {
                    // read viewModel.videoItemViewModel.bufferMilliseconds
                    ObservableInt bufferMilliseconds = videoItemViewModel != null ? videoItemViewModel.getBufferMilliseconds() : null;
                    updateRegistration(22, bufferMilliseconds);
                    bufferMillisecondsGet = bufferMilliseconds != null ? bufferMilliseconds.get() : 0;
                } else {
                    bufferMillisecondsGet = 0;
                }
            } else {
                playPauseContentDescription = null;
                playPauseDrawable = null;
                videoItemViewModel = null;
                fullscreen = null;
                playerApiCallbackListener = null;
                playerApi = null;
                playerApiCreatedListener = null;
                imageGet = null;
                customTopicGet = null;
                videoIsLoading = null;
                featureImageContentDescriptionGet = null;
                bufferMillisecondsGet = 0;
                totalMillisecondsGet = 0;
                resizeMode = 0;
                stopButtonTint = 0;
                previousButtonTint = 0;
                fadeOutFeaturedImageGet = false;
                hasVideo = false;
                showPlayButtonGet = false;
                notShowPlayButton = false;
                playingState = 0;
                fullscreenNonObservable = false;
                shouldLoadVideoGet = false;
                progressMillisecondsGet = 0;
                fullscreenGet = false;
                cardViewTranslationY = 0.0f;
                notFullscreen = false;
                videoIsLoadingGet = false;
            }
            // Read under its own bit 0x40, which fires both for view model changes and for scrolls
            // written back by the listener.
            if ((dirtyFlags & 0x3000040L) != 0) {
                // read viewModel.scrollOffset
                ObservableInt scrollOffset = viewModel != null ? viewModel.getScrollOffset() : null;
                updateRegistration(6, scrollOffset);
                scrollOffsetGet = scrollOffset != null ? scrollOffset.get() : 0;
            } else {
                scrollOffsetGet = 0;
            }
            // Kept as videoHeight so the later reread for the card height can reuse the same
            // observable.
            if ((dirtyFlags & 0x3000100L) != 0) {
                // read viewModel.videoHeight
                videoHeight = viewModel != null ? viewModel.getVideoHeight() : null;
                updateRegistration(8, videoHeight);
                videoHeightGet = videoHeight != null ? videoHeight.get() : 0;
            } else {
                videoHeight = null;
                videoHeightGet = 0;
            }
            // Null reads as alpha 0.0, which is then applied to all four control views.
            if ((dirtyFlags & 0x3000800L) != 0) {
                // read viewModel.playerIconsAlpha
                ObservableFloat playerIconsAlpha = viewModel != null ? viewModel.getPlayerIconsAlpha() : null;
                updateRegistration(11, playerIconsAlpha);
                playerIconsAlphaGet = playerIconsAlpha != null ? playerIconsAlpha.get() : 0.0f;
            } else {
                playerIconsAlphaGet = 0.0f;
            }
            // Null recycler data is still passed on to setRecyclerData together with the old
            // value.
            if ((dirtyFlags & 0x3001000L) != 0) {
                // read viewModel.recyclerData
                ObservableField<RecyclerData> recyclerData = viewModel != null ? viewModel.getRecyclerData() : null;
                updateRegistration(12, recyclerData);
                recyclerDataGet = recyclerData != null ? recyclerData.get() : null;
            } else {
                recyclerDataGet = null;
            }
            // When icons are visible, bit 0x8000000 is set. It asks the later step to read
            // isFullscreen, which the click area needs.
            if ((dirtyFlags & 0x3006000L) != 0) {
                // read viewModel.playerIconsVisible
                playerIconsVisible = viewModel != null ? viewModel.getPlayerIconsVisible() : null;
                updateRegistration(13, playerIconsVisible);
                playerIconsVisibleGet = playerIconsVisible != null ? playerIconsVisible.get() : false;
                if (playerIconsVisibleGet) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            } else {
                playerIconsVisibleGet = false;
                playerIconsVisible = null;
            }
            // This integer isLoading belongs to the topic view model, separate from the video
            // item's boolean isLoading.
            if ((dirtyFlags & 0x3020000L) != 0) {
                // read viewModel.isLoading
                ObservableInt isLoading = viewModel != null ? viewModel.isLoading() : null;
                updateRegistration(17, isLoading);
                isLoadingGet = isLoading != null ? isLoading.get() : 0;
            } else {
                isLoadingGet = 0;
            }
            // Null reads as alpha 0.0 on the title copy.
            if ((dirtyFlags & 0x3100000L) != 0) {
                // read viewModel.duplicatedTitleAlpha
                ObservableFloat duplicatedTitleAlpha = viewModel != null ? viewModel.getDuplicatedTitleAlpha() : null;
                updateRegistration(20, duplicatedTitleAlpha);
                duplicatedTitleAlphaGet = duplicatedTitleAlpha != null ? duplicatedTitleAlpha.get() : 0.0f;
            } else {
                duplicatedTitleAlphaGet = 0.0f;
            }
            // recyclerPadding and videoRatio are plain getters, refreshed only when the view model
            // is replaced or everything is invalidated.
            if ((dirtyFlags & 0x3000000L) != 0 && viewModel != null) {
                // read viewModel.recyclerPadding and viewModel.videoRatio
                recyclerPadding = viewModel.getRecyclerPadding();
                videoRatio = viewModel.getVideoRatio();
            } else {
                recyclerPadding = 0;
                videoRatio = 0.0f;
            }
            // Registers the detail view model itself (id 23) and its title (id 18), so replacing
            // the title field or a whole-object notification from the detail view model refreshes
            // the text.
            if ((dirtyFlags & 0x3840000L) != 0) {
                // read viewModel.videoDetailItemViewModel
                TopicVideoDetailItemViewModel videoDetailItemViewModel = viewModel != null ? viewModel.getVideoDetailItemViewModel() : null;
                updateRegistration(23, videoDetailItemViewModel);
                // read viewModel.videoDetailItemViewModel.title
                ObservableField<String> title = videoDetailItemViewModel != null ? videoDetailItemViewModel.getTitle() : null;
                updateRegistration(18, title);
                titleGet = title != null ? title.get() : null;
            } else {
                titleGet = null;
            }
        } else {
            // No bit was set, so every value takes its default. Each apply step below also tests a
            // bit, so no view is touched.
            recyclerDataGet = null;
            videoItemViewModel = null;
            playPauseContentDescription = null;
            playPauseDrawable = null;
            videoHeight = null;
            fullscreen = null;
            videoIsLoading = null;
            playerIconsVisible = null;
            titleGet = null;
            featureImageContentDescriptionGet = null;
            imageGet = null;
            customTopicGet = null;
            playerApiCreatedListener = null;
            playerApiCallbackListener = null;
            playerApi = null;
            videoRatio = 0.0f;
            scrollOffsetGet = 0;
            recyclerPadding = 0;
            playerIconsAlphaGet = 0.0f;
            stopButtonTint = 0;
            previousButtonTint = 0;
            showPlayButtonGet = false;
            notShowPlayButton = false;
            bufferMillisecondsGet = 0;
            progressMillisecondsGet = 0;
            fullscreenGet = false;
            notFullscreen = false;
            videoIsLoadingGet = false;
            playerIconsVisibleGet = false;
            videoHeightGet = 0;
            totalMillisecondsGet = 0;
            duplicatedTitleAlphaGet = 0.0f;
            isLoadingGet = 0;
            resizeMode = 0;
            cardViewTranslationY = 0.0f;
            hasVideo = false;
            fadeOutFeaturedImageGet = false;
            shouldLoadVideoGet = false;
            playingState = 0;
            fullscreenNonObservable = false;
        }

        // read !viewModel.videoItemViewModel.showPlayButton.get() && !viewModel.videoItemViewModel.isLoading.get()
        boolean notShowPlayButtonAndNotLoading;
        // Evaluates the second operand of !showPlayButton && !isLoading only when the play button
        // is hidden (bit 0x200000000). It reuses the video item's observable, re-registers it
        // under id 15, and keeps an earlier read if the observable is null.
        if ((dirtyFlags & 0x200000000L) != 0) {
            ObservableBoolean isLoadingObservable = videoItemViewModel != null ? videoItemViewModel.isLoading() : videoIsLoading;
            updateRegistration(15, isLoadingObservable);
            if (isLoadingObservable != null) {
                videoIsLoadingGet = isLoadingObservable.get();
            }
            notShowPlayButtonAndNotLoading = !videoIsLoadingGet;
        } else {
            notShowPlayButtonAndNotLoading = false;
        }
        // Combines both operands, giving false whenever the play button is shown. Example: play
        // button hidden and not loading gives true and bit 0x800000000, which asks for
        // playerIconsVisible next.
        if ((dirtyFlags & 0x300a010L) != 0) {
            if (!notShowPlayButton) {
                notShowPlayButtonAndNotLoading = false;
            }
            dirtyFlags |= notShowPlayButtonAndNotLoading ? 0x800000000L : 0x400000000L;
        } else {
            notShowPlayButtonAndNotLoading = false;
        }
        // Third operand of the progress view condition. It rereads playerIconsVisible and, when
        // that is true, sets 0x8000000 so the fullscreen read for the click area runs as well.
        if ((dirtyFlags & 0x800000000L) != 0) {
            ObservableBoolean iconsVisibleObservable = viewModel != null ? viewModel.getPlayerIconsVisible() : playerIconsVisible;
            updateRegistration(13, iconsVisibleObservable);
            if (iconsVisibleObservable != null) {
                playerIconsVisibleGet = iconsVisibleObservable.get();
            }
            if ((dirtyFlags & 0x3006000L) != 0) {
                if (playerIconsVisibleGet) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // progress view is only shown while icons are visible, no play button is shown and nothing loads
        boolean progressViewVisible;
        // Example: play button hidden, not loading and icons visible gives a visible progress
        // view. If any of the three fails, the view is hidden.
        if ((dirtyFlags & 0x300a010L) != 0 && notShowPlayButtonAndNotLoading) {
            progressViewVisible = playerIconsVisibleGet;
        } else {
            progressViewVisible = false;
        }
        // Reads isFullscreen again when icons are visible, because the click area needs
        // !isFullscreen. It repeats the branch bits of the first read, so the size steps below see
        // the same fullscreen state even if the first read was skipped.
        if ((dirtyFlags & 0x8000000L) != 0) {
            ObservableBoolean fullscreenObservable = videoItemViewModel != null ? videoItemViewModel.isFullscreen() : fullscreen;
            updateRegistration(14, fullscreenObservable);
            if (fullscreenObservable != null) {
                fullscreenGet = fullscreenObservable.get();
            }
            if ((dirtyFlags & 0x3004001L) != 0) {
                if (fullscreenGet) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3004100L) != 0) {
                dirtyFlags |= fullscreenGet ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x3004000L) != 0) {
                if (fullscreenGet) {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x3004080L) != 0) {
                dirtyFlags |= fullscreenGet ? 0x200000000000L : 0x100000000000L;
            }
            notFullscreen = !fullscreenGet;
            if ((dirtyFlags & 0x3004004L) != 0) {
                dirtyFlags |= notFullscreen ? 0x2000000000000L : 0x1000000000000L;
            }
        }
        // Example: icons visible and not fullscreen makes the click area clickable. Icons hidden
        // gives false without depending on fullscreen.
        long videoClickAreaFlags = dirtyFlags & 0x3006000L;
        // read viewModel.playerIconsVisible.get() ? !viewModel.videoItemViewModel.isFullscreen.get() : false
        boolean videoClickAreaClickable;
        if (videoClickAreaFlags != 0 && playerIconsVisibleGet) {
            videoClickAreaClickable = notFullscreen;
        } else {
            videoClickAreaClickable = false;
        }
        int previewImageHeightGet;
        // Read only when not fullscreen (bit 0x10000000), since fullscreen replaces the featured
        // image height with -1.
        if ((dirtyFlags & 0x10000000L) != 0) {
            // read viewModel.previewImageHeight
            ObservableInt previewImageHeight = viewModel != null ? viewModel.getPreviewImageHeight() : null;
            updateRegistration(0, previewImageHeight);
            previewImageHeightGet = previewImageHeight != null ? previewImageHeight.get() : 0;
        } else {
            previewImageHeightGet = 0;
        }
        boolean duplicatedTitleVisibleGet;
        // Read only outside fullscreen (bit 0x2000000000000); in fullscreen the title copy is
        // hidden anyway.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            // read viewModel.duplicatedTitleVisible
            ObservableBoolean duplicatedTitleVisible = viewModel != null ? viewModel.getDuplicatedTitleVisible() : null;
            updateRegistration(2, duplicatedTitleVisible);
            duplicatedTitleVisibleGet = duplicatedTitleVisible != null ? duplicatedTitleVisible.get() : false;
        } else {
            duplicatedTitleVisibleGet = false;
        }
        int videoWidthGet;
        // Read only outside fullscreen (bit 0x100000000000); fullscreen uses -1 for the container
        // width.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            // read viewModel.videoWidth
            ObservableInt videoWidth = viewModel != null ? viewModel.getVideoWidth() : null;
            updateRegistration(7, videoWidth);
            videoWidthGet = videoWidth != null ? videoWidth.get() : 0;
        } else {
            videoWidthGet = 0;
        }
        // videoHeight may already have been read under 0x3000100. This reread covers the case
        // where only isFullscreen changed, the first read was skipped, and the card height still
        // needs the current value.
        if ((dirtyFlags & 0x40000000L) != 0) {
            ObservableInt videoHeightObservable = viewModel != null ? viewModel.getVideoHeight() : videoHeight;
            updateRegistration(8, videoHeightObservable);
            if (videoHeightObservable != null) {
                videoHeightGet = videoHeightObservable.get();
            }
        }
        // Example: fullscreen gives the featured image height -1; otherwise it uses
        // previewImageHeight, so a value of 400 stays 400.
        long featuredImageHeightFlags = dirtyFlags & 0x3004001L;
        // read viewModel.videoItemViewModel.isFullscreen.get() ? -1 : viewModel.previewImageHeight.get()
        int featuredImageHeight;
        if (featuredImageHeightFlags != 0) {
            featuredImageHeight = fullscreenGet ? -1 : previewImageHeightGet;
        } else {
            featuredImageHeight = 0;
        }
        // Same rule for the card: -1 in fullscreen, otherwise the view model's videoHeight.
        long cardViewHeightFlags = dirtyFlags & 0x3004100L;
        // read viewModel.videoItemViewModel.isFullscreen.get() ? -1 : viewModel.videoHeight.get()
        int cardViewHeight;
        if (cardViewHeightFlags != 0) {
            cardViewHeight = fullscreenGet ? -1 : videoHeightGet;
        } else {
            cardViewHeight = 0;
        }
        // Same rule for the video container width: -1 in fullscreen, otherwise videoWidth.
        long videoContainerWidthFlags = dirtyFlags & 0x3004080L;
        // read viewModel.videoItemViewModel.isFullscreen.get() ? -1 : viewModel.videoWidth.get()
        int videoContainerWidth;
        if (videoContainerWidthFlags != 0) {
            videoContainerWidth = fullscreenGet ? -1 : videoWidthGet;
        } else {
            videoContainerWidth = 0;
        }
        // The title copy is visible only outside fullscreen and while duplicatedTitleVisible is
        // true.
        long duplicatedTitleVisibilityFlags = dirtyFlags & 0x3004004L;
        // read !viewModel.videoItemViewModel.isFullscreen.get() ? viewModel.duplicatedTitleVisible.get() : false
        boolean duplicatedTitleViewVisible;
        if (duplicatedTitleVisibilityFlags != 0) {
            duplicatedTitleViewVisible = !notFullscreen ? false : duplicatedTitleVisibleGet;
        } else {
            duplicatedTitleViewVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0x3000000L) != 0) {
            // Padding and aspect ratio come from plain getters, so they are applied only with a
            // new view model or a full invalidation.
            ViewBindingAdapter.setPaddingTop(recyclerView, recyclerPadding);
            playerView.setAspectRatio(videoRatio);
        }
        // The recycler data mask is kept, so the same test can decide at the end whether to store
        // this value as the old one.
        long recyclerDataFlags = dirtyFlags & 0x3001000L;
        if (recyclerDataFlags != 0) {
            // The previous data goes in alongside the new data; mOldViewModelRecyclerDataGet is
            // updated only at the end of the pass.
            RecyclerViewBindingsKt.setRecyclerData(recyclerView, mOldViewModelRecyclerDataGet, recyclerDataGet);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {
            // Pushes the offset to the recycler; scrolls reported by recyclerScrollOffsetListener
            // write back into the same observable.
            BindingsKt.setScrollOffset(recyclerView, scrollOffsetGet);
        }
        // Runs only on invalidateAll (bit 0x2000000, which setViewModel does not set). The scroll
        // listener, the play/pause and start listeners and the clip-to-outline change are
        // installed here, once per full invalidation.
        if ((dirtyFlags & 0x2000000L) != 0) {
            BindingsKt.listenForScrolls(recyclerView, recyclerScrollOffsetListener);
            playPauseButton.setOnClickListener(mCallback3);
            BindingsKt.changeClipToOutline(cardView, false);
            startVideoButton.setOnClickListener(mCallback1);
        }
        // All four control views take the same alpha from playerIconsAlpha.
        if ((dirtyFlags & 0x3000800L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                playPauseButton.setAlpha(playerIconsAlphaGet);
                stopButton.setAlpha(playerIconsAlphaGet);
                videoProgressView.setAlpha(playerIconsAlphaGet);
                previousButton.setAlpha(playerIconsAlphaGet);
            }
        }
        if ((dirtyFlags & 0x3200000L) != 0) {
            // api target 4
            if (getBuildSdkInt() >= 4) {

                playPauseButton.setContentDescription(playPauseContentDescription);
            }
            ImageViewBindingAdapter.setImageDrawable(playPauseButton, playPauseDrawable);
        }
        if ((dirtyFlags & 0x3002000L) != 0) {
            // Icon visibility also goes to the player through hideDefaultControls, along with the
            // play/pause, stop and previous buttons.
            BindingsKt.setVisibility(playPauseButton, playerIconsVisibleGet, false);
            BindingsKt.setVisibility(stopButton, playerIconsVisibleGet, false);
            BindingsKt.setVisibility(previousButton, playerIconsVisibleGet, false);
            OasisPlayerBindingsKt.hideDefaultControls(playerView, playerIconsVisibleGet);
        }
        // Stop and previous get their listeners with clickable set to notShowPlayButton, so they
        // act only while the play button is hidden. The start button's visibility follows
        // showPlayButton.
        if ((dirtyFlags & 0x3000010L) != 0) {
            BindingsKt.changeTintColour(stopButton, stopButtonTint);
            ViewBindingAdapter.setOnClick(stopButton, mCallback4, notShowPlayButton);
            BindingsKt.setVisibility(startVideoButton, showPlayButtonGet, false);
            BindingsKt.changeTintColour(previousButton, previousButtonTint);
            ViewBindingAdapter.setOnClick(previousButton, mCallback2, notShowPlayButton);
        }
        // Each progress value is applied only when its own bit, or a view model bit, is set.
        if ((dirtyFlags & 0x3400000L) != 0) {
            videoProgressView.setBufferMilliseconds(bufferMillisecondsGet);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {
            videoProgressView.setProgressMilliseconds(progressMillisecondsGet);
        }
        if ((dirtyFlags & 0x3000002L) != 0) {
            videoProgressView.setTotalMilliseconds(totalMillisecondsGet);
        }
        // Applied under the same combined mask used to compute progressViewVisible.
        if ((dirtyFlags & 0x300a010L) != 0) {
            BindingsKt.setVisibility(videoProgressView, progressViewVisible, false);
        }
        if ((dirtyFlags & 0x3100000L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                duplicatedTitleView.setAlpha(duplicatedTitleAlphaGet);
            }
        }
        // Mask 0x3840000 covers both a new title value and a new detail view model.
        if ((dirtyFlags & 0x3840000L) != 0) {
            TextViewBindingAdapter.setText(duplicatedTitleView, titleGet);
        }
        // Offsets the title copy by videoHeight pixels, whatever the fullscreen state.
        if ((dirtyFlags & 0x3000100L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                duplicatedTitleView.setTranslationY(videoHeightGet);
            }
        }
        // Uses the mask kept earlier, so visibility is applied whenever fullscreen or
        // duplicatedTitleVisible changed.
        if (duplicatedTitleVisibilityFlags != 0) {
            BindingsKt.setVisibility(duplicatedTitleView, duplicatedTitleViewVisible, false);
        }
        // The loading indicator takes the integer isLoading through the int overload of
        // setVisibility.
        if ((dirtyFlags & 0x3020000L) != 0) {
            BindingsKt.setVisibility(loadingIndicator, isLoadingGet, false);
        }
        // In fullscreen the card becomes clickable and takes resize mode 3 with no translation.
        // Outside fullscreen it takes mode 2 and the margin dimension as translation.
        if ((dirtyFlags & 0x3004000L) != 0) {
            cardView.setClickable(fullscreenGet);
            OasisPlayerBindingsKt.applyResizeMode(playerView, resizeMode);
            // api target 11
            if (getBuildSdkInt() >= 11) {

                cardView.setTranslationY(cardViewTranslationY);
            }
        }
        // Card height is -1 in fullscreen, otherwise videoHeight.
        if (cardViewHeightFlags != 0) {
            BindingsKt.setLayoutHeight(cardView, cardViewHeight);
        }
        // The card's visibility follows the topic's hasVideo, which is false when the topic is
        // null.
        if ((dirtyFlags & 0x3080000L) != 0) {
            BindingsKt.setVisibility(cardView, hasVideo, false);
        }
        // Container width is -1 in fullscreen, otherwise videoWidth.
        if (videoContainerWidthFlags != 0) {
            BindingsKt.setLayoutWidth(videoContainer, videoContainerWidth);
        }
        if ((dirtyFlags & 0x3010000L) != 0) {
            // api target 4
            if (getBuildSdkInt() >= 4) {

                featuredImage.setContentDescription(featureImageContentDescriptionGet);
            }
        }
        // Fades the featured image according to fadeOutFeaturedImage.
        if ((dirtyFlags & 0x3000020L) != 0) {
            BindingsKt.fadeVisibility(featuredImage, fadeOutFeaturedImageGet);
        }
        if (featuredImageHeightFlags != 0) {
            BindingsKt.setLayoutHeight(featuredImage, featuredImageHeight);
        }
        // Reloads the featured image whenever the image URL changes or the view model is replaced.
        if ((dirtyFlags & 0x3000200L) != 0) {
            GlideBindingsKt.setGlideImageUrl(featuredImage, imageGet, 120, 0);
        }
        // Applied whenever icon visibility or fullscreen changed, the two inputs of
        // videoClickAreaClickable.
        if (videoClickAreaFlags != 0) {
            videoClickArea.setClickable(videoClickAreaClickable);
        }
        // Reconfigures the player when shouldLoadVideo or customTopic changes, or with a new view
        // model. It passes the plain-getter values read in this pass, with a null configuration
        // and video and both boolean flags false.
        if ((dirtyFlags & 0x3080400L) != 0) {
            OasisPlayerBindingsKt.setupPlayer(playerView, shouldLoadVideoGet, (PlayerConfiguration) null, customTopicGet, (Video) null, false,
                    playingState, playerApiCreatedListener, playerApiCallbackListener, playerApi,
                    fullscreenNonObservable, false);
        }
        // The inherited progressBar follows the video item's boolean isLoading.
        if ((dirtyFlags & 0x3008000L) != 0) {
            BindingsKt.setVisibility(progressBar, videoIsLoadingGet, false);
        }
        // Stored last, so the next pass can hand this value to setRecyclerData as the old one.
        if (recyclerDataFlags != 0) {
            mOldViewModelRecyclerDataGet = recyclerDataGet;
        }
    }

    /**
     * Dispatches the four control clicks by source id to the video item view model: 1 startVideo,
     * 2 previous, 3 playPause, 4 stop. Each case reads mViewModel once and does nothing when it,
     * or its videoItemViewModel, is null. An unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // Stop button, whose listener is set through setOnClick with clickable tied to the
            // hidden play button.
            case 4: {
                // localize variables for thread safety
                // viewModel.videoItemViewModel
                de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel viewModelVideoItemViewModel = null;
                // viewModel
                de.renmezo.galileo.feature.topic.TopicDetailItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.videoItemViewModel != null
                boolean viewModelVideoItemViewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelVideoItemViewModel = viewModel.getVideoItemViewModel();

                    viewModelVideoItemViewModelJavaLangObjectNull = (viewModelVideoItemViewModel) != (null);
                    if (viewModelVideoItemViewModelJavaLangObjectNull) {




                        viewModelVideoItemViewModel.stop();
                    }
                }
                break;
            }
            // Play/pause button, whose listener is installed on the first-pass bit.
            case 3: {
                // localize variables for thread safety
                // viewModel
                de.renmezo.galileo.feature.topic.TopicDetailItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.videoItemViewModel != null
                boolean viewModelVideoItemViewModelJavaLangObjectNull = false;
                // viewModel.videoItemViewModel
                de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel viewModelVideoItemViewModel = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelVideoItemViewModel = viewModel.getVideoItemViewModel();

                    viewModelVideoItemViewModelJavaLangObjectNull = (viewModelVideoItemViewModel) != (null);
                    if (viewModelVideoItemViewModelJavaLangObjectNull) {




                        viewModelVideoItemViewModel.playPause();
                    }
                }
                break;
            }
            // Previous button, with the same clickable rule as stop.
            case 2: {
                // localize variables for thread safety
                // viewModel.videoItemViewModel != null
                boolean viewModelVideoItemViewModelJavaLangObjectNull = false;
                // viewModel.videoItemViewModel
                de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel viewModelVideoItemViewModel = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.renmezo.galileo.feature.topic.TopicDetailItemViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelVideoItemViewModel = viewModel.getVideoItemViewModel();

                    viewModelVideoItemViewModelJavaLangObjectNull = (viewModelVideoItemViewModel) != (null);
                    if (viewModelVideoItemViewModelJavaLangObjectNull) {




                        viewModelVideoItemViewModel.previous();
                    }
                }
                break;
            }
            // Start video button, whose listener is installed on the first-pass bit and whose
            // visibility follows showPlayButton.
            case 1: {
                // localize variables for thread safety
                // viewModel.videoItemViewModel
                de.renmezo.galileo.feature.topic.header.video.TopicVideoItemViewModel viewModelVideoItemViewModel = null;
                // viewModel.videoItemViewModel != null
                boolean viewModelVideoItemViewModelJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.renmezo.galileo.feature.topic.TopicDetailItemViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelVideoItemViewModel = viewModel.getVideoItemViewModel();

                    viewModelVideoItemViewModelJavaLangObjectNull = (viewModelVideoItemViewModel) != (null);
                    if (viewModelVideoItemViewModelJavaLangObjectNull) {




                        viewModelVideoItemViewModel.startVideo();
                    }
                }
                break;
            }
        }
    }

}
