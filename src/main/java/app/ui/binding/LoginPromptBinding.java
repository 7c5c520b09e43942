/*
 * Binds a login prompt layout to an EventDetailHeaderItem and to the EventDetailViewModel that its
 * getParent() returns, using Android data binding. Setting the item registers it in slot 17. Each
 * rebind pass then re-reads the parent and its observable fields, registers each one under a fixed
 * local slot from 0 to 19, and pushes the values into text, visibility, enabled state, an image
 * and custom view adapters. A change on any registered observable sets that slot's bit in
 * dirtyFlags, and executeBindings later takes those bits and touches only the views whose mask
 * matches. Clicks on five views reach onClickInternal through ClickHandler ids 1–5, which forward
 * to the item or its parent.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.cellular.galileo.R;
import de.renmezo.galileo.custom.EventPointsView;
import de.renmezo.galileo.custom.LoginContainerView;
import eventdetail.EventDetailHeaderItem;
import eventdetail.EventDetailViewModel;
import app.touch.ActionListener;
import app.player.ViewExtensionsKt;
import app.views.EventPointsBinder;

public class LoginPromptBinding extends LoginBinding implements callback.ClickHandler.ClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are views that have ids but no binding expression; mapBindings puts them in slots
     * 14–16 of the 17-slot bindings array, after the tagged views in slots 0–13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.barrier_cta, 14);
        sViewsWithIds.put(R.id.divider1, 15);
        sViewsWithIds.put(R.id.divider2, 16);
    }

    /**
     * Bit n (1L << n) marks local observable slot n, for n from 0 to 19, as changed; bit 20
     * (0x100000) is the full-rebind request and is set only by invalidateAll. The initial -1 sets
     * every bit until the constructor's invalidateAll replaces it, and every access is made under
     * synchronized(this).
     */
    private long dirtyFlags = -1L;

    /**
     * This is slot 1 of the bindings array; it is kept here because the base constructor takes no
     * argument for it.
     */
    private final ImageView backgroundImage;

    /**
     * The id given to ClickHandler picks the action in onClickInternal, not the field name, and
     * executeBindings decides which view gets which listener.
     */
    private final View.OnClickListener loginClickListener;
    private final View.OnClickListener forgotPasswordClickListener;
    private final View.OnClickListener signUpClickListener;
    private final View.OnClickListener termsClickListener;
    private final View.OnClickListener closeClickListener;

    /**
     * Maps the inflated root into 17 slots, which are the tagged views plus the three ids in
     * sViewsWithIds, and then delegates to the private constructor.
     */
    public LoginPromptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LoginPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 20 as the local field count to match localFieldId 0–19 in onFieldChange, and
        // hands the mapped views to the base class in the order its constructor expects.
        super(bindingComponent, root, 20
            , (Barrier) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (EventPointsView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[11]
            , (LoginContainerView) bindings[8]
            , (TextView) bindings[13]
            , (AppCompatButton) bindings[9]
            , (TextView) bindings[10]
            , (AppCompatTextView) bindings[7]
        );
        // Clears the tag that each bound view carried for mapBindings.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.container.setTag(null);
        this.primaryLabel.setTag(null);
        this.pointsView.setTag(null);
        this.headerView.setTag(null);
        this.footerView.setTag(null);
        this.logoView.setTag(null);
        this.loginView.setTag(null);
        this.backgroundImage = (ImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.messageView.setTag(null);
        this.submitButton.setTag(null);
        this.linkView.setTag(null);
        this.secondaryLabel.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        loginClickListener = new callback.ClickHandler(this, 1);
        // Together with the login listener above, ids 1–5 map to onClickInternal cases: 1 calls
        // onLoginClick, 2 onCtaButtonClick, 3 onScrolled, 4 the item's notifyParentClicked, and 5
        // toggleDescriptionExpanded.
        signUpClickListener = new callback.ClickHandler(this, 4);
        forgotPasswordClickListener = new callback.ClickHandler(this, 2);
        termsClickListener = new callback.ClickHandler(this, 5);
        closeClickListener = new callback.ClickHandler(this, 3);
        // Schedules the first full bind. It has to come after the listeners are built, because the
        // full-rebind pass is what attaches them to views.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with bit 20 alone. Every view mask in executeBindings includes
     * 0x100000, so the next pass recomputes every value, rewrites every view and attaches the
     * click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100000L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including a full-rebind request that has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when a registered observable reports a change, where localFieldId is the slot that
     * executeBindings registered it under. The handler names do not describe the slot contents:
     * the comment on each handler gives the source field and the view it drives.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEventPoints((ObservableField<EventPointsView.TextPair>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeDescription((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeSpannable((ObservableField<SpannableStringBuilder>) object, fieldId);
            case 6 :
                return onChangeVisibleFlagA((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVisibleFlagB((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeSecondaryText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeToggle((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeButtonLabel((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeProgress((ObservableInt) object, fieldId);
            case 13 :
                return onChangeDataFlag((ObservableInt) object, fieldId);
            case 14 :
                return onChangeCounter((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeUser((EventDetailViewModel) object, fieldId);
            case 16 :
                return onChangeIcon((ObservableField<Drawable>) object, fieldId);
            case 17 :
                return onChangeViewModel((EventDetailHeaderItem) object, fieldId);
            case 18 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeFooter((ObservableField<String>) object, fieldId);
        }
        // An unknown slot is ignored and schedules no rebind.
        return false;
    }

    /**
     * ObservableField, ObservableBoolean and ObservableInt report set() with fieldId 0. Each
     * handler acts only on that id, sets its slot's bit and returns true; any other property id
     * returns false and leaves dirtyFlags unchanged. Slot 0 holds the parent's eventDescription,
     * which becomes subtitleView's text.
     */
    private boolean onChangeTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, holds the parent's eventPoints, which is handed to pointsView.
     */
    private boolean onChangeEventPoints(ObservableField<EventPointsView.TextPair> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, holds the parent's ctaText, which becomes submitButton's text.
     */
    private boolean onChangeSubtitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, holds the parent's eventDateLabel, which becomes primaryLabel's text.
     */
    private boolean onChangeLabel(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, holds the parent's subtitle, which becomes headerView's text.
     */
    private boolean onChangeDescription(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, holds the parent's descriptionText, which drives both secondaryLabel's
     * text and its visibility.
     */
    private boolean onChangeSpannable(ObservableField<SpannableStringBuilder> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, holds the parent's hasCommentsError, which drives linkView's visibility.
     */
    private boolean onChangeVisibleFlagA(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, holds the parent's ctaPressed, which drives messageView's highlight.
     */
    private boolean onChangeVisibleFlagB(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, holds the parent's projectTitle, which becomes titleView's text.
     */
    private boolean onChangeSecondaryText(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, holds the parent's regwallVisible, which drives loginView's visibility in
     * inverted form.
     */
    private boolean onChangeToggle(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400, holds the parent's ctaEnabled, which drives submitButton's highlight
     * rather than its enabled state.
     */
    private boolean onChangeEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, holds the parent's buttonLabel, which becomes linkView's text.
     */
    private boolean onChangeButtonLabel(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, holds the item's own height for container. This is the only bit outside
     * 0x1fefff, so a height change skips re-reading the parent.
     */
    private boolean onChangeProgress(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000, holds the parent's descriptionMaxLines, which sets subtitleView's line
     * limit.
     */
    private boolean onChangeDataFlag(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000, holds the parent's eventTitle, which becomes footerView's text.
     */
    private boolean onChangeCounter(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000, holds the parent object itself. A change to it re-reads every parent
     * field and refreshes every view except container and the listeners.
     */
    private boolean onChangeUser(EventDetailViewModel eventDetailViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000, holds the parent's backgroundDrawable, which is shown in
     * backgroundImage.
     */
    private boolean onChangeIcon(ObservableField<Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000, holds the bound item; setViewModel sets the same bit.
     */
    private boolean onChangeViewModel(EventDetailHeaderItem eventDetailHeaderItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000, holds the parent's ctaVisible, which drives submitButton's enabled
     * state.
     */
    private boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000, holds the parent's readMoreLabel, which becomes messageView's text.
     */
    private boolean onChangeFooter(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other id returns false so the caller knows this layout
     * has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((EventDetailHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the slot-17 registration to the new item so the old item's changes stop reaching this
     * binding, then marks bit 0x20000. That bit is in every view mask except the listener mask, so
     * the next pass re-reads everything from the new item. A null item leaves every value at its
     * default.
     */
    public void setViewModel(EventDetailHeaderItem ViewModel) {
        updateRegistration(17, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        // Notifies observers of this binding that variable 1 changed, then schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Phase one reads values only for the dirty bits and moves each observable's registration to
     * the current instance; phase two writes to views under the same masks. For example,
     * eventTitle.set fires slot 14 and sets bit 0x4000. That bit is inside 0x1fefff, so the parent
     * is re-read, but among the field masks only 0x12c000 matches, so only footerView.setText
     * runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item is read once here, so a setViewModel call during the pass takes effect in the
        // next pass.
        EventDetailHeaderItem viewModel = mViewModel;
        // Each value starts at null, 0 or false, and the views receive those defaults when the
        // item, the parent or an observable is null.
        ObservableInt viewModelHeight = null;
        EventDetailViewModel viewModelParent = null;
        ObservableField<String> viewModelEventDescription = null;
        String viewModelEventDescriptionGet = null;
        ObservableField<EventPointsView.TextPair> viewModelEventPoints = null;
        ObservableField<String> viewModelCtaText = null;
        String viewModelCtaTextGet = null;
        ObservableField<String> viewModelEventDateLabel = null;
        String viewModelEventDateLabelGet = null;
        ActionListener viewModelMaxLinesCallback = null;
        ObservableInt viewModelDescriptionMaxLines = null;
        int viewModelDescriptionMaxLinesGet = 0;
        ObservableField<String> viewModelSubtitle = null;
        String viewModelSubtitleGet = null;
        ObservableField<SpannableStringBuilder> viewModelDescriptionText = null;
        SpannableStringBuilder viewModelDescriptionTextGet = null;
        boolean viewModelDescriptionTextNotEmpty = false;
        int viewModelDescriptionTextVisibility = 0;
        ObservableBoolean viewModelHasCommentsError = null;
        boolean viewModelHasCommentsErrorGet = false;
        int viewModelHasCommentsErrorVisibility = 0;
        ObservableBoolean viewModelCtaPressed = null;
        boolean viewModelCtaPressedGet = false;
        ObservableField<String> viewModelProjectTitle = null;
        String viewModelProjectTitleGet = null;
        ObservableBoolean viewModelRegwallVisible = null;
        boolean viewModelRegwallVisibleGet = false;
        int viewModelRegwallVisibility = 0;
        ObservableBoolean viewModelCtaEnabled = null;
        boolean viewModelCtaEnabledGet = false;
        ObservableField<String> viewModelButtonLabel = null;
        String viewModelButtonLabelGet = null;
        ObservableField<String> viewModelEventTitle = null;
        String viewModelEventTitleGet = null;
        boolean viewModelHeaderHighlighted = false;
        ObservableField<Drawable> viewModelBackgroundDrawable = null;
        Drawable viewModelBackgroundDrawableGet = null;
        ObservableBoolean viewModelCtaVisible = null;
        boolean viewModelCtaVisibleGet = false;
        ObservableField<String> viewModelReadMoreLabel = null;
        String viewModelReadMoreLabelGet = null;

        if ((dirtyFlags & 0x1fffffL) != 0) {

            // Height comes from the item directly, so its mask has no parent bit: 0x121000 is full
            // rebind, item and height.
            if ((dirtyFlags & 0x121000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.height
                        viewModelHeight = viewModel.getHeight();
                    }
                    // When the observable is null, this clears slot 12 so that a replaced height
                    // observable stops notifying this binding.
                    updateRegistration(12, viewModelHeight);

                    if (viewModelHeight != null) {
                        // read viewModel.height.get()
                        viewModelHeight.get();
                    }
            }
            // 0x1fefff covers every bit from 0 to 20 except height's bit 12, so any other change
            // re-reads the parent and re-registers it in slot 15.
            if ((dirtyFlags & 0x1fefffL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.parent
                        viewModelParent = viewModel.getParent();
                    }
                    updateRegistration(15, viewModelParent);

                // Each field mask is full rebind, item, parent and the field's own bit; for
                // example, 0x128001 is 0x100000 | 0x20000 | 0x8000 | 0x1 for eventDescription in
                // slot 0.
                if ((dirtyFlags & 0x128001L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.eventDescription
                            viewModelEventDescription = viewModelParent.getEventDescription();
                        }
                        updateRegistration(0, viewModelEventDescription);

                        if (viewModelEventDescription != null) {
                            // read viewModel.parent.eventDescription.get()
                            viewModelEventDescriptionGet = viewModelEventDescription.get();
                        }
                }
                if ((dirtyFlags & 0x128002L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.eventPoints
                            viewModelEventPoints = viewModelParent.getEventPoints();
                        }
                        updateRegistration(1, viewModelEventPoints);

                        if (viewModelEventPoints != null) {
                            // read viewModel.parent.eventPoints.get()
                            viewModelEventPoints.get();
                        }
                }
                if ((dirtyFlags & 0x128004L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.ctaText
                            viewModelCtaText = viewModelParent.getCtaText();
                        }
                        updateRegistration(2, viewModelCtaText);

                        if (viewModelCtaText != null) {
                            // read viewModel.parent.ctaText.get()
                            viewModelCtaTextGet = viewModelCtaText.get();
                        }
                }
                if ((dirtyFlags & 0x128008L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.eventDateLabel
                            viewModelEventDateLabel = viewModelParent.getEventDateLabel();
                        }
                        updateRegistration(3, viewModelEventDateLabel);

                        if (viewModelEventDateLabel != null) {
                            // read viewModel.parent.eventDateLabel.get()
                            viewModelEventDateLabelGet = viewModelEventDateLabel.get();
                        }
                }
                // maxLinesCallback is a plain getter with no registration, so it is refreshed only
                // together with descriptionMaxLines (bit 0x2000), the parent or the item.
                if ((dirtyFlags & 0x12a000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.maxLinesCallback
                            viewModelMaxLinesCallback = viewModelParent.getMaxLinesCallback();
                            // read viewModel.parent.descriptionMaxLines
                            viewModelDescriptionMaxLines = viewModelParent.getDescriptionMaxLines();
                        }
                        updateRegistration(13, viewModelDescriptionMaxLines);

                        if (viewModelDescriptionMaxLines != null) {
                            // read viewModel.parent.descriptionMaxLines.get()
                            viewModelDescriptionMaxLinesGet = viewModelDescriptionMaxLines.get();
                        }
                }
                if ((dirtyFlags & 0x128010L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.subtitle
                            viewModelSubtitle = viewModelParent.getSubtitle();
                        }
                        updateRegistration(4, viewModelSubtitle);

                        if (viewModelSubtitle != null) {
                            // read viewModel.parent.subtitle.get()
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
                if ((dirtyFlags & 0x128020L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.descriptionText
                            viewModelDescriptionText = viewModelParent.getDescriptionText();
                        }
                        updateRegistration(5, viewModelDescriptionText);

                        if (viewModelDescriptionText != null) {
                            // read viewModel.parent.descriptionText.get()
                            viewModelDescriptionTextGet = viewModelDescriptionText.get();
                        }

                        // read viewModel.parent.descriptionText.get().length() > 0
                        viewModelDescriptionTextNotEmpty = ((viewModelDescriptionTextGet != null) ? viewModelDescriptionTextGet.length() : 0) > 0;
                    if((dirtyFlags & 0x128020L) != 0) {
                        if(viewModelDescriptionTextNotEmpty) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                        // A null value counts as length 0, so a missing parent, field or text
                        // hides secondaryLabel just as an empty SpannableStringBuilder does.
                        viewModelDescriptionTextVisibility = ((viewModelDescriptionTextNotEmpty) ? (View.VISIBLE) : (View.GONE));
                }
                // A true hasCommentsError shows linkView; false, or a null parent or field, gives
                // GONE.
                if ((dirtyFlags & 0x128040L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.hasCommentsError
                            viewModelHasCommentsError = viewModelParent.getHasCommentsError();
                        }
                        updateRegistration(6, viewModelHasCommentsError);

                        if (viewModelHasCommentsError != null) {
                            // read viewModel.parent.hasCommentsError.get()
                            viewModelHasCommentsErrorGet = viewModelHasCommentsError.get();
                        }
                    if((dirtyFlags & 0x128040L) != 0) {
                        if(viewModelHasCommentsErrorGet) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }

                        // read viewModel.parent.hasCommentsError.get() ? View.VISIBLE : View.GONE
                        viewModelHasCommentsErrorVisibility = ((viewModelHasCommentsErrorGet) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x128080L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.ctaPressed
                            viewModelCtaPressed = viewModelParent.getCtaPressed();
                        }
                        updateRegistration(7, viewModelCtaPressed);

                        if (viewModelCtaPressed != null) {
                            // read viewModel.parent.ctaPressed.get()
                            viewModelCtaPressedGet = viewModelCtaPressed.get();
                        }
                }
                if ((dirtyFlags & 0x128100L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.projectTitle
                            viewModelProjectTitle = viewModelParent.getProjectTitle();
                        }
                        updateRegistration(8, viewModelProjectTitle);

                        if (viewModelProjectTitle != null) {
                            // read viewModel.parent.projectTitle.get()
                            viewModelProjectTitleGet = viewModelProjectTitle.get();
                        }
                }
                // regwallVisible works in reverse: true hides loginView (GONE), while false or
                // null shows it.
                if ((dirtyFlags & 0x128200L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.regwallVisible
                            viewModelRegwallVisible = viewModelParent.getRegwallVisible();
                        }
                        updateRegistration(9, viewModelRegwallVisible);

                        if (viewModelRegwallVisible != null) {
                            // read viewModel.parent.regwallVisible.get()
                            viewModelRegwallVisibleGet = viewModelRegwallVisible.get();
                        }
                    if((dirtyFlags & 0x128200L) != 0) {
                        if(viewModelRegwallVisibleGet) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                        // read viewModel.parent.regwallVisible.get() ? View.GONE : View.VISIBLE
                        viewModelRegwallVisibility = ((viewModelRegwallVisibleGet) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x128400L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.ctaEnabled
                            viewModelCtaEnabled = viewModelParent.getCtaEnabled();
                        }
                        updateRegistration(10, viewModelCtaEnabled);

                        if (viewModelCtaEnabled != null) {
                            // read viewModel.parent.ctaEnabled.get()
                            viewModelCtaEnabledGet = viewModelCtaEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x128800L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.buttonLabel
                            viewModelButtonLabel = viewModelParent.getButtonLabel();
                        }
                        updateRegistration(11, viewModelButtonLabel);

                        if (viewModelButtonLabel != null) {
                            // read viewModel.parent.buttonLabel.get()
                            viewModelButtonLabelGet = viewModelButtonLabel.get();
                        }
                }
                if ((dirtyFlags & 0x12c000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.eventTitle
                            viewModelEventTitle = viewModelParent.getEventTitle();
                        }
                        updateRegistration(14, viewModelEventTitle);

                        if (viewModelEventTitle != null) {
                            // read viewModel.parent.eventTitle.get()
                            viewModelEventTitleGet = viewModelEventTitle.get();
                        }
                }
                // headerHighlighted is a plain boolean with no registration, so it is re-read only
                // on a full rebind, an item change or a parent change (mask 0x128000).
                if ((dirtyFlags & 0x128000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.headerHighlighted
                            viewModelHeaderHighlighted = viewModelParent.isHeaderHighlighted();
                        }
                }
                // 0x138000 adds bit 0x10000 (slot 16) to full rebind, item and parent.
                if ((dirtyFlags & 0x138000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.backgroundDrawable
                            viewModelBackgroundDrawable = viewModelParent.getBackgroundDrawable();
                        }
                        updateRegistration(16, viewModelBackgroundDrawable);

                        if (viewModelBackgroundDrawable != null) {
                            // read viewModel.parent.backgroundDrawable.get()
                            viewModelBackgroundDrawableGet = viewModelBackgroundDrawable.get();
                        }
                }
                // 0x168000 adds bit 0x40000 (slot 18) to full rebind, item and parent.
                if ((dirtyFlags & 0x168000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.ctaVisible
                            viewModelCtaVisible = viewModelParent.getCtaVisible();
                        }
                        updateRegistration(18, viewModelCtaVisible);

                        if (viewModelCtaVisible != null) {
                            // read viewModel.parent.ctaVisible.get()
                            viewModelCtaVisibleGet = viewModelCtaVisible.get();
                        }
                }
                // 0x1a8000 adds bit 0x80000 (slot 19) to full rebind, item and parent.
                if ((dirtyFlags & 0x1a8000L) != 0) {

                        if (viewModelParent != null) {
                            // read viewModel.parent.readMoreLabel
                            viewModelReadMoreLabel = viewModelParent.getReadMoreLabel();
                        }
                        updateRegistration(19, viewModelReadMoreLabel);

                        if (viewModelReadMoreLabel != null) {
                            // read viewModel.parent.readMoreLabel.get()
                            viewModelReadMoreLabelGet = viewModelReadMoreLabel.get();
                        }
                }
            }
        }
        // Each view is written under the same mask that read its value, so a value is applied only
        // in the pass that read it.
        if ((dirtyFlags & 0x128100L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelProjectTitleGet);
        }
        if ((dirtyFlags & 0x128001L) != 0) {

            // subtitleView has two separate bindings: its text comes from eventDescription and its
            // line limit from descriptionMaxLines together with the callback.
            ViewExtensionsKt.setTextWithLinks(this.subtitleView, viewModelEventDescriptionGet);
        }
        if ((dirtyFlags & 0x12a000L) != 0) {

            ViewExtensionsKt.setMaxLinesWithEllipsis(this.subtitleView, viewModelDescriptionMaxLinesGet, viewModelMaxLinesCallback);
        }
        if ((dirtyFlags & 0x121000L) != 0) {

            // Passes the height observable itself rather than its value; this is null when the
            // item or its height is null.
            ViewExtensionsKt.observeHeight(this.container, viewModelHeight);
        }
        if ((dirtyFlags & 0x128008L) != 0) {

            TextViewBindingAdapter.setText(this.primaryLabel, viewModelEventDateLabelGet);
        }
        if ((dirtyFlags & 0x128002L) != 0) {

            // Passes the eventPoints observable rather than the value read above.
            EventPointsBinder.bindEventPoints(this.pointsView, viewModelEventPoints);
        }
        if ((dirtyFlags & 0x128010L) != 0) {

            TextViewBindingAdapter.setText(this.headerView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x128000L) != 0) {

            // Highlights headerView from the parent's headerHighlighted flag.
            ViewExtensionsKt.setHighlighted(this.headerView, viewModelHeaderHighlighted, false);
        }
        if ((dirtyFlags & 0x12c000L) != 0) {

            TextViewBindingAdapter.setText(this.footerView, viewModelEventTitleGet);
        }
        // Runs only on a full rebind, so the listeners are attached once per invalidation rather
        // than on every field change. By ClickHandler id the mapping is logoView 4, loginView 1,
        // messageView 5, submitButton 2 and linkView 3.
        if ((dirtyFlags & 0x100000L) != 0) {

            this.logoView.setOnClickListener(signUpClickListener);
            this.loginView.setOnClickListener(loginClickListener);
            this.messageView.setOnClickListener(termsClickListener);
            this.submitButton.setOnClickListener(forgotPasswordClickListener);
            this.linkView.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x128200L) != 0) {

            // Applies the inverted regwallVisible value computed above.
            this.loginView.setVisibility(viewModelRegwallVisibility);
        }
        if ((dirtyFlags & 0x138000L) != 0) {

            // A null drawable is passed to the adapter when the parent or field is missing.
            ImageViewBindingAdapter.setImageDrawable(this.backgroundImage, viewModelBackgroundDrawableGet);
        }
        if ((dirtyFlags & 0x1a8000L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, viewModelReadMoreLabelGet);
        }
        if ((dirtyFlags & 0x128080L) != 0) {

            // messageView's highlight follows ctaPressed.
            ViewExtensionsKt.setHighlighted(this.messageView, viewModelCtaPressedGet, false);
        }
        if ((dirtyFlags & 0x168000L) != 0) {

            // submitButton's enabled state comes from ctaVisible; ctaEnabled only feeds the
            // highlight call below.
            this.submitButton.setEnabled(viewModelCtaVisibleGet);
        }
        if ((dirtyFlags & 0x128004L) != 0) {

            TextViewBindingAdapter.setText(this.submitButton, viewModelCtaTextGet);
        }
        if ((dirtyFlags & 0x128400L) != 0) {

            // submitButton is highlighted from ctaEnabled, with true as the third argument where
            // the other two highlight calls pass false.
            ViewExtensionsKt.setHighlighted(this.submitButton, viewModelCtaEnabledGet, true);
        }
        if ((dirtyFlags & 0x128800L) != 0) {

            TextViewBindingAdapter.setText(this.linkView, viewModelButtonLabelGet);
        }
        if ((dirtyFlags & 0x128040L) != 0) {

            // linkView's visibility comes from hasCommentsError, computed above.
            this.linkView.setVisibility(viewModelHasCommentsErrorVisibility);
        }
        // secondaryLabel receives its text and visibility together, both from descriptionText.
        if ((dirtyFlags & 0x128020L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryLabel, viewModelDescriptionTextGet);
            this.secondaryLabel.setVisibility(viewModelDescriptionTextVisibility);
        }
    }

    /**
     * ClickHandler calls this with the id it was built with. A click does nothing when the item is
     * null, or, in every case except 4, when the item's parent is null.
     */
    @Override
    public final void onClickInternal(int viewId, android.view.View view) {
        switch(viewId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                eventdetail.EventDetailHeaderItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.parent
                eventdetail.EventDetailViewModel viewModelParent = null;
                // viewModel.parent != null
                boolean viewModelParentJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The parent is fetched at click time, so it is the item's current parent
                    // rather than the last one bound.
                    viewModelParent = viewModel.getParent();

                    viewModelParentJavaLangObjectNull = (viewModelParent) != (null);
                    if (viewModelParentJavaLangObjectNull) {




                        // Id 1 is the listener attached to loginView.
                        viewModelParent.onLoginClick();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                eventdetail.EventDetailHeaderItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.parent
                eventdetail.EventDetailViewModel viewModelParent = null;
                // viewModel.parent != null
                boolean viewModelParentJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelParent = viewModel.getParent();

                    viewModelParentJavaLangObjectNull = (viewModelParent) != (null);
                    if (viewModelParentJavaLangObjectNull) {




                        // Id 2 is the listener attached to submitButton.
                        viewModelParent.onCtaButtonClick();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                eventdetail.EventDetailHeaderItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.parent
                eventdetail.EventDetailViewModel viewModelParent = null;
                // viewModel.parent != null
                boolean viewModelParentJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelParent = viewModel.getParent();

                    viewModelParentJavaLangObjectNull = (viewModelParent) != (null);
                    if (viewModelParentJavaLangObjectNull) {




                        // Id 3 is the listener attached to linkView.
                        viewModelParent.onScrolled();
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                eventdetail.EventDetailHeaderItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 4 (logoView) acts on the item itself, so only the item needs to be
                    // non-null.
                    viewModel.notifyParentClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                eventdetail.EventDetailHeaderItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.parent
                eventdetail.EventDetailViewModel viewModelParent = null;
                // viewModel.parent != null
                boolean viewModelParentJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelParent = viewModel.getParent();

                    viewModelParentJavaLangObjectNull = (viewModelParent) != (null);
                    if (viewModelParentJavaLangObjectNull) {




                        // Id 5 is the listener attached to messageView.
                        viewModelParent.toggleDescriptionExpanded();
                    }
                }
                break;
            }
        }
    }
}
