/*
 * Binds a recipe ingredients item to a card with a subtitle, a container filled with ingredient
 * rows, and a button. The card item sits in observation slot 0. Setting it, or a whole-item
 * change, marks bit 0x1, while invalidateAll sets the full-rebind bit 0x2, and executeBindings
 * consumes both. On either bit the subtitle and the ingredient list are pushed to the views. Only
 * the full-rebind bit attaches the button's click listener, and a click asks the current item to
 * copy to the clipboard.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import callback.ClickHandler;
import app.challenge.Ingredient;
import app.recipe.IngredientListRenderer;
import app.recipe.RecipeIngredientsItem;

public class ButtonCardBinding extends ButtonTextBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: card, 0x2: full rebind
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    public ButtonCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged views are mapped, matching the casts in the private constructor: index 0 is
        // the root, 1 the message text, 2 the button container and 3 the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onCardChanged(RecipeIngredientsItem Card, int fieldId) {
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
        long dirtyFlags;
        // Taking and zeroing the bits under the lock means a change that lands mid-bind queues
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecipeIngredientsItem viewModel = this.viewModel;
        List<Ingredient> cardIngredients = null;
        String cardSubtitle;
        // With bit 0x1 and a non-null card, the subtitle and ingredients are read. A null card
        // leaves both null, which still clears the text and passes a null list to the renderer.
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            cardSubtitle = viewModel.getSubtitle();
            cardIngredients = viewModel.getIngredients();
        } else {
            cardSubtitle = null;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            this.button.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            IngredientListRenderer.addIngredients(this.buttonContainer, cardIngredients);
            TextViewBindingAdapter.setText(this.message, cardSubtitle);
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
            // Every mask below contains 0x2, so overwriting the pending bits with it still
            // refreshes everything.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCardChanged((RecipeIngredientsItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setCard((RecipeIngredientsItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCard(RecipeIngredientsItem Card) {
        // Observation moves to the new card before the card is stored, so its later whole-object
        // changes arrive through onFieldChange slot 0.
        updateRegistration(0, Card);
        this.viewModel = Card;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View arg) {
        RecipeIngredientsItem viewModel = this.viewModel;
        // A click with no card bound does nothing.
        if (viewModel != null) {
            viewModel.copyToClipboard();
        }
    }

    private ButtonCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatButton) bindings[3], (LinearLayout) bindings[2],
                (AppCompatTextView) bindings[1]);
        this.button.setTag(null);
        this.buttonContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so the first full bind has a listener to
        // attach.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
