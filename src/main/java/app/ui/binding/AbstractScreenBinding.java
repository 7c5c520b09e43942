/*
 * Base binding class for a screen layout bound to a LoginViewModel held in authModel. Subclasses
 * look up the screen's views and pass them to the constructor. The title, subtitle and caption
 * texts, the submit button and the content and footer layouts then become public final fields that
 * callers can reach directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import de.renmezo.galileo.auth.LoginViewModel;

public abstract class AbstractScreenBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;
    public final AppCompatTextView captionText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;

    protected LoginViewModel authModel;


    /**
     * Several parameters share the type AppCompatTextView, so type checking cannot catch two
     * swapped arguments. Subclasses must pass views in exactly this order, or the wrong view ends
     * up behind a field.
     */
    protected AbstractScreenBinding(final Object dataBindingComponent, final View root, final int localFieldCount, final AppBarLayout appBar, final AppCompatTextView textBannerUpgradeNow, final AppCompatTextView titleText, final AppCompatTextView textButtonCancel, final Guideline guideline2, final ConstraintLayout contentLayout, final AppCompatButton submitButton, final AppCompatTextView subtitleText, final ConstraintLayout footerLayout, final AppCompatTextView descriptionText, final Toolbar toolbar, final AppCompatTextView captionText, final AppCompatTextView hintText) {
        super(dataBindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
    }
}
