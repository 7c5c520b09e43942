/*
 * Abstract binding base that exposes one FrameLayout as the public field frameLayout; a concrete
 * subclass locates the view and passes it to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding2 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameLayout;

    protected FrameLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

}
