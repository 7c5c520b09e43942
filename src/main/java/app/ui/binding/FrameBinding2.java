/*
 * Wraps a frame layout container for an event detail screen without binding any model data to it.
 * The dirty flags only track whether a pass is pending. The constructor and invalidateAll set them
 * and request a rebind, and executeBindings just clears them, so hasPendingBindings turns false
 * after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import detailviewmodel.EventDetailActivityViewModel;

public class FrameBinding2 extends FrameBindingBase {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags;

   public FrameBinding2(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
   }

   private boolean onChangeModel(EventDetailActivityViewModel model, int fieldId) {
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
    * There are no views to update, so a pass only resets the flags to 0.
    */
   @Override
   protected void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0;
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
         this.mDirtyFlags = 2;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeModel((EventDetailActivityViewModel)object, fieldId);
      default:
         return false;
      }
   }

   /**
    * Accepts variable id 1 by returning true and passing the value to setModel; other ids return
    * false.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (1 == variableId) {
         this.setModel((EventDetailActivityViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   // the layout binds nothing from the model
   public void setModel(EventDetailActivityViewModel model) {
   }

   /**
    * The single bound view at index 0 is the frame layout, handed to the base as its container.
    */
   private FrameBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 1, (FrameLayout)bindings[0]);
      this.mDirtyFlags = -1L;
      this.container.setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }
}
