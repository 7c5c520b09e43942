/*
 * Abstract binding base that exposes a title and a subtitle TextView as public final fields, plus
 * a protected ArchiveHeaderItem slot that the concrete binding fills and reads.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    protected  app.archive.ArchiveHeaderItem mViewModel;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;

    /**
     * Subclasses pass the title view first and the subtitle second.
     */
    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
