/*
 * Binds a search results view model to a screen with a card, a recycler, a progress bar and two
 * clickable views. Changes come in two ways: through setViewModel, or through the observable
 * fields the binding registers. Each change ORs one bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, then reapplies only the view
 * updates whose masks they hit. Clicks on the image and the linear layout reach
 * _internalCallbackOnClick through two ClickHandler instances carrying source ids 1 and 2. The
 * last span lookup, config and scroll listener are kept, so each recycler setup sees the old and
 * new values together.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

public class CardListBinding2 extends CardListBinding implements callback.ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the toolbar id to slot 6 of the seven-slot bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(de.cellular.galileo.R.id.custom_toolbar, 6);
    }

    // variables
    // last values handed to setupRecycler, passed back to it on the next change
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup mOldVmSpanSizeLookup;
    private app.list.ItemList mOldVmRecyclerConfig;
    private app.player.LoadMoreListener mOldVmEndlessScrollListener;
    /**
     * Bit 0x1 is the result count, 0x2 has-results, 0x4 the loading counter, 0x8 the view model
     * and 0x10 a full rebind. It starts with every bit set, but the constructor's invalidateAll
     * replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.ImageView mImageView;
    private final android.widget.LinearLayout mLinearLayout;
    /**
     * These listeners are created once and reused; executeBindings attaches them only when the
     * full-rebind bit is set.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;



    public CardListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));    }

    private CardListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, 0 to 3, used by updateRegistration and
        // onFieldChange. Views 6, 5, 1 and 4 become the superclass's toolbar, progress bar, card
        // and recycler fields.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (XRecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[2];
        this.mImageView.setTag(null);
        this.mLinearLayout = (android.widget.LinearLayout) bindings[3];
        this.mLinearLayout.setTag(null);
        this.progressBar.setTag(null);
        this.card.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new callback.ClickHandler(this, 1);
        mCallback3 = new callback.ClickHandler(this, 2);
        // Marks the full-rebind bit, so the first executeBindings runs every block and attaches
        // the listeners.
        invalidateAll();
    }

    /**
     * Clearing the bits under the lock means a change arriving mid-run sets fresh bits for the
     * next pass. With 0x10 set, every mask matches. After setViewModel alone (0x8), every block
     * except the listener block runs, since 0x8 & 0x10 is 0. After only has-results changes (0x2),
     * only the background and card visibility update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> vmResultCountData = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmResultCountValue = 0;
        app.list.ItemList vmOpenSearchResultsScreenVmRecyclerConfig = null;
        androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup vmSpanSizeLookup = null;
        app.search.ui.SearchResultsViewModel vm = this.mViewModel;
        int rootAndroidxDatabindingViewDataBindingUiDLightBlackRootVmHasResultsValueAndroidAttrColorVmHasResultsValueVmHasResultsValueFullWhiteFullWhiteOpacity70 = 0;
        int vmHasResultsValueFullWhiteFullWhiteOpacity70 = 0;
        androidx.databinding.ObservableBoolean vmHasResults = null;
        java.lang.Integer vmResultCountDataGetValue = null;
        app.player.LoadMoreListener vmEndlessScrollListener = null;
        boolean vmHasResultsValue = false;
        androidx.databinding.ObservableInt vmLoadingCounter = null;
        int vmLoadingCounterGet = 0;

        // Mask 0x19 is result count, view model or full rebind. With no view model or a null
        // value, safeUnbox yields 0, so the recycler is scrolled to position 0.
        if ((dirtyFlags & 0x19L) != 0) {



                if (vm != null) {
                    // read vm.ResultCount
                    vmResultCountData = vm.getResultCount();
                }
                // Registers slot 0 with whatever LiveData the view model now returns, null
                // included, so a new value there sets bit 0x1.
                updateLiveDataRegistration(0, vmResultCountData);


                if (vmResultCountData != null) {
                    // read vm.ResultCount.getValue()
                    vmResultCountDataGetValue = vmResultCountData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.ResultCount.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmResultCountValue = androidx.databinding.ViewDataBinding.safeUnbox(vmResultCountDataGetValue);
        }
        // Mask 0x18: these three plain getters are not observed, so they are re-read only when the
        // view model is replaced or on a full rebind.
        if ((dirtyFlags & 0x18L) != 0) {



                if (vm != null) {
                    // read vm.EndlessScrollListener
                    vmEndlessScrollListener = vm.getEndlessScrollListener();
                    // read vm.RecyclerConfig
                    vmOpenSearchResultsScreenVmRecyclerConfig = vm.getRecyclerConfig();
                    // read vm.SpanSizeLookup
                    vmSpanSizeLookup = vm.getSpanSizeLookup();
                }
        }
        // Mask 0x1a is has-results, view model or full rebind; the background and the card
        // visibility both depend on this value.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (vm != null) {
                    // read vm.HasResults
                    vmHasResults = vm.getHasResults();
                }
                // Slot 1 tracks the current has-results field, so toggling it sets bit 0x2.
                updateRegistration(1, vmHasResults);


                if (vmHasResults != null) {
                    // read vm.HasResults.get()
                    vmHasResultsValue = vmHasResults.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(vmHasResultsValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // True picks fullWhite. False, or a missing view model or field, picks
                // fullWhiteOpacity70. The color is then resolved through the root view.
                if (vmHasResultsValue) {

                        vmHasResultsValueFullWhiteFullWhiteOpacity70 = de.cellular.galileo.R.color.fullWhite;
                } else {

                        vmHasResultsValueFullWhiteFullWhiteOpacity70 = de.cellular.galileo.R.color.fullWhiteOpacity70;
                }


                // read androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, vm.HasResults.get() ? R.color.fullWhite : R.color.fullWhiteOpacity70)
                rootAndroidxDatabindingViewDataBindingUiDLightBlackRootVmHasResultsValueAndroidAttrColorVmHasResultsValueVmHasResultsValueFullWhiteFullWhiteOpacity70 = androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView0, vmHasResultsValueFullWhiteFullWhiteOpacity70);
        }
        // Mask 0x1c is loading counter, view model or full rebind; slot 2 observes the counter.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (vm != null) {
                    // read vm.LoadingCounter
                    vmLoadingCounter = vm.getLoadingCounter();
                }
                updateRegistration(2, vmLoadingCounter);


                if (vmLoadingCounter != null) {
                    // read vm.LoadingCounter.get()
                    vmLoadingCounterGet = vmLoadingCounter.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // The resolved color becomes the root background drawable, and the card's visibility
            // follows the same has-results value.
            adapters.BackgroundBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(rootAndroidxDatabindingViewDataBindingUiDLightBlackRootVmHasResultsValueAndroidAttrColorVmHasResultsValueVmHasResultsValueFullWhiteFullWhiteOpacity70));
            app.player.ViewExtensionsKt.setVisibleOrHidden(this.card, vmHasResultsValue, true);
        }
        // The listeners read mViewModel at click time, so replacing the view model needs no
        // reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mImageView.setOnClickListener(mCallback2);
            this.mLinearLayout.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A counter of 0, which is also the value when there is no view model, is passed on
            // unchanged.
            app.player.ViewExtensionsKt.setVisibleIfPositive(this.progressBar, vmLoadingCounterGet, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            app.player.ViewExtensionsKt.scrollRecyclerToPosition(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxVmResultCountValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs before the old fields are overwritten below, so setupRecycler receives the
            // previous values alongside the new ones.
            app.player.ViewExtensionsKt.setupRecycler(this.recyclerView, this.mOldVmSpanSizeLookup, this.mOldVmRecyclerConfig, this.mOldVmEndlessScrollListener, vmSpanSizeLookup, vmOpenSearchResultsScreenVmRecyclerConfig, vmEndlessScrollListener);
        }
        // Stored under the same 0x18 mask that ran setupRecycler, so the old values always match
        // what the recycler was last set up with.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mOldVmSpanSizeLookup = vmSpanSizeLookup;
            this.mOldVmRecyclerConfig = vmOpenSearchResultsScreenVmRecyclerConfig;
            this.mOldVmEndlessScrollListener = vmEndlessScrollListener;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the image, id 2 from the linear layout.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                app.search.ui.SearchResultsViewModel vm = mViewModel;
        // A click while no view model is set does nothing.
        if ((vm) != (null)) {
                            // read vm.openSearchResultsScreen()
                    vm.openSearchResultsScreen();
        }
        break;
        }
        case 2: {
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
    }
    }
    /**
     * localFieldId is the slot given to updateRegistration: 0 result count, 1 has-results, 2
     * loading counter, 3 view model. Any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmResultCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmHasResults((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmLoadingCounter((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModel((app.search.ui.SearchResultsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and reports a change; any other id returns false and schedules
     * nothing.
     */
    private boolean onChangeVmResultCount(androidx.lifecycle.LiveData<java.lang.Integer> VmResultCount, int fieldId) {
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
     * Sets bit 0x2 on field id 0, which reruns only the background and card visibility.
     */
    private boolean onChangeVmHasResults(androidx.databinding.ObservableBoolean VmHasResults, int fieldId) {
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
     * Sets bit 0x4 on field id 0, which reruns only the progress bar.
     */
    private boolean onChangeVmLoadingCounter(androidx.databinding.ObservableInt VmLoadingCounter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x8 on field id 0, which reruns every view model block but not the listener block.
     */
    private boolean onChangeViewModel(app.search.ui.SearchResultsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((app.search.ui.SearchResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves slot 3 to the new view model, marks 0x8, notifies property 1 and schedules a rebind.
     * The views change on the next executeBindings, not here.
     */
    public void setViewModel(@Nullable app.search.ui.SearchResultsViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * True while any bit is waiting, including right after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x10 instead of ORing it. That is enough because every mask in executeBindings
     * includes 0x10.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
            requestRebind();
    }


}
