package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gallery.ContentBoxImageItem;
import app.player.ImageLoader;
import app.player.ViewExtensionsKt;
import callback.ClickHandler;

public class DetailItemBinding extends AbstractDetailBinding implements ClickHandler.ClickCallback {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   /**
    * Created with this binding as the callback and source id 1, and attached to the image view.
    */
   private final View.OnClickListener clickListener;
   private long mDirtyFlags;
   private final LinearLayout rootLayout;
   private final ImageView imageView;
   private final TextView titleView;
   private final TextView subtitleView;

   public DetailItemBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
   }

   private boolean onChangeModel(ContentBoxImageItem model, int fieldId) {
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

      String modelTitle = null;
      String modelThumbnailUrl = null;
      String modelSubtitle = null;
      ContentBoxImageItem model = this.model;
      int modelTextColorRes = 0;
      String modelImageDescription = null;
      // Mask 3 covers the model bit and the full-rebind bit; with no model every value keeps its
      // null or 0 default and the views receive those.
      long changedFlags = dirtyFlags & 3L;
      if (changedFlags != 0L && model != null) {
         modelThumbnailUrl = model.getImageUrl();
         modelTitle = model.getDescription();
         modelSubtitle = model.getCopyright();
         modelImageDescription = model.getTitle();
         modelTextColorRes = model.getTextColorRes();
      }

      if (changedFlags != 0L) {
         // setContentDescription exists from API level 4, so the call is guarded by the build SDK
         // version.
         if (ViewDataBinding.getBuildSdkInt() >= 4) {
            this.imageView.setContentDescription(modelImageDescription);
         }

         ImageLoader.loadImageUrl(this.imageView, modelThumbnailUrl, 0, 0);
         TextViewBindingAdapter.setText(this.titleView, modelSubtitle);
         TextViewBindingAdapter.setText(this.subtitleView, modelTitle);
         ViewExtensionsKt.setTextColorRes(this.subtitleView, modelTextColorRes);
      }

      // Only invalidateAll's full-rebind bit attaches the click listener.
      if ((dirtyFlags & 2L) != 0L) {
         this.imageView.setOnClickListener(this.clickListener);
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
         return this.onChangeModel((ContentBoxImageItem)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (1 == variableId) {
         this.setModel((ContentBoxImageItem)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   /**
    * Observes the item in slot 0, marks bit 0x1, notifies property id 1 and schedules a rebind.
    */
   public void setModel(ContentBoxImageItem model) {
      this.updateRegistration(0, model);
      this.model = model;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   /**
    * Opens the lightbox of the item bound when the click happens; nothing happens while no item is
    * set.
    */
   @Override
   public final void onClick(int sourceId, View callbackArg_0) {
      ContentBoxImageItem model = this.model;
      boolean modelNotNull = model != null;
      if (modelNotNull) {
         model.openLightbox();
      }
   }

   /**
    * Index 0 is the root layout, 1 the image, and 2 and 3 the two text views, taken from the four
    * views mapBindings found.
    */
   private DetailItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 1);
      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.imageView = (ImageView)bindings[1];
      this.imageView.setTag((Object)null);
      this.titleView = (TextView)bindings[2];
      this.titleView.setTag((Object)null);
      this.subtitleView = (TextView)bindings[3];
      this.subtitleView.setTag((Object)null);
      this.setRootTag(view);
      this.clickListener = new ClickHandler(this, 1);
      this.invalidateAll();
   }
}
