/*
 * Binds a ChallengeVideoDetailViewModel to a challenge detail layout and routes six click targets
 * back to model actions. It reads the model's observable fields and pushes their values into text,
 * visibility, image, margin and score views. Each observable sits in a numbered slot from 0 to 15.
 * When slot k changes, onFieldChange sets one bit in dirtyFlags and a rebind is requested.
 * executeBindings then takes and clears that mask, re-reads and re-registers only the dirty
 * inputs, and updates only the views that depend on them. Setting the view model sets bit 15 and
 * calling invalidateAll sets bit 16; both bits are in every block mask, so either one forces a
 * full pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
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
import challenge2.ChallengeVideoDetailViewModel;
import de.renmezo.galileo.custom.LoginContainerView;
import de.renmezo.galileo.custom.ScoreContainerView;
import de.renmezo.galileo.service.models.wordpress.SingleChallenge;

/**
 * Extends LoginScreenBinding, whose fields hold most of the views passed to super, and acts as the
 * ClickCallback for every ClickHandler it creates.
 */
public class ChallengeItemBinding extends LoginScreenBinding implements ClickHandler.ClickCallback {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps layout view ids to their slots in the bindings array that mapBindings fills; the four
     * entries land in slots 15 to 18, which the constructor casts to the two guidelines, the
     * gradient view and the barrier.
     */
    @NonNull
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 0 to 14 each mark the observable slot of the same number, bit 15 marks the view model
     * itself and bit 16 marks a full invalidation; every read and write happens inside
     * synchronized (this).
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView leftIcon;
    @NonNull
    private final ImageView rightIcon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView thumbnailImage;
    /**
     * The six listeners are built once here and attached in executeBindings only on a full
     * invalidation; each one forwards to handleClick with its own id.
     */
    @NonNull
    private final View.OnClickListener mainClickListener;
    @NonNull
    private final View.OnClickListener scoreClickListener;
    @NonNull
    private final View.OnClickListener leftClickListener;
    @NonNull
    private final View.OnClickListener rightClickListener;
    @NonNull
    private final View.OnClickListener closeClickListener;
    @NonNull
    private final View.OnClickListener loginClickListener;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(de.cellular.galileo.R.id.guideline_start, 15);
        viewsWithIds.put(de.cellular.galileo.R.id.guideline_end, 16);
        viewsWithIds.put(de.cellular.galileo.R.id.view_gradient, 17);
        viewsWithIds.put(de.cellular.galileo.R.id.login_barier, 18);
    }
    /**
     * mapBindings walks the root view and returns 19 slots, indices 0 to 18, which the private
     * constructor casts to concrete view types, so those casts depend on the slot order of the
     * layout.
     */
    public ChallengeItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 19, includedLayouts, viewsWithIds));
    }
    private ChallengeItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 16 is the number of observable slots this binding may register, ids 0 to 15, matching
        // the cases handled in onFieldChange.
        super(component, root, 16, (TextView) bindings[9], (TextView) bindings[8], (Group) bindings[14], (Guideline) bindings[16], (Guideline) bindings[15],  (FrameLayout) bindings[1],  (Barrier) bindings[18], (LoginContainerView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[10],  (View) bindings[17], (ScoreContainerView) bindings[6], (ScoreContainerView) bindings[5]);
        // Each bound view's tag is reset to null once mapBindings has located it.
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.contentGroup.setTag((Object) null);
        this.overlay.setTag((Object) null);
        this.loginContainer.setTag((Object) null);
        // The root and the views the parent does not hold are kept in this class's own final
        // fields.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.leftIcon = (ImageView) bindings[11];
        this.leftIcon.setTag((Object) null);
        this.rightIcon = (ImageView) bindings[12];
        this.rightIcon.setTag((Object) null);
        this.titleText = (TextView) bindings[13];
        this.titleText.setTag((Object) null);
        this.thumbnailImage = (ImageView) bindings[2];
        this.thumbnailImage.setTag((Object) null);
        this.textView1.setTag((Object) null);
        this.textView2.setTag((Object) null);
        this.textView3.setTag((Object) null);
        this.scoreView1.setTag((Object) null);
        this.scoreView2.setTag((Object) null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The id in each ClickHandler selects the case handleClick runs: 1 openLogin, 2
        // navigateBack, 3 openEvents, 4 openLeaderboard, 5 the like click, 6 dismiss.
        this.mainClickListener = new ClickHandler(this, 1);
        this.scoreClickListener = new ClickHandler(this, 4);
        this.leftClickListener = new ClickHandler(this, 5);
        this.rightClickListener = new ClickHandler(this, 6);
        this.closeClickListener = new ClickHandler(this, 2);
        this.loginClickListener = new ClickHandler(this, 3);
        // Sets bit 16 and requests a rebind, so the first executeBindings pass attaches the
        // listeners and fills every view.
        invalidateAll();
    }

    /**
     * Like each onChange handler below, reacts only to property id 0, a change of the whole
     * observable; any other id returns false and causes no rebind. Slot 13 sets bit 8192, which
     * reruns only the subtitleView visibility step.
     */
    private boolean onChangeViewModelFlagA(ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192L;
            return true;
        }
    }

    /**
     * Slot 4, the getShowRegwall flag, sets bit value 16, which reruns both the login container
     * step and the status text visibility step.
     */
    private boolean onChangeViewModelFlagB(final ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16L;
            return true;
        }
    }

    /**
     * Slot 3, the getRankText field, sets bit value 8, which reruns only the scoreView2 step.
     */
    private boolean onChangeTitleText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
        }
    }

    /**
     * Slot 8, the getScoreText field, sets bit value 256, which reruns only the scoreView1 step.
     */
    private boolean onChangeDescriptionText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256L;
            return true;
        }
    }

    /**
     * Slot 1, the challenge field, sets bit value 2, which reruns the overlay, right icon and
     * thumbnail description steps.
     */
    private boolean onChangeChallenge(ObservableField<SingleChallenge> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    /**
     * Slot 5, the getTitle field, sets bit value 32, which reruns the textView1 text step.
     */
    private boolean onChangeSubtitleText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32L;
            return true;
        }
    }

    /**
     * Slot 7, the getCurrentPosition int, sets bit value 128, which reruns the textView1 top
     * margin step.
     */
    private boolean onChangeIconResource(ObservableInt observableInt, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128L;
            return true;
        }
    }

    /**
     * Slot 12, the getHasStarted flag, sets bit 4096, which is part of mask 0x1d000 and reruns the
     * content group step.
     */
    private boolean onChangeLoadingState(ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096L;
            return true;
        }
    }

    /**
     * Fires when the model as a whole notifies with id 0; bit 32768 is in every block mask, so
     * every observable is re-read and re-registered.
     */
    private boolean onChangeViewModel(ChallengeVideoDetailViewModel viewModel, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768L;
            return true;
        }
    }

    /**
     * Slot 2, the getStatusText field, sets bit value 4, which reruns both the textView2 text step
     * and its visibility step.
     */
    private boolean onChangeImageUrl(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
        }
    }

    /**
     * Slot 14, the isLoggedIn flag, sets bit 16384, which is part of mask 0x1d000 and reruns the
     * content group step.
     */
    private boolean onChangeScoreVisibility(ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384L;
            return true;
        }
    }

    /**
     * Slot 11, the getCommentsCount field, sets bit 2048, which reruns only the textView3 text
     * step.
     */
    private boolean onChangeFooterText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048L;
            return true;
        }
    }

    /**
     * Slot 0, the getMemberFlag value, sets bit value 1, which reruns only the thumbnail fade
     * step.
     */
    private boolean onChangeLoginVisibility(ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Slot 6, the getFskRating field, sets bit value 64, which reruns the titleText text and
     * visibility step.
     */
    private boolean onChangeActionText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64L;
            return true;
        }
    }

    /**
     * Slot 10, the getThumbnailUrl field, sets bit 1024, which reruns only the thumbnail image
     * load.
     */
    private boolean onChangeBadgeText(ObservableField<String> observableField, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024L;
            return true;
        }
    }

    /**
     * Slot 9, the getLeaderboardVisible flag, sets bit 512, which reruns only the textView3
     * visibility step.
     */
    private boolean onChangeVideoVisibility(ObservableBoolean observableBoolean, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512L;
            return true;
        }
    }

    /**
     * Moves slot 15's listener to the new model, stores it and sets bit 15, so the next pass
     * re-reads every observable from the new model. A null model leaves every input at its
     * default: null text, false flags and a margin of 0. Property id 1 is the same variable id
     * that setVariable accepts.
     */
    public void setViewModel(@Nullable ChallengeVideoDetailViewModel challengeVideoDetailViewModel) {
        this.updateRegistration(15, challengeVideoDetailViewModel);
        this.mViewModel = challengeVideoDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 32768L;
        }
        this.notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it immediately, so several changes made in
        // a row are merged into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long curDirtyFlags;
        // Snapshots and clears the mask under the lock, so a change arriving while views are being
        // updated sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            curDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A local keeps its default when its block is skipped. Each view step below tests the same
        // mask that computed its value, so a default reaches a view only when the model or its
        // observable is null.
        boolean thumbnailFaded = false;
        boolean viewModelRegwallVisibility = false;
        boolean contentVisible = false;
        boolean contentLoaded = false;
        boolean dynamicShowLoginVisible = false;
        boolean dynamicHasStatusText = false;

        int dynamicHasVideoVisibility = 0;
        int dynamicVideoVisiblePadding = 0;
        int dynamicLeaderboardVisiblePadding = 0;
        int dynamicShowLoginVisiblePadding = 0;
        int dynamicHasActionTextPadding = 0;
        int dynamicContentVisibility = 0;
        int dynamicHasStatusTextPadding = 0;
        int topMargin = 0;

        ChallengeVideoDetailViewModel viewModel = this.mViewModel;
        String statusText = null;
        String actionText = null;
        String dynamicDescription = null;
        String dynamicLeaderboardText = null;
        String firstScore = null;
        String secondScore = null;
        String imageUrl = null;
        String leaderboardCountAValue = null;

        // 0x1ffff covers bits 0 to 16, so this block runs when any input is dirty. Each inner mask
        // is one slot bit plus 0x18000 (bits 15 and 16); for example, 0x18001 runs on slot 0, a
        // new model or a full invalidation.
        if ((0x1ffffL & curDirtyFlags) != 0L) {
            if ((curDirtyFlags & 0x18001L) != 0L) {

                // Registering after each read keeps slot 0's listener on whichever observable the
                // model returns now, even if that observable differs from the last one.
                ObservableBoolean thumbnailFadedObservable = viewModel != null ? viewModel.getMemberFlag() : null;
                this.updateRegistration(0, thumbnailFadedObservable);
                thumbnailFaded = thumbnailFadedObservable != null ? thumbnailFadedObservable.get() : false;
            }
            if ((curDirtyFlags & 0x18002L) != 0L) {

                ObservableField<SingleChallenge> challengeObservable = viewModel != null ? viewModel.getChallenge() : null;
                this.updateRegistration(1, challengeObservable);
                // A null challenge leaves the video flag false and the description null, so the
                // overlay and the right icon become GONE.
                SingleChallenge dynamicChallenge = challengeObservable != null ? challengeObservable.get() : null;

                boolean viewModelHasVideo = false;
                if (dynamicChallenge != null) {
                    viewModelHasVideo = dynamicChallenge.getHasVideo();
                    dynamicDescription = dynamicChallenge.getDescription();
                }

                // Higher bits record which side of each conditional was taken.
                if ((curDirtyFlags & 0x18002) != 0) {
                    curDirtyFlags |= viewModelHasVideo ? 0x40000L : 0x20000L;
                }

                // The same value drives both the overlay and the right icon, so the dismiss target
                // appears only for challenges with a video.
                dynamicHasVideoVisibility = viewModelHasVideo ? View.VISIBLE : View.GONE;
            }
            if ((curDirtyFlags & 0x18014L) != 0L) {

                ObservableField<String> statusTextObservable = viewModel != null ? viewModel.getStatusText() : null;
                this.updateRegistration(2, statusTextObservable);
                statusText = statusTextObservable != null ? statusTextObservable.get() : null;

                // Only a non-empty string counts: null and "" both give false. For example,
                // "Ended" has length 5, so the flag becomes true.
                dynamicHasStatusText = (statusText != null ? statusText.length() : 0) > 0;
                if ((curDirtyFlags & 0x18014L) != 0) {
                    // 0x400000000 is the recorded bit tested later; it gates the regwall read that
                    // decides whether textView2 is shown.
                    curDirtyFlags |= dynamicHasStatusText ? 0x400000000L : 0x200000000L;
                }
            }
            if ((curDirtyFlags & 0x18008L) != 0L) {

                ObservableField<String> secondScoreObservable = viewModel != null ? viewModel.getRankText() : null;
                this.updateRegistration(3, secondScoreObservable);
                secondScore = secondScoreObservable != null ? secondScoreObservable.get() : null;
            }
            if ((curDirtyFlags & 0x18010L) != 0L) {

                // Slot 4 is read here and again below; both reads register the same slot, so only
                // one listener is kept for it.
                ObservableBoolean showLoginObservable = viewModel != null ? viewModel.getShowRegwall() : null;
                this.updateRegistration(4, showLoginObservable);
                viewModelRegwallVisibility = showLoginObservable != null ? showLoginObservable.get() : false;
                if ((curDirtyFlags & 0x18010L) != 0)
                    curDirtyFlags |= viewModelRegwallVisibility ? 0x4000000L : 0x2000000L;
                dynamicShowLoginVisiblePadding = viewModelRegwallVisibility ? View.VISIBLE : View.GONE;
            }
            if ((curDirtyFlags & 0x18020L) != 0L) {

                ObservableField<String> leaderboardTextObservable = viewModel != null ? viewModel.getTitle() : null;
                this.updateRegistration(5, leaderboardTextObservable);
                dynamicLeaderboardText = leaderboardTextObservable != null ? leaderboardTextObservable.get() : null;
            }
            if ((curDirtyFlags & 0x18040L) != 0L) {

                ObservableField<String> actionTextObservable = viewModel != null ? viewModel.getFskRating() : null;
                this.updateRegistration(6, actionTextObservable);
                actionText = actionTextObservable != null ? actionTextObservable.get() : null;

                // Null or empty rating text hides titleText; any non-empty text shows it.
                boolean hasActionText = (actionText != null ? actionText.length() : 0) > 0;
                if ((curDirtyFlags & 0x18040L) != 0)
                    curDirtyFlags |= hasActionText ? 0x400000L : 0x200000L;
                dynamicHasActionTextPadding = hasActionText ? View.VISIBLE : View.GONE;
            }
            if ((curDirtyFlags & 0x18080L) != 0L) {

                ObservableInt topMarginObservable = viewModel != null ? viewModel.getCurrentPosition() : null;
                this.updateRegistration(7, topMarginObservable);
                // The int becomes textView1's top margin; a null model or observable gives 0.
                topMargin = topMarginObservable != null ? topMarginObservable.get() : 0;
            }
            if ((curDirtyFlags & 0x18100L) != 0L) {

                ObservableField<String> firstScoreObservable = viewModel != null ? viewModel.getScoreText() : null;
                this.updateRegistration(8, firstScoreObservable);
                firstScore = firstScoreObservable != null ? firstScoreObservable.get() : null;
            }
            if ((curDirtyFlags & 0x18200L) != 0L) {

                ObservableBoolean leaderboardCountVisibleObservable = viewModel != null ? viewModel.getLeaderboardVisible() : null;
                this.updateRegistration(9, leaderboardCountVisibleObservable);
                boolean leaderboardCountVisible = leaderboardCountVisibleObservable != null ? leaderboardCountVisibleObservable.get() : false;
                if ((curDirtyFlags & 0x18200L) != 0)
                    curDirtyFlags |= (leaderboardCountVisible) ? 0x40000000L : 0x20000000L;
                dynamicLeaderboardVisiblePadding = leaderboardCountVisible ? View.VISIBLE : View.GONE;
            }
            if ((curDirtyFlags & 0x18400L) != 0L) {

                ObservableField<String> imageUrlObservable = viewModel != null ? viewModel.getThumbnailUrl() : null;
                this.updateRegistration(10, imageUrlObservable);
                imageUrl = imageUrlObservable != null ? imageUrlObservable.get() : null;
            }
            // With a null model or observable, the count text stays null.
            if ((curDirtyFlags & 0x18800L) != 0L) {

                ObservableField<String> leaderboardCountObservable;
                if (viewModel != null) {
                    leaderboardCountObservable = viewModel.getCommentsCount();
                } else {
                    leaderboardCountObservable = null;
                }
                this.updateRegistration(11, leaderboardCountObservable);
                if (leaderboardCountObservable != null) {
                    leaderboardCountAValue = leaderboardCountObservable.get();
                }
            }
            // 0x1a000 is slot 13 (0x2000) plus bits 15 and 16; getCanWatchVideo alone decides
            // whether subtitleView is VISIBLE or GONE.
            if ((curDirtyFlags & 0x1a000L) != 0L) {

                ObservableBoolean subtitleVisibleObservable = viewModel != null ? viewModel.getCanWatchVideo() : null;
                this.updateRegistration(13, subtitleVisibleObservable);
                boolean subtitleVisible = subtitleVisibleObservable != null ? subtitleVisibleObservable.get() : false;
                if ((curDirtyFlags & 0x1a000L) != 0)
                    curDirtyFlags |= (subtitleVisible) ? 0x10000000L : 0x8000000L;
                dynamicVideoVisiblePadding = subtitleVisible ? View.VISIBLE : View.GONE;
            }
            // 0x1d000 is slots 12 and 14 plus bits 15 and 16, so a change to either the logged-in
            // flag or getHasStarted reruns this read and the content group step.
            if ((curDirtyFlags & 0x1d000L) != 0L) {

                ObservableBoolean contentVisibleObservable = viewModel != null ? viewModel.isLoggedIn() : null;
                this.updateRegistration(14, contentVisibleObservable);
                contentVisible = contentVisibleObservable != null ? contentVisibleObservable.get() : false;
                // Recording 0x100000000 when logged in is what lets the next block read
                // getHasStarted; logged-out states skip that read.
                if ((curDirtyFlags & 0x1d000L) != 0)
                    curDirtyFlags |= (contentVisible) ? 0x100000000L : 0x80000000L;
            }
        }

        // Runs only when the status text was non-empty and then inverts the regwall flag; with
        // empty text, dynamicShowLoginVisible stays false and the regwall flag is not read here.
        if ((curDirtyFlags & 0x400000000L) != 0L) {

            ObservableBoolean viewModelUObservable;
            if (viewModel != null) {
                viewModelUObservable = viewModel.getShowRegwall();
            } else {
                viewModelUObservable = null;
            }
            this.updateRegistration(4, viewModelUObservable);
            if (viewModelUObservable != null) {
                viewModelRegwallVisibility = viewModelUObservable.get();
            }
            if ((curDirtyFlags & 0x18010L) != 0)
                curDirtyFlags |= (viewModelRegwallVisibility) ? 0x4000000L : 0x2000000L;
            dynamicShowLoginVisible = !viewModelRegwallVisibility;
        }
        // getHasStarted is read and registered in slot 12 only while the user is logged in;
        // otherwise contentLoaded stays false.
        if ((curDirtyFlags & 0x100000000L) != 0L) {

            ObservableBoolean contentLoadedObservable;
            if (viewModel != null) {
                contentLoadedObservable = viewModel.getHasStarted();
            } else {
                contentLoadedObservable = null;
            }
            this.updateRegistration(12, contentLoadedObservable);
            if (contentLoadedObservable != null) {
                contentLoaded = contentLoadedObservable.get();
            }
        }
        if ((curDirtyFlags & 0x1d000L) != 0L) {

            // Example: logged in and started gives VISIBLE; logged out skips the started read and
            // gives GONE, whatever that flag holds.
            contentLoaded = contentVisible && contentLoaded;

            if ((curDirtyFlags & 0x1d000L) != 0) {
                curDirtyFlags |= (contentLoaded) ? 0x1000000L : 0x800000L;
            }

            dynamicContentVisibility = (contentLoaded) ? View.VISIBLE : View.GONE;
        }
        if ((curDirtyFlags & 0x18014L) != 0L) {

            // textView2 shows only for non-empty status text while the regwall is hidden. Example:
            // "Ended" with regwall false gives VISIBLE; the same text with regwall true gives
            // GONE.
            dynamicHasStatusText = (dynamicShowLoginVisible && dynamicHasStatusText);
            if ((curDirtyFlags & 0x18014L) != 0) {
                curDirtyFlags |= (dynamicHasStatusText) ? 0x100000L : 0x80000L;
            }

            dynamicHasStatusTextPadding = (dynamicHasStatusText) ? View.VISIBLE : View.GONE;
        }
        // Bit 16 is set only by invalidateAll, so listeners are attached on the first pass and
        // after each full invalidation, not on every field change.
        if ((curDirtyFlags & 0x10000L) != 0L) {

            // The targets are: titleView opens events, subtitleView navigates back, loginContainer
            // opens login, leftIcon toggles the like, rightIcon dismisses and textView3 opens the
            // leaderboard.
            this.titleView.setOnClickListener(loginClickListener);
            this.subtitleView.setOnClickListener(closeClickListener);
            this.loginContainer.setOnClickListener(mainClickListener);
            this.leftIcon.setOnClickListener(leftClickListener);
            this.rightIcon.setOnClickListener(rightClickListener);
            this.textView3.setOnClickListener(scoreClickListener);
        }
        if ((curDirtyFlags & 0x1a000L) != 0L) {
            this.subtitleView.setVisibility(dynamicVideoVisiblePadding);
        }
        if ((curDirtyFlags & 0x1d000L) != 0L) {
            this.contentGroup.setVisibility(dynamicContentVisibility);
        }
        if ((curDirtyFlags & 0x18002L) != 0L) {

            this.overlay.setVisibility(dynamicHasVideoVisibility);
            this.rightIcon.setVisibility(dynamicHasVideoVisibility);
            // The description comes from the challenge and is set only when the build SDK level
            // reported by ViewDataBinding is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.thumbnailImage.setContentDescription(dynamicDescription);
            }
        }
        if ((curDirtyFlags & 0x18010L) != 0L) {
            this.loginContainer.setVisibility(dynamicShowLoginVisiblePadding);
        }
        if ((curDirtyFlags & 0x18040L) != 0L) {
            TextBindingAdapter.setText(titleText, actionText);
            this.titleText.setVisibility(dynamicHasActionTextPadding);
        }
        if ((curDirtyFlags & 0x18001L) != 0L) {
            // The fade follows the slot 0 flag, which reads as false when the model or its
            // observable is null.
            ViewExtensionsKt.animateFade(thumbnailImage, thumbnailFaded);
        }
        if ((curDirtyFlags & 0x18400L) != 0L) {
            // Loads the thumbnail from getThumbnailUrl; a null URL is passed to the loader
            // unchanged.
            ImageLoader.loadImageUrl(this.thumbnailImage, imageUrl, 120, 0);
        }
        if ((curDirtyFlags & 0x18080L) != 0L) {
            ViewExtensionsKt.setTopMargin(this.textView1, topMargin);
        }
        if ((curDirtyFlags & 0x18020L) != 0L) {
            TextBindingAdapter.setText(textView1, dynamicLeaderboardText);
        }
        if ((curDirtyFlags & 0x18004L) != 0L) {
            TextBindingAdapter.setText(textView2, statusText);
        }
        if ((curDirtyFlags & 0x18014L) != 0L) {
            this.textView2.setVisibility(dynamicHasStatusTextPadding);
        }
        if ((curDirtyFlags & 0x18800L) != 0L) {
            // textView3's text comes from getCommentsCount and its visibility from
            // getLeaderboardVisible; separate bits let each update without the other.
            TextBindingAdapter.setText(textView3, leaderboardCountAValue);
        }
        if ((curDirtyFlags & 0x18200L) != 0L) {
            this.textView3.setVisibility(dynamicLeaderboardVisiblePadding);
        }
        if ((curDirtyFlags & 0x18100L) != 0L) {
            // scoreView1 shows getScoreText from slot 8, and scoreView2 below shows getRankText
            // from slot 3.
            ViewExtensionsKt.setScoreValue(this.scoreView1, firstScore);
        }
        if ((curDirtyFlags & 0x18008L) != 0L) {
            ViewExtensionsKt.setScoreValue(this.scoreView2, secondScore);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 65536L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 15: {
                return this.onChangeViewModel((ChallengeVideoDetailViewModel) o, n2);
            }
            case 14: {
                return this.onChangeScoreVisibility((ObservableBoolean) o, n2);
            }
            case 13: {
                return this.onChangeViewModelFlagA((ObservableBoolean) o, n2);
            }
            case 12: {
                return this.onChangeLoadingState((ObservableBoolean) o, n2);
            }
            case 11: {
                return this.onChangeFooterText((ObservableField<String>) o, n2);
            }
            case 10: {
                return this.onChangeBadgeText((ObservableField<String>) o, n2);
            }
            case 9: {
                return this.onChangeVideoVisibility((ObservableBoolean) o, n2);
            }
            case 8: {
                return this.onChangeDescriptionText((ObservableField<String>) o, n2);
            }
            case 7: {
                return this.onChangeIconResource((ObservableInt) o, n2);
            }
            case 6: {
                return this.onChangeActionText((ObservableField<String>) o, n2);
            }
            case 5: {
                return this.onChangeSubtitleText((ObservableField<String>) o, n2);
            }
            case 4: {
                return this.onChangeViewModelFlagB((ObservableBoolean) o, n2);
            }
            case 3: {
                return this.onChangeTitleText((ObservableField<String>) o, n2);
            }
            case 2: {
                return this.onChangeImageUrl((ObservableField<String>) o, n2);
            }
            case 1: {
                return this.onChangeChallenge((ObservableField<SingleChallenge>) o, n2);
            }
            case 0: {
                return this.onChangeLoginVisibility((ObservableBoolean) o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        if (1 == n) {
            this.setViewModel((ChallengeVideoDetailViewModel) o);
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(final int n, final View view) {
        switch (n) {
            default: {
                break;
            }
            // Id 6 comes from rightIcon, which is shown only when the current challenge has a
            // video.
            case 6: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.dismiss();
                }
                break;
            }
            case 5: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    // The like toggle needs both the model and its getEmbeddedPlayer result; if
                    // either is null, the click is dropped.
                    final TopicLikeViewModel topicLikeViewModel = viewModel.getEmbeddedPlayer();
                    final boolean hasLikeViewModel = topicLikeViewModel != null;
                    if (hasLikeViewModel) {
                        topicLikeViewModel.toggleLike();
                    }
                }
                break;
            }
            case 4: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.openLeaderboard();
                }
                break;
            }
            // Id 1 comes from loginContainer, which is VISIBLE only while the regwall flag is
            // true.
            case 1: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.openLogin();
                }
                break;
            }
            case 3: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.openEvents();
                }
                break;
            }
            case 2: {
                final ChallengeVideoDetailViewModel viewModel = this.mViewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.navigateBack();
                }
                break;
            }
        }
    }
}
