/*
 * Binds a CommentItemViewModel to a card. Seven observables read from the model drive the title
 * text and its action, the card's visibility, the frame's left margin, the message text, and the
 * visibility of the primary, tertiary and quaternary buttons and of a divider. Each observable has
 * its own local field slot and dirty bit; the model itself uses slot 7 and bit 0x80, and 0x100
 * means a full rebind. Change events and setModel set bits and request a rebind. executeBindings
 * clears the bits under the lock, reads only the observables whose bits are set, and writes only
 * the views they feed.
 */
package app.ui.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.comment.ui.CommentItemViewModel;
import app.player.ViewExtensionsKt;
import app.touch.ActionListener;
import callback.ClickHandler;

public class ItemCardBinding extends AbstractCardBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseViewIds = null;

    private final ConstraintLayout cardLayout;
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener tertiaryClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final FrameLayout frameContainer;
    private final AppCompatTextView tertiaryButton;
    private final View.OnClickListener quaternaryClickListener;
    /**
     * Starts with all bits set and is narrowed to 0x100 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public ItemCardBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills nine slots, one for each view that the constructor casts from the
        // array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, sparseViewIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Eight observable slots are reserved: ids 0 to 6 for the model's observable fields and 7
        // for the model itself. Six of the views go to the base class.
        super(bindingComponent, view, 8, (AppCompatTextView) objArr[4], (View) objArr[6], (AppCompatTextView) objArr[2], (AppCompatTextView) objArr[7], (AppCompatTextView) objArr[3], (AppCompatTextView) objArr[5]);
        // mapBindings located these views by their tags; clearing the tags afterwards leaves only
        // the root tagged, and setRootTag points that tag at this binding.
        titleText.setTag(null);
        divider.setTag(null);
        cardLayout = (ConstraintLayout) objArr[1];
        cardLayout.setTag(null);
        tertiaryButton = (AppCompatTextView) objArr[8];
        tertiaryButton.setTag(null);
        frameContainer = (FrameLayout) objArr[0];
        frameContainer.setTag(null);
        messageText.setTag(null);
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        quaternaryButton.setTag(null);
        setRootTag(view);
        // The ids given here are the values onClick branches on: 1 secondary, 2 quaternary, 3
        // primary and 4 tertiary, matching the buttons they are attached to in executeBindings.
        secondaryClickListener = new ClickHandler(this, 1);
        quaternaryClickListener = new ClickHandler(this, 2);
        primaryClickListener = new ClickHandler(this, 3);
        tertiaryClickListener = new ClickHandler(this, 4);
        // Schedules a first full pass, so the listeners are attached and every view gets a value
        // even before setModel.
        invalidateAll();
    }

    /**
     * @flag 0 (0x1L): model.title
     * @flag 1 (0x2L): model.actionIcon
     * @flag 2 (0x4L): model.primaryButtonVisible
     * @flag 3 (0x8L): model.startMargin
     * @flag 4 (0x10L): model.tertiaryButtonVisible
     * @flag 5 (0x20L): model.quaternaryButtonVisible
     * @flag 6 (0x40L): model.message
     * @flag 7 (0x80L): model
     * @flag 8 (0x100L): all bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings and setModel. Each
        // handler sets only its own dirty bit, so the next pass refreshes just the views that
        // depend on that observable.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderItem((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeFlagA((ObservableInt) object, fieldId);
            case 2:
                return onChangeModelIntField((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFlagB((ObservableInt) object, fieldId);
            case 4:
                return onChangeContentItem((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeSubContentItem((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeHeaderItemFlag((ObservableField<SpannableString>) object, fieldId);
            case 7:
                return onChangeModel((CommentItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderItem(ObservableField<String> title, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and schedules no rebind.
        // The same rule holds for the six handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(ObservableInt actionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIntField(ObservableBoolean primaryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagB(ObservableInt startMargin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentItem(ObservableBoolean tertiaryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubContentItem(ObservableBoolean quaternaryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderItemFlag(ObservableField<SpannableString> message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the whole model dirty. Every value mask in executeBindings includes 0x80, so all
     * value-driven views are refreshed, while the click listeners depend on 0x100 alone.
     */
    private boolean onChangeModel(CommentItemViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean z = true;
        // Variable id 1 is the model; other ids return false, which tells the caller they do not
        // belong to this layout.
        if (1 == variableId) {
            setModel((CommentItemViewModel) object);
        } else {
            z = false;
        }
        return z;
    }

    public void setModel(CommentItemViewModel theModel) {
        // Moves slot 7 to the new model, or drops it for null, before the field is stored, so
        // later change events of this model reach onChangeModel.
        this.updateRegistration(7, theModel);
        this.model = theModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        // Notifies id 1, the same id that setVariable accepts, then schedules a pass that re-reads
        // every observable through the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so events arriving during the pass set
            // new bits and lead to another pass rather than being lost. Bits above 0x100 are only
            // added to this local copy, to record which branch of a visible or hidden choice was
            // taken.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CommentItemViewModel model = this.model;
        // 8 is View.GONE and 0 is View.VISIBLE throughout this method.
        int hiddenVisibility = 8;
        SpannableString message = null;
        ObservableBoolean tertiaryButtonVisibleField = null;
        ActionListener actionListener;
        int actionIcon;
        String title;
        int cardLayoutVisibility;
        boolean primaryButtonVisible;
        int primaryButtonVisibility;
        int startMargin;
        int tertiaryButtonVisibility;
        int quaternaryButtonVisibility;
        boolean tertiaryButtonVisible;
        // 0x1ff means any model-driven bit or a full rebind. With none set, the else branch gives
        // neutral values and every later check skips its view.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Each mask below is one observable's bit plus 0x80 and 0x100, so the observable is
            // read again when it fires, when the model is replaced or on a full rebind; for
            // example 0x182 is bit 0x2 plus 0x80 plus 0x100.
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableInt actionIconField;
                if (model != null) {
                    actionListener = model.getReplyListener();
                    // The int passed to bindAction comes from getBottomMargin and the listener
                    // from getReplyListener. Both are read under the same mask because one call
                    // consumes them together.
                    actionIconField = model.getBottomMargin();
                } else {
                    actionListener = null;
                    actionIconField = null;
                }
                // Registering on every read re-points slot 1 to the observable that the current
                // model returns, or drops the listener when there is none.
                updateRegistration(1, actionIconField);
                if (actionIconField != null) {
                    actionIcon = actionIconField.get();
                } else {
                    actionIcon = 0;
                }
            } else {
                actionListener = null;
                actionIcon = 0;
            }
            long titleDirtyFlags = dirtyFlags & 0x181L;
            if (titleDirtyFlags != 0L) {
                ObservableField<String> titleField;
                if (model != null) {
                    titleField = model.getTimestamp();
                } else {
                    titleField = null;
                }
                updateRegistration(0, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
                // A title counts as present only when it is non-null and longer than zero. For
                // example, an empty string from getTimestamp gives length 0, so the card layout
                // gets 8 and is hidden.
                boolean hasTitle = (title != null ? title.length() : 0) > 0;
                if (titleDirtyFlags != 0L) {
                    dirtyFlags |= hasTitle ? 0x100000L : 0x80000L;
                }
                if (!hasTitle) {
                    cardLayoutVisibility = 8;
                } else {
                    cardLayoutVisibility = 0;
                }
            } else {
                // Title values are applied only under 0x181, so these defaults never reach a view.
                title = null;
                cardLayoutVisibility = 0;
            }
            // The primary value is also read when only the tertiary bit 0x10 is set, because the
            // divider combines both buttons.
            long primaryDirtyFlags = dirtyFlags & 0x194L;
            if (primaryDirtyFlags != 0L) {
                ObservableBoolean primaryButtonVisibleField;
                if (model != null) {
                    primaryButtonVisibleField = model.getShowUserBadge();
                } else {
                    primaryButtonVisibleField = null;
                }
                updateRegistration(2, primaryButtonVisibleField);
                if (primaryButtonVisibleField != null) {
                    primaryButtonVisible = primaryButtonVisibleField.get();
                } else {
                    primaryButtonVisible = false;
                }
                if (primaryDirtyFlags != 0L) {
                    if (primaryButtonVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x184L) != 0L) {
                    dirtyFlags |= primaryButtonVisible ? 0x40000L : 0x20000L;
                }
                // Visibility stays 0 when only the tertiary bit triggered the read. It is applied
                // only under 0x184, where it is 8 if the getShowUserBadge observable is false or
                // missing.
                if ((dirtyFlags & 0x184L) != 0L && !primaryButtonVisible) {
                    primaryButtonVisibility = 8;
                } else {
                    primaryButtonVisibility = 0;
                }
            } else {
                primaryButtonVisible = false;
                primaryButtonVisibility = 0;
            }
            // The frame container's left margin comes from getReplyMarginStart, and is 0 without a
            // model.
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableInt startMarginField;
                if (model != null) {
                    startMarginField = model.getReplyMarginStart();
                } else {
                    startMarginField = null;
                }
                updateRegistration(3, startMarginField);
                if (startMarginField != null) {
                    startMargin = startMarginField.get();
                } else {
                    startMargin = 0;
                }
            } else {
                startMargin = 0;
            }
            long tertiaryDirtyFlags = dirtyFlags & 0x190L;
            if (tertiaryDirtyFlags != 0L) {
                if (model != null) {
                    // Tertiary visibility follows getShowHeader: true gives 0, while false or a
                    // missing observable gives 8.
                    tertiaryButtonVisibleField = model.getShowHeader();
                } else {
                    tertiaryButtonVisibleField = null;
                }
                updateRegistration(4, tertiaryButtonVisibleField);
                if (tertiaryButtonVisibleField != null) {
                    tertiaryButtonVisible = tertiaryButtonVisibleField.get();
                } else {
                    tertiaryButtonVisible = false;
                }
                if (tertiaryDirtyFlags != 0L) {
                    if (tertiaryButtonVisible) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                tertiaryButtonVisibility = tertiaryButtonVisible ? 0 : 8;
            } else {
                tertiaryButtonVisibleField = null;
                tertiaryButtonVisibility = 0;
                tertiaryButtonVisible = false;
            }
            long quaternaryDirtyFlags = dirtyFlags & 0x1a0L;
            if (quaternaryDirtyFlags != 0L) {
                ObservableBoolean quaternaryButtonVisibleField;
                if (model != null) {
                    // Quaternary visibility follows getShowInput, and is hidden with 8 when that
                    // value is false or missing.
                    quaternaryButtonVisibleField = model.getShowInput();
                } else {
                    quaternaryButtonVisibleField = null;
                }
                updateRegistration(5, quaternaryButtonVisibleField);
                boolean quaternaryButtonVisible;
                if (quaternaryButtonVisibleField != null) {
                    quaternaryButtonVisible = quaternaryButtonVisibleField.get();
                } else {
                    quaternaryButtonVisible = false;
                }
                if (quaternaryDirtyFlags != 0L) {
                    dirtyFlags |= quaternaryButtonVisible ? 0x10000L : 0x8000L;
                }
                if (!quaternaryButtonVisible) {
                    quaternaryButtonVisibility = 8;
                } else {
                    quaternaryButtonVisibility = 0;
                }
            } else {
                quaternaryButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                ObservableField<SpannableString> messageField;
                if (model != null) {
                    // The message comes from getAuthorLabel and stays null when the model or its
                    // observable is missing.
                    messageField = model.getAuthorLabel();
                } else {
                    messageField = null;
                }
                updateRegistration(6, messageField);
                if (messageField != null) {
                    message = messageField.get();
                }
            }
        } else {
            message = null;
            actionListener = null;
            title = null;
            quaternaryButtonVisibility = 0;
            actionIcon = 0;
            primaryButtonVisible = false;
            cardLayoutVisibility = 0;
            startMargin = 0;
            tertiaryButtonVisibility = 0;
            primaryButtonVisibility = 0;
            tertiaryButtonVisible = false;
        }
        // With the primary button hidden, the divider depends on the tertiary button.
        if ((dirtyFlags & 0x2000L) != 0L) {
            // The tertiary value may not have been read above, for example when only bit 0x4 is
            // set, so it is read here from getShowHeader. With flags 0x4, badge false and header
            // true, the divider still shows.
            ObservableBoolean tertiaryField = model != null ? model.getShowHeader() : tertiaryButtonVisibleField;
            updateRegistration(4, tertiaryField);
            if (tertiaryField != null) {
                tertiaryButtonVisible = tertiaryField.get();
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                dirtyFlags |= tertiaryButtonVisible ? 0x400L : 0x200L;
            }
        }
        // The divider is shown when the primary or the tertiary button is visible.
        long dividerDirtyFlags = dirtyFlags & 0x194L;
        int dividerVisibility;
        if (dividerDirtyFlags != 0L) {
            // From here on, tertiaryButtonVisible holds the divider decision, not the tertiary
            // button's own state; the button's visibility was already fixed in
            // tertiaryButtonVisibility.
            if (primaryButtonVisible) {
                tertiaryButtonVisible = true;
            }
            if (dividerDirtyFlags != 0L) {
                dirtyFlags |= tertiaryButtonVisible ? 0x1000L : 0x800L;
            }
            dividerVisibility = tertiaryButtonVisible ? 0 : hiddenVisibility;
        } else {
            dividerVisibility = 0;
        }
        // Each view is written only when one of its inputs is dirty, so an unrelated change, such
        // as a new message, does not reset the title or the margin.
        if ((dirtyFlags & 0x181L) != 0L) {
            TextBindingAdapter.setText(this.titleText, title);
            this.cardLayout.setVisibility(cardLayoutVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            ViewExtensionsKt.bindAction(this.titleText, actionIcon, actionListener);
        }
        if ((dirtyFlags & 0x194L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            ViewExtensionsKt.setLeftMargin(this.frameContainer, startMargin);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind and not when
        // the model changes.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.tertiaryButton.setOnClickListener(this.tertiaryClickListener);
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.quaternaryButton.setOnClickListener(this.quaternaryClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            this.tertiaryButton.setVisibility(tertiaryButtonVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            TextBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.quaternaryButton.setVisibility(quaternaryButtonVisibility);
        }
    }

    @Override
    public final void onClick(int secondaryId, View view) {
        // Ids 2 (quaternary) and 4 (tertiary) both call openComment. With no model, or with an
        // id outside 1 to 4, the click does nothing.
        if (secondaryId != 1) {
            if (secondaryId != 2) {
                if (secondaryId != 3) {
                    if (secondaryId == 4) {
                        {
                            // The model is read when the click happens, so a later setModel takes
                            // effect without reattaching the listener.
                            CommentItemViewModel model = this.model;
                            if ((model != null ? 1 : 0) != 0) {
                                model.openComment();
                            }
                        }
                    }
                } else {
                    {
                        // Id 3 comes from the primary button's listener and calls onReset.
                        CommentItemViewModel model = this.model;
                        if ((model != null ? 1 : 0) != 0) {
                            model.onReset();
                        }
                    }
                }
            } else {
                {
                    CommentItemViewModel model = this.model;
                    if ((model != null ? 1 : 0) != 0) {
                        model.openComment();
                    }
                }
            }
        } else {
            {
                // Id 1 comes from the secondary button's listener and opens the reply editor.
                CommentItemViewModel model = this.model;
                if ((model != null ? 1 : 0) != 0) {
                    model.openReplyEditor();
                }
            }
        }
    }
}
