/*
 * Binds a feed item layout (thumbnail, video player, text views, a click overlay and an included
 * footer) to a topic.RelatedTopicItem. setViewModel and three observed values each set one bit of
 * dirtyFlags; executeBindings snapshots the bits, rereads only the view-model values whose masks
 * are hit, pushes them into views, and finally runs the footer's own pending bindings. In passes
 * whose masks hit, observers are re-registered on the controls-visible and expanded
 * ObservableBooleans and on the share view model, so they follow whatever instances the view model
 * currently returns. A click on the overlay calls openTopic on the view model.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public class FeedItemBinding2 extends AbstractPlayerBinding implements app.click.ClickHandler.ClickCallback {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Eight slots, one per mapped index; setIncludes(0, ...) places the item_feed_footer
        // layout inside view 0 and stores its binding at index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"item_feed_footer"}, new int[]{7}, new int[]{de.cellular.galileo.R.layout.item_feed_footer});
    }

    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Binding of the included footer; this class forwards invalidation, pending checks, lifecycle
     * owner and execution to it.
     */
    private final app.ui.binding.ImageBinding footer;
    // bit 0: share view model, bit 1: controls visible, bit 2: expanded, bit 3: view model, bit 4: full rebind
    private long dirtyFlags = -1L;

    public FeedItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Slots: 0 root, 1 player, 2 thumbnail, 3 titleText, 4 titleView, 5 overlay, 6
        // subtitleView, 7 footer binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FeedItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 4 matches the four registration slots used in executeBindings and
        // setViewModel; the superclass keeps the thumbnail, player view and titleText passed here.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[2]
                , (de.renmezo.oasisplayer.widget.video.PlayerView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.thumbnail.setTag(null);

        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);

        this.footer = (app.ui.binding.ImageBinding) bindings[7];
        // Makes the footer binding a child of this one.
        setContainedBinding(this.footer);
        this.titleView = (android.widget.TextView) bindings[4];
        this.titleView.setTag(null);

        this.overlay = (android.widget.FrameLayout) bindings[5];
        this.overlay.setTag(null);

        this.subtitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.subtitleView.setTag(null);

        this.playerView.setTag(null);


        this.titleText.setTag(null);

        setRootTag(root);

        // listeners

        this.clickHandler = new app.click.ClickHandler(this, 1);
        // Requests the first full rebind so every view is bound once.
        invalidateAll();
    }

    /**
     * A fieldId 0 notification on the view model itself sets bit 3, which every mask in
     * executeBindings includes.
     */
    private boolean onChangeViewModel(topic.RelatedTopicItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, the expanded flag; bit 2 is tested only by the 0x1c mask, so just the
     * thumbnail visibility is rebound.
     */
    private boolean onChangeFooter(androidx.databinding.ObservableBoolean Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0, the share view model; bit 0 is tested only by 0x19, which hands the
     * model to the footer.
     */
    private boolean onChangeTopic(app.feed.FeedFooterViewModel Topic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1, the controls-visible flag; bit 1 reaches only the 0x1a masks, so a
     * change rebinds just the player.
     */
    private boolean onChangeNextItem(androidx.databinding.ObservableBoolean NextItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set later cause another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // playerModel is the inherited view-model field, read once so the whole pass uses one
        // instance.
        topic.RelatedTopicItem viewModel = playerModel;
        boolean footerExpandedBoolean = false;
        de.renmezo.galileo.service.models.wordpress.CustomNextTopic viewModelHNext = null;
        de.renmezo.galileo.service.models.wordpress.CustomNextTopic viewModelTopic = null;
        boolean viewModelHasCategoriesAndroidDatabindingObservableBooleanGet = false;
        app.feed.FeedFooterViewModel topicViewModelGetRelatedShareViewModel = null;
        java.lang.String viewModelGetFskTextAndroidStringLengthInt0 = null;
        app.player.PlayerBindingAdapter viewModelGetVisibilityListenerViewModelUnityPlayerVisibilityListener = null;
        java.lang.String viewModelHNextTitle = null;
        int viewModelGetFskTextAndroidStringLengthInt0ViewGONEViewVISIBLE = 0;
        java.lang.String viewModelGetCategoriesText = null;
        androidx.databinding.ObservableBoolean viewModelGetControlsVisible = null;
        app.player.PlayerEventCallbacks viewModelGetPlayerListener = null;
        java.lang.String viewModelGetThumbnailUrl = null;
        androidx.databinding.ObservableBoolean footerExpanded = null;
        boolean viewControlsVisibleBoolean = false;
        ads.session.OasisPlayer viewModelGetRR = null;
        boolean viewModelGetFskTextAndroidStringLengthInt0AndroidStringLengthInt12 = false;
        boolean footerExpandedBooleanViewGONEViewVISIBLE = false;

        // 0x1f covers all five bits; if none is set, only the footer's own pass runs.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is view model or full rebind: these values come from plain getters that are not
            // observed, so only those two cases reread them. A null viewModel leaves them null or
            // false and passes those to the views.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.topic
                    viewModelTopic = viewModel.getNextTopic();
                    // read viewModel.thumbnailUrl
                    viewModelGetThumbnailUrl = viewModel.getThumbnailUrl();
                    // read viewModel.hasCategories
                    viewModelHasCategoriesAndroidDatabindingObservableBooleanGet = viewModel.hasCategories();
                    // read viewModel.categoriesText
                    viewModelGetCategoriesText = viewModel.getCategoriesText();
                    // read viewModel.fskText
                    viewModelGetFskTextAndroidStringLengthInt0 = viewModel.getFskText();
                }


                // Title of the next topic; stays null when the view model or its next topic is
                // null.
                if (viewModelTopic != null) {
                    // read viewModel.topic.title
                    viewModelHNextTitle = viewModelTopic.getTitle();
                }
            }

            // Worked case: fskText "abc" has length 3 > 0, so the subtitle is VISIBLE; null counts
            // as length 0 and, like empty text, gives GONE.
            if ((dirtyFlags & 0x18L) != 0) {
                // read viewModel.fskText.length()
                viewModelGetFskTextAndroidStringLengthInt0AndroidStringLengthInt12 = (((viewModelGetFskTextAndroidStringLengthInt0 != null) ? viewModelGetFskTextAndroidStringLengthInt0.length() : 0)) > (0);
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelGetFskTextAndroidStringLengthInt0AndroidStringLengthInt12) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.fskText.length() > 0 ? View.VISIBLE : View.GONE
                viewModelGetFskTextAndroidStringLengthInt0ViewGONEViewVISIBLE = viewModelGetFskTextAndroidStringLengthInt0AndroidStringLengthInt12 ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // 0x1a adds bit 1, so a controls-visible change rereads the player inputs together
            // with the flag.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.visibilityListener
                    viewModelGetVisibilityListenerViewModelUnityPlayerVisibilityListener = viewModel.getVisibilityListener();
                    // read viewModel.player
                    viewModelGetRR = viewModel.getPlayer();
                    // read viewModel.nextTopic
                    viewModelHNext = viewModel.getNextTopic();
                    // read viewModel.playerListener
                    viewModelGetPlayerListener = viewModel.getPlayerListener();
                    // read viewModel.controlsVisible
                    viewModelGetControlsVisible = viewModel.getControlsVisible();
                }
                // Re-registering each time keeps slot 1 on the instance the view model returns
                // now, replacing any earlier one.
                updateRegistration(1, viewModelGetControlsVisible);


                if (viewModelGetControlsVisible != null) {
                    // read viewModel.controlsVisible.get
                    viewControlsVisibleBoolean = viewModelGetControlsVisible.get();
                }
            }

            // 0x19 adds bit 0: a share view model change lands here, and slot 0 is pointed at the
            // current instance.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.relatedShareViewModel
                    topicViewModelGetRelatedShareViewModel = viewModel.getRelatedShareViewModel();
                }
                updateRegistration(0, topicViewModelGetRelatedShareViewModel);
            }

            // 0x1c adds bit 2 for changes of the expanded flag; slot 2 is re-pointed the same way.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.expanded
                    footerExpanded = viewModel.getExpanded();
                }
                updateRegistration(2, footerExpanded);


                // A missing flag reads as false; the negation below then keeps the thumbnail
                // visible, while expanded true hides it.
                if (footerExpanded != null) {
                    // read viewModel.expanded.get
                    footerExpandedBoolean = footerExpanded.get();
                }


                // read !viewModel.expanded.get
                footerExpandedBooleanViewGONEViewVISIBLE = !footerExpandedBoolean;
            }
        }
        // Image and text updates run only for view model or full rebinds, using the values read
        // above.
        if ((dirtyFlags & 0x18L) != 0) {

            app.player.ImageLoader.loadImage(this.thumbnail, viewModelGetThumbnailUrl, 0, de.cellular.galileo.R.drawable.post_placeholder);
            adapters.TextBindingAdapter.setText(this.titleView, viewModelGetCategoriesText);
            app.player.ViewExtensionsKt.setVisible(this.titleView, viewModelHasCategoriesAndroidDatabindingObservableBooleanGet, false);
            adapters.TextBindingAdapter.setText(this.subtitleView, viewModelGetFskTextAndroidStringLengthInt0);
            this.subtitleView.setVisibility(viewModelGetFskTextAndroidStringLengthInt0ViewGONEViewVISIBLE);
            app.player.ViewExtensionsKt.setFormattedText(this.titleText, viewModelHNextTitle);
        }
        // The thumbnail shows only while the footer is not expanded.
        if ((dirtyFlags & 0x1cL) != 0) {

            app.player.ViewExtensionsKt.setVisible(this.thumbnail, footerExpandedBooleanViewGONEViewVISIBLE, false);
        }
        // Hands the current share view model to the footer, which binds it in executeBindingsOn
        // below.
        if ((dirtyFlags & 0x19L) != 0) {

            this.footer.setImageModel(topicViewModelGetRelatedShareViewModel);
        }
        // Constant setup done only on a full rebind: the overlay click listener, muted playback
        // and the resize mode.
        if ((dirtyFlags & 0x10L) != 0) {

            this.overlay.setOnClickListener(this.clickHandler);
            app.player.PlayerHelper.setMuted(this.playerView, true);
            app.player.PlayerHelper.setResizeMode(this.playerView, 2);
        }
        // Rebinds the player when controls visibility, the view model or everything changed,
        // passing the next topic, listeners and player from the view model.
        if ((dirtyFlags & 0x1aL) != 0) {

            app.player.PlayerHelper.bindPlayer(this.playerView, viewControlsVisibleBoolean, null, null, viewModelHNext, null, null, true, null, viewModelGetPlayerListener, viewModelGetVisibilityListenerViewModelUnityPlayerVisibilityListener, viewModelGetRR, null, null);
        }
        // Runs the footer's pending bindings in this same pass, after it has received its model.
        executeBindingsOn(footer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts as pending for this binding.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Invalidates the included footer too, so a full rebind of this item also rebinds it.
        footer.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((topic.RelatedTopicItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(topic.RelatedTopicItem ViewModel) {
        // Slot 3 observes the view model itself; the other three slots are filled in
        // executeBindings.
        updateRegistration(3, ViewModel);
        this.playerModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same lifecycle owner, so its observers follow the same lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Returning true asks for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeTopic((app.feed.FeedFooterViewModel) object, fieldId);
            case 1:
                return onChangeNextItem((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFooter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModel((topic.RelatedTopicItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because the single handler uses id 1; with no view model the
        // click is ignored.
        topic.RelatedTopicItem viewModel = this.playerModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openTopic();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener clickHandler;
    /**
     * View that receives the item's click listener.
     */
    private final android.widget.FrameLayout overlay;
    // views
    private final android.widget.TextView titleView;
    private final android.widget.LinearLayout root;
    private final androidx.appcompat.widget.AppCompatTextView subtitleView;
}
