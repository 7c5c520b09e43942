/*
 * Holds typed references to the views of the dialog_fragment_launch layout. inflate creates the
 * layout and hands it to bind. bind looks each required child up by id in a fixed order, and
 * either builds the binding or throws an exception naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cellular.galileo.R;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout dialog_fragment_launch. */
public final class DialogLaunchBinding {

    /** btn_action -> androidx.appcompat.widget.AppCompatTextView -> id: @+id/btn_action */
    @NonNull
    public final AppCompatTextView btnAction;
    /** iv_close -> android.widget.ImageView -> id: @+id/iv_close */
    @NonNull
    public final ImageView ivClose;
    /** tv_description -> android.widget.TextView -> id: @+id/tv_description */
    @NonNull
    public final TextView tvDescription;
    /** tv_title -> android.widget.TextView -> id: @+id/tv_title */
    @NonNull
    public final TextView tvTitle;
    /** rootView -> androidx.constraintlayout.widget.ConstraintLayout */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances only come from bind, which has already checked every view for
     * null.
     */
    private DialogLaunchBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppCompatTextView btnAction, @NonNull final CardView cvLogo, @NonNull final ImageView ivClose, @NonNull final CardView mcDialog, @NonNull final TextView tvDescription, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivClose = ivClose;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        // Returns the ConstraintLayout the binding was built on, whether it was inflated here or
        // passed to bind.
        return rootView;
    }

    @NonNull
    public static DialogLaunchBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // attaching stays under this method's control.
        final View rootView = inflater.inflate(R.layout.dialog_fragment_launch, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static DialogLaunchBinding bind(@NonNull final View rootView) {
        // id holds the view that was looked up last, for the error message
        int id = R.id.btn_action;
        // Each lookup runs only if the previous view was found, so when the chain falls through,
        // id names the first missing view.
        AppCompatTextView btnAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.btn_action);
        if (btnAction != null) {
            id = R.id.cv_logo;
            CardView cvLogo = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_logo);
            if (cvLogo != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
                if (ivClose != null) {
                    id = R.id.mc_dialog;
                    CardView mcDialog = (CardView) ViewBindings.findChildViewById(rootView, R.id.mc_dialog);
                    if (mcDialog != null) {
                        id = R.id.tv_description;
                        TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_description);
                        if (tvDescription != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                            if (tvTitle != null) {
                                // The root itself must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return new DialogLaunchBinding(((ConstraintLayout) rootView), btnAction, cvLogo, ivClose, mcDialog, tvDescription, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name of id makes the message
        // point at that view, for example the cv_logo entry when that card is absent.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
