/*
 * Binds one topic detail screen's views to a TopicDetailViewModel and the video player controller
 * that model exposes. Each observable the model or controller hands out is registered under a
 * numbered slot, and a change to it sets one bit in dirtyFlags. Setting a new model sets a bit
 * that most update sections test, so nearly everything is recomputed. executeBindings takes and
 * clears those bits, reads only the values whose bits are set, and pushes them into the views
 * through binding-adapter helpers. Click listeners and a scroll listener are attached only on the
 * first pass, and clicks are sent back to the current view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import callback.ClickHandler;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import de.renmezo.galileo.tracker.VideoStyle;
import de.renmezo.galileo.util.ContentResourceListener;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.PlayerBindingAdapter;
import app.player.PlayerEventCallbacks;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;
import app.repository.TopicRepository;
import ads.session.OasisPlayer;
import ads.session.PlaylistProvider;
import topic.TopicDetailViewModel;
import topic.ui.TopicVideoPlayerController;

/**
 * Holds direct view references and five click listeners. All shared binding state lives in the
 * single dirtyFlags bit set, which is guarded by synchronizing on this instance.
 */
public class TopicDetailBinding extends AbstractMainContentBinding implements ClickHandler.ClickCallback {

    /**
     * There are no included sub-layouts, so the static included-layout table is null.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lists views that have an id but no binding expression, so mapBindings still places them in
     * the bindings array.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The notification view is stored at index 17, the highest index and the one the second
        // constructor reads for OverlayNotificationView.
        viewsWithIds.put(de.cellular.galileo.R.id.notificationView, 17);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    private final android.widget.FrameLayout contentFrame;
    private final android.widget.FrameLayout playerFrame;
    private final android.widget.ProgressBar loadingProgress;
    private final android.widget.FrameLayout videoFrame;
    private final androidx.appcompat.widget.AppCompatImageView shareIcon;
    private final android.widget.FrameLayout relatedFrame;
    private final androidx.appcompat.widget.AppCompatImageView closeIcon;
    private final androidx.cardview.widget.CardView relatedCard;
    private final androidx.appcompat.widget.AppCompatButton actionButton;
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout2;
    // listeners
    private final android.view.View.OnClickListener onShareClick;
    private final android.view.View.OnClickListener onBackClick;
    private final android.view.View.OnClickListener onPlayClick;
    private final android.view.View.OnClickListener onCloseClick;
    private final android.view.View.OnClickListener onActionClick;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener progressChangedCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            final int result = ViewExtensionsKt.getScrollOffset(recyclerView);
            final TopicDetailViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                // Writing here notifies slot 16 if it is registered, which sets flag 0x10000 and
                // feeds the value back to the recycler through setScrollPosition on the next pass.
                ObservableInt progressData = viewModel.getScrollPosition();
                if ((progressData != null)) {
                    progressData.set(result);
                }
            }
        }
    };
    /**
     * Public entry point: resolves the root's tagged views into an array of 18 entries (indices 0
     * to 17) before delegating.
     */
    public TopicDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, and viewsWithIds supplies index 17 for the
        // notification view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    /**
     * The indices here must match the layout's tag numbering, so a wrong index fails with a
     * ClassCastException at the cast.
     */
    private TopicDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of observable slots (0 to 20) that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 21
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            , (de.renmezo.galileo.util.views.OverlayNotificationView) bindings[17]
            , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clears the tags that mapBindings used to find each view, so the views carry no leftover
        // binding markers.
        this.appBar.setTag(null);
        this.recyclerView.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.playerFrame = (android.widget.FrameLayout) bindings[10];
        this.playerFrame.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[11];
        this.loadingProgress.setTag(null);
        this.videoFrame = (android.widget.FrameLayout) bindings[12];
        this.videoFrame.setTag(null);
        this.shareIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.shareIcon.setTag(null);
        this.relatedFrame = (android.widget.FrameLayout) bindings[15];
        this.relatedFrame.setTag(null);
        this.closeIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.closeIcon.setTag(null);
        this.relatedCard = (androidx.cardview.widget.CardView) bindings[3];
        this.relatedCard.setTag(null);
        this.actionButton = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.actionButton.setTag(null);
        this.contentLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.contentLayout2.setTag(null);
        this.playerView.setTag(null);
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.bottomLayout.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.onShareClick = new ClickHandler(this, 3);
        this.onBackClick = new ClickHandler(this, 2);
        this.onPlayClick = new ClickHandler(this, 4);
        this.onCloseClick = new ClickHandler(this, 5);
        this.onActionClick = new ClickHandler(this, 1);
        // Requests the first full bind. Until this runs, dirtyFlags still holds its -1 initial
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: only bit 21 is set. Every section's mask except the
        // branch-only ones contains 0x200000, so the next pass recomputes and applies everything,
        // including the one-time listener setup.
        synchronized(this) {
                dirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the snapshot in executeBindings, so a check made while a pass runs
        // sees either the old pending bits or a cleared state.
        synchronized(this) {
            // There are no child bindings, so pending work is exactly a non-zero flag set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value of another type throws ClassCastException at this cast.
            setViewModel((TopicDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the bound model. A null model is accepted, and every value read from it then falls
     * back to null, false or 0.
     */
    public void setViewModel(TopicDetailViewModel ViewModel) {
        // Slot 19 watches the model object itself. Re-registering drops the listener on the
        // previous model, so stale models stop triggering rebinds.
        updateRegistration(19, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x80000 appears in most section masks, so a new model causes a near-complete
            // refresh.
            dirtyFlags |= 0x80000L;
        }
        // Tells observers of this binding that property id 1, the same id setVariable accepts, has
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpandedHeight((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelContentLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowPlayer((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPlayerHeight((ObservableInt) object, fieldId);
            case 4 :
                // Slot 4 holds whatever ObservableField the model returns from getPlayerState at
                // the read site. The unchecked cast relies on that field holding an ItemList.
                return onChangeRelatedTopics((ObservableField<ItemList>) object, fieldId);
            case 5 :
                return onChangeViewModelExpandRequested((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelAutoplayEnabled((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelInfoFractionOf((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelExpandedState((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelPendingRequests((ObservableInt) object, fieldId);
            case 11 :
                return onChangeTopicControllerTitleText((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeTopicControllerTopicLiveData((ObservableField<CustomTopic>) object, fieldId);
            case 13 :
                return onChangeViewModelVideoMarginTop((ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelVideoOffsetX((ObservableFloat) object, fieldId);
            case 15 :
                return onChangeViewModelPlayerVisibility((ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelScrollPosition((ObservableInt) object, fieldId);
            case 17 :
                return onChangeTopicControllerRelatedTopicVisible((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeTopicControllerIdle((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModel((TopicDetailViewModel) object, fieldId);
            case 20 :
                return onChangeViewModelCollapsed((ObservableBoolean) object, fieldId);
        }
        // Slots outside 0 to 20 are never registered, so this is only reached for an unexpected
        // id.
        return false;
    }
    /**
     * Each handler sets the bit 1 << slot. For slot 0 that is 0x1, and for slot 13 it would be
     * 0x2000.
     */
    private boolean onChangeViewModelExpandedHeight(ObservableInt expandedHeight, int fieldId) {
        // Field id 0 is the whole-object change that ObservableInt and similar types send from
        // set(). Any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentLoading(ObservableBoolean contentLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPlayer(ObservableBoolean showPlayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerHeight(ObservableInt playerHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelatedTopics(ObservableField<ItemList> RelatedTopics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpandRequested(ObservableBoolean expandRequested, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoplayEnabled(ObservableBoolean autoplayEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoFractionOf(ObservableInt infoFractionOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpandedState(ObservableBoolean expandedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPendingRequests(ObservableInt pendingRequests, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopicControllerTitleText(ObservableField<String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopicControllerTopicLiveData(ObservableField<CustomTopic> topicLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoMarginTop(ObservableInt videoMarginTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoOffsetX(ObservableFloat videoOffsetX, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerVisibility(ObservableInt playerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScrollPosition(ObservableInt scrollPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopicControllerRelatedTopicVisible(ObservableBoolean relatedTopicVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopicControllerIdle(ObservableBoolean idle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the model object itself reports a whole-object change. It sets the same flag as
     * setViewModel, so all model-derived values are re-read.
     */
    private boolean onChangeViewModel(TopicDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCollapsed(ObservableBoolean collapsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicDetailViewModel viewModel = mViewModel;
        float videoOffsetX = 0.0f;
        ItemList relatedTopics;
        boolean loading;
        PlayerEventCallbacks playerEventCallbacks;
        boolean idle;
        boolean hasVideo;
        ContentResourceListener contentListener;
        String titleText;
        CustomTopic topic;
        PlayerBindingAdapter playerBinding;
        int scrollPosition;
        OasisPlayer oasisPlayer;
        PlaylistProvider playlistProvider;
        int expandedHeight;
        boolean relatedTopicVisible;
        float sideMargin;
        float relatedTopicMargin;
        int infoFractionOf;
        VideoStyle videoStyle;
        int pendingRequests;
        boolean contentLoading;
        int relatedFrameVisibility;
        int playerVisibility;
        ObservableBoolean viewModelLoading;
        int playerHeight;
        ObservableBoolean viewModelExpandedState;
        boolean expandedState;
        int videoMarginTop;
        boolean autoplayEnabled;
        boolean expandRequested;
        boolean collapsed;

        // 0x3fffff covers flags 0 to 21. When none is set, every value takes its default in the
        // final else branch.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // 0x2c1000 combines topicLiveData, idle, the model and the initial pass, which are the
            // inputs of setupPlayer.
            if ((dirtyFlags & 0x2c1000L) != 0) {
                TopicRepository topicRepository;
                if (viewModel != null) {
                    topicRepository = viewModel.getTopicRepository();
                    videoStyle = viewModel.getVideoStyle();
                } else {
                    topicRepository = null;
                    videoStyle = null;
                }
                // A new recommendation source is created every time this section runs, and it is
                // null when there is no model or repository.
                playlistProvider = (topicRepository != null) ? topicRepository.createRecommendationSource() : null;
            } else {
                playlistProvider = null;
                videoStyle = null;
            }
            // 0x380021 covers expandedHeight, expandRequested, collapsed, the model and the
            // initial pass, which are the inputs of animateHeight.
            if ((dirtyFlags & 0x380021L) != 0) {
                ObservableInt viewModelExpandedHeight = (viewModel != null) ? viewModel.getExpandedHeight() : null;
                updateRegistration(0, viewModelExpandedHeight);
                expandedHeight = (viewModelExpandedHeight != null) ? viewModelExpandedHeight.get() : 0;
            } else {
                expandedHeight = 0;
            }
            if ((dirtyFlags & 0x280006L) != 0) {
                // Slot 1 takes the model's getLoading observable, the same one slot 8 registers
                // below.
                ObservableBoolean viewModelContentLoading = (viewModel != null) ? viewModel.getLoading() : null;
                updateRegistration(1, viewModelContentLoading);
                contentLoading = (viewModelContentLoading != null) && viewModelContentLoading.get();
                // Records the branch taken in bits above 21. Only bit 0x800000000 lets the
                // showPlayer block below run.
                if (contentLoading) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            } else {
                contentLoading = false;
            }
            if ((dirtyFlags & 0x280008L) != 0) {
                ObservableInt viewModelPlayerHeight = (viewModel != null) ? viewModel.getPlayerHeight() : null;
                updateRegistration(3, viewModelPlayerHeight);
                playerHeight = (viewModelPlayerHeight != null) ? viewModelPlayerHeight.get() : 0;
            } else {
                playerHeight = 0;
            }
            if ((dirtyFlags & 0x280010L) != 0) {
                // Slot 4 registers the observable returned by getPlayerState, and its ItemList is
                // what setItems receives.
                ObservableField<ItemList> viewModelRelatedTopics = (viewModel != null) ? viewModel.getPlayerState() : null;
                updateRegistration(4, viewModelRelatedTopics);
                relatedTopics = (viewModelRelatedTopics != null) ? viewModelRelatedTopics.get() : null;
            } else {
                relatedTopics = null;
            }
            // This mask also includes videoOffsetX (0x4000), because animateTranslationY needs
            // expandRequested and collapsed together with the offset.
            if ((dirtyFlags & 0x384021L) != 0) {
                ObservableBoolean viewModelExpandRequested = (viewModel != null) ? viewModel.getExpandRequested() : null;
                ObservableBoolean viewModelCollapsed = (viewModel != null) ? viewModel.getCollapsed() : null;
                updateRegistration(5, viewModelExpandRequested);
                updateRegistration(20, viewModelCollapsed);
                expandRequested = (viewModelExpandRequested != null) && viewModelExpandRequested.get();
                collapsed = (viewModelCollapsed != null) && viewModelCollapsed.get();
            } else {
                expandRequested = false;
                collapsed = false;
            }
            if ((dirtyFlags & 0x280000L) != 0) {
                // isTablet is a plain boolean with no registration, so the margin is recomputed
                // only on a model change or the first pass.
                boolean viewModelIsTablet = (viewModel != null) && viewModel.isTablet();
                if (viewModelIsTablet) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                // Both sides of the content frame get the same margin, for example the tablet
                // dimension when isTablet is true and the phone one otherwise.
                sideMargin = contentFrame.getResources().getDimension(viewModelIsTablet ? de.cellular.galileo.R.dimen.topic_detail_horizontal_side_margin : de.cellular.galileo.R.dimen.topic_detail_horizontal_side_margin_phone);
            } else {
                sideMargin = 0.0f;
            }
            if ((dirtyFlags & 0x280040L) != 0) {
                ObservableBoolean viewModelAutoplayEnabled = (viewModel != null) ? viewModel.isAutoplayEnabled() : null;
                updateRegistration(6, viewModelAutoplayEnabled);
                autoplayEnabled = (viewModelAutoplayEnabled != null) && viewModelAutoplayEnabled.get();
            } else {
                autoplayEnabled = false;
            }
            if ((dirtyFlags & 0x280080L) != 0) {
                ObservableInt viewModelInfoFractionOf = (viewModel != null) ? viewModel.getExpandedPlayerHeight() : null;
                updateRegistration(7, viewModelInfoFractionOf);
                infoFractionOf = (viewModelInfoFractionOf != null) ? viewModelInfoFractionOf.get() : 0;
            } else {
                infoFractionOf = 0;
            }
            // 0x280300 covers loading and expandedState, because the app bar update needs loading
            // whenever either changes.
            if ((dirtyFlags & 0x280300L) != 0) {
                viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                updateRegistration(8, viewModelLoading);
                loading = (viewModelLoading != null) && viewModelLoading.get();
                if ((dirtyFlags & 0x280100L) != 0) {
                    if (loading) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // Bit 0x20000000 means loading is true, and the notExpanded block uses it to
                // decide whether to read the expanded state.
                if (loading) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
                // The related frame is hidden only while loading is true and the loading bit is in
                // play. For example, with loading false it stays VISIBLE.
                if ((dirtyFlags & 0x280100L) != 0 && loading) {
                    relatedFrameVisibility = View.GONE;
                } else {
                    relatedFrameVisibility = View.VISIBLE;
                }
            } else {
                loading = false;
                viewModelLoading = null;
                relatedFrameVisibility = 0;
            }
            if ((dirtyFlags & 0x280200L) != 0) {
                viewModelExpandedState = (viewModel != null) ? viewModel.isExpanded() : null;
                updateRegistration(9, viewModelExpandedState);
                expandedState = (viewModelExpandedState != null) && viewModelExpandedState.get();
            } else {
                viewModelExpandedState = null;
                expandedState = false;
            }
            // The controller is fetched once when any of loading, expandedState, titleText,
            // topicLiveData, relatedTopicVisible, idle, the model or the initial pass changed.
            if ((dirtyFlags & 0x2e1b00L) != 0) {
                TopicVideoPlayerController topicController = (viewModel != null) ? viewModel.getVideoPlayer() : null;
                if ((dirtyFlags & 0x2c1000L) != 0) {
                    ObservableBoolean topicControllerIdle;
                    // When there is no controller, all player collaborators fall back to null and
                    // idle to false, and these values still reach setupPlayer.
                    if (topicController != null) {
                        playerBinding = topicController.getPlayerCallback();
                        oasisPlayer = topicController.getPlayer();
                        contentListener = topicController.getContentListener();
                        topicControllerIdle = topicController.isIdle();
                        playerEventCallbacks = topicController.getPlayerEventListener();
                    } else {
                        topicControllerIdle = null;
                        playerBinding = null;
                        oasisPlayer = null;
                        contentListener = null;
                        playerEventCallbacks = null;
                    }
                    updateRegistration(18, topicControllerIdle);
                    idle = (topicControllerIdle != null) && topicControllerIdle.get();
                } else {
                    idle = false;
                    playerBinding = null;
                    oasisPlayer = null;
                    contentListener = null;
                    playerEventCallbacks = null;
                }
                if ((dirtyFlags & 0x280800L) != 0) {
                    ObservableField<String> topicControllerTitleText = (topicController != null) ? topicController.getTitleText() : null;
                    updateRegistration(11, topicControllerTitleText);
                    titleText = (topicControllerTitleText != null) ? topicControllerTitleText.get() : null;
                } else {
                    titleText = null;
                }
                if ((dirtyFlags & 0x2c1300L) != 0) {
                    ObservableField<CustomTopic> topicControllerTopicLiveData = (topicController != null) ? topicController.getTopicLiveData() : null;
                    updateRegistration(12, topicControllerTopicLiveData);
                    topic = (topicControllerTopicLiveData != null) ? topicControllerTopicLiveData.get() : null;
                    // hasVideo is needed only for the related card, whose mask 0x281300 is
                    // loading, expandedState, topicLiveData, the model and the initial pass.
                    if ((dirtyFlags & 0x281300L) != 0) {
                        hasVideo = (topic != null) && topic.getHasVideo();
                        if (hasVideo) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    } else {
                        hasVideo = false;
                    }
                } else {
                    topic = null;
                    hasVideo = false;
                }
                if ((dirtyFlags & 0x2a0000L) != 0) {
                    // Slot 17 registers the controller's getRelatedTopicMissing observable, and
                    // its value drives both the recycler's top margin and the content layout.
                    ObservableBoolean topicControllerRelatedTopicVisible = (topicController != null) ? topicController.getRelatedTopicMissing() : null;
                    updateRegistration(17, topicControllerRelatedTopicVisible);
                    relatedTopicVisible = (topicControllerRelatedTopicVisible != null) && topicControllerRelatedTopicVisible.get();
                    if (relatedTopicVisible) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                    if (relatedTopicVisible) {
                        // When true, the recycler is pushed down by the
                        // related_topic_visible_margin dimension. Otherwise the margin is 0.
                        relatedTopicMargin = recyclerView.getResources().getDimension(de.cellular.galileo.R.dimen.related_topic_visible_margin);
                    } else {
                        relatedTopicMargin = 0.0f;
                    }
                } else {
                    relatedTopicMargin = 0.0f;
                    relatedTopicVisible = false;
                }
            } else {
                topic = null;
                relatedTopicMargin = 0.0f;
                relatedTopicVisible = false;
                playerBinding = null;
                oasisPlayer = null;
                contentListener = null;
                playerEventCallbacks = null;
                idle = false;
                titleText = null;
                hasVideo = false;
            }
            if ((dirtyFlags & 0x280400L) != 0) {
                ObservableInt viewModelPendingRequests = (viewModel != null) ? viewModel.getPendingRequests() : null;
                updateRegistration(10, viewModelPendingRequests);
                pendingRequests = (viewModelPendingRequests != null) ? viewModelPendingRequests.get() : 0;
            } else {
                pendingRequests = 0;
            }
            if ((dirtyFlags & 0x282000L) != 0) {
                ObservableInt viewModelVideoMarginTop = (viewModel != null) ? viewModel.getVideoMarginTop() : null;
                updateRegistration(13, viewModelVideoMarginTop);
                videoMarginTop = (viewModelVideoMarginTop != null) ? viewModelVideoMarginTop.get() : 0;
            } else {
                videoMarginTop = 0;
            }
            // There is no else branch here because videoOffsetX is already initialized to 0.0f
            // where it is declared.
            if ((dirtyFlags & 0x384020L) != 0) {
                ObservableFloat viewModelVideoOffsetX = (viewModel != null) ? viewModel.getVideoOffsetX() : null;
                updateRegistration(14, viewModelVideoOffsetX);
                if (viewModelVideoOffsetX != null) {
                    videoOffsetX = viewModelVideoOffsetX.get();
                }
            }
            if ((dirtyFlags & 0x288000L) != 0) {
                ObservableInt viewModelPlayerVisibility = (viewModel != null) ? viewModel.getPlayerVisibility() : null;
                updateRegistration(15, viewModelPlayerVisibility);
                playerVisibility = (viewModelPlayerVisibility != null) ? viewModelPlayerVisibility.get() : 0;
            } else {
                playerVisibility = 0;
            }
            if ((dirtyFlags & 0x290000L) != 0) {
                ObservableInt viewModelScrollPosition = (viewModel != null) ? viewModel.getScrollPosition() : null;
                updateRegistration(16, viewModelScrollPosition);
                scrollPosition = (viewModelScrollPosition != null) ? viewModelScrollPosition.get() : 0;
            } else {
                scrollPosition = 0;
            }
        } else {
            sideMargin = 0.0f;
            videoMarginTop = 0;
            playerVisibility = 0;
            pendingRequests = 0;
            relatedFrameVisibility = 0;
            relatedTopicMargin = 0.0f;
            autoplayEnabled = false;
            scrollPosition = 0;
            playerHeight = 0;
            relatedTopics = null;
            relatedTopicVisible = false;
            videoOffsetX = 0.0f;
            viewModelExpandedState = null;
            viewModelLoading = null;
            contentLoading = false;
            loading = false;
            topic = null;
            videoStyle = null;
            playerEventCallbacks = null;
            expandedState = false;
            idle = false;
            playerBinding = null;
            hasVideo = false;
            expandedHeight = 0;
            infoFractionOf = 0;
            expandRequested = false;
            collapsed = false;
            oasisPlayer = null;
            playlistProvider = null;
            titleText = null;
            contentListener = null;
        }
        // read only when the content is loading
        boolean showPlayer;
        // showContentLayout is contentLoading && showPlayer, so showPlayer is not read or
        // registered while contentLoading is false.
        if ((dirtyFlags & 0x800000000L) != 0) {
            ObservableBoolean viewModelShowPlayer = (viewModel != null) ? viewModel.getShowPlayer() : null;
            updateRegistration(2, viewModelShowPlayer);
            showPlayer = (viewModelShowPlayer != null) && viewModelShowPlayer.get();
        } else {
            showPlayer = false;
        }
        // read only when the topic has a video
        if ((dirtyFlags & 0x200000000L) != 0) {
            // Re-reads loading when the topic has a video, so hasVideoAndLoading uses a current
            // value even if the loading section above was skipped.
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateRegistration(8, viewModelLoading);
            if (viewModelLoading != null) {
                loading = viewModelLoading.get();
            }
            if ((dirtyFlags & 0x280100L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x280300L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        boolean hasVideoAndLoading;
        // For example, a topic with a video while loading is true sets hasVideoAndLoading and its
        // branch bit 0x2000000, which later lets notExpanded be read.
        if ((dirtyFlags & 0x281300L) != 0) {
            hasVideoAndLoading = hasVideo && loading;
            if (hasVideoAndLoading) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        } else {
            hasVideoAndLoading = false;
        }
        long contentLayoutDirty = dirtyFlags & 0x280006L;
        boolean showContentLayout;
        if (contentLayoutDirty != 0) {
            // The second content layout shows only when content is loading and the player is to be
            // shown. If either is false, it is hidden.
            showContentLayout = contentLoading && showPlayer;
        } else {
            showContentLayout = false;
        }
        boolean notExpanded;
        // 0x22000000 is the loading-true bit or the hasVideoAndLoading-true bit. The expanded
        // state is read only when one of those makes it matter, and notExpanded stays false
        // otherwise.
        if ((dirtyFlags & 0x22000000L) != 0) {
            if (viewModel != null) {
                viewModelExpandedState = viewModel.isExpanded();
            }
            updateRegistration(9, viewModelExpandedState);
            if (viewModelExpandedState != null) {
                expandedState = viewModelExpandedState.get();
            }
            notExpanded = !expandedState;
        } else {
            notExpanded = false;
        }
        long relatedCardDirty = dirtyFlags & 0x281300L;
        // The card shows only when the topic has a video, loading is true and the view is not
        // expanded. For example, with expanded true the card is hidden.
        boolean showRelatedCard = (relatedCardDirty != 0 && hasVideoAndLoading) && notExpanded;
        long appBarDirty = dirtyFlags & 0x280300L;
        // This runs after showRelatedCard has taken its value, so the card is not affected. From
        // here the app bar gets true only when loading is true and the view is not expanded.
        if (appBarDirty == 0 || !loading) {
            notExpanded = false;
        }
        if (appBarDirty != 0) {
            ViewExtensionsKt.setDefaultUiVisible(this.appBar, notExpanded);
        }
        // Both the recycler's margin and the content layout depend only on relatedTopicVisible, so
        // they update together.
        if ((dirtyFlags & 0x2a0000L) != 0) {
            ViewExtensionsKt.setTopMargin(this.recyclerView, relatedTopicMargin);
            ViewExtensionsKt.setVisibleOrHidden(this.contentLayout, relatedTopicVisible, false);
        }
        if ((dirtyFlags & 0x290000L) != 0) {
            RecyclerBindingAdapter.setScrollPosition(this.recyclerView, scrollPosition);
        }
        // Bit 0x200000 is set only by invalidateAll, so the scroll listener and click listeners
        // are attached once and not stacked on later passes.
        if ((dirtyFlags & 0x200000L) != 0) {
            ViewExtensionsKt.addScrollListener(this.recyclerView, progressChangedCallback);
            // Source ids route clicks as follows: playerFrame calls stopPlayback, shareIcon and
            // closeIcon call expandVideo, actionButton opens the topic activity, and playerView
            // calls closeScreen.
            this.playerFrame.setOnClickListener(onShareClick);
            this.shareIcon.setOnClickListener(onPlayClick);
            this.closeIcon.setOnClickListener(onCloseClick);
            this.actionButton.setOnClickListener(onActionClick);
            this.playerView.setOnClickListener(onBackClick);
            // View.setTranslationY exists from API level 11, so the card offset is applied only on
            // those builds.
            if(getBuildSdkInt() >= 11) {
                relatedCard.setTranslationY(relatedCard.getResources().getDimension(de.cellular.galileo.R.dimen.cardview_margin_top_kitkat_hack));
            }
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            // The ItemList may be null, for example when there is no model. That null is passed on
            // to setItems unchanged.
            RecyclerBindingAdapter.setItems(this.recyclerView, relatedTopics, null);
        }
        if ((dirtyFlags & 0x280000L) != 0) {
            BackgroundBindingAdapter.setStartMargin(this.contentFrame, sideMargin);
            BackgroundBindingAdapter.setEndMargin(this.contentFrame, sideMargin);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            // The progress bar shows only while pendingRequests is above zero. For example, a
            // count of 0 hides it and 2 shows it.
            ViewExtensionsKt.setVisibleIfPositive(this.loadingProgress, pendingRequests, false);
        }
        if ((dirtyFlags & 0x280200L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.videoFrame, expandedState, false);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            this.relatedFrame.setVisibility(relatedFrameVisibility);
        }
        if (relatedCardDirty != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.relatedCard, showRelatedCard, false);
        }
        if (contentLayoutDirty != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.contentLayout2, showContentLayout, false);
        }
        if ((dirtyFlags & 0x282000L) != 0 && getBuildSdkInt() >= 11) {
            // The integer margin is applied as a vertical translation, not as a layout margin, so
            // it shifts the player without re-laying out its siblings.
            this.playerView.setTranslationY(videoMarginTop);
        }
        if ((dirtyFlags & 0x280040L) != 0) {
            // The same autoplay flag controls both the player's default UI and whether the bottom
            // layout takes clicks.
            PlayerHelper.setDefaultUiVisible(this.playerView, autoplayEnabled);
            this.bottomLayout.setClickable(autoplayEnabled);
        }
        if ((dirtyFlags & 0x280008L) != 0) {
            ViewExtensionsKt.setHeight(this.playerView, playerHeight);
        }
        if ((dirtyFlags & 0x288000L) != 0) {
            PlayerHelper.applyResizeMode(this.playerView, playerVisibility);
        }
        if ((dirtyFlags & 0x2c1000L) != 0) {
            // Gets the controller's collaborators, the topic and the recommendation source
            // together. Unused parameters are passed as null or false, and any null from a missing
            // model or controller passes through unchanged.
            PlayerHelper.setupPlayer(this.playerView, idle, null, topic, null, null, null, false, videoStyle, playerEventCallbacks, playerBinding, oasisPlayer, playlistProvider, contentListener);
        }
        if ((dirtyFlags & 0x384020L) != 0) {
            // The player's vertical offset is animated from the expand request, the collapsed
            // state and the X offset value read above.
            ViewExtensionsKt.animateTranslationY(this.playerView, expandRequested, collapsed, videoOffsetX);
        }
        if ((dirtyFlags & 0x280800L) != 0) {
            TextBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            // The bottom layout's height is set to the value of the model's
            // getExpandedPlayerHeight observable (slot 7).
            ViewExtensionsKt.setHeight(this.bottomLayout, infoFractionOf);
        }
        if ((dirtyFlags & 0x380021L) != 0) {
            // animateHeight runs after the setHeight step above when both are dirty, so an
            // expanded height animation starts from the height just applied.
            ViewExtensionsKt.animateHeight(this.bottomLayout, expandRequested, collapsed, expandedHeight);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 3 is attached to playerFrame and stops playback on the model.
            case 3: {
                // localize variables for thread safety
                // viewModel
                TopicDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.stopPlayback();
                }
                break;
            }
            // Source 2 is attached to playerView and asks the model to close the screen.
            case 2: {
                // localize variables for thread safety
                // viewModel
                TopicDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.closeScreen();
                }
                break;
            }
            // Source 4 is attached to shareIcon and expands the video.
            case 4: {
                // localize variables for thread safety
                // viewModel
                TopicDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.expandVideo();
                }
                break;
            }
            // Source 5 is attached to closeIcon and also expands the video.
            case 5: {
                // localize variables for thread safety
                // viewModel
                TopicDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.expandVideo();
                }
                break;
            }
            // Source 1 is attached to actionButton. It needs both a model and its video player
            // controller, and does nothing if either is null.
            case 1: {
                // localize variables for thread safety
                // viewModel
                TopicDetailViewModel viewModel = mViewModel;
                // mTopicController
                TopicVideoPlayerController mTopicController = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mTopicController != null
                boolean mTopicControllerJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The controller is fetched at click time, so it follows whatever the current
                    // model returns rather than a value cached at bind time.
                    mTopicController = viewModel.getVideoPlayer();

                    mTopicControllerJavaLangObjectNull = (mTopicController) != (null);
                    if (mTopicControllerJavaLangObjectNull) {




                        mTopicController.openTopicActivity();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.expandedHeight
        flag 1 (0x2L): viewModel.loading (content layout)
        flag 2 (0x4L): viewModel.showPlayer
        flag 3 (0x8L): viewModel.playerHeight
        flag 4 (0x10L): viewModel.relatedTopics
        flag 5 (0x20L): viewModel.expandRequested
        flag 6 (0x40L): viewModel.autoplayEnabled
        flag 7 (0x80L): viewModel.infoFractionOf
        flag 8 (0x100L): viewModel.loading
        flag 9 (0x200L): viewModel.expandedState
        flag 10 (0x400L): viewModel.pendingRequests
        flag 11 (0x800L): topicController.titleText
        flag 12 (0x1000L): topicController.topicLiveData
        flag 13 (0x2000L): viewModel.videoMarginTop
        flag 14 (0x4000L): viewModel.videoOffsetX
        flag 15 (0x8000L): viewModel.playerVisibility
        flag 16 (0x10000L): viewModel.scrollPosition
        flag 17 (0x20000L): topicController.relatedTopicVisible
        flag 18 (0x40000L): topicController.idle
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): viewModel.collapsed
        flag 21 (0x200000L): initial binding
        flags 22 to 35: results of the isTablet, loading, relatedTopicVisible, hasVideo and showPlayer branches
    flag mapping end*/
}
