/*
 * Base binding that keeps the layout's root FrameLayout in a public final field, after passing the
 * component, the root and the slot count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding4 extends ViewDataBinding {

    public final FrameLayout rootFrame;

    protected FrameBinding4(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
    }
}
