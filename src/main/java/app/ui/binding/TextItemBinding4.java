package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.util.items.StdListOptionItemViewModel;

/**
 * Base binding that exposes one TextView and holds a StdListOptionItemViewModel for subclasses.
 */
public abstract class TextItemBinding4 extends ViewDataBinding  {

    // views
    public final TextView textView;
    protected StdListOptionItemViewModel viewModel;

    protected TextItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
