/*
 * Binds a topic author item to a text view inside a frame layout. Setting the model registers it
 * in slot 0 and marks bit 0x1, a whole-object change from the item marks the same bit, and
 * invalidateAll marks 0x2. executeBindings then copies the item's text into the view whenever
 * either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.topics.ui.TopicAuthorItem;

public class FrameTextItemBinding extends ListBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final FrameLayout frameLayout;
    /**
     * Index 1 of the mapped views; index 0 is the frame layout root.
     */
    private final TextView textView;

   public FrameTextItemBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
   }

   /**
    * Only a change reported with field id 0 marks bit 0x1 and returns true, which makes the base
    * schedule a rebind; any other id is ignored.
    */
   private boolean onChangeModel(TopicAuthorItem model, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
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

      String modelText = null;
      TopicAuthorItem model = this.viewModel;
      // bit 0: model changed, bit 1: full rebind
      long changedFlags = dirtyFlags & 3L;
      // With no item the text stays null, so unsetting the model clears the view.
      if (changedFlags != 0L) {
         if (model != null) {
            modelText = model.getText();
         }
      }

      if (changedFlags != 0L) {
         TextViewBindingAdapter.setText(this.textView, modelText);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Sets only the full-rebind bit and schedules a pass, which rewrites the text from the current
    * item.
    */
   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeModel((TopicAuthorItem)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (1 == variableId) {
         this.setModel((TopicAuthorItem)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   /**
    * Registers the item and stores it in the base's viewModel field, then notifies property id 1
    * and schedules a rebind.
    */
   public void setModel(TopicAuthorItem model) {
      this.updateRegistration(0, model);
      this.viewModel = model;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   /**
    * Declares one observable slot, for the item; the constructor sets every bit, then
    * invalidateAll narrows them to 0x2 before the first pass.
    */
   private FrameTextItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 1);
      this.mDirtyFlags = -1L;
      this.frameLayout = (FrameLayout)bindings[0];
      this.frameLayout.setTag((Object)null);
      this.textView = (TextView)bindings[1];
      this.textView.setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }
}
