/*
 * Abstract data-binding base for a layout with an action button inside a linear container, bound
 * against a RecipeInstructionsItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.recipe.RecipeInstructionsItem;

public abstract class ButtonBarBindingBase extends ViewDataBinding {

    public final AppCompatButton actionButton;

    public final LinearLayout container;

    /**
     * Left for subclasses to assign and read; nothing in this class sets it.
     */
    protected RecipeInstructionsItem viewModel;

    protected ButtonBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton actionButton, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
    }
}
