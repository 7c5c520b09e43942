/*
 * Binds a single LoginContainerView, which is also the layout root, to an app.events.LoginItem.
 * The container gets one ClickHandler on the first full rebind; tapping it goes through onClick to
 * onLoginClicked on whatever loginModel is set at that moment, or does nothing when none is.
 * setHandler stores the model and observes it as field 0, but since clicks read the field
 * directly, a handler change marks bit 0 without touching any view.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public class LoginButtonBinding extends AbstractLoginBinding implements app.click.ClickHandler.ClickCallback {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private final android.view.View.OnClickListener clickHandler;

    // bit 0: handler, bit 1: full rebind
    private long dirtyFlags = -1L;

    public LoginButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One slot: the container at index 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LoginButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (de.renmezo.galileo.custom.LoginContainerView) bindings[0]
        );
        this.loginContainer.setTag(null);

        // Links the root view to this binding.
        setRootTag(root);
        // listeners
        this.clickHandler = new app.click.ClickHandler(this, 1);
        // The first full rebind attaches the click listener.
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets bit 0; other property ids return false.
     */
    private boolean onChangeHandler(app.events.LoginItem Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 1 does view work; bit 0 alone is cleared with no effect.
        if ((dirtyFlags & 0x2L) != 0) {

            this.loginContainer.setOnClickListener(this.clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning the full-rebind bit replaces any pending bit 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((app.events.LoginItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(app.events.LoginItem Handler) {
        // Slot 0 now observes the new model.
        updateRegistration(0, Handler);
        this.loginModel = Handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((app.events.LoginItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // One read into a local so the null check and the call use the same model.
        app.events.LoginItem loginModel = this.loginModel;
        // loginModel != null
        boolean loginModelJavaLangObjectNull = false;


        loginModelJavaLangObjectNull = (loginModel) != (null);
        if (loginModelJavaLangObjectNull) {


            loginModel.onLoginClicked();
        }
    }
}
