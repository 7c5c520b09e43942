/*
 * Binds an archive view model to a list screen with a recycler, a progress bar and two clickable
 * views. mDirtyFlags collects bits from the observed loading state (0x1), from setViewModel (0x2)
 * and from invalidateAll (0x4). executeBindings takes and clears these bits and reapplies only the
 * matching updates. The recycler is set up from the view model's span lookup, config and load-more
 * listener, and the previous trio is kept in fields and passed alongside the new one. Clicks go
 * through two ClickHandler instances to _internalCallbackOnClick.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

public class ProgressListBinding extends ListBinding implements callback.ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The two ids map to slots 5 and 6 of the seven-slot bindings array.
        sViewsWithIds.put(de.cellular.galileo.R.id.toolbar_frame, 5);
        sViewsWithIds.put(de.cellular.galileo.R.id.custom_toolbar, 6);
    }

    // variables
    // last values handed to setupRecycler, passed back to it on the next change
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup mOldViewModelSpanSizeLookup;
    private app.list.ItemList mOldViewModelRecyclerConfig;
    private app.player.LoadMoreListener mOldViewModelLoadMoreListener;
    /**
     * Bit 0x1 is the loading state, 0x2 the view model and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;



    public ProgressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));    }

    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for the loading state, 1 for the view model.
        // Slots 3, 2, 1 and 4 become the recyclerView, image, container and progressBar fields.
        super(bindingComponent, root, 2
            , (XRecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            );
        this.recyclerView.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ClickHandler(this, 2);
        mCallback2 = new callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.archive.ArchiveViewModel viewModel = this.mViewModel;
        int viewModelStateGet = 0;
        app.list.ItemList viewModelRecyclerConfig = null;
        app.player.LoadMoreListener viewModelLoadMoreListener = null;
        androidx.databinding.ObservableInt state = null;
        androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup viewModelSpanSizeLookup = null;

        // The recycler values are read only under 0x6. A loading-state change alone (0x1) leaves
        // them null, but the 0x6 blocks that use or store them are then skipped too.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read app.player.LoadMoreListener
                    viewModelLoadMoreListener = viewModel.getLoadMoreListener();
                    // read viewModel.RecyclerConfig
                    viewModelRecyclerConfig = viewModel.getRecyclerConfig();
                    // read viewModel.SpanSizeLookup
                    viewModelSpanSizeLookup = viewModel.getSpanSizeLookup();
                }
                if (viewModel != null) {
                    // read viewModel.State
                    state = viewModel.getLoadingState();
                }
                // Slot 0 follows whatever state field the view model now returns, null included,
                // so a new state sets bit 0x1.
                updateRegistration(0, state);


                if (state != null) {
                    // read viewModel.State.get()
                    viewModelStateGet = state.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Sees the previous trio because the fields are only overwritten after this call.
            app.player.ViewExtensionsKt.setupRecycler(this.recyclerView, this.mOldViewModelSpanSizeLookup, this.mOldViewModelRecyclerConfig, this.mOldViewModelLoadMoreListener, viewModelSpanSizeLookup, viewModelRecyclerConfig, viewModelLoadMoreListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Done only on a full rebind; the handlers read mViewModel when clicked.
            this.image.setOnClickListener(mCallback1);
            this.container.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A state of 0, which is also the value with no view model, is passed on unchanged.
            app.player.ViewExtensionsKt.setVisibleIfPositive(this.progressBar, viewModelStateGet, false);
        }
        // Saved under the same 0x6 mask as setupRecycler, so the next call gets these as its old
        // values.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mOldViewModelSpanSizeLookup = viewModelSpanSizeLookup;
            this.mOldViewModelRecyclerConfig = viewModelRecyclerConfig;
            this.mOldViewModelLoadMoreListener = viewModelLoadMoreListener;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the container, id 2 from the image.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.consent.CmpScreenViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showPlaceholder();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.archive.ArchiveViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Asks for the next page only when a view model is set; otherwise the click does
                // nothing.
                if (viewModelJavaLangObjectNull) {




                    viewModel.loadNextPage();
                }
                break;
            }
        }
    }
    /**
     * Slot 0 is the loading state, slot 1 the view model; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmState((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((app.archive.ArchiveViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets 0x1, which refreshes the progress bar without reconfiguring the
     * recycler.
     */
    private boolean onChangeVmState(androidx.databinding.ObservableInt ViewModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets 0x2, which re-reads and reapplies the recycler setup and the loading state.
     */
    private boolean onChangeViewModel(app.archive.ArchiveViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((app.archive.ArchiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves slot 1 to the new view model, marks 0x2 and schedules a rebind; the views update on
     * the next executeBindings.
     */
    public void setViewModel(@Nullable app.archive.ArchiveViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Every mask (0x7, 0x6 and 0x4) includes 0x4, so assigning it alone reruns all updates.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
            requestRebind();
    }


}
