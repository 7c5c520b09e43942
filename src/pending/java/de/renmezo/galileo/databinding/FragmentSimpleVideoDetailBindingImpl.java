/*
 * Binds a SimpleVideoDetailViewModel to a video detail screen of ten views: featured image, player
 * view, progress bar, title and description text, and two clickable images. The constructor maps
 * the views and two click callbacks, then calls invalidateAll. Ten observables of the view model
 * and the view model itself each get a registration slot, 0 to 10; a change arrives in
 * onFieldChange and sets that slot's bit in mDirtyFlags, while bit 11 marks one-time bindings.
 * executeBindings takes and clears the flags, rereads only values whose bits are set, re-registers
 * their observables and pushes them into the views.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSimpleVideoDetailBindingImpl extends FragmentSimpleVideoDetailBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSimpleVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 10 views indexed 0 to 9, which the private constructor
        // reads one index at a time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSimpleVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 11 is the number of registration slots, 0 to 10, used by updateRegistration
        // below; array indexes 3, 1, 5, 8 and 6 go to the superclass's view fields.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[3]
            , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Each bound view's tag is reset to null once it has been taken from the array, and
        // setRootTag then ties this binding to the root view.
        this.imagePrimary.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.playerView.setTag(null);
        this.progressBar.setTag(null);
        this.videoDescription.setTag(null);
        this.videoDetails.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 2);
        // Comes last, after every field is assigned, because the rebind it requests reads all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all earlier flags with the one-time bit alone; every mask in
                // executeBindings includes 0x800, so this still rereads every value. Example:
                // 0x800 & 0xc30 is 0x800, not 0, so the player block runs.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked; it has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the same id setViewModel reports through notifyPropertyChanged, is
        // accepted; a value of another type there throws ClassCastException, and any other id
        // returns false with nothing changed.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel ViewModel) {
        // Slot 10 makes whole-object changes of the new view model reach onFieldChange; passing
        // null drops the old registration.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is part of every mask in executeBindings, so a new view model rereads all
            // its values on the next pass.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler sets the bit 1 <<
        // slot, for example slot 8 sets 0x100 and slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFadeOutFeaturedImage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsFullscreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelHideDefaultControls((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShouldLoadVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelVideo((androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Video>) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelShowPlayButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModel((de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFadeOutFeaturedImage(androidx.databinding.ObservableBoolean ViewModelFadeOutFeaturedImage, int fieldId) {
        // Marks the bit only for a whole-object change (BR._all), which is what set() on an
        // ObservableBoolean or ObservableField reports; returning true makes ViewDataBinding
        // request a rebind.
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFullscreen(androidx.databinding.ObservableBoolean ViewModelIsFullscreen, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHideDefaultControls(androidx.databinding.ObservableBoolean ViewModelHideDefaultControls, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldLoadVideo(androidx.databinding.ObservableBoolean ViewModelShouldLoadVideo, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideo(androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Video> ViewModelVideo, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPlayButton(androidx.databinding.ObservableBoolean ViewModelShowPlayButton, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel ViewModel, int fieldId) {
        // A notification from the view model with a specific property id returns false and marks
        // nothing; only a whole-object change sets 0x400 and rereads every value.
        if (fieldId == de.renmezo.galileo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at false, null or 0; when mViewModel is null these defaults are what
        // reach the views.
        java.lang.Boolean isFullscreenGet = false;
        java.lang.String imageUrlGet = null;
        boolean isFullscreenGetBoolean0 = false;
        de.renmezo.galileo.service.models.wordpress.Video videoGet = null;
        java.lang.Boolean hideDefaultControlsGet = false;
        androidx.databinding.ObservableBoolean viewModelIsFullscreen = null;
        de.renmezo.galileo.util.bindings.PlayerApiCallbackListener viewModelPlayerApiCallbackListener = null;
        int viewModelPlayingState = 0;
        boolean viewModelIsFullscreenNonObservable = false;
        de.renmezo.galileo.util.bindings.PlayerApiCreatedListener viewModelPlayerApiCreatedListener = null;
        de.renmezo.oasisplayer.player_api.PlayerApiInterface viewModelPlayerApi = null;
        androidx.databinding.ObservableBoolean viewModelShouldLoadVideo = null;
        androidx.databinding.ObservableField<de.renmezo.galileo.service.models.wordpress.Video> viewModelVideo = null;
        androidx.databinding.ObservableBoolean viewModelHideDefaultControls = null;
        de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel viewModel = mViewModel;
        java.lang.String titleGet = null;
        boolean shouldLoadVideoGetBoolean0 = false;
        androidx.databinding.ObservableBoolean viewModelShowPlayButton = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        boolean hideDefaultControlsGetBoolean0 = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGet = null;
        boolean showPlayButtonGetBoolean0 = false;
        boolean viewModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelFadeOutFeaturedImage = null;
        java.lang.Boolean fadeOutFeaturedImageGet = false;

        // 0xfff covers bits 0 to 11; only the two reads nested here sit under it, the later blocks
        // test their own masks.
        if (((dirtyFlags & 0xfffL) != 0)) {


            // Mask 0xc30 is shouldLoadVideo (0x10), video (0x20), the view model (0x400) and the
            // one-time bit (0x800), grouped because setupPlayer takes both observables in one
            // call.
            if (((dirtyFlags & 0xc30L) != 0)) {

                    // Playing state, both listeners, the player API and the non-observable
                    // fullscreen flag are plain getters read only here, so a change to them alone
                    // reaches the player only when one of the 0xc30 bits is also set.
                    if (viewModel != null) {
                        // read viewModel.getPlayerApiCallbackListener
                        viewModelPlayerApiCallbackListener = viewModel.getPlayerApiCallbackListener();
                        // read viewModel.playingState
                        viewModelPlayingState = viewModel.getPlayingState();
                        // read viewModel.isFullscreenNonObservable
                        viewModelIsFullscreenNonObservable = viewModel.isFullscreenNonObservable();
                        // read viewModel.getPlayerApiCreatedListener
                        viewModelPlayerApiCreatedListener = viewModel.getPlayerApiCreatedListener();
                        // read viewModel.shouldLoadVideo
                        viewModelShouldLoadVideo = viewModel.getShouldLoadVideo();
                        // read viewModel.video
                        viewModelVideo = viewModel.getVideo();
                        // read viewModel.getPlayerApi
                        viewModelPlayerApi = viewModel.getPlayerApi();
                    }
                    // Re-registering keeps slots 4 and 5 on the current observables; a null drops
                    // the slot so an old observable no longer marks bits.
                    updateRegistration(4, viewModelShouldLoadVideo);
                    updateRegistration(5, viewModelVideo);


                    if (viewModelShouldLoadVideo != null) {
                        // read viewModel.shouldLoadVideo.get()
                        shouldLoadVideoGetBoolean0 = viewModelShouldLoadVideo.get();
                    }
                    if (viewModelVideo != null) {
                        // read viewModel.video.get()
                        videoGet = viewModelVideo.get();
                    }
            }


            // 0xc01 pairs the fadeOutFeaturedImage bit with the view model and one-time bits; each
            // later block follows this pattern with its own bit.
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.fadeOutFeaturedImage
                        viewModelFadeOutFeaturedImage = viewModel.getFadeOutFeaturedImage();
                    }
                    updateRegistration(0, viewModelFadeOutFeaturedImage);


                    if (viewModelFadeOutFeaturedImage != null) {
                        // read viewModel.fadeOutFeaturedImage.get()
                        fadeOutFeaturedImageGet = viewModelFadeOutFeaturedImage.get();
                    }
            }


        }


        if (((dirtyFlags & 0xc02L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.isFullscreen
                    viewModelIsFullscreen = viewModel.isFullscreen();
                }
                updateRegistration(1, viewModelIsFullscreen);


                if (viewModelIsFullscreen != null) {
                    // read viewModel.isFullscreen.get()
                    isFullscreenGet = viewModelIsFullscreen.get();
                }


                // read !viewModel.isFullscreen.get()
                isFullscreenGetBoolean0 = !androidx.databinding.ViewDataBinding.safeUnbox(isFullscreenGet);
        }
        if (((dirtyFlags & 0xc04L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.hideDefaultControls
                    viewModelHideDefaultControls = viewModel.getHideDefaultControls();
                }
                updateRegistration(2, viewModelHideDefaultControls);


                if (viewModelHideDefaultControls != null) {
                    // read viewModel.hideDefaultControls.get()
                    hideDefaultControlsGet = viewModelHideDefaultControls.get();
                }


                // A null Boolean is unboxed as false here too.
                hideDefaultControlsGetBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(hideDefaultControlsGet);
        }
        if (((dirtyFlags & 0xc08L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
                updateRegistration(3, viewModelImageUrl);


                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.get()
                    imageUrlGet = viewModelImageUrl.get();
                }
        }
        if (((dirtyFlags & 0xc40L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(6, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    titleGet = viewModelTitle.get();
                }
        }
        if (((dirtyFlags & 0xc80L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                updateRegistration(7, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
        }
        // 0xd00 is showPlayButton (0x100) plus the view model and one-time bits; 0xe00 below is
        // isLoading (0x200) the same way.
        if (((dirtyFlags & 0xd00L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.showPlayButton
                    viewModelShowPlayButton = viewModel.getShowPlayButton();
                }
                updateRegistration(8, viewModelShowPlayButton);


                if (viewModelShowPlayButton != null) {
                    // read viewModel.showPlayButton.get()
                    showPlayButtonGetBoolean0 = viewModelShowPlayButton.get();
                }
        }
        if (((dirtyFlags & 0xe00L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(9, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
        }
        // View updates run after all reads, each guarded by the same mask as its read, so a view
        // is touched only when its value may have changed.
        if ((dirtyFlags & 0xc01L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.fadeVisibility(this.imagePrimary, fadeOutFeaturedImageGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // imagePrimary takes two separate bindings: fade visibility from bit 0 and the image
            // URL from bit 3, with R.drawable.post_placeholder passed alongside; a null URL is
            // passed through when no view model is set.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, imageUrlGet, 0, de.renmezo.galileo.R.drawable.post_placeholder);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The FrameLayout's clickable state follows the same hideDefaultControls value given
            // to the player view.
            this.mboundView2.setClickable(hideDefaultControlsGetBoolean0);
            de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt.hideDefaultControls(this.playerView, hideDefaultControlsGetBoolean0);
        }
        // Bit 0x800 is set by invalidateAll, so the click listeners and text scrolling are applied
        // after construction rather than on each data change.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback2);
            de.renmezo.galileo.util.bindings.BindingsKt.setTextScrollable(this.videoDescription, true);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The third argument stays false for both setVisibility calls; only the observed
            // boolean varies.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView4, showPlayButtonGetBoolean0, false);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // The title is set on mboundView7 through setTextAsHtml; a null title reaches it when
            // no view model is set.
            de.renmezo.galileo.util.bindings.BindingsKt.setTextAsHtml(this.mboundView7, titleGet);
        }
        if ((dirtyFlags & 0xc30L) != 0) {

            // The PlayerConfiguration and CustomTopic arguments are always null here and the other
            // literals are fixed; only the view model's values vary between calls.
            de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt.setupPlayer(this.playerView, shouldLoadVideoGetBoolean0, (de.renmezo.oasisplayer.player_api.PlayerConfiguration) null, (de.renmezo.galileo.service.models.wordpress.CustomTopic) null, videoGet, false, viewModelPlayingState, viewModelPlayerApiCreatedListener, viewModelPlayerApiCallbackListener, viewModelPlayerApi, viewModelIsFullscreenNonObservable, true);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.progressBar, viewModelIsLoadingGet, false);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setTextAsHtml(this.videoDescription, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // videoDetails receives the negation of isFullscreen: true when not fullscreen or when
            // no value is present.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.videoDetails, isFullscreenGetBoolean0, false);
        }
    }
    // source 1: play button, source 2: close button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback got in the constructor; an id other than 1 or 2 matches
        // no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model the click is ignored; startVideo runs only on the copied,
                // non-null reference.
                if (viewModelJavaLangObjectNull) {

                    viewModel.startVideo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Same pattern as source 1, calling closeButtonPressed instead.
                if (viewModelJavaLangObjectNull) {

                    viewModel.closeButtonPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fadeOutFeaturedImage
        flag 1 (0x2L): viewModel.isFullscreen
        flag 2 (0x4L): viewModel.hideDefaultControls
        flag 3 (0x8L): viewModel.imageUrl
        flag 4 (0x10L): viewModel.shouldLoadVideo
        flag 5 (0x20L): viewModel.video
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.description
        flag 8 (0x100L): viewModel.showPlayButton
        flag 9 (0x200L): viewModel.isLoading
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): one-time bindings
    flag mapping end*/
}
