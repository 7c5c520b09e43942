/*
 * Binds a header item's topic to a single ImageView. The item arrives through setViewModel or
 * setVariable, and its change notifications set dirty bits. executeBindings later reads the
 * topic's description and thumbnail URL and pushes them to the view. Registration slot 0 watches
 * the item, so a whole-object change re-runs the bind. The only mutable state is the dirtyFlags
 * word, which is read and written under synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import app.consent.ListItemBase;
import app.player.ImageLoader;
import header.TopicImageHeaderItem;

/**
 * Shows the thumbnail of a CustomTopic held by a TopicImageHeaderItem. Dirty bits: 0x1 the view model,
 * 0x2 full rebind. Mask 0x3 covers both, so every pass rebinds everything.
 */
public class CustomTopicImageBinding extends SectionBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView thumbnail;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x2.
     * Any non-zero value means a bind is still pending.
     */
    private long dirtyFlags = -1L;

    public CustomTopicImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into an array of one slot, because the layout has one bound
        // view; index 0 is the thumbnail.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CustomTopicImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.thumbnail = (ImageView) bindings[0];
        // Clears the layout's binding tag now that the view has been collected into the array.
        this.thumbnail.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the thumbnail gets the placeholder image even if no view model
        // is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, namely the view model registered in
        // setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopic((TopicImageHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopic(TopicImageHeaderItem ViewModelTopic, int fieldId) {
        switch (fieldId) {
            // Only the catch-all property id 0 marks the item dirty. Notifications for a single
            // property return false and schedule nothing.
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone is enough because executeBindings tests
                // the combined mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
                setViewModel((TopicImageHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TopicImageHeaderItem ViewModel) {
        // Registering first swaps the listener on slot 0 from the old item to the new one. A null
        // item just clears the slot.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during the bind
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomTopic viewModelTopic = null;
        java.lang.String viewModelTopicDescription = null;
        java.lang.String viewModelTopicThumbnailImageUrl = null;
        ListItemBase viewModel = this.viewModel;


        if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModel != null) {
                        // getItem is cast to CustomTopic. A null view model or a null topic leaves
                        // both the description and the URL null, and those nulls are still pushed
                        // to the view.
                        viewModelTopic = ((CustomTopic) viewModel.getItem());
                    }
                    if (viewModelTopic != null) {
                        viewModelTopicDescription = viewModelTopic.getDescription();
                        viewModelTopicThumbnailImageUrl = viewModelTopic.getThumbnailImageUrl();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    // setContentDescription exists only from API level 4 on.
                    if(ViewDataBinding.getBuildSdkInt() >= 4) {
                        this.thumbnail.setContentDescription(viewModelTopicDescription);
                    }
                    // A null URL still reaches ImageLoader, together with 120 and the
                    // post_placeholder drawable.
                    ImageLoader.loadImageUrl(this.thumbnail, viewModelTopicThumbnailImageUrl, 120, R.drawable.post_placeholder);
        }
    }
}
