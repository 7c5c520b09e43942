/*
 * Binds a square highlighted-content tile: a title, an image loaded from a URL, and a player view
 * set up from the view model's video, listeners and player API. A click on the tile calls the view
 * model's onClick. Three observable slots are tracked: shouldLoadVideo (slot 0, dirty bit 0x1),
 * isPlaying (slot 1, bit 0x2) and the view model (slot 2, bit 0x4), while bit 0x8 means full
 * invalidation. Change callbacks and setViewModel only set bits and request a rebind.
 * executeBindings then rereads just the values whose masks match, so a change of the playing state
 * alone does not set up the player again.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.generated.callback.OnClickListener;
import de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt;

public class ItemHighlightedContentBindingImpl extends ItemHighlightedContentBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id-only lookup, so every slot that mapBindings fills is a bound view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.renmezo.galileo.util.views.SquareFrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;

    public ItemHighlightedContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 the square root layout, 1 the player view, 2 the primary image, 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHighlightedContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: shouldLoadVideo, isPlaying and the view model.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.imagePrimary.setTag(null);
        this.mboundView0 = (de.renmezo.galileo.util.views.SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerView.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask executeBindings tests, so this alone causes a full
                // rebind, including the one-time player settings and the click listener.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel ViewModel) {
        // Slot 2 watches the view model itself; its ObservableBoolean fields get slots 0 and 1
        // when executeBindings reads them.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The handler is chosen by the slot the notifying object was registered in, so these slot
        // numbers must match those used in setViewModel and executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldLoadVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldLoadVideo(androidx.databinding.ObservableBoolean ViewModelShouldLoadVideo, int fieldId) {
        switch (fieldId) {
            // Like the other two handlers, this reacts only to field id 0, which an
            // ObservableBoolean reports when it is set; other ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelShouldLoadVideo
        androidx.databinding.ObservableBoolean viewModelShouldLoadVideo = null;
        // viewModelShouldLoadVideo.get()
        boolean viewModelShouldLoadVideoGet = false;
        // viewModel
        de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel viewModel = mViewModel;
        // viewModelIsPlaying
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        // viewModelIsPlaying.get()
        boolean viewModelIsPlayingGet = false;
        // viewModel.getPlayerApi()
        de.renmezo.oasisplayer.player_api.PlayerApiInterface viewModelPlayerApi = null;
        // viewModel.getVideo()
        de.renmezo.galileo.service.models.wordpress.Video viewModelVideo = null;
        // viewModelIsPlaying.get() == false
        boolean viewModelIsPlayingGetBooleanFalse = false;
        // viewModel.getTitle()
        java.lang.String viewModelTitle = null;
        // viewModel.getImageUrl()
        java.lang.String viewModelImageUrl = null;
        // viewModel.getPlayerApiCreatedListener()
        de.renmezo.galileo.util.bindings.PlayerApiCreatedListener viewModelPlayerApiCreatedListener = null;
        // viewModel.getPlayerApiCallbackListener()
        de.renmezo.galileo.util.bindings.PlayerApiCallbackListener viewModelPlayerApiCallbackListener = null;



        // 0xf covers all four bits, so this gate skips the reads only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8|0x4|0x1: the player inputs are reread on full invalidation, on a new view
            // model or on a shouldLoadVideo change, but not when only isPlaying changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPlayerApiCallbackListener()
                        viewModelPlayerApiCallbackListener = viewModel.getPlayerApiCallbackListener();
                        // read viewModel.getPlayerApiCreatedListener()
                        viewModelPlayerApiCreatedListener = viewModel.getPlayerApiCreatedListener();
                        // read viewModel.getVideo()
                        viewModelVideo = viewModel.getVideo();
                        // read viewModel.getShouldLoadVideo()
                        viewModelShouldLoadVideo = viewModel.getShouldLoadVideo();
                        // read viewModel.getPlayerApi()
                        viewModelPlayerApi = viewModel.getPlayerApi();
                    }
                    // Registering even when the value is null matters: once the view model is
                    // replaced or cleared, the old flag leaves slot 0 and its later changes no
                    // longer mark this binding dirty.
                    updateRegistration(0, viewModelShouldLoadVideo);


                    if (viewModelShouldLoadVideo != null) {
                        // read viewModel.shouldLoadVideo.get()
                        viewModelShouldLoadVideoGet = viewModelShouldLoadVideo.get();
                    }
            }
            // 0xc = 0x8|0x4: the title and the image URL depend only on the view model object, so
            // changes of either flag do not reload the image.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.getImageUrl()
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            // 0xe = 0x8|0x4|0x2. For example, when isPlaying is set to true, dirtyFlags is 0x2:
            // this block reads true and computes false for the image visibility, while 0x2 & 0xd
            // is 0, so setupPlayer is not called again.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPlaying()
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    updateRegistration(1, viewModelIsPlaying);


                    // A null view model or a null flag leaves viewModelIsPlayingGet false, so the
                    // image visibility call receives true.
                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.get()
                        viewModelIsPlayingGet = viewModelIsPlaying.get();
                    }


                    // read viewModel.isPlaying.get() == false
                    viewModelIsPlayingGetBooleanFalse = (viewModelIsPlayingGet) == (false);
            }
        }
        // The player controls, the resize mode and the click listener are applied only on full
        // invalidation, which the constructor triggers, and not on each view model change.
        if ((dirtyFlags & 0x8L) != 0) {

            OasisPlayerBindingsKt.hideDefaultControls(this.playerView, true);
            OasisPlayerBindingsKt.applyResizeMode(this.playerView, 2);
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both the URL and the title are null when no view model is set.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, viewModelImageUrl, 0, R.drawable.post_placeholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes the negation of isPlaying, so the image's visibility argument flips whenever
            // the playing flag changes.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.imagePrimary, viewModelIsPlayingGetBooleanFalse, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs again on each view model or shouldLoadVideo change with the freshly read video,
            // listeners and player API; with a null view model all of these are null and the flag
            // is false.
            OasisPlayerBindingsKt.setupPlayer(this.playerView, viewModelShouldLoadVideoGet, (de.renmezo.oasisplayer.player_api.PlayerConfiguration)null, (de.renmezo.galileo.service.models.wordpress.CustomTopic)null, viewModelVideo, true, 0, viewModelPlayerApiCreatedListener, viewModelPlayerApiCallbackListener, viewModelPlayerApi, false, false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel viewModel = mViewModel;



        // A click while no view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
