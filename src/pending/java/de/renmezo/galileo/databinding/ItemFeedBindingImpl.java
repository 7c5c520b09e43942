/*
 * Binds a BaseFeedItemViewModel to a feed row that has an image, a category label, an HTML title,
 * a clickable square container and a video player. One dirty-flag long holds four bits: 0x1
 * shouldLoadVideo, 0x2 isPlaying, 0x4 the view model, and 0x8 full rebind. Setters and the change
 * callbacks OR in bits and request a rebind. executeBindings takes and clears the flags, reads the
 * model's values for each mask, re-registers the two ObservableBoolean fields, and then runs only
 * the adapters whose inputs changed. A click on the square container calls the model's onClick.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.R;

public class ItemFeedBindingImpl extends ItemFeedBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id here; all six bound views come from the layout itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final de.renmezo.galileo.util.views.SquareFrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View.OnClickListener mCallback30;

    public ItemFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root FrameLayout, 1 square container, 2 player, 3 image, 4 title text, 5
        // category text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three observed slots are 0 shouldLoadVideo, 1 isPlaying and 2 the view model.
        super(bindingComponent, root, 3
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[3]
            , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.imagePrimary.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.renmezo.galileo.util.views.SquareFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playerView.setTag(null);
        this.textContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        // Schedules a full rebind so the first executeBindings runs every adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside each of the masks 0xd, 0xc and 0xe, so a full rebind
                // re-reads every value as well as setting up the listener and player.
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
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel) {
        // Slot 2 now observes the new model, so its notifications arrive with localFieldId 2.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside the masks 0xd, 0xc and 0xe, so a new model refreshes the
            // player, text, image and visibility.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding that property id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, which selects which bit is
        // set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldLoadVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.feed.BaseFeedItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Toggling shouldLoadVideo sets 0x1, which lies only in mask 0xd, so only setupPlayer runs
     * again.
     */
    private boolean onChangeViewModelShouldLoadVideo(androidx.databinding.ObservableBoolean ViewModelShouldLoadVideo, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Toggling isPlaying sets 0x2, which lies only in mask 0xe, so only the image visibility is
     * reapplied.
     */
    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts: a named-property notification from the model is ignored, so item,
        // topic or listener changes show only after a whole-object notification or a new
        // setViewModel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock; bits set during this pass wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean shouldLoadVideo = null;
        de.renmezo.galileo.service.models.wordpress.CustomTopic topic = null;
        de.renmezo.galileo.util.bindings.PlayerApiCallbackListener playerApiCallbackListener = null;
        de.renmezo.galileo.util.bindings.PlayerApiCreatedListener playerApiCreatedListener = null;
        de.renmezo.oasisplayer.player_api.PlayerApiInterface playerApi = null;
        boolean shouldLoadVideoGet = false;
        de.renmezo.galileo.service.models.wordpress.BaseFeedModel item = null;
        boolean categoryNameVisibility = false;
        String itemCategory = null;
        String itemTitle = null;
        String itemImageUrl = null;
        androidx.databinding.ObservableBoolean isPlaying = null;
        boolean isPlayingGet = false;
        boolean isPlayingGetViewModelIsPlayingGetJavaLangObjectNull = false;
        // 0xf covers all four bits, so this block reads values whenever anything is pending.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd (shouldLoadVideo, model, full rebind) gathers every input that setupPlayer
            // needs.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel != null ? viewModel.shouldLoadVideo : null
                    shouldLoadVideo = null;
                    // read viewModel != null ? viewModel.topic : null
                    topic = null;
                    // read viewModel != null ? viewModel.playerApiCallbackListener : null
                    playerApiCallbackListener = null;
                    // read viewModel != null ? viewModel.playerApiCreatedListener : null
                    playerApiCreatedListener = null;
                    // read viewModel != null ? viewModel.playerApi : null
                    playerApi = null;

                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModel != null) {
                        // read viewModel.shouldLoadVideo
                        shouldLoadVideo = viewModel.getShouldLoadVideo();
                        // read viewModel.topic
                        topic = viewModel.getTopic();
                        // read viewModel.playerApiCallbackListener
                        playerApiCallbackListener = viewModel.getPlayerApiCallbackListener();
                        // read viewModel.playerApiCreatedListener
                        playerApiCreatedListener = viewModel.getPlayerApiCreatedListener();
                        // read viewModel.playerApi
                        playerApi = viewModel.getPlayerApi();
                    }
                }


                    // Observes whichever ObservableBoolean the current model exposes, or nothing
                    // when it is null, so later toggles reach onChangeViewModelShouldLoadVideo.
                    updateRegistration(0, shouldLoadVideo);


                // shouldLoadVideoGet stays false when there is no model or no field.
                if (shouldLoadVideo != null) {
                    // read viewModel.shouldLoadVideo.get()
                    shouldLoadVideoGet = shouldLoadVideo.get();
                }
            }
            // Mask 0xc (model, full rebind): item and categoryNameVisibility have no observable of
            // their own, so they refresh only through the model's bit.
            if ((dirtyFlags & 0xcL) != 0) {
                    // read viewModel != null ? viewModel.item : null
                    item = null;
                    // read viewModel != null ? viewModel.categoryNameVisibility : false
                    categoryNameVisibility = false;

                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModel != null) {
                        // read viewModel.item
                        item = viewModel.getItem();
                        // read viewModel.categoryNameVisibility
                        categoryNameVisibility = viewModel.getCategoryNameVisibility();
                    }
                }


                    itemCategory = null;
                    itemTitle = null;
                    itemImageUrl = null;

                // A null item leaves the category, title and URL null, and those nulls are passed
                // to the adapters.
                if (item != null) {
                    // read viewModel.item.category
                    itemCategory = item.getCategory();
                    // read viewModel.item.title
                    itemTitle = item.getTitle();
                    // read viewModel.item.imageUrl
                    itemImageUrl = item.getImageUrl();
                }
            }
            // Mask 0xe (isPlaying, model, full rebind) covers the image's visibility.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel != null ? viewModel.isPlaying : null
                    isPlaying = null;

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isPlaying
                        isPlaying = viewModel.isPlaying();
                    }
                }


                    // Re-registers slot 1 with the current isPlaying, or clears the slot when it
                    // is null.
                    updateRegistration(1, isPlaying);


                // A missing model or isPlaying reads as false, so the negated value below becomes
                // true.
                if (isPlaying != null) {
                    // read viewModel.isPlaying.get()
                    isPlayingGet = isPlaying.get();
                }


                    // read !viewModel.isPlaying.get()
                    isPlayingGetViewModelIsPlayingGetJavaLangObjectNull = !isPlayingGet;
            }
        }
        // For example, setViewModel sets 0x4, and 0x4 & 0xc is 0x4, so this block runs.
        if ((dirtyFlags & 0xcL) != 0) {

            // Hands itemImageUrl, which is null when there is no item, together with the
            // post_placeholder drawable to setGlideImageUrl.
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.imagePrimary, itemImageUrl, 0, R.drawable.post_placeholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemCategory);
            // The category label gets its text and a visibility that follows
            // categoryNameVisibility.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView5, categoryNameVisibility, false);
            de.renmezo.galileo.util.bindings.BindingsKt.setTextAsHtml(this.textContainer, itemTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The value passed is the negation of isPlaying: a playing model gives false, and a
            // model that is not playing gives true.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.imagePrimary, isPlayingGetViewModelIsPlayingGetJavaLangObjectNull, false);
        }
        // Only a full rebind sets the click listener and the player's control and resize settings,
        // so replacing the model leaves them unchanged.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback30);
            de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt.hideDefaultControls(this.playerView, true);
            de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt.applyResizeMode(this.playerView, 2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs when any of the bits 0x1, 0x4 or 0x8 is set, passing the freshly read topic,
            // listeners and player API. The configuration and video arguments are fixed at null.
            de.renmezo.galileo.util.bindings.OasisPlayerBindingsKt.setupPlayer(this.playerView, shouldLoadVideoGet, (de.renmezo.oasisplayer.player_api.PlayerConfiguration) null, topic, (de.renmezo.galileo.service.models.wordpress.Video) null, true, 0, playerApiCreatedListener, playerApiCallbackListener, playerApi, false, false);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.renmezo.galileo.feature.feed.BaseFeedItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Uses the locally copied model; when no model is set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick();
        }
    }
    // dirty flag: 0x1L viewModel.shouldLoadVideo, 0x2L viewModel.isPlaying, 0x4L viewModel, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
