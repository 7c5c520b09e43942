/*
 * Abstract data binding for a layout with three text views. It exposes the text views as public
 * final fields so holders can reach them directly, and keeps a protected TextLinksItem for
 * subclasses to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import app.recipes.teaser.TextLinksItem;

public abstract class FlowTextBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    protected TextLinksItem viewModel;

    protected FlowTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Flow subItemFlow, TextView firstText, TextView secondText, TextView thirdText) {
        // Only the root view, binding component and local field count go to ViewDataBinding; the
        // text views are kept here as fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
