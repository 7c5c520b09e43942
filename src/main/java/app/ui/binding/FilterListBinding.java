/*
 * Binds an event calendar screen to an EventCalendarViewModel: a filter list, a main list with its
 * scroll listener and scroll position, an empty-state title shown against that list, a
 * swipe-refresh spinner driven by a loading counter, and header and refresh actions. Five
 * observables share the dirty word: selected-position LiveData 0x1, list field 0x2, loading
 * counter 0x4, the view model 0x8 and the empty-state boolean 0x10, with 0x20 for a full bind.
 * executeBindings reads only the sources whose own bit, the model bit or the full bit is set,
 * re-registers each, then applies each view update under the same mask. A header image click calls
 * openEventsTab() and a pull-to-refresh calls reloadEvents(), each only when a model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import app.callback.ClickHandler;
import app.callback.RefreshHandler;
import app.events.EventCalendarViewModel;
import app.events.RecyclerViewExtKt;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;
import de.renmezo.galileo.util.views.OverlayNotificationView;

public class FilterListBinding extends RecyclerRefreshBinding implements RefreshHandler.RefreshListener, ClickHandler.ClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Filter container, toolbar and notification view are located by id for the superclass;
        // data goes only to views in slots 1 to 5 and the root.
        sViewsWithIds.put(de.cellular.galileo.R.id.filter_container, 6);
        sViewsWithIds.put(de.cellular.galileo.R.id.toolbar, 7);
        sViewsWithIds.put(de.cellular.galileo.R.id.notificationView, 8);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    private final android.widget.ImageView headerImage;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;
    private long mDirtyFlags = -1L;

    public FilterListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FilterListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Five observable slots, 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (XRecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (AppBarLayout) bindings[6]
            , (OverlayNotificationView) bindings[8]
            , (XRecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (Toolbar) bindings[7]
            );
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.headerImage = (ImageView) bindings[5];
        this.headerImage.setTag(null);
        this.secondaryRecyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback2 = new ClickHandler(this, 2);
        // The click handler carries source id 2 and the refresh handler id 1; both callbacks
        // ignore the id, since each has a single source.
        this.mCallback1 = new RefreshHandler(this, 1);
        this.invalidateAll();
    }

    public void setViewModel(final EventCalendarViewModel value) {
        // Slot 3 watches the model itself, so its change notifications with fieldId 0 set 0x8
        // through onViewModelChanged.
        this.updateRegistration(3, value);
        this.mViewModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
             // Replaces the initial -1 with only 0x20, which every mask below includes, so the
             // first pass reads and binds everything.
             mDirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
             if(mDirtyFlags!= 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) setViewModel((EventCalendarViewModel) variable);
        else variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized(this) {
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
        }
        final EventCalendarViewModel localViewModel = this.mViewModel;
        int value;
        ItemList eventCalendarViewModelFilters;
        RecyclerView.OnScrollListener eventCalendarViewModelFilterListChangeListener;
        ItemList eventCalendarViewModelItemsValue;
        int eventCalendarViewModelIndex;
        boolean eventCalendarViewModelIsProgress;
        boolean notProgress;

        // 0x3f is every bit; each inner mask joins one source bit with the model bit 0x8 and the
        // full bit 0x20, for example 0x29 = 0x20 | 0x08 | 0x01 for the selected position.
        if ((dirtyFlags & 0x3fL)  != 0L) {
            if ((dirtyFlags & 0x29L) != 0L) {
                final LiveData<Integer> eventCalendarViewModelSelectedPositionLive = (localViewModel != null) ? localViewModel.getSelectedPositionLive() : null;
                // Each pass re-registers slot 0 on the current LiveData, so replacing the model
                // moves the observer and a null model removes it.
                this.updateLiveDataRegistration(0, eventCalendarViewModelSelectedPositionLive);
                // safeUnbox turns a missing or null position into 0. Example: the LiveData changes
                // to 3, flags become 0x1, only this branch and the scroll block below run, and the
                // list scrolls to position 3.
                value = ViewDataBinding.safeUnbox((eventCalendarViewModelSelectedPositionLive != null) ? eventCalendarViewModelSelectedPositionLive.getValue() : null);
            } else {
                value = 0;
            }
            // Filters and the scroll listener come from plain getters with no observable, so they
            // refresh only on model or full changes.
            if ((dirtyFlags & 0x28L) != 0L && localViewModel != null) {
                eventCalendarViewModelFilters = localViewModel.getFilterLayout();
                eventCalendarViewModelFilterListChangeListener = localViewModel.getScrollListener();
            } else {
                eventCalendarViewModelFilters = null;
                eventCalendarViewModelFilterListChangeListener = null;
            }
            if ((dirtyFlags & 0x2aL) != 0L) {
                final ObservableField<ItemList> eventCalendarViewModelItems = (localViewModel != null) ? localViewModel.getListLayout() : null;
                this.updateRegistration(1, eventCalendarViewModelItems);
                eventCalendarViewModelItemsValue = (eventCalendarViewModelItems != null) ? eventCalendarViewModelItems.get() : null;
            } else {
                eventCalendarViewModelItemsValue = null;
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                final ObservableInt eventCalendarViewModelIndexLive = (localViewModel != null) ? localViewModel.getLoadingCounter() : null;
                this.updateRegistration(2, eventCalendarViewModelIndexLive);
                // A null counter reads as 0 and is passed as 0 to the refresh spinner.
                eventCalendarViewModelIndex = (eventCalendarViewModelIndexLive != null) ? eventCalendarViewModelIndexLive.get() : 0;
            } else {
                eventCalendarViewModelIndex = 0;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                final ObservableBoolean eventCalendarViewModelIsProgressLive = (localViewModel != null) ? localViewModel.getEmptyState() : null;
                this.updateRegistration(4, eventCalendarViewModelIsProgressLive);
                eventCalendarViewModelIsProgress = (eventCalendarViewModelIsProgressLive != null) ? eventCalendarViewModelIsProgressLive.get() : false;
                // Title and main list get opposite values from one flag; with no model the flag
                // reads false, so the title gets false and the list true.
                notProgress = !eventCalendarViewModelIsProgress;
            } else {
                eventCalendarViewModelIsProgress = false;
                notProgress = false;
            }
        } else {
            // When nothing is dirty every value takes its default, but none of the blocks below
            // runs.
            eventCalendarViewModelFilters = null;
            eventCalendarViewModelFilterListChangeListener = null;
            eventCalendarViewModelItemsValue = null;
            eventCalendarViewModelIsProgress = false;
            value = 0;
            eventCalendarViewModelIndex = 0;
            notProgress = false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            RecyclerBindingAdapter.setItems(this.recyclerView, eventCalendarViewModelFilters, null);
            // Called again on each model or full change with the current listener, which may be
            // null.
            RecyclerViewExtKt.addScrollListener(this.secondaryRecyclerView, eventCalendarViewModelFilterListChangeListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.titleView, eventCalendarViewModelIsProgress, false);
            ViewExtensionsKt.setVisibleOrHidden(this.secondaryRecyclerView, notProgress, true);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Both listeners are attached only on a full bind, once after construction or after
            // each invalidateAll.
            this.headerImage.setOnClickListener(this.mCallback2);
            this.swipeRefreshLayout.setOnRefreshListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Runs on a position, model or full change, with 0 when the model or its value is
            // missing.
            ViewExtensionsKt.scrollRecyclerToPosition(this.secondaryRecyclerView, value);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            RecyclerBindingAdapter.setItems(this.secondaryRecyclerView, eventCalendarViewModelItemsValue, null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Receives the loading counter as an int; 0 when the counter is null.
            ViewExtensionsKt.setRefreshingIfPositive(this.swipeRefreshLayout, eventCalendarViewModelIndex);
        }
    }

    private boolean onViewModelChanged(final EventCalendarViewModel localViewModel, final int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the model dirty; other property ids return false and request no
            // rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCountChanged(final int p0, final LiveData<Integer> localCount) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemsChanged(final int p0, final ObservableField<ItemList> localItems) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIndexChanged(final int p0, final ObservableInt localIndex) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChanged(final int p0, final ObservableBoolean localLoading) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClickCallback(final int sourceId , final android.view.View callbackArg_0) {
        final boolean viewModelJavaLangObjectNull = (mViewModel) != (null);
        final EventCalendarViewModel viewModel = mViewModel;

        // With no model set, the click is ignored.
        if(viewModelJavaLangObjectNull) {
            viewModel.openEventsTab();
        }
    }

    @Override
    public final void onRefreshCallback(final int sourceId ) {
        final boolean viewModelJavaLangObjectNull = (mViewModel) != (null);
        final EventCalendarViewModel viewModel = mViewModel;

        // With no model set, the refresh gesture triggers nothing here.
        if(viewModelJavaLangObjectNull) {
            viewModel.reloadEvents();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot ids must match the updateRegistration calls: 0 selected position, 1 list, 2 loading
        // counter, 3 model, 4 empty state.
        switch (localFieldId) { 
            case 0 :
                return onCountChanged(fieldId, (LiveData<Integer>) object);
            case 1 :
                return onItemsChanged(fieldId, (ObservableField<ItemList>) object);
            case 2 :
                return onIndexChanged(fieldId, (ObservableInt) object);
            case 3 :
                return onViewModelChanged((EventCalendarViewModel) object, fieldId);
            case 4 :
                return onLoadingChanged(fieldId, (ObservableBoolean) object);
        }
        return false;
    }
}
