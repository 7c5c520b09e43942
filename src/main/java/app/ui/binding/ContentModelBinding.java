/*
 * Abstract data-binding base that holds only the protected ProfileItem slot; a concrete subclass
 * supplies the views and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentModelBinding extends ViewDataBinding {

    protected  settings.ProfileItem mViewModel;

    protected ContentModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
