/*
 * Abstract binding base that exposes fifteen views of one layout as public final fields, so
 * callers reach them without lookups. Most are text views, alongside a constraint container, a
 * logo, a button and two custom views. A concrete subclass finds the views and passes them in, and
 * the subclass fills mViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Protected so the concrete binding can set and read it; this base class never touches it.
     */
    protected  eventdetail.EventDetailHeaderItem mViewModel;
    @androidx.annotation.NonNull
    public final android.view.View bottomView;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView primaryLabel;
    @androidx.annotation.NonNull
    public final de.renmezo.galileo.custom.EventPointsView pointsView;
    @androidx.annotation.NonNull
    public final android.widget.TextView headerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView footerView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoView;
    @androidx.annotation.NonNull
    public final de.renmezo.galileo.custom.LoginContainerView loginView;
    @androidx.annotation.NonNull
    public final android.widget.TextView messageView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton submitButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView linkView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondaryLabel;
    @androidx.annotation.NonNull
    public final android.view.View topView;

    /**
     * Arguments are stored by name, so the order of the field declarations does not matter. A
     * subclass must still pass views in exactly this parameter order. Several parameters share a
     * type, such as the TextViews and the two AppCompatTextViews, so swapping two of them by
     * mistake still compiles.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , android.view.View topView
        , android.view.View bottomView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.appcompat.widget.AppCompatTextView primaryLabel
        , de.renmezo.galileo.custom.EventPointsView pointsView
        , android.widget.TextView headerView
        , android.widget.TextView footerView
        , android.widget.ImageView logoView
        , de.renmezo.galileo.custom.LoginContainerView loginView
        , android.widget.TextView messageView
        , androidx.appcompat.widget.AppCompatButton submitButton
        , android.widget.TextView linkView
        , androidx.appcompat.widget.AppCompatTextView secondaryLabel
    ) {
        // _localFieldCount is the number of observable slots the subclass will register, and it
        // goes straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.topView = topView;
        this.bottomView = bottomView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.primaryLabel = primaryLabel;
        this.pointsView = pointsView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.logoView = logoView;
        this.loginView = loginView;
        this.messageView = messageView;
        this.submitButton = submitButton;
        this.linkView = linkView;
        this.secondaryLabel = secondaryLabel;
    }

}
