/*
 * Binds one ImageView to a GalleryImageItem. On each pass it reads the item's image URL and title,
 * sets the title as the content description, and hands the URL to ImageLoader together with a
 * placeholder drawable. setPost registers the item in slot 0 so that its changes set bit 0 of
 * dirtyFlags; bit 1 is the full-rebind request from invalidateAll, and executeBindings runs its
 * work when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cellular.galileo.R;
import app.gallery.GalleryImageItem;
import app.player.ImageLoader;

public class PostImageBinding extends ModelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no includes and no id-only views, so mapBindings fills just one slot, with the
     * ImageView.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 means the item changed and bit 1 means a full rebind; the value is -1 until the
     * constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    private final ImageView placeholderImage;

    public PostImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PostImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.placeholderImage = (ImageView) bindings[0];
        this.placeholderImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePostItem((GalleryImageItem) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks bit 0; other property ids of the item are ignored and schedule no
     * rebind.
     */
    private boolean onChangePostItem(GalleryImageItem PostItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setPost((GalleryImageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the slot-0 registration to the new item and marks bit 0; a null item leaves the URL
     * and title null on the next pass.
     */
    public void setPost(GalleryImageItem Post) {
        updateRegistration(0, Post);
        this.mViewModel = Post;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during the pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GalleryImageItem observable = mViewModel;
        java.lang.String observableImageUrl = null;
        java.lang.String observableTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (observable != null) {
                    observableImageUrl = observable.getImageUrl();
                    observableTitle = observable.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setContentDescription exists from platform level 4 onward, so the call is guarded by
            // that check.
            if(getBuildSdkInt() >= 4) {
                this.placeholderImage.setContentDescription(observableTitle);
            }
            ImageLoader.loadImageUrl(this.placeholderImage, observableImageUrl, 0, R.drawable.post_placeholder);
        }
    }
}
