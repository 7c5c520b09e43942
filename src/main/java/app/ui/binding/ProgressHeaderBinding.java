/*
 * Binds a FeedViewModel to a screen with a progress bar, a header, a close button and a recycler
 * list. The view model's loading flag drives the progress bar, and its list config supplies the
 * items shown in the list. Both observables and the view model itself are observed, so a change
 * sets a dirty bit and schedules executeBindings. Each pass refreshes only the parts whose bits
 * are set; for the list, the previously bound ItemList is kept and handed over together with the
 * new one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.list.ItemList;
import app.viewmodel.FeedViewModel;
import com.galtezo.core.recyclerview.XRecyclerView;
import app.player.ViewExtensionsKt;
import de.cellular.galileo.R;

public class ProgressHeaderBinding extends XRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * The header and close button carry ids rather than binding tags, so they are found by id into
     * slots 3 and 4.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.header, 3);
        VIEWS_WITH_IDS.put(R.id.closeButton, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    
    /**
     * Last ItemList given to the list view; null until the first list update.
     */
    private ItemList boundItem;

    /**
     * Dirty bits: 1 loading flag changed, 2 list config changed, 4 view model set or changed, 8
     * full invalidation.
     */
    private long mDirtyFlags;

    public ProgressHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped (0 root, 1 progress bar, 2 list, 3 header, 4 close button), while
        // the 3 given to the superclass is the number of observed slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    
    private ProgressHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button is passed as the icon and the header as the container.
        super(bindingComponent, root, 3, (AppCompatImageView) bindings[4], (FrameLayout) bindings[3], (XRecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 8 lies in both masks 0xd and 0xe, so a full pass refreshes the progress bar
                // and the list.
                this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; other ids return false.
        if (1 == variableId) {
            this.setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeedViewModel viewModel) {
        // Slot 2 observes the view model so its own change notifications set bit 4.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases match the updateRegistration slots: 0 loading flag, 1 list config, 2 view model.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelListConfig((ObservableField<ItemList>) object, fieldId);
            case 2:
                return onChangeViewModel((FeedViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only field id 0 marks the binding dirty and asks the base class for a rebind, here and
        // in the two handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FeedViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListConfig(ObservableField<ItemList> ViewModelListConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ItemList itemListVal = null;
        boolean viewModelIsLoadingGet;
        synchronized (this) {
            // Copied and cleared under the lock so changes made during this pass go into the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd: loading counts as false when the view model or its flag is null.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean viewModelIsLoading = (viewModel != null) ? viewModel.getLoading() : null;
                updateRegistration(0, viewModelIsLoading);
                viewModelIsLoadingGet = (viewModelIsLoading != null) ? viewModelIsLoading.get() : false;
            } else {
                viewModelIsLoadingGet = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // Mask 0xe: the list config field is observed in slot 1, so replacing its ItemList
                // sets bit 2; a missing view model or field leaves the list null.
                ObservableField<ItemList> viewModelListConfig = (viewModel != null) ? viewModel.getListConfig() : null;
                updateRegistration(1, viewModelListConfig);
                if (viewModelListConfig != null) {
                    itemListVal = viewModelListConfig.get();
                }
            }
        } else {
            itemListVal = null;
            viewModelIsLoadingGet = false;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.progressBar, viewModelIsLoadingGet, false);
        }
        // Example: only the loading flag changes, so dirtyFlags is 1; 1 & 0xd is 1 and the
        // progress bar updates, but 1 & 0xe is 0 and the list and boundItem are left as they are.
        long dirtyFlagsListConfig = dirtyFlags & 0xeL;
        if (dirtyFlagsListConfig != 0) {
            // the previously bound list is passed so the new one can be diffed against it
            ViewExtensionsKt.setRecyclerDataWithDiff(this.recyclerView, null, boundItem, null, null, itemListVal, null);
        }
        // boundItem changes only after the call, so during it the field still holds the previous
        // list; it is set under the same mask, to null as well when the new list is null.
        if (dirtyFlagsListConfig != 0) {
            boundItem = itemListVal;
        }
    }
}
