/*
 * Abstract binding base with public references to a title text view, notification view, recycler
 * list, frame overlay and retry button, and a protected SearchInputViewModel variable. Its
 * constructor forwards setup to ViewDataBinding and stores the five views, binding nothing itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import app.search.ui.SearchInputViewModel;
import de.renmezo.galileo.util.views.OverlayNotificationView;

public abstract class RecyclerScreenBinding2 extends ViewDataBinding  {

    // views
    public final TextView titleView;
    public final OverlayNotificationView notificationView;
    public final XRecyclerView recyclerView;
    public final FrameLayout overlay;
    public final Button retryButton;
    // variables
    protected SearchInputViewModel viewModel;

    protected RecyclerScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , OverlayNotificationView notificationView
        , XRecyclerView recyclerView
        , FrameLayout overlay
        , Button retryButton
    ) {
        // The field count fixes how many observable slots ViewDataBinding tracks for subclasses.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.notificationView = notificationView;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
        this.retryButton = retryButton;
    }

}
