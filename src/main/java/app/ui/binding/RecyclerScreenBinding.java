/*
 * Connects an EventDetailViewModel to a list screen built from a swipe-refresh layout, a recycler,
 * a toolbar and two icon buttons. Four observable fields of the model, plus the model itself, each
 * own a registration slot and a dirty bit, and change notices set those bits. executeBindings
 * rereads only the fields whose own bit, the model bit or the full-rebind bit is set, then pushes
 * the values to the views through static adapter helpers. Clicks and pull-to-refresh arrive
 * through numbered callbacks and call into whatever model is current at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemList;

public class RecyclerScreenBinding extends RecyclerBinding2 implements callback.ClickHandler.ClickCallback, callback.RefreshHandler.RefreshListener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings places the views with these two resource ids at slots 6 and 7 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.cellular.galileo.R.id.appbar, 6);
        sViewsWithIds.put(de.cellular.galileo.R.id.notificationView, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout container;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatImageView notifyIcon;
    @androidx.annotation.NonNull
    private final android.widget.ImageView backButton;
    // listeners
    private final android.view.View.OnClickListener backClickListener;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
    private final android.view.View.OnClickListener notifyClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener refreshCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the recycler's scroll offset back into viewModel.selectedIndex
            int scrollOffset = app.player.ViewExtensionsKt.getScrollOffset(recyclerView);
            // The model is read when the callback fires; if the model or its selectedIndex is
            // null, the offset is dropped.
            eventdetail.EventDetailViewModel viewModel = RecyclerScreenBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.selectedIndex
                androidx.databinding.ObservableInt viewModelSelectedIndex1 = viewModel.getSelectedIndex();
                // viewModel.selectedIndex != null
                boolean viewModelSelectedIndexJavaLangObjectNull = (viewModelSelectedIndex1) != (null);
                if (viewModelSelectedIndexJavaLangObjectNull) {
                    // Setting the ObservableInt sends a notice through slot 3, which sets bit 0x8,
                    // so the next executeBindings passes this value to setSpanCount.
                    viewModelSelectedIndex1.set(scrollOffset);
                }
            }
        }
    };

    // one bit per observed field (0x1..0x10); 0x20 requests a full rebind
    private long mDirtyFlags = -1L;

    public RecyclerScreenBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // Eight mapped views: container 0, refresh layout 1, recycler 2, toolbar 3, notify icon 4,
        // back button 5, app bar 6, notification view 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 5 is the number of observable slots, indexes 0 to 4, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.galtezo.core.recyclerview.XRecyclerView) bindings[2]
            , (de.renmezo.galileo.util.views.OverlayNotificationView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.recyclerView.setTag(null);
        this.container = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.container.setTag(null);
        this.notifyIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.notifyIcon.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[5];
        this.backButton.setTag(null);
        this.refreshLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new callback.ClickHandler(this, 3);
        this.refreshListener = new callback.RefreshHandler(this, 1);
        this.notifyClickListener = new callback.ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is left, and every mask in executeBindings includes it, so all four
                // fields are reread and the listeners are attached.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((eventdetail.EventDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable eventdetail.EventDetailViewModel viewModel) {
        // Slot 4 observes the model itself. Its bit 0x10 is part of all four read masks, so a new
        // model or a whole-object notice rereads every field and re-registers slots 0 to 3 against
        // it.
        this.updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The slot index is the one given to updateRegistration: 0 is background color, 1 layout
        // config, 2 loading count, 3 selected index and 4 the model. The handlers set bits 0x1
        // through 0x10 in that order.
        switch (index) {
            case 0 :
                return onChangeNavModel((androidx.databinding.ObservableInt) localFieldObject, fieldId);
            case 1 :
                return onChangeListModel((androidx.databinding.ObservableField<ItemList>) localFieldObject, fieldId);
            case 2 :
                return onChangeSubModel((androidx.databinding.ObservableInt) localFieldObject, fieldId);
            case 3 :
                return onChangeTitleModel((androidx.databinding.ObservableInt) localFieldObject, fieldId);
            case 4 :
                return onChangeViewModel((eventdetail.EventDetailViewModel) localFieldObject, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets a bit in any of these handlers; any other id returns false and changes
     * nothing.
     */
    private boolean onChangeNavModel(androidx.databinding.ObservableInt navModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModel(androidx.databinding.ObservableField<ItemList> listModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubModel(androidx.databinding.ObservableInt subModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleModel(androidx.databinding.ObservableInt titleModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(eventdetail.EventDetailViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a notice that arrives during this
            // pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the model or a field is null: ints stay 0 and the list
        // stays null, and they are still passed to the views below.
        int viewModelSelectedIndexGet = 0;
        int viewModelBackgroundColorObservableFieldGet = 0;
        int viewModelLoadingCountGet = 0;
        eventdetail.EventDetailViewModel viewModel = mViewModel;
        // viewModel.backgroundColor
        androidx.databinding.ObservableInt viewModelBackgroundColor = null;
        // viewModel.layoutConfig
        androidx.databinding.ObservableField<ItemList> viewModelLayoutConfig = null;
        // viewModel.layoutConfig.get()
        ItemList viewModelLayoutConfigGet = null;
        // viewModel.loadingCount
        androidx.databinding.ObservableInt viewModelLoadingCount1 = null;
        // viewModel.selectedIndex
        androidx.databinding.ObservableInt viewModelSelectedIndex1 = null;

        // 0x31 is the background-color bit 0x1, the model bit 0x10 and the full bit 0x20 combined;
        // the other three masks follow the same pattern with 0x2, 0x4 and 0x8.
        if (((dirtyFlags & 0x31L) != 0)) {

                    if ((viewModel) != (null)) {
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }

                    // Re-registering on every read moves slot 0 to the current model's field, so a
                    // replaced model's old field no longer feeds this slot.
                    updateRegistration(0, viewModelBackgroundColor);

                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColorObservableFieldGet = viewModelBackgroundColor.get();
                    }
        }
        if (((dirtyFlags & 0x32L) != 0)) {

                    if ((viewModel) != (null)) {
                        viewModelLayoutConfig = viewModel.getLayoutConfig();
                    }

                    updateRegistration(1, viewModelLayoutConfig);

                    if (viewModelLayoutConfig != null) {
                        // read viewModel.layoutConfig.get()
                        viewModelLayoutConfigGet = viewModelLayoutConfig.get();
                    }
        }
        if (((dirtyFlags & 0x34L) != 0)) {

                    if ((viewModel) != (null)) {
                        viewModelLoadingCount1 = viewModel.getLoadingCount();
                    }

                    updateRegistration(2, viewModelLoadingCount1);

                    if (viewModelLoadingCount1 != null) {
                        // read viewModel.loadingCount.get()
                        viewModelLoadingCountGet = viewModelLoadingCount1.get();
                    }
        }
        if (((dirtyFlags & 0x38L) != 0)) {

                if ((viewModel) != (null)) {
                    viewModelSelectedIndex1 = viewModel.getSelectedIndex();
                }

                updateRegistration(3, viewModelSelectedIndex1);

                if (viewModelSelectedIndex1 != null) {
                    // read viewModel.selectedIndex.get()
                    viewModelSelectedIndexGet = viewModelSelectedIndex1.get();
                }
        }
        // Example: setting selectedIndex to 4 gives flags 0x8. Only 0x38 matches, so setSpanCount
        // receives 4, while the list items, the refresh state and the toolbar color are left
        // untouched.
        if ((dirtyFlags & 0x38L) != 0) {
            app.list.RecyclerBindingAdapter.setSpanCount(this.recyclerView, viewModelSelectedIndexGet);
        }
        // Only a full rebind attaches listeners; a model change alone (0x10) does not reattach
        // them.
        if ((dirtyFlags & 0x20L) != 0) {
            app.player.ViewExtensionsKt.addScrollListener(this.recyclerView, this.refreshCallback);
            this.notifyIcon.setOnClickListener(this.notifyClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            app.list.RecyclerBindingAdapter.setItems(this.recyclerView, viewModelLayoutConfigGet, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Example: loadingCount changing to 2 gives flags 0x4. Since 0x4 & 0x34 is nonzero, 2
            // is passed to setRefreshingIfPositive; a null model passes 0.
            app.player.ViewExtensionsKt.setRefreshingIfPositive(this.refreshLayout, viewModelLoadingCountGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            app.player.ViewExtensionsKt.setBackgroundColor(this.toolbar, viewModelBackgroundColorObservableFieldGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onRefreshStateChanged(int method) {
        // The method argument is ignored, so any refresh from the layout calls onRefresh on the
        // current model; nothing happens while no model is set.
        eventdetail.EventDetailViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRefresh();
        }
    }
    @Override
    public final void handleClick(int callbackId, android.view.View callbackArg_0) {
        // The ids match the constructor: 2 is the notify icon and 3 the back button; any other id
        // does nothing.
        switch(callbackId) {
            case 2: {
                eventdetail.EventDetailViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRetry();
                }
                break;
            }
            case 3: {
                eventdetail.EventDetailViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openMainTab();
                }
                break;
            }
        }
    }
}
