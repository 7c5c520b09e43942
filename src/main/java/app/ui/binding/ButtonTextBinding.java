/*
 * Base for a data-binding class over a layout with a button, its LinearLayout container and a text
 * message. A subclass constructor hands in each view and it is kept as a final field, next to a
 * RecipeIngredientsItem view model slot that subclasses fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.recipe.RecipeIngredientsItem;

public abstract class ButtonTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AppCompatTextView message;

  protected RecipeIngredientsItem viewModel;

  protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, LinearLayout buttonContainer, AppCompatTextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.message = message;
  }
}
