/*
 * An abstract data-binding base for a comment card layout. It holds the card's text views and
 * divider as public final fields. A subclass passes in the views found in the layout and keeps the
 * bound CommentItemViewModel in model.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.comment.ui.CommentItemViewModel;

/**
 * Base for a comment card: title, divider, message and the action buttons, with the model kept
 * for the subclass.
 */
public abstract class AbstractCardBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final View divider;
    public final AppCompatTextView messageText;
    public final AppCompatTextView primaryButton;
    public final AppCompatTextView secondaryButton;
    public final AppCompatTextView quaternaryButton;
    /**
     * Unset until a subclass assigns it; this base never reads it.
     */
    protected CommentItemViewModel model;

    protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText, View divider, AppCompatTextView messageText,
        AppCompatTextView primaryButton, AppCompatTextView secondaryButton, AppCompatTextView quaternaryButton) {
        // _localFieldCount is the number of observable fields the binding base can track for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.messageText = messageText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.quaternaryButton = quaternaryButton;
    }
}
