/*
 * Binds a highlight teaser to a square tile holding a thumbnail, an inline player, a caption and a
 * label. setViewModel registers the teaser on slot 3. executeBindings registers three observables
 * from it on each pass: player-ready on 0, player-visible on 1 and the label text on 2, so each
 * change re-runs only the blocks that depend on it. The thumbnail, player and caption views come
 * from PlayerBaseBinding, while the container and the label are held here. Clicks on the container
 * go through a ClickHandler to onClick, which calls bindContent on the teaser.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.Video;
import de.renmezo.galileo.util.views.SquareFrameLayout;
import de.renmezo.oasisplayer.widget.video.PlayerView;
import app.feed.HighlightTeaser;
import app.player.ImageLoader;
import app.player.PlayerBindingAdapter;
import app.player.PlayerEventCallbacks;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;
import ads.session.OasisPlayer;

public class VideoItemBinding extends PlayerBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final SquareFrameLayout container;
    private final AppCompatTextView label;
    /**
     * Bits: 0x1 player-ready, 0x2 player-visible, 0x4 label text, 0x8 teaser, 0x10 full rebind.
     * Bits 0x20 and 0x40 are set only on the local copy during binding.
     */
    private long dirtyFlags = -1L;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five bound views: 0 container, 1 player, 2 thumbnail, 3 caption, 4 label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the four slots in onFieldChange. The player, thumbnail and
        // caption views are handed up to the superclass, which holds them.
        super(bindingComponent, root, 4,
                (ImageView) bindings[2],
                (PlayerView) bindings[1],
                (TextView) bindings[3]
        );
        this.thumbnail.setTag(null);
        this.container = (SquareFrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (AppCompatTextView) bindings[4];
        this.label.setTag(null);
        this.player.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, but attached to the container only when the full-rebind
        // bit 0x10 is set.
        this.clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener clickCallback;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings (0 to 2) and in
        // setViewModel (3).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideo((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelImage((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayer((HighlightTeaser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVideo(ObservableBoolean ViewModelVideo, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelImage(ObservableBoolean ViewModelImage, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPlayer(HighlightTeaser ViewModelPlayer, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 alone. Every mask in executeBindings includes 0x10, so a full
                // rebind runs every block.
                dirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
                setViewModel((HighlightTeaser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HighlightTeaser ViewModel) {
        // Slot 3 routes teaser-wide notifications to onChangeViewModelPlayer, which sets the same
        // 0x8 bit as this setter.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a notification that arrives mid-bind triggers
            // another pass rather than being dropped.
            this.dirtyFlags = 0;
        }
        PlayerBindingAdapter viewModelPlayerAdapter = null;
        boolean viewModelPlayerEnabledValue = false;
        HighlightTeaser viewModel = this.viewModel;
        OasisPlayer viewModelPlayerPlayer = null;
        String viewModelCaption = null;
        boolean viewModelThumbnailHiddenValue = false;
        PlayerEventCallbacks viewModelPlayerEventCallbacks = null;
        Video viewModelVideo = null;
        String viewModelImage = null;
        ObservableBoolean viewModelPlayerEnabled = null;
        int viewModelTitleLength = 0;
        int labelVisibility = 0;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleValue = null;
        ObservableBoolean viewModelThumbnailHidden = null;

        // Each bit of dirtyFlags marks one observable (or the view model itself) as changed; 0x10 forces a full rebind.
        if ((dirtyFlags & 0x19L) != 0) {
                    // Mask 0x19 covers player-ready, teaser and full rebind, which are exactly the
                    // inputs that setupPlayer receives below.
                    if (viewModel != null) {
                        viewModelPlayerAdapter = viewModel.getVideoListener();
                    }
                    if (viewModel != null) {
                        viewModelPlayerPlayer = viewModel.getPlayer();
                    }
                    if (viewModel != null) {
                        viewModelPlayerEventCallbacks = viewModel.getPlayerListener();
                    }
                    if (viewModel != null) {
                        viewModelVideo = viewModel.bindFskLabel();
                    }
                    if (viewModel != null) {
                        viewModelPlayerEnabled = viewModel.getPlayerReady();
                    }
            // Registers even when the teaser is null; that clears slot 0, and the ready value
            // stays false.
            updateRegistration(0, viewModelPlayerEnabled);

                    if (viewModelPlayerEnabled != null) {
                        viewModelPlayerEnabledValue = viewModelPlayerEnabled.get();
                    }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // Mask 0x18: the image URL and the headline are plain getters, so only a
                        // new teaser or a full rebind reloads them.
                        viewModelImage = viewModel.getImageUrl();
                    }
                    if (viewModel != null) {
                        viewModelCaption = viewModel.getHeadline();
                    }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // Mask 0x1a adds the player-visible bit, because only the thumbnail's
                        // visibility reads this value.
                        viewModelThumbnailHidden = viewModel.getPlayerVisible();
                    }
            updateRegistration(1, viewModelThumbnailHidden);

                    if (viewModelThumbnailHidden != null) {
                        viewModelThumbnailHiddenValue = viewModelThumbnailHidden.get();
                    }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // Mask 0x1c adds the label-text bit, so editing the observable label
                        // re-runs only the label block.
                        viewModelTitle = viewModel.getFskLabel();
                    }
            // A null teaser clears slot 2, leaving a null label value and a length of 0.
            updateRegistration(2, viewModelTitle);

                    if (viewModelTitle != null) {
                        viewModelTitleValue = viewModelTitle.get();
                    }

                        if (viewModelTitleValue != null) {
                            viewModelTitleLength = viewModelTitleValue.length();
                        }

            // Example: the label "abc" has length 3, so the label is VISIBLE. A null or empty
            // value gives length 0 and GONE.
            boolean viewModelTitleNotEmpty = viewModelTitleLength > 0;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelTitleNotEmpty) {
                            // These bits go only into the local copy and are not tested again
                            // later in this method.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    if (viewModelTitleNotEmpty) {
                        labelVisibility = View.VISIBLE;
                    }
                    else {
                        labelVisibility = View.GONE;
                    }
        }

        if ((dirtyFlags & 0x18L) != 0) {

                    // The thumbnail and caption refresh only when the teaser changes or a full
                    // rebind runs; a null URL still reaches ImageLoader.
                    ImageLoader.loadImageUrl(this.thumbnail, viewModelImage, 0, R.drawable.post_placeholder);
                    TextBindingAdapter.setText(this.captionText, viewModelCaption);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                    // Inverted on purpose: when player-visible is true the thumbnail is hidden,
                    // and when it is false the thumbnail shows.
                    ViewExtensionsKt.setVisibleOrHidden(this.thumbnail, !viewModelThumbnailHiddenValue, false);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                    // The click listener, default player UI and resize mode never change with the
                    // data, so they are applied only on a full rebind: the first bind after
                    // construction, or an explicit invalidateAll.
                    this.container.setOnClickListener(clickCallback);
                    PlayerHelper.setDefaultUiVisible(this.player, true);

                    PlayerHelper.applyResizeMode(this.player, 2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                    // The text and the visibility are set together from the same value, so an
                    // empty label never leaves stale text on screen.
                    TextBindingAdapter.setText(this.label, viewModelTitleValue);
                    this.label.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                    // Receives the ready flag, the video from bindFskLabel, the event callbacks,
                    // the video listener and the player. With no teaser, all of these are null or
                    // false.
                    PlayerHelper.setupPlayer(this.player, viewModelPlayerEnabledValue, null, null, null, null, viewModelVideo, true, null, viewModelPlayerEventCallbacks, viewModelPlayerAdapter, viewModelPlayerPlayer, null, null);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean viewModelJavaLangObjectNull = false;
        HighlightTeaser viewModel = this.viewModel;

        // A click that arrives after the teaser was cleared does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.bindContent();
        }
    }
}
