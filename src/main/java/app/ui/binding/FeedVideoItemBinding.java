/*
 * Binds a feed video teaser to a FeedItemViewModel, covering a preview image, a PlayerView, the
 * category, FSK and duration labels, and the title. Three observables feed one dirty-flag word:
 * the player-ready flag sets bit 0x1, the player-visible flag sets 0x2 and the view model itself
 * sets 0x4, while 0x8 means a full rebind. executeBindings copies and clears the flags, recomputes
 * only the value groups whose bits are set, and then pushes those values to the views through the
 * player and text helpers. Tapping the thumbnail container calls the view model's bindContent.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import ads.session.OasisPlayer;
import app.feed.FeedItemViewModel;
import app.player.ImageLoader;
import app.player.PlayerBindingAdapter;
import app.player.PlayerEventCallbacks;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;
import adapters.TextBindingAdapter;
import app.ui.callback.ClickHandler;
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public class FeedVideoItemBinding extends VideoBinding implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final FrameLayout container;
    private final TextView categoryView;
    private final AppCompatTextView fskView;
    private final FrameLayout thumbnailContainer;
    private final View.OnClickListener clickListener;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((FeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(FeedItemViewModel viewModel) {
        // Local field 2 observes the view model, so its change notifications reach onChangeItem
        // and set the same bit 0x4 that replacing the view model sets.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private FeedVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 covers the view model and the two ObservableBoolean objects it
        // exposes. Slots 2, 1, 4 and 3 of the bindings array go to VideoBinding in that order, as
        // the image, player and two text views.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (PlayerView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
        );
        this.imageView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.categoryView = (TextView) bindings[5];
        this.categoryView.setTag(null);
        this.fskView = (AppCompatTextView) bindings[6];
        this.fskView.setTag(null);
        this.thumbnailContainer = (FrameLayout) bindings[7];
        this.thumbnailContainer.setTag(null);
        this.playerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 alone marks a full rebind. Every group mask in executeBindings (0xd, 0xc,
            // 0xe and 0x8) includes it, so a full rebind refreshes every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the updateRegistration calls: 0 is the player-ready
        // observable, 1 is the player-visible observable and 2 is the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSettings((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItem((FeedItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibility(ObservableBoolean observable, int fieldId) {
        // Only field id 0, the catch-all id that ObservableBoolean sends when its value is set,
        // marks bit 0x1, and that bit reruns the player setup.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettings(ObservableBoolean observable, int fieldId) {
        // Marks bit 0x2, which recomputes only the visibility of the preview image.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(FeedItemViewModel object, int fieldId) {
        // Marks bit 0x4, which recomputes both the player values and the item's text and image
        // values.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedItemViewModel viewModel = this.viewModel;
        int fskVisibility;
        boolean imageVisible;
        PlayerBindingAdapter viewModelVideoListener;
        OasisPlayer viewModelPlayer;
        PlayerEventCallbacks viewModelPlayerListener;
        boolean viewModelHasCategory;
        String feedModelCategory;
        boolean apiIsDurationVisible;
        String feedModelTitle;
        String apiVideoDurationString;
        CustomTopic viewModelTopic;
        boolean viewModelPlayerReadyGet;
        String apiFskString;
        String feedModelImageUrl;

        // Trace for a player-visible change alone, with flags 0x2: the 0xf mask matches, and the
        // 0xd and 0xc masks miss so their values fall back to null or false. The 0xe mask matches,
        // so only imageVisible is read, and below only the image visibility is applied.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers a full rebind, a view model change or a player-ready change, and any
            // of these rereads the player arguments.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean viewModelPlayerReady;
                if (viewModel != null) {
                    viewModelTopic = viewModel.getTopic();
                    viewModelVideoListener = viewModel.getVideoListener();
                    viewModelPlayer = viewModel.getPlayer();
                    viewModelPlayerListener = viewModel.getPlayerListener();
                    viewModelPlayerReady = viewModel.getPlayerReady();
                } else {
                    viewModelTopic = null;
                    viewModelVideoListener = null;
                    viewModelPlayerReady = null;
                    viewModelPlayer = null;
                    viewModelPlayerListener = null;
                }
                // Registering on every pass moves local field 0 to the current view model's
                // player-ready observable, or drops the registration when that observable is null.
                updateRegistration(0, viewModelPlayerReady);
                // A null observable or a null view model reads as not ready.
                viewModelPlayerReadyGet = viewModelPlayerReady != null ? viewModelPlayerReady.get() : false;
            } else {
                viewModelTopic = null;
                viewModelVideoListener = null;
                viewModelPlayerReadyGet = false;
                viewModelPlayer = null;
                viewModelPlayerListener = null;
            }
            // Mask 0xc covers a full rebind or a view model change, and either one rereads the
            // feed item's texts, image URL and flags.
            long itemDirtyFlags = dirtyFlags & 0xcL;
            if (itemDirtyFlags != 0) {
                BaseFeedModel viewModelFeedModel;
                if (viewModel != null) {
                    viewModelFeedModel = viewModel.getItem();
                    viewModelHasCategory = viewModel.getHasCategory();
                } else {
                    viewModelFeedModel = null;
                    viewModelHasCategory = false;
                }
                // A view model with no item leaves every text null and the duration hidden.
                if (viewModelFeedModel != null) {
                    feedModelCategory = viewModelFeedModel.getCategory();
                    apiIsDurationVisible = viewModelFeedModel.isDurationVisible();
                    feedModelTitle = viewModelFeedModel.getTitle();
                    apiVideoDurationString = viewModelFeedModel.getVideoDurationString();
                    feedModelImageUrl = viewModelFeedModel.getImageUrl();
                    apiFskString = viewModelFeedModel.getFskString();
                } else {
                    apiFskString = null;
                    feedModelCategory = null;
                    apiIsDurationVisible = false;
                    feedModelTitle = null;
                    apiVideoDurationString = null;
                    feedModelImageUrl = null;
                }
                boolean apiGetFskStringIsNotEmpty = (apiFskString != null ? apiFskString.length() : 0) > 0;
                if (itemDirtyFlags != 0) {
                    dirtyFlags |= apiGetFskStringIsNotEmpty ? 0x20L : 0x10L;
                }
                // The FSK label shows only for a non-null, non-empty string. A null or empty
                // string gives GONE, and a string such as "x" gives VISIBLE.
                fskVisibility = apiGetFskStringIsNotEmpty ? View.VISIBLE : View.GONE;
            } else {
                fskVisibility = 0;
                apiFskString = null;
                viewModelHasCategory = false;
                feedModelCategory = null;
                apiIsDurationVisible = false;
                feedModelTitle = null;
                apiVideoDurationString = null;
                feedModelImageUrl = null;
            }
            // Mask 0xe covers a full rebind, a view model change or a player-visible change.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean viewModelPlayerVisible;
                if (viewModel != null) {
                    viewModelPlayerVisible = viewModel.getPlayerVisible();
                } else {
                    viewModelPlayerVisible = null;
                }
                // Same per-pass re-registration as for player-ready, here on local field 1.
                updateRegistration(1, viewModelPlayerVisible);
                // the preview image is hidden while the player is shown
                imageVisible = !(viewModelPlayerVisible != null ? viewModelPlayerVisible.get() : false);
            } else {
                imageVisible = false;
            }
        } else {
            imageVisible = false;
            feedModelImageUrl = null;
            feedModelCategory = null;
            feedModelTitle = null;
            viewModelHasCategory = false;
            apiFskString = null;
            fskVisibility = 0;
            apiVideoDurationString = null;
            viewModelPlayerReadyGet = false;
            viewModelTopic = null;
            viewModelPlayerListener = null;
            viewModelVideoListener = null;
            viewModelPlayer = null;
            apiIsDurationVisible = false;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            ImageLoader.loadImageUrl(this.imageView, feedModelImageUrl, 0, de.cellular.galileo.R.drawable.post_placeholder);
            TextBindingAdapter.setText(this.categoryView, feedModelCategory);
            // Category visibility follows the view model's hasCategory flag, not whether the
            // category text is null.
            ViewExtensionsKt.setVisibleOrHidden(this.categoryView, viewModelHasCategory, false);
            TextBindingAdapter.setText(this.fskView, apiFskString);
            this.fskView.setVisibility(fskVisibility);
            // The duration string goes into titleView and the feed title goes into subtitleView.
            TextBindingAdapter.setText(this.titleView, apiVideoDurationString);
            ViewExtensionsKt.setVisibleOrHidden(this.titleView, apiIsDurationVisible, false);
            ViewExtensionsKt.bindText(this.subtitleView, feedModelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.imageView, imageVisible, false);
        }
        // Runs only on a full rebind, because the listener and the player UI settings do not
        // depend on any observable and so are applied once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.thumbnailContainer.setOnClickListener(clickListener);
            PlayerHelper.setDefaultUiVisible(this.playerView, true);
            PlayerHelper.applyResizeMode(this.playerView, 2);
        }
        // Runs whenever the player-ready flag flips, so the player view is reconfigured with the
        // current ready state and player objects.
        if ((dirtyFlags & 0xdL) != 0) {
            PlayerHelper.setupPlayer(this.playerView, viewModelPlayerReadyGet, null, viewModelTopic, null, null, null, true, null, viewModelPlayerListener, viewModelVideoListener, viewModelPlayer, null, null);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The field is read once, so the null check and the call use the same instance, and a tap
        // with no view model does nothing.
        FeedItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.bindContent();
        }
    }
    /**
     * Holds all bits until the constructor's invalidateAll replaces them with 0x8.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
