/*
 * Binds a ChallengeImageItem to one ImageView: the SingleChallenge wrapped by the item gives the
 * image's content description and the URL of the thumbnail loaded into it. setData and change
 * events from the item set bits in dirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock before pushing values to the view. Bit 0x1 marks a new or
 * changed item, and bit 0x2 marks a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.challenge2.ChallengeImageItem;
import app.consent.ListItemBase;
import app.player.ImageLoader;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.SingleChallenge;

public class ChallengeThumbnailBinding extends AbstractItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseViewIds = null;

    private final ImageView thumbnail;
    private long dirtyFlags = -1L;

    public ChallengeThumbnailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includedLayouts, sparseViewIds));
    }

    private ChallengeThumbnailBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 1);
        thumbnail = (ImageView) objArr[0];
        thumbnail.setTag(null);
        setRootTag(view);
        // Sets bit 0x2 so that a first binding pass runs even before any item is set, loading with
        // a null URL.
        invalidateAll();
    }

    /**
     * @flag 0 (0x1L): data
     * @flag 1 (0x2L): all bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered in setData, is observed; any other slot is
        // ignored and triggers no rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeData((ChallengeImageItem) object, fieldId);
    }

    private boolean onChangeData(ChallengeImageItem challengeImageItem, int fieldId) {
        // Only field id 0 marks the item dirty; events under other ids return false, so they
        // schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (1 == variableId) {
            setData((ChallengeImageItem) object);
        } else {
            return false;
        }
        return true;
    }

    public void setData(ChallengeImageItem data) {
        // Moves the change listener from the previous item to the new one, or drops it for null,
        // so that later events from this item reach onFieldChange.
        this.updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String description = null;
        String thumbnailImageUrl = null;
        SingleChallenge challenge = null;
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes arriving during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ListItemBase listItem = this.data;
        if ((dirtyFlags & 0x3L) != 0L) {
            if (listItem != null) {
                // The wrapped object must be a SingleChallenge, or this cast throws
                // ClassCastException; a null item or challenge leaves description and URL null.
                challenge = (SingleChallenge) listItem.getItem();
            }
            if (challenge != null) {
                description = challenge.getDescription();
                thumbnailImageUrl = challenge.getThumbnailImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The content description is only set when the build SDK level is 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.thumbnail.setContentDescription(description);
            }
            // Called even with a null URL, so a cleared item still reaches the loader together
            // with the post_placeholder drawable.
            ImageLoader.loadImageUrl(this.thumbnail, thumbnailImageUrl, 120, R.drawable.post_placeholder);
        }
    }
}
