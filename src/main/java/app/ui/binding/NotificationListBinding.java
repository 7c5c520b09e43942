/*
 * Binds a notification list screen to an ArchiveViewModel2. Observers on the view model's LiveData
 * and observable fields set bits in dirtyFlags. executeBindings later reads only the values whose
 * bits are set and pushes them into the recycler view and the swipe-refresh layout. Local field
 * ids 0 to 4 tie each registered observable to a bit. Bit 0x10 marks a new view model, and 0x20 a
 * full rebind that also installs the listeners. User actions flow back through three callbacks
 * that forward to whatever view model is set when they fire.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtezo.core.recyclerview.XRecyclerView;

import app.archive.ArchiveViewModel2;
import callback.ClickHandler;
import callback.RefreshHandler;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;

public class NotificationListBinding extends RecyclerListBinding implements ClickHandler.ClickCallback, RefreshHandler.RefreshListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the toolbar and notification view ids to slots 4 and 5 of the array that mapBindings
     * fills.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // Writes the recycler's visible position back into the view model
    private InverseBindingListener progressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int visibleItems = ViewExtensionsKt.getVisiblePosition(recyclerView);
            final ArchiveViewModel2 viewModel = NotificationListBinding.this.viewModel;
            if(viewModel != null) {
                // Setting this field fires onChangeVisiblePosition, which sets bit 0x8, so the
                // next bind pass hands the value back to the recycler through setVisiblePosition.
                final ObservableInt paginationScrollDelegate = viewModel.getHintCounter();
                if (paginationScrollDelegate != null) {
                    paginationScrollDelegate.set(visibleItems);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x8 mark a changed refresh-signal LiveData, content field, busy counter or hint
     * counter. 0x10 marks a changed view model and 0x20 a full rebind. Every read and write
     * happens under synchronized(this).
     */
    private long dirtyFlags = -1;

    private final CoordinatorLayout rootLayout;

    private final ImageView imageView;

    private final View.OnClickListener clickListener;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    static {
        viewsWithIds.put(de.cellular.galileo.R.id.toolbar, 4);
        viewsWithIds.put(de.cellular.galileo.R.id.notificationView, 5);
    }

    public NotificationListBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 6 slots, and the private constructor casts indices 0 to 5 to concrete view
        // types, so the slot numbers must match the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private NotificationListBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 5 is the number of local field ids, 0 to 4, that onFieldChange dispatches on.
        super(bindingComponent, root, 5,
              (OverlayNotificationView) bindings[5], (XRecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1], (Toolbar) bindings[4]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 2);
        refreshListener = new RefreshHandler(this, 1);
        // Sets only bit 0x20, which every group mask in executeBindings includes, so the first
        // pass reads all values and installs the listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int titleValue = 0;
        ArchiveViewModel2 viewModel = this.viewModel;
        ItemList notificationList = null;
        int progressVisibility = 0;
        int counterValue = 0;
        LiveData<Integer> title = null;
        ObservableField<ItemList> notifications = null;
        ObservableInt visiblePosition = null;
        ObservableInt loading = null;

        // 0x3f covers every bit. Each group mask joins its own change bit with 0x10 and 0x20. For
        // example, a refresh-signal change sets 0x1, which matches only 0x31, while a new view
        // model sets 0x10 and re-reads all four values.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            title = viewModel.getRefreshSignal();
                        }
                    // Re-registers local field 0 on the current LiveData in place of any previous
                    // one. A null LiveData or a null value gives 0 through safeUnbox.
                    updateLiveDataRegistration(0, title);

                    // read viewModel.title.getValue()
                    titleValue = ViewDataBinding.safeUnbox(title != null ? title.getValue() : null);
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.notifications
                            notifications = viewModel.getContentState();
                        }
                    // The local id passed to updateRegistration must match its case in
                    // onFieldChange, here 1 for the content field.
                    updateRegistration(1, notifications);

                    if (notifications != null) {
                        // read viewModel.notifications.get()
                        notificationList = notifications.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            loading = viewModel.getBusyCounter();
                        }
                    updateRegistration(2, loading);

                    if (loading != null) {
                        // read viewModel.loading.get()
                        progressVisibility = loading.get();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visiblePosition
                            visiblePosition = viewModel.getHintCounter();
                        }
                    updateRegistration(3, visiblePosition);

                    if (visiblePosition != null) {
                        // read viewModel.visiblePosition.get()
                        counterValue = visiblePosition.get();
                    }
                }
        }
        // Listeners are installed only on a full rebind. They hold this binding and read
        // this.viewModel when fired, so a new view model does not require attaching them again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
            ViewExtensionsKt.setVisiblePositionListener(this.recyclerView, this.progressCallback);
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            RecyclerBindingAdapter.setVisiblePosition(this.recyclerView, counterValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewExtensionsKt.setTitle(this.recyclerView, titleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            RecyclerBindingAdapter.setItems(this.recyclerView, notificationList, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The busy counter is passed as a plain int, which is 0 when there is no view model or
            // no field.
            ViewExtensionsKt.setLoadingState(this.swipeRefresh, progressVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x20 left by invalidateAll, means a bind pass is still
            // owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x20 alone already selects every group in
            // executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id given to updateRegistration. Each handler sets its own
        // bit only when fieldId is 0, the id for a whole-object change, and returns true so a
        // rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeItems((ObservableField<ItemList>) object, fieldId);
            case 2 :
                return onChangeLoading((ObservableInt) object, fieldId);
            case 3 :
                return onChangeVisiblePosition((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModel((ArchiveViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<Integer> TitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(ObservableField<ItemList> NotificationsObservableListItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisiblePosition(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ArchiveViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false, telling the caller this
        // layout has no such variable.
        if (1 == variableId) {
            setViewModel((ArchiveViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ArchiveViewModel2 viewModel) {
        // Registers the view model as local field 4 before storing it, so later property changes
        // on it set 0x10 through onChangeViewModel and re-read every group.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // Reads the field once so the null check and the call use the same view model even if
        // setViewModel runs in between; with no view model the click is dropped.
        ArchiveViewModel2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) { 

            viewModel.trackScreen();
        }
    }
    @Override
    public final void onRefreshState(int callbackId) {
        // Same pattern as onClick: a refresh with no view model set does nothing.
        ArchiveViewModel2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) { 

            viewModel.onRefresh();
        }
    }
}
