/*
 * Binds a RecipeInstructionsItem view model to a layout made of a constraint root, a LinearLayout
 * container and an action button. Setting the view model sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reads the instruction list and gives it to InstructionsRenderer, which
 * fills the container. The click listener is attached only when the full-invalidation bit 0x2 is
 * set, and clicks reach onClick through ClickHandler, which calls share() on the current view
 * model. The dirty flags are read and written under synchronized(this) because change callbacks
 * and executeBindings both touch them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.challenge.RecipeInstruction;
import app.recipe.InstructionsRenderer;
import app.recipe.RecipeInstructionsItem;

import java.util.List;

public class ButtonListItemBinding extends ButtonBarBindingBase implements ClickHandler.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds = null;
  private final View.OnClickListener clickListener;
  private final ConstraintLayout root;
  private long dirtyFlags;

  public ButtonListItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root into a 3-element array, which the private constructor reads as
    // index 0 root, index 1 container and index 2 action button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private ButtonListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable slots; slot 0 is the only one, and setViewModel registers
    // the view model there.
    super(bindingComponent, root, 1
            , (AppCompatButton) bindings[2]
            , (LinearLayout) bindings[1]
    );
    // -1 marks everything dirty until invalidateAll below overwrites it with 0x2.
    this.dirtyFlags = -1L;
    this.actionButton.setTag(null);
    this.container.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.setRootTag(root);
    // Id 1 is passed back to onClick, which does not branch on it.
    this.clickListener = new ClickHandler(this, 1);
    this.invalidateAll();
  }

  /**
   * Only field id 0, the whole-object change, sets bit 0x1; any other field id returns false, so
   * no rebind follows from it.
   */
  private boolean onChangeViewModel(RecipeInstructionsItem ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(RecipeInstructionsItem ViewModel) {
    // Slot 0 observes the new model, so its change notifications arrive in onFieldChange with
    // localFieldId 0.
    this.updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x1L;
    }
    // Property id 1 is the same id that setVariable accepts for the view model.
    this.notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR, yet a pending 0x1 is still covered, because mask 0x3 in
      // executeBindings includes 0x2.
      this.dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((RecipeInstructionsItem) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than 1 returns false, telling the caller the variable was not applied.
    if (1 == variableId) {
      setViewModel((RecipeInstructionsItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change that arrives during the rest of
      // this pass sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RecipeInstructionsItem viewModel = this.viewModel;
    List<RecipeInstruction> instructions = null;

    // Mask 0x3 is either a view-model change (0x1) or a full invalidation (0x2); with a null
    // model, instructions stays null and is still passed to the renderer.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.instructions
          instructions = viewModel.getInstructions();
        }
    }

    if ((dirtyFlags & 0x2L) != 0) {
      // The listener object never changes, so setting it once per full invalidation is enough.
      this.actionButton.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      InstructionsRenderer.addInstructions(this.container, instructions);
    }
  }
  @Override
  public final void onClick(int _internalCallbackFunctionId, View callbackArg_0) {

        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        RecipeInstructionsItem viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model bound, a click does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.share();
        }
    }
}
