/*
 * Abstract data binding for a layout with an app bar, a toolbar and an overlay notification view.
 * It exposes the overlay as a public final field and holds a SettingsViewModel for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.renmezo.galileo.util.views.OverlayNotificationView;
import settings.SettingsViewModel;

public abstract class OverlayToolbarBinding extends ViewDataBinding {
    public final OverlayNotificationView overlay;
    protected SettingsViewModel viewModel;

    protected OverlayToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, OverlayNotificationView overlay,
        Toolbar toolbar) {
        // Only the overlay argument is assigned to a field here.
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
    }
}
