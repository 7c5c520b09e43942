package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.player.ImageLoader;
import callback.ClickHandler;
import lightbox.LightboxImageItem;

/**
 * Binds item_lightbox_image: the image, its description (shown while descriptionVisible holds, a
 * tap on the image toggles it) and the copyright line. Dirty bits: 0x1 descriptionVisible, 0x2
 * item, 0x4 full rebind.
 */
public class ItemLightboxImageBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
    public final ImageView image;
    public final TextView descriptionView;
    public final TextView copyrightView;
    private final RelativeLayout mboundView0;
    private final View.OnClickListener mCallback;
    /**
     * Change it through setItem, which also registers the item, marks 0x2 and requests a rebind.
     */
    protected LightboxImageItem mItem;
    private long mDirtyFlags = -1L;

    public ItemLightboxImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemLightboxImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are used: 0 for descriptionVisible and 1 for the item.
        super(bindingComponent, root, 2);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.copyrightView = (TextView) bindings[3];
        this.copyrightView.setTag(null);
        setRootTag(root);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((LightboxImageItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(LightboxImageItem item) {
        updateRegistration(1, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            // Id 0 maps to 0x1 and id 1 to 0x2, the same bit setItem sets; any other id or a
            // specific fieldId is ignored.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightboxImageItem item = mItem;
        // 0x6 stands for item or full rebind; with no item every value passed to the views is
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageLoader.loadImageUrl(this.image, item != null ? item.getImageUrl() : null, 0, 0);
            // The title serves as the image's content description for accessibility.
            this.image.setContentDescription(item != null ? item.getTitle() : null);
            TextBindingAdapter.setText(this.descriptionView, item != null ? item.getDescription() : null);
            TextBindingAdapter.setText(this.copyrightView, item != null ? item.getCopyright() : null);
        }
        // 0x7 matches any bit, because visibility depends both on the flag and on the item that
        // holds it; a missing flag hides the description.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean descriptionVisible = item != null ? item.getDescriptionVisible() : null;
            updateRegistration(0, descriptionVisible);
            this.descriptionView.setVisibility(descriptionVisible != null && descriptionVisible.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once; onClick reads the item when the tap happens.
            this.image.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        LightboxImageItem item = mItem;
        // With no item, a tap does nothing.
        if (item != null) {
            item.updateDescriptionVisible();
        }
    }
}
