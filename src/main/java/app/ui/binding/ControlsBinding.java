/*
 * Binds a frame layout holding three image views to a settings.SocialMediaItem handler.
 * Construction maps the four tagged views, creates three ClickHandler listeners with source ids 1
 * to 3, and calls invalidateAll so the first executeBindings attaches them. Setting or changing
 * the handler only marks dirty bit 0. Each click goes through onClick, which reads the current
 * headerModel at that moment and calls openFacebook, openInstagram or openYoutube by source id,
 * doing nothing while the handler is null.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public class ControlsBinding extends AbstractHeaderBinding implements app.click.ClickHandler.ClickCallback {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no included layouts and no id lookup table, mapBindings fills the view array only from
     * tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView nextButton;
    private final android.widget.ImageView playButton;
    private final android.widget.ImageView previousButton;
    private final android.widget.FrameLayout root;
    // bit 0: handler, bit 1: full rebind
    private long dirtyFlags = -1L;
    private final android.view.View.OnClickListener nextClickHandler;
    private final android.view.View.OnClickListener playClickHandler;
    private final android.view.View.OnClickListener previousClickHandler;

    public ControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The count 4 sizes the array that mapBindings fills: index 0 is the root and 1 to 3 are
        // the three image views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.playButton = (android.widget.ImageView) bindings[1];
        this.playButton.setTag(null);

        this.nextButton = (android.widget.ImageView) bindings[2];
        this.nextButton.setTag(null);

        this.previousButton = (android.widget.ImageView) bindings[3];
        this.previousButton.setTag(null);


        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);

        // listeners
        this.playClickHandler = new app.click.ClickHandler(this, 2);
        // Each ClickHandler forwards to onClick with its own source id; the ids, not the field
        // names, decide which handler method runs.
        this.nextClickHandler = new app.click.ClickHandler(this, 3);
        this.previousClickHandler = new app.click.ClickHandler(this, 1);

        // Requests the first full rebind, which is the pass that attaches the listeners.
        invalidateAll();
    }

    /**
     * Acts only on fieldId 0, a change notification for the handler object as a whole; any other
     * property id returns false and triggers no rebind.
     */
    private boolean onChangeHandler(settings.SocialMediaItem Handler, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that lands during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind: they are final and read headerModel at
        // click time, so a new handler (bit 0 alone) needs no view work.
        if ((dirtyFlags & 0x2L) != 0) {

            this.playButton.setOnClickListener(this.previousClickHandler);
            this.nextButton.setOnClickListener(this.playClickHandler);
            this.previousButton.setOnClickListener(this.nextClickHandler);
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
            // Assigns rather than ORs, because a full rebind covers everything and a pending bit 0
            // adds nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 belongs to this layout; any other id returns false so the caller
        // knows it was not taken.
        if (1 == variableId) {
            setHandler((settings.SocialMediaItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(settings.SocialMediaItem Handler) {
        // Moves the observer of local field 0 to the new handler so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Handler);
        this.headerModel = Handler;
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
                return onChangeHandler((settings.SocialMediaItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Read once into a local so the null check and the call in each case use the same handler.
        settings.SocialMediaItem headerModel = this.headerModel;
        // Source ids map to calls as 1 to openFacebook, 2 to openInstagram and 3 to openYoutube;
        // any other id does nothing.
        switch (sourceId) {
            case 2: {
                // headerModel != null
                boolean headerModelJavaLangObjectNull = false;


                headerModelJavaLangObjectNull = (headerModel) != (null);
                if (headerModelJavaLangObjectNull) {


                    headerModel.openInstagram();
                }
                break;
            }
            case 3: {
                // headerModel != null
                boolean headerModelJavaLangObjectNull = false;


                headerModelJavaLangObjectNull = (headerModel) != (null);
                if (headerModelJavaLangObjectNull) {


                    headerModel.openYoutube();
                }
                break;
            }
            case 1: {
                // headerModel != null
                boolean headerModelJavaLangObjectNull = false;


                headerModelJavaLangObjectNull = (headerModel) != (null);
                if (headerModelJavaLangObjectNull) {


                    headerModel.openFacebook();
                }
                break;
            }
        }
    }
}
