/*
 * Abstract binding base that exposes one FrameLayout container as a public final field, supplied
 * through the constructor along with the ViewDataBinding arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding2 extends ViewDataBinding {

    // views
    public final FrameLayout container;

    protected BaseFrameBinding2(Object bindingComponent, View root, int localFieldCount
                 , FrameLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
