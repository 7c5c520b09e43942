/*
 * Abstract ViewDataBinding base that keeps public references to a layout's text views, content
 * group, overlay, login container, divider and two ScoreContainerView instances, plus a protected
 * ChallengeVideoDetailViewModel variable. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding and stores the given views. It binds no data itself; the
 * view model field is left for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoginScreenBinding extends ViewDataBinding  {

    // views
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    /**
     * ConstraintLayout group, which lets the views it references be shown or hidden together.
     */
    public final androidx.constraintlayout.widget.Group contentGroup;
    public final android.widget.FrameLayout overlay;
    public final de.renmezo.galileo.custom.LoginContainerView loginContainer;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textView3;
    public final android.view.View dividy;
    public final de.renmezo.galileo.custom.ScoreContainerView scoreView1;
    public final de.renmezo.galileo.custom.ScoreContainerView scoreView2;
    /**
     * Null after construction until a subclass assigns it.
     */
    protected challenge2.ChallengeVideoDetailViewModel mViewModel;

    protected LoginScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.constraintlayout.widget.Group contentGroup
        , androidx.constraintlayout.widget.Guideline headerGuideline
        , androidx.constraintlayout.widget.Guideline footerGuideline
        , android.widget.FrameLayout overlay
        , androidx.constraintlayout.widget.Barrier scoreBarrier
        , de.renmezo.galileo.custom.LoginContainerView loginContainer
        , android.widget.TextView textView1
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.view.View dividy
        , de.renmezo.galileo.custom.ScoreContainerView scoreView1
        , de.renmezo.galileo.custom.ScoreContainerView scoreView2
    ) {
        // The field count tells ViewDataBinding how many observable slots to allocate.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentGroup = contentGroup;
        this.overlay = overlay;
        this.loginContainer = loginContainer;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.dividy = dividy;
        this.scoreView1 = scoreView1;
        this.scoreView2 = scoreView2;
    }

}
