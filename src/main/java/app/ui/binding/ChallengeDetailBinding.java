/*
 * Binds a ChallengeFragmentVM to a detail screen: a coordinator root with app bar, scrolling list,
 * card, action strip, progress bar, footer and video player. setViewModel and change callbacks
 * from registered observables OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears those bits, reads only the view-model values whose bits
 * are set, re-registers their observers, derives combined visibilities through extra local bits,
 * and applies each result to its view. A scroll listener writes the list offset back into
 * expandedHeight. Clicks arrive through ClickHandler ids at onClickInternal, which calls
 * view-model actions.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BackgroundBindingAdapter;
import challenge.ChallengeFragmentVM;
import topic.ui.TopicVideoPlayerController;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.SingleChallenge;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import listener.ClickHandler;
import ads.session.OasisPlayer;
import app.player.PlayerBindingAdapter;
import app.player.PlayerEventCallbacks;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;

/**
 * appBar, list, frame, the notification view and player come from the superclass constructor and
 * are used through inherited fields, as is viewModel. The other views are held in the private
 * fields below. Implementing the click callback lets each ClickHandler built in the constructor
 * report back through onClickInternal.
 */
public class ChallengeDetailBinding extends PlayerListBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // notificationView is found by its view id and stored in slot 14 of the bindings array.
        // The private constructor casts that slot and hands it to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notificationView, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mCoordinatorRoot;
    /**
     * Gets equal left and right padding from a dimension chosen by isTabletDevice(), applied only
     * when bit 16 or 18 is dirty.
     */
    @NonNull
    private final android.widget.FrameLayout mContainer;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mBackButton;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mCloseButton;
    /**
     * Shown only when content is available, related items are visible and the user is not signed
     * in; see cardViewVisible in executeBindings.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mCardView;
    /**
     * Clickability follows commentsVisible, height follows videoWidth, and height is animated from
     * nextVisible, expanded and initialHeight.
     */
    @NonNull
    private final android.widget.LinearLayout mActionsLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;
    /**
     * Clicks here reach onClickInternal with id 2, which resets the player.
     */
    @NonNull
    private final android.widget.FrameLayout mOverlayLayout;
    /**
     * Visible only while viewModel.getLoading() holds true; gone otherwise, including when there
     * is no view model.
     */
    @NonNull
    private final android.widget.ProgressBar mProgressBar;
    /**
     * Shown or hidden by signedIn alone.
     */
    @NonNull
    private final android.widget.FrameLayout mFooterLayout;
    // listeners
    private final android.view.View.OnClickListener mClickListener1;
    private final android.view.View.OnClickListener mClickListener2;
    private final android.view.View.OnClickListener mClickListener3;
    private final android.view.View.OnClickListener mClickListener4;
    // callbacks
    private androidx.databinding.InverseBindingListener mOnDataChangeCallback = new androidx.databinding.InverseBindingListener() {
        // Runs on list scroll. It copies the list's scroll offset into viewModel.expandedHeight,
        // the reverse of the RecyclerBindingAdapter.setOffset call in executeBindings.
        @Override
        public void onChange() {
            // Get values from UI
            int listOffset = ViewExtensionsKt.getScrollOffset(ChallengeDetailBinding.this.list);
            // Localize variables for thread safety
            // viewModel
            ChallengeFragmentVM viewModel = ChallengeDetailBinding.this.viewModel;
            // If the view model or its expandedHeight is null, the offset is dropped and nothing
            // is stored.
            androidx.databinding.ObservableInt expandedHeight = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getExpandedHeight() != null
            boolean viewModelExpandedHeightJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                expandedHeight = viewModel.getExpandedHeight();

                viewModelExpandedHeightJavaLangObjectNull = (expandedHeight) != (null);
                if (viewModelExpandedHeightJavaLangObjectNull) {

                    // Setting the value notifies registration 14, which marks bit 0x4000. The next
                    // executeBindings pass then passes this same offset back to the list through
                    // setOffset.
                    expandedHeight.set(listOffset);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills an array of 15 views, slots 0 to 14. Tagged views
     * and the id-mapped notificationView land in fixed slots that the private constructor reads.
     */
    public ChallengeDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 root, 1 container, 2 list, 3 card, 4 actions, 5 player, 6 content, 7 overlay,
     * 8 progress bar, 9 footer, 10 app bar, 11 back button, 12 frame, 13 close button, 14
     * notification view. The count 18 matches registration ids 0 to 17 handled by onFieldChange.
     */
    private ChallengeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[12]
            , (de.renmezo.galileo.util.views.OverlayNotificationView) bindings[14]
            , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[5]
            );
        // Each tag read while mapping the layout is cleared once its view has been captured.
        this.appBar.setTag(null);
        this.list.setTag(null);
        this.frame.setTag(null);
        this.mCoordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mCoordinatorRoot.setTag(null);
        this.mContainer = (android.widget.FrameLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mBackButton = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.mBackButton.setTag(null);
        this.mCloseButton = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mCloseButton.setTag(null);
        this.mCardView = (androidx.cardview.widget.CardView) bindings[3];
        this.mCardView.setTag(null);
        this.mActionsLayout = (android.widget.LinearLayout) bindings[4];
        this.mActionsLayout.setTag(null);
        this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mContentLayout.setTag(null);
        this.mOverlayLayout = (android.widget.FrameLayout) bindings[7];
        this.mOverlayLayout.setTag(null);
        this.mProgressBar = (android.widget.ProgressBar) bindings[8];
        this.mProgressBar.setTag(null);
        this.mFooterLayout = (android.widget.FrameLayout) bindings[9];
        this.mFooterLayout.setTag(null);
        this.player.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mClickListener1 = new ClickHandler(this, 2);
        // Listener numbers and click ids differ. Listener 1 carries id 2 (overlay, resetPlayer),
        // listener 2 id 3 (back button, navigateBack), listener 3 id 1 (player, expandVideo) and
        // listener 4 id 4 (close button, navigateBack).
        mClickListener2 = new ClickHandler(this, 3);
        mClickListener3 = new ClickHandler(this, 1);
        mClickListener4 = new ClickHandler(this, 4);
        // This must come after the listeners exist, because the first pass attaches them under bit
        // 18.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs and leaves only bit 18 (0x40000). That is enough for a full
        // pass: every mask that tests source bits includes 0x40000, for example 0x50000 covers
        // bits 16 and 18, so all values are re-read and the one-time wiring at the 0x40000 check
        // also runs.
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only source bits 0 to 18 ever reach mDirtyFlags. The higher derived bits live in
        // executeBindings' local copy and never make this return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted. Any other id returns false and changes nothing. Id 1
        // with a value that is not a ChallengeFragmentVM throws ClassCastException at the cast.
        boolean variableSet = true;
            // variable id 1 is the viewModel
            if (1 == variableId) {
                setViewModel((ChallengeFragmentVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable ChallengeFragmentVM ViewModel) {

        // This observes the view model under registration 16, so a whole-object change later sets
        // 0x10000 through onChangeViewModel. Passing null drops the previous registration.
        updateRegistration(16, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10000 appears in every source-bit mask, so a new view model makes the next
            // pass re-read all of its values, not just the changed one.
            mDirtyFlags |= 0x10000L;
        }
        // Notifies listeners of this binding that variable 1 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The registration id alone picks the bit: id n sets 1 << n, so id 12 sets 0x1000. What
        // each id watches is fixed by the updateRegistration calls in executeBindings. For
        // example, id 0 is viewModel.getInitialHeight(), id 1 getPagerVisible(), id 11
        // getLoading() and id 17 getExpanded().
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsFavorite((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeItems((androidx.databinding.ObservableField<ItemList>) object, fieldId);
            case 5 :
                return onChangeIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeSubtitle((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeChallenge((androidx.databinding.ObservableField<SingleChallenge>) object, fieldId);
            case 9 :
                return onChangeIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeTheme((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeRating((androidx.databinding.ObservableFloat) object, fieldId);
            case 14 :
                return onChangeHeaderText((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModel((ChallengeFragmentVM) object, fieldId);
            case 17 :
                return onChangeIsReady((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown id returns false, so no rebind follows.
        return false;
    }
    /**
     * Registration 0 watches viewModel.getInitialHeight(). Only field id 0, which data binding
     * uses for a change of the whole value, sets 0x1 and returns true; other ids return false and
     * leave flags alone.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableInt ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 1 watches viewModel.getPagerVisible(). Bit 0x2 feeds the content layout's
     * visibility through mask 0x50202.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 2 watches playerController.getHasContent(). Bit 0x4 feeds the card's visibility
     * through mask 0x50604.
     */
    private boolean onChangeIsFavorite(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 3 watches viewModel.getVideoSize(), which sets the player height.
     */
    private boolean onChangeCount(androidx.databinding.ObservableInt ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 4 watches viewModel.getEventsState(), the list items.
     */
    private boolean onChangeItems(androidx.databinding.ObservableField<ItemList> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 5 watches viewModel.getNextVisible(), an input of both height and translation
     * animations.
     */
    private boolean onChangeIsVisible(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 6 watches viewModel.getCommentsVisible().
     */
    private boolean onChangeIsEnabled(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 7 watches viewModel.getVideoWidth(), applied as the action strip's height.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableInt ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 8 watches playerController.getChallengeLiveData(), passed to setupPlayer.
     */
    private boolean onChangeChallenge(androidx.databinding.ObservableField<SingleChallenge> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 9 watches viewModel.getRelatedVisible(). Bit 0x200 touches the frame, content
     * layout, app bar and card.
     */
    private boolean onChangeIsExpanded(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 10 watches viewModel.getSignedIn(), used for the footer and negated for app bar
     * and card.
     */
    private boolean onChangeTheme(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 11 watches viewModel.getLoading(), which drives the progress bar.
     */
    private boolean onChangeIsSelected(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 12 watches viewModel.getContentOffset(), the player's vertical translation.
     */
    private boolean onChangeProgress(androidx.databinding.ObservableInt ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 13 watches the float viewModel.getVideoTranslation().
     */
    private boolean onChangeRating(androidx.databinding.ObservableFloat ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 14 watches viewModel.getExpandedHeight(), which the scroll listener also
     * writes.
     */
    private boolean onChangeHeaderText(androidx.databinding.ObservableInt ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 15 watches playerController.isIdle(), passed to setupPlayer.
     */
    private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 16 is the view model itself, set up in setViewModel.
     */
    private boolean onChangeViewModel(ChallengeFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 17 watches viewModel.getExpanded(), an input of both animations.
     */
    private boolean onChangeIsReady(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChallengeFragmentVM viewModel = this.viewModel;
        // Each value defaults to zero, false or null, and that default is applied when the view
        // model or one of its observables is null. For example, with no view model the progress
        // bar gets GONE and the frame VISIBLE.
        float viewModelVideoTranslationGet = 0.0f;
        ItemList viewModelEventsStateGet = null;
        boolean viewModelNextVisibleGet = false;
        boolean viewModelExpandedGet = false;
        float containerSideMargin = 0.0f;
        boolean viewModelCommentsVisibleGet = false;
        int viewModelVideoWidthGet = 0;
        boolean playerControllerContentAvailableGet = false;
        PlayerBindingAdapter playerControllerPlayerCallback = null;
        OasisPlayer playerControllerPlayer = null;
        int viewModelInitialHeightGet = 0;
        SingleChallenge playerControllerChallengeLiveDataGet = null;
        PlayerEventCallbacks playerControllerPlayerEventListener = null;
        boolean playerControllerIsIdleGet = false;
        int viewModelExpandedHeightGet = 0;
        int frameVisibility = 0;
        boolean viewModelRelatedVisibleGet = false;
        int viewModelContentOffsetGet = 0;
        int viewModelVideoSizeGet = 0;
        androidx.databinding.ObservableBoolean viewModelRelatedVisible = null;
        int progressBarVisibility = 0;
        androidx.databinding.ObservableBoolean viewModelSignedIn = null;
        boolean viewModelSignedInGet = false;

        // 0x7ffff covers source bits 0 to 18. If none is set, only the derived checks below
        // remain, and each of those depends on bits set inside this block.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            // 0x70021 is bits 0, 5, 16, 17 and 18, the inputs of animateHeight.
            if ((dirtyFlags & 0x70021L) != 0) {
                    androidx.databinding.ObservableInt viewModelInitialHeight = null;

                    if (viewModel != null) {
                        // read viewModel.initialHeight
                        viewModelInitialHeight = viewModel.getInitialHeight();
                    }
                    // Registration runs even when the observable is null, so a replaced or removed
                    // observable stops being watched. Re-registering each pass follows whatever
                    // objects the view model currently returns.
                    updateRegistration(0, viewModelInitialHeight);


                if (viewModelInitialHeight != null) {
                    // read viewModel.initialHeight.get()
                    viewModelInitialHeightGet = viewModelInitialHeight.get();
                }
            }
            // 0x50008 is bit 3 plus 16 and 18; the result becomes the player height.
            if ((dirtyFlags & 0x50008L) != 0) {
                    androidx.databinding.ObservableInt viewModelVideoSize = null;

                    if (viewModel != null) {
                        // read viewModel.videoSize
                        viewModelVideoSize = viewModel.getVideoSize();
                    }
                    updateRegistration(3, viewModelVideoSize);


                if (viewModelVideoSize != null) {
                    // read viewModel.videoSize.get()
                    viewModelVideoSizeGet = viewModelVideoSize.get();
                }
            }
            // The list items are re-read only for bit 4 or a new or fully invalidated binding.
            if ((dirtyFlags & 0x50010L) != 0) {
                    androidx.databinding.ObservableField<ItemList> viewModelEventsState = null;

                    if (viewModel != null) {
                        // read viewModel.eventsState
                        viewModelEventsState = viewModel.getEventsState();
                    }
                    updateRegistration(4, viewModelEventsState);


                if (viewModelEventsState != null) {
                    // read viewModel.eventsState.get()
                    viewModelEventsStateGet = viewModelEventsState.get();
                }
            }
            // 0x72021 is the union of 0x70021 and 0x72020. nextVisible and expanded are read once
            // here for both animateHeight and animateTranslationY. expanded is registered as id
            // 17.
            if ((dirtyFlags & 0x72021L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelNextVisible = null;
                    androidx.databinding.ObservableBoolean viewModelExpanded = null;

                    if (viewModel != null) {
                        // read viewModel.nextVisible
                        viewModelNextVisible = viewModel.getNextVisible();
                        // read viewModel.expanded
                        viewModelExpanded = viewModel.getExpanded();
                    }
                    updateRegistration(5, viewModelNextVisible);
                    updateRegistration(17, viewModelExpanded);


                if (viewModelNextVisible != null) {
                    // read viewModel.nextVisible.get()
                    viewModelNextVisibleGet = viewModelNextVisible.get();
                }
                if (viewModelExpanded != null) {
                    // read viewModel.expanded.get()
                    viewModelExpandedGet = viewModelExpanded.get();
                }
            }
            // isTabletDevice() is not observed, so it is re-read only for a new view model or full
            // invalidation. A tablet uses topic_detail_horizontal_side_margin and otherwise the
            // phone variant. getDimension returns pixels as a float.
            if ((dirtyFlags & 0x50000L) != 0) {
                    boolean viewModelIsTabletDevice = false;

                    if (viewModel != null) {
                        // read viewModel.isTabletDevice()
                        viewModelIsTabletDevice = viewModel.isTabletDevice();
                    }
                if((dirtyFlags & 0x50000L) != 0) {
                    if(viewModelIsTabletDevice) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.isTabletDevice() ? @dimen/topic_detail_horizontal_side_margin : @dimen/topic_detail_horizontal_side_margin_phone
                    containerSideMargin = mContainer.getResources().getDimension(((viewModelIsTabletDevice) ? (R.dimen.topic_detail_horizontal_side_margin
) : (R.dimen.topic_detail_horizontal_side_margin_phone)));
            }
            // One value drives both the action strip's clickability and the player's default UI.
            if ((dirtyFlags & 0x50040L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelCommentsVisible = null;

                    if (viewModel != null) {
                        // read viewModel.commentsVisible
                        viewModelCommentsVisible = viewModel.getCommentsVisible();
                    }
                    updateRegistration(6, viewModelCommentsVisible);


                if (viewModelCommentsVisible != null) {
                    // read viewModel.commentsVisible.get()
                    viewModelCommentsVisibleGet = viewModelCommentsVisible.get();
                }
            }
            // The width value is applied later through setHeight on the action strip.
            if ((dirtyFlags & 0x50080L) != 0) {
                    androidx.databinding.ObservableInt viewModelVideoWidth = null;

                    if (viewModel != null) {
                        // read viewModel.videoWidth
                        viewModelVideoWidth = viewModel.getVideoWidth();
                    }
                    updateRegistration(7, viewModelVideoWidth);


                if (viewModelVideoWidth != null) {
                    // read viewModel.videoWidth.get()
                    viewModelVideoWidthGet = viewModelVideoWidth.get();
                }
            }
            // 0x50602 is bits 1, 9, 10, 16 and 18. relatedVisible is needed whenever pager
            // visibility, relatedVisible itself or signedIn may have changed, because all three
            // results it gates combine it with those.
            if ((dirtyFlags & 0x50602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.relatedVisible
                        viewModelRelatedVisible = viewModel.getRelatedVisible();
                    }
                    updateRegistration(9, viewModelRelatedVisible);


                if (viewModelRelatedVisible != null) {
                    // read viewModel.relatedVisible.get()
                    viewModelRelatedVisibleGet = viewModelRelatedVisible.get();
                }
                if((dirtyFlags & 0x50200L) != 0) {
                    if(viewModelRelatedVisibleGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Derived bit 0x4000000 is set only when relatedVisible is true. It makes the pass
                // read getPagerVisible() further down; when related items are hidden, that read is
                // skipped.
                if((dirtyFlags & 0x50202L) != 0) {
                    if(viewModelRelatedVisibleGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Derived bit 0x10000000 marks that the app bar result needs !signedIn, and it is
                // one of the two bits the 0x50000000 check tests.
                if((dirtyFlags & 0x50600L) != 0) {
                    if(viewModelRelatedVisibleGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // The frame is the inverse of relatedVisible: GONE while related items show,
                // VISIBLE otherwise.
                if ((dirtyFlags & 0x50200L) != 0) {

                        // read viewModel.relatedVisible.get() ? View.GONE : View.VISIBLE
                        frameVisibility = ((viewModelRelatedVisibleGet) ? (8) : (0));
                }
            }
            // signedIn read here drives the footer. Its negation is computed later only if the app
            // bar or card needs it.
            if ((dirtyFlags & 0x50400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signedIn
                        viewModelSignedIn = viewModel.getSignedIn();
                    }
                    updateRegistration(10, viewModelSignedIn);


                if (viewModelSignedIn != null) {
                    // read viewModel.signedIn.get()
                    viewModelSignedInGet = viewModelSignedIn.get();
                }
            }
            // 0x58704 is bits 2, 8, 9, 10, 15, 16 and 18. The controller itself is not observed
            // and is fetched once for both sub-blocks, so a new controller appears only when one
            // of these bits is dirty.
            if ((dirtyFlags & 0x58704L) != 0) {
                    TopicVideoPlayerController playerController = null;

                    if (viewModel != null) {
                        // read viewModel.playerController
                        playerController = viewModel.getPlayerController();
                    }


                // 0x50604 is bits 2, 9, 10, 16 and 18, the inputs of cardViewVisible.
                if ((dirtyFlags & 0x50604L) != 0) {
                        androidx.databinding.ObservableBoolean playerControllerContentAvailable = null;

                        if (playerController != null) {
                            // read viewModel.playerController.contentAvailable
                            playerControllerContentAvailable = playerController.getHasContent();
                        }
                        updateRegistration(2, playerControllerContentAvailable);


                    if (playerControllerContentAvailable != null) {
                        // read viewModel.playerController.contentAvailable.get()
                        playerControllerContentAvailableGet = playerControllerContentAvailable.get();
                    }
                    // Derived bit 0x400000000 means content is available, so relatedVisible must
                    // be known even if the relatedVisible block above did not run.
                    if((dirtyFlags & 0x50604L) != 0) {
                        if(playerControllerContentAvailableGet) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                }
                // 0x58100 is bits 8, 15, 16 and 18. Callback, player and event listener are plain
                // values read alongside. Only the challenge and the idle flag are registered, as
                // ids 8 and 15.
                if ((dirtyFlags & 0x58100L) != 0) {
                        androidx.databinding.ObservableField<SingleChallenge> playerControllerChallengeLiveData = null;
                        androidx.databinding.ObservableBoolean playerControllerIsIdle = null;

                        if (playerController != null) {
                            // read viewModel.playerController.playerCallback
                            playerControllerPlayerCallback = playerController.getPlayerCallback();
                            // read viewModel.playerController.challengeLiveData
                            playerControllerChallengeLiveData = playerController.getChallengeLiveData();
                            // read viewModel.playerController.player
                            playerControllerPlayer = playerController.getPlayer();
                            // read viewModel.playerController.isIdle
                            playerControllerIsIdle = playerController.isIdle();
                            // read viewModel.playerController.playerEventListener
                            playerControllerPlayerEventListener = playerController.getPlayerEventListener();
                        }
                        updateRegistration(8, playerControllerChallengeLiveData);
                        updateRegistration(15, playerControllerIsIdle);


                    if (playerControllerChallengeLiveData != null) {
                        // read viewModel.playerController.challengeLiveData.get()
                        playerControllerChallengeLiveDataGet = playerControllerChallengeLiveData.get();
                    }
                    if (playerControllerIsIdle != null) {
                        // read viewModel.playerController.isIdle.get()
                        playerControllerIsIdleGet = playerControllerIsIdle.get();
                    }
                }
            }
            // getLoading() is registered as id 11. The progress bar is VISIBLE only while it holds
            // true.
            if ((dirtyFlags & 0x50800L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelLoadingContent = null;
                    boolean viewModelLoadingContentGet = false;

                    if (viewModel != null) {
                        // read viewModel.loadingContent
                        viewModelLoadingContent = viewModel.getLoading();
                    }
                    updateRegistration(11, viewModelLoadingContent);


                if (viewModelLoadingContent != null) {
                    // read viewModel.loadingContent.get()
                    viewModelLoadingContentGet = viewModelLoadingContent.get();
                }
                if((dirtyFlags & 0x50800L) != 0) {
                    if(viewModelLoadingContentGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.loadingContent.get() ? View.VISIBLE : View.GONE
                    progressBarVisibility = ((viewModelLoadingContentGet) ? (0) : (8));
            }
            // The int offset becomes the player's translationY further down.
            if ((dirtyFlags & 0x51000L) != 0) {
                    androidx.databinding.ObservableInt viewModelContentOffset = null;

                    if (viewModel != null) {
                        // read viewModel.contentOffset
                        viewModelContentOffset = viewModel.getContentOffset();
                    }
                    updateRegistration(12, viewModelContentOffset);


                if (viewModelContentOffset != null) {
                    // read viewModel.contentOffset.get()
                    viewModelContentOffsetGet = viewModelContentOffset.get();
                }
            }
            // 0x72020 is bits 5, 13, 16, 17 and 18, the inputs of animateTranslationY.
            if ((dirtyFlags & 0x72020L) != 0) {
                    androidx.databinding.ObservableFloat viewModelVideoTranslation = null;

                    if (viewModel != null) {
                        // read viewModel.videoTranslation
                        viewModelVideoTranslation = viewModel.getVideoTranslation();
                    }
                    updateRegistration(13, viewModelVideoTranslation);


                if (viewModelVideoTranslation != null) {
                    // read viewModel.videoTranslation.get()
                    viewModelVideoTranslationGet = viewModelVideoTranslation.get();
                }
            }
            // This value goes to the list through setOffset. The scroll listener writes the other
            // way.
            if ((dirtyFlags & 0x54000L) != 0) {
                    androidx.databinding.ObservableInt viewModelExpandedHeight = null;

                    if (viewModel != null) {
                        // read viewModel.expandedHeight
                        viewModelExpandedHeight = viewModel.getExpandedHeight();
                    }
                    updateRegistration(14, viewModelExpandedHeight);


                if (viewModelExpandedHeight != null) {
                    // read viewModel.expandedHeight.get()
                    viewModelExpandedHeightGet = viewModelExpandedHeight.get();
                }
            }
        }

        // Example: only bit 2 is dirty and content is available. The relatedVisible block did not
        // run because 0x50602 & 0x4 is 0, so relatedVisible is read here. Without this read it
        // would stay false and the card would always hide.
        if ((dirtyFlags & 0x400000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.relatedVisible
                    viewModelRelatedVisible = viewModel.getRelatedVisible();
                }
                updateRegistration(9, viewModelRelatedVisible);


            if (viewModelRelatedVisible != null) {
                // read viewModel.relatedVisible.get()
                viewModelRelatedVisibleGet = viewModelRelatedVisible.get();
            }
            if((dirtyFlags & 0x50200L) != 0) {
                if(viewModelRelatedVisibleGet) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x50202L) != 0) {
                if(viewModelRelatedVisibleGet) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x50600L) != 0) {
                if(viewModelRelatedVisibleGet) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }

        // Content available and related items visible. If content is not available, relatedVisible
        // is not consulted at all.
        boolean contentAvailableAndRelatedVisible = false;
        if ((dirtyFlags & 0x50604L) != 0) {

                // read viewModel.playerController.contentAvailable.get() ? viewModel.relatedVisible.get() : false
                contentAvailableAndRelatedVisible = ((playerControllerContentAvailableGet) ? (viewModelRelatedVisibleGet) : (false));
            // Derived bit 0x40000000 marks that the card needs !signedIn.
            if((dirtyFlags & 0x50604L) != 0) {
                if(contentAvailableAndRelatedVisible) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }

        boolean viewModelRelatedContentVisibleGet = false;
        // Reached only through the bit set when relatedVisible is true, so getPagerVisible() is
        // never read or registered while related items are hidden.
        if ((dirtyFlags & 0x4000000L) != 0) {
                androidx.databinding.ObservableBoolean viewModelRelatedContentVisible = null;

                if (viewModel != null) {
                    // read viewModel.relatedContentVisible
                    viewModelRelatedContentVisible = viewModel.getPagerVisible();
                }
                updateRegistration(1, viewModelRelatedContentVisible);


            if (viewModelRelatedContentVisible != null) {
                // read viewModel.relatedContentVisible.get()
                viewModelRelatedContentVisibleGet = viewModelRelatedContentVisible.get();
            }
        }

        boolean viewModelSignedInGetViewModelSignedInGet = false;
        // 0x50000000 combines the app bar bit 0x10000000 and the card bit 0x40000000. If neither
        // consumer is true, !signedIn stays false, which matches both results being false anyway.
        if ((dirtyFlags & 0x50000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.signedIn
                    viewModelSignedIn = viewModel.getSignedIn();
                }
                // This is the same id 10 registration as in the signedIn block above;
                // re-registering the same observable keeps one observer.
                updateRegistration(10, viewModelSignedIn);


            if (viewModelSignedIn != null) {
                // read viewModel.signedIn.get()
                viewModelSignedInGet = viewModelSignedIn.get();
            }


                // read !viewModel.signedIn.get()
                viewModelSignedInGetViewModelSignedInGet = !viewModelSignedInGet;
        }

        int contentLayoutVisibility = 0;
        // Example: relatedVisible true and pager visible true gives VISIBLE (0). relatedVisible
        // false gives GONE (8) no matter what the pager reports.
        if ((dirtyFlags & 0x50202L) != 0) {

                // read viewModel.relatedVisible.get() ? viewModel.relatedContentVisible.get() : false
                if (!viewModelRelatedVisibleGet) {
                    // When related items are hidden, the pager value was never read, so it is
                    // forced to false here.
                    viewModelRelatedContentVisibleGet = false;
                }
            if((dirtyFlags & 0x50202L) != 0) {
                if(viewModelRelatedContentVisibleGet) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }


                // read ... ? View.VISIBLE : View.GONE
                contentLayoutVisibility = ((viewModelRelatedContentVisibleGet) ? (0) : (8));
        }

        boolean appBarExpanded = false;
        // The app bar expands only when related items are visible and the user is not signed in.
        if ((dirtyFlags & 0x50600L) != 0) {

                // read viewModel.relatedVisible.get() ? !viewModel.signedIn.get() : false
                appBarExpanded = ((viewModelRelatedVisibleGet) ? (viewModelSignedInGetViewModelSignedInGet) : (false));
        }

        boolean cardViewVisible = false;
        // Example: content available, related visible and signed out gives true. Signing in sets
        // bit 0x400 and the next pass hides the card.
        if ((dirtyFlags & 0x50604L) != 0) {

                // read contentAvailable && relatedVisible ? !viewModel.signedIn.get() : false
                cardViewVisible = ((contentAvailableAndRelatedVisible) ? (viewModelSignedInGetViewModelSignedInGet) : (false));
        }

        // From here each view is updated only when a mask of its inputs is dirty. Views whose
        // inputs did not change keep their previous state.
        if ((dirtyFlags & 0x50600L) != 0) {

            ViewExtensionsKt.setAppBarExpanded(this.appBar, appBarExpanded);
        }
        if ((dirtyFlags & 0x54000L) != 0) {

            // The list offset follows expandedHeight, which the scroll listener also writes, so
            // the two stay in step.
            RecyclerBindingAdapter.setOffset(this.list, viewModelExpandedHeightGet);
        }
        // Bit 18 is set only by invalidateAll, so listeners, resize mode and the card offset are
        // applied on a full pass, not on every change.
        if ((dirtyFlags & 0x40000L) != 0) {

                // This attaches the listener that pushes scroll offsets into expandedHeight.
                ViewExtensionsKt.addScrollListener(this.list, mOnDataChangeCallback);
            this.mBackButton.setOnClickListener(mClickListener2);
            this.mCloseButton.setOnClickListener(mClickListener4);
            this.mOverlayLayout.setOnClickListener(mClickListener1);
            this.player.setOnClickListener(mClickListener3);
            PlayerHelper.setResizeMode(this.player, 2);
            // setTranslationY exists only from API level 11, hence the check.
            if (getBuildSdkInt() >= 11) {
                    mCardView.setTranslationY(mCardView.getResources().getDimension(R.dimen.cardview_margin_top_kitkat_hack));
            }
        }
        if ((dirtyFlags & 0x50010L) != 0) {

            // Items are set even when null, the default when there is no view model or events
            // state.
            RecyclerBindingAdapter.setItems(this.list, viewModelEventsStateGet, null);
        }
        if ((dirtyFlags & 0x50200L) != 0) {

            this.frame.setVisibility(frameVisibility);
        }
        if ((dirtyFlags & 0x50000L) != 0) {

            // The same dimension is used on both sides, so the container stays centred.
            BackgroundBindingAdapter.setLeftPadding(this.mContainer, containerSideMargin);
            BackgroundBindingAdapter.setRightPadding(this.mContainer, containerSideMargin);
        }
        if ((dirtyFlags & 0x50604L) != 0) {

            // The card's visibility uses the combined three-way condition, not any single flag.
            ViewExtensionsKt.setVisibleOrHidden(this.mCardView, cardViewVisible, false);
        }
        if ((dirtyFlags & 0x50040L) != 0) {

            this.mActionsLayout.setClickable(viewModelCommentsVisibleGet);
            PlayerHelper.setDefaultUiVisible(this.player, viewModelCommentsVisibleGet);
        }
        if ((dirtyFlags & 0x50080L) != 0) {

            // The value read from getVideoWidth() becomes this strip's height.
            ViewExtensionsKt.setHeight(this.mActionsLayout, viewModelVideoWidthGet);
        }
        if ((dirtyFlags & 0x70021L) != 0) {

            // This runs whenever nextVisible, expanded or initialHeight changes, using values read
            // in the same pass.
            ViewExtensionsKt.animateHeight(this.mActionsLayout, viewModelNextVisibleGet, viewModelExpandedGet, viewModelInitialHeightGet);
        }
        if ((dirtyFlags & 0x50202L) != 0) {

            this.mContentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x50800L) != 0) {

            this.mProgressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x50400L) != 0) {

            // The footer follows signedIn directly, while app bar and card use its negation.
            ViewExtensionsKt.setVisibleOrHidden(this.mFooterLayout, viewModelSignedInGet, false);
        }
        if ((dirtyFlags & 0x51000L) != 0) {

            // The int offset is widened to float. The API level 11 check matches the one in the
            // one-time block.
            if (getBuildSdkInt() >= 11) {
                    this.player.setTranslationY(viewModelContentOffsetGet);
            }
        }
        if ((dirtyFlags & 0x50008L) != 0) {

            // The player height comes from videoSize, separate from the action strip's height.
            ViewExtensionsKt.setHeight(this.player, viewModelVideoSizeGet);
        }
        if ((dirtyFlags & 0x58100L) != 0) {

                // Only the idle flag, challenge, event listener, callback and player are supplied.
                // The other arguments are null or false.
                PlayerHelper.setupPlayer(this.player, playerControllerIsIdleGet, null, null, null, playerControllerChallengeLiveDataGet, null, false, null, playerControllerPlayerEventListener, playerControllerPlayerCallback, playerControllerPlayer, null, null);
        }
        if ((dirtyFlags & 0x72020L) != 0) {

            // This uses the same nextVisible and expanded values as animateHeight, read once in
            // the shared block.
            ViewExtensionsKt.animateTranslationY(this.player, viewModelNextVisibleGet, viewModelExpandedGet, viewModelVideoTranslationGet);
        }
    }
        // callback impls
    @Override
    public final void onClickInternal(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        ChallengeFragmentVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
            // Each case checks the view model first, so clicks before setViewModel, or after it is
            // cleared, do nothing. Unknown ids fall through with no action.
            switch(sourceId) {
                // Id 1 comes from the player view.
                case 1: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel.expandVideo();
                    }
                    break;
                }
                // Id 2 comes from the overlay layout.
                case 2: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel.resetPlayer();
                    }
                    break;
                }
                // Id 3 comes from the back button.
                case 3: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel.navigateBack();
                    }
                    break;
                }
                // Id 4 comes from the close button and has the same effect as the back button.
                case 4: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel.navigateBack();
                    }
                    break;
                }
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.initialHeight
        flag 1 (0x2L): viewModel.relatedContentVisible
        flag 2 (0x4L): viewModel.playerController.contentAvailable
        flag 3 (0x8L): viewModel.videoSize
        flag 4 (0x10L): viewModel.eventsState
        flag 5 (0x20L): viewModel.nextVisible
        flag 6 (0x40L): viewModel.commentsVisible
        flag 7 (0x80L): viewModel.videoWidth
        flag 8 (0x100L): viewModel.playerController.challengeLiveData
        flag 9 (0x200L): viewModel.relatedVisible
        flag 10 (0x400L): viewModel.signedIn
        flag 11 (0x800L): viewModel.loadingContent
        flag 12 (0x1000L): viewModel.contentOffset
        flag 13 (0x2000L): viewModel.videoTranslation
        flag 14 (0x4000L): viewModel.expandedHeight
        flag 15 (0x8000L): viewModel.playerController.isIdle
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): viewModel.expanded
        flag 18 (0x40000L): null
    flag mapping end*/
}
