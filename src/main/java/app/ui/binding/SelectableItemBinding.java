/*
 * Binds a search option to a selectable row: the localised name fills the title, and the option's
 * checked state drives both the row's selected state and the visibility of the check icon.
 * Clicking the row toggles the option. Dirty bits are 0x1 for the option, 0x2 for its checked
 * field and 0x4 for a full rebind. The checked field is observed in its own slot 1, so it can
 * update the row without the option itself changing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.player.ViewExtensionsKt;
import app.search.ui.SearchOptionItem;
import callback.ClickHandler;

public class SelectableItemBinding extends AbstractImageTextBinding implements ClickHandler.ClickCallback {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private final View.OnClickListener clickListener;
   private long mDirtyFlags;
   private final RelativeLayout rootLayout;

   public SelectableItemBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
   }

   private boolean onChangeModel(SearchOptionItem model, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 1 holds the checked field registered in executeBindings; a whole-object change there
    * marks bit 0x2.
    */
   private boolean onChangeSelected(ObservableBoolean selected, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0L;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      String modelLocalisedName = null;
      SearchOptionItem model = this.model;
      ObservableBoolean modelSelected = null;
      boolean selectedGet = false;
      // bit 0: model, bit 1: checked state, bit 2: full rebind
      long changedFlags = dirtyFlags & 7L;
      if (changedFlags != 0L) {
         // Mask 5 covers the option and full-rebind bits, so a change in checked state alone does
         // not re-read the name.
         long modelFlags = dirtyFlags & 5L;
         if (modelFlags != 0L && model != null) {
            modelLocalisedName = model.getLocalisedName();
         }

         // The checked field is read and re-registered on every change, so a new option's field
         // replaces the old listener, and a missing option leaves the row unselected.
         if (model != null) {
            modelSelected = model.getCheckedState();
         }

         this.updateRegistration(1, modelSelected);
         if (modelSelected != null) {
            selectedGet = modelSelected.get();
         }
      }

      // Example: the checked field turns true and marks 0x2; mask 7 passes and mask 5 fails, so
      // the icon and the selection update to true while the title is left as it is.
      if (changedFlags != 0L) {
         ViewExtensionsKt.setVisibleOrHidden(this.iconView, selectedGet, true);
         this.rootLayout.setSelected(selectedGet);
      }

      // Only the full-rebind bit attaches the click listener; it stays attached across model
      // changes.
      if ((dirtyFlags & 4L) != 0L) {
         this.rootLayout.setOnClickListener(this.clickListener);
      }

      if ((dirtyFlags & 5L) != 0L) {
         TextViewBindingAdapter.setText(this.titleView, modelLocalisedName);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeModel((SearchOptionItem)object, fieldId);
      case 1:
         return this.onChangeSelected((ObservableBoolean)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (1 == variableId) {
         this.setModel((SearchOptionItem)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setModel(SearchOptionItem model) {
      this.updateRegistration(0, model);
      this.model = model;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   /**
    * Toggles the option bound when the click happens; with no option set, the click is ignored.
    */
   @Override
   public final void onClick(int sourceId, View callbackArg_0) {
      SearchOptionItem model = this.model;
      boolean modelNotNull = model != null;
      if (modelNotNull) {
         model.toggle();
      }
   }

   /**
    * Two observable slots are declared, for the option and its checked field. Index 0 is the root
    * layout, 1 the icon and 2 the title.
    */
   private SelectableItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 2, (ImageView)bindings[1], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.iconView.setTag((Object)null);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.titleView.setTag((Object)null);
      this.setRootTag(view);
      this.clickListener = new ClickHandler(this, 1);
      this.invalidateAll();
   }
}
