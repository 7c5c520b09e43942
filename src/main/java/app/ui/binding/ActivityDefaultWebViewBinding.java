/*
 * Keeps the toolbar's navigation icon in step with an observable field of the WebViewViewModel.
 * Each change sets bits in mDirtyFlags under a lock. requestRebind schedules executeBindings,
 * which takes and clears the flags and re-reads the icon. Observation slot 1 watches the view
 * model and slot 0 watches its navigationIcon field, so replacing either one, or changing the
 * icon, triggers a rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.webview.WebViewViewModel;

/**
 * Binds activity_default_web_view: the toolbar shows the view model's navigation icon. Dirty bits:
 * 0x1 navigationIcon, 0x2 view model, 0x4 full rebind.
 */
public class ActivityDefaultWebViewBinding extends ToolbarContainerBinding {
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityDefaultWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects six views from the layout. Index 0 is the root, and indices 1 to 5
        // go to the toolbar base in constructor order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ActivityDefaultWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observation slots: slot 0 for navigationIcon and slot 1 for the view
        // model.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (ImageView) bindings[4]
            , (Toolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.frame.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets a null icon until a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any other bits, because 0x4 alone makes executeBindings refresh the icon
            // and that covers them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the view model. Any other id returns false to report that it was not
        // handled.
        if (1 == variableId) {
            setViewModel((WebViewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(WebViewViewModel viewModel) {
        // Moves slot 1 to the new model and drops the listener on the old one.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that variable 1 changed, before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only notifications with fieldId 0 from slots 0 and 1 are handled. Anything else leaves
        // the flags alone and returns false.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            // A change in slot 0 means the icon field changed; a change in slot 1 means the view
            // model notified.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change that arrives during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewViewModel viewModel = mViewModel;
        // With no view model the icon is null, and the toolbar shows no navigation icon.
        ObservableField<Drawable> navigationIcon = viewModel != null ? viewModel.getNavigationIcon() : null;
        // Any of the three bits leads to the same work, for example 0x2 after setViewModel or 0x1
        // after the icon field changes.
        if ((dirtyFlags & 0x7L) != 0) {
            // Registers slot 0 on the current model's field, so switching view models moves the
            // listener to the new icon field.
            updateRegistration(0, navigationIcon);
            this.toolbar.setNavigationIcon(navigationIcon != null ? navigationIcon.get() : null);
        }
    }
}
