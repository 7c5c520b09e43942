/*
 * Binds a CategoryListItem view model to an XRecyclerView placed in a LinearLayout root. The view
 * model is observed in slot 1, and the ObservableField<ItemList> from its getPlaceholder() is
 * observed in slot 0. Any change in either slot, or a full invalidation, marks the binding dirty.
 * The next executeBindings pass fetches the field again, registers it again and sends its list to
 * RecyclerBindingAdapter.setItems. Slot 0 is updated only during executeBindings, so a replacement
 * field object is observed from the pass that first reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.feed.CategoryListItem;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;

import com.galtezo.core.recyclerview.XRecyclerView;

public class LinearRecyclerBinding extends DetailBindingBase {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds = null;
  private final LinearLayout root;
  private final XRecyclerView recyclerView;
  private long dirtyFlags;

  public LinearRecyclerBinding(DataBindingComponent bindingComponent, View root) {
    // Index 0 of the mapped array is the root LinearLayout and index 1 is the recycler view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
  }

  private LinearRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: 0 for the placeholder item field and 1 for the view model.
    super(bindingComponent, root, 2
    );
    // -1 is a temporary all-dirty value; invalidateAll below sets the flags to 0x4.
    this.dirtyFlags = -1L;
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.recyclerView = (XRecyclerView) bindings[1];
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  /**
   * Only field id 0 (whole-object change) counts and sets bit 0x2; other ids return false and
   * request nothing.
   */
  private boolean onChangeViewModel(CategoryListItem ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x1 means the field holds a new list; executeBindings treats it the same as the other two
   * bits.
   */
  private boolean onChangeModelItems(ObservableField<ItemList> ModelItems, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(CategoryListItem ViewModel) {
    // Registers the model in slot 1; the field is registered in slot 0 later, when the bindings
    // run.
    this.updateRegistration(1, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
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
      // 0x4 is set only here and stands for "rebind everything".
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The case numbers are the slots used in updateRegistration, so each cast matches the
    // registered type.
    switch (localFieldId) {
      case 0 :
        return onChangeModelItems((ObservableField<ItemList>) object, fieldId);
      case 1 :
        return onChangeViewModel((CategoryListItem) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((CategoryListItem) variable);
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
      // Clearing while holding the lock keeps flags set during this pass for the following pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CategoryListItem viewModel = this.viewModel;
    ItemList items = null;
    ObservableField<ItemList> modelItems = null;

    // 0x7 is the union of 0x1, 0x2 and 0x4, so any pending bit runs the whole read; for example a
    // model-only change (0x2) still reads the list.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.placeholder
          modelItems = viewModel.getPlaceholder();
        }

                // Follows whatever field getPlaceholder() returns now, including null when no
                // model is set.
                this.updateRegistration(0, modelItems);

        if((dirtyFlags & 0x7L) != 0) {

            if(modelItems != null) {
              items = modelItems.get();
            }
        }
    }

    if ((dirtyFlags & 0x7L) != 0) {
      // A null model or a null field results in a null items argument; the last argument is always
      // null.
      RecyclerBindingAdapter.setItems(this.recyclerView, items, null);
    }
  }
}
