/*
 * Base binding class for a layout bound to a LoginItem, exposing the layout's LoginContainerView
 * as a public field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.events.LoginItem;
import de.renmezo.galileo.custom.LoginContainerView;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    public final LoginContainerView loginContainer;

    protected LoginItem loginModel;

    /**
     * The subclass looks the container up and hands it in here, and it stays fixed for the
     * binding's lifetime.
     */
    protected AbstractLoginBinding(final Object dataBindingComponent, final View root, final int localFieldCount, final LoginContainerView loginContainer) {
        super(dataBindingComponent, root, localFieldCount);
        this.loginContainer = loginContainer;
    }
}
