/*
 * Binds a FenroZaItem to a layout holding a web view, a clickable frame and an included no-consent
 * placeholder. Setters and observable callbacks only OR bits into mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits, re-reads just the values
 * that depend on them, and pushes them to the views. The item's loading flag switches visibility,
 * its link and style feed loadHtml, and its style view model goes to the placeholder. A click on
 * the frame opens fullscreen, and the placeholder's binding is invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ads.ContentBoxItemViewModel.ContentSource;
import app.ads.NoConsentPlaceholderViewModel;
import app.player.ViewExtensionsKt;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.FenroZa;
import fenroza.FenroZaItem;

/**
 * Binds a FenroZaItem to a web view and frame, with an included no-consent placeholder.
 * Dirty bits: 0x1 topicAd, 0x2 loading, 0x4 view model, 0x8 full rebind.
 */
public class LiveStreamBinding extends WebBinding implements ClickHandler.ClickCallback {

    /**
     * Declares four binding slots; the item_no_consent_placeholder layout is included under the
     * view at index 0, and its binding lands in slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"item_no_consent_placeholder"}, new int[]{3}, new int[]{R.layout.item_no_consent_placeholder});
        // With no id map, every slot is filled from layout tags.
        sViewsWithIds = null;
    }
    // views
    private final TitleBinding2 mboundView;
    private final ConstraintLayout mboundView1;
    /**
     * Frame from slot 2; it receives the click listener and the loading-driven visibility.
     */
    private final FrameLayout mboundView2;
    // listeners
    private final View.OnClickListener clickListener;

    public LiveStreamBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the four slot objects that the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiveStreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the placeholder view model, 1 for the loading flag and 2
        // for the item itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (WebView) bindings[1]
            );
        this.mboundView1 = (ConstraintLayout) bindings[0];
        // Clears the layout tag that was only needed to locate this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.webView.setTag(null);
        this.mboundView = (TitleBinding2) bindings[3];
        // Links the placeholder binding to this one as a contained binding.
        setContainedBinding(mboundView);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Sets the full-rebind bit and requests the first pass, so the views are filled even
        // before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone is enough: every mask tested in
            // executeBindings (0xf, 0xd, 0xc, 0xe) has bit 0x8 set.
            mDirtyFlags = 0x8L;
        }
        // The placeholder binding keeps its own flags, so it has to be invalidated separately.
        this.mboundView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included placeholder also counts.
        if (mboundView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 1 is the only one accepted; any other id leaves state untouched and
            // returns false.
            if (1 == variableId) {
                setViewModel((FenroZaItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(FenroZaItem viewModel) {
        // Observes the new item in slot 2, so a later whole-object change on it sets 0x4 through
        // onChangeViewModel.
        updateRegistration(2, viewModel);
        this.viewModel1 = viewModel;
        synchronized(this) {
            // Bit 0x4 alone re-reads every item-derived value, because it is part of the masks
            // 0xd, 0xc and 0xe.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included placeholder uses the same lifecycle.
        this.mboundView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observable slot to its handler; true means a rebind is needed, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBox((NoConsentPlaceholderViewModel) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((FenroZaItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBox(NoConsentPlaceholderViewModel Box, int fieldId) {
        // Only field id 0, the whole-object change, marks bit 0x1; a change reported with any
        // other property id is ignored. The other two handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FenroZaItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the shared flags under the lock. Changes that arrive while
        // views are being set then mark fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        FenroZaItem viewModel = viewModel1;
        ObservableBoolean viewModelLoading = null;
        String viewModelFenroZaLink = null;
        ContentSource viewModelStyle = null;
        NoConsentPlaceholderViewModel viewModelTopicAd = null;
        FenroZa viewModelFenroZa = null;
        boolean viewModelLoadingGet = false;
        int viewModelLoadingGetViewGONEViewVISIBLE = 0;

        // 0xf means any of the four bits is set; with none set, only the included binding is
        // executed.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a placeholder change, an item change and a full rebind. The value comes
            // from getStyleViewModel and is null when there is no item.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.topicAd
                    viewModelTopicAd = (viewModel != null) ? viewModel.getStyleViewModel() : null;
                    // Moves slot 0's observation to the newly read placeholder view model, so its
                    // changes set 0x1.
                    updateRegistration(0, viewModelTopicAd);
            }
            // 0xc means an item change or a full rebind. Link and style come from getters that are
            // not observed, so new values show only after the item is set again or reports a
            // whole-object change.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fenroZa
                    viewModelFenroZa = viewModel.getFenroZa();
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                }
                    // read viewModel.fenroZa.link
                    viewModelFenroZaLink = (viewModelFenroZa != null) ? viewModelFenroZa.getLink() : null;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.loading
                    viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                    // Re-registers slot 1 on the current loading flag, so a later set() marks 0x2;
                    // a null flag reads as false.
                    updateRegistration(1, viewModelLoading);
                    // read viewModel.loading.get()
                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                    viewModelLoadingGetViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Example: loading true hides the placeholder root (GONE) and passes true to
        // setVisibleOrHidden for the frame and the web view. Loading false makes the placeholder
        // VISIBLE and passes false.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView.getRoot().setVisibility(viewModelLoadingGetViewGONEViewVISIBLE);
            ViewExtensionsKt.setVisibleOrHidden(this.mboundView2, viewModelLoadingGet, false);
            ViewExtensionsKt.setVisibleOrHidden(this.webView, viewModelLoadingGet, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // Receives null when the item is null.
                this.mboundView.setViewModel(viewModelTopicAd);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // The listener never changes, so it is attached only on a full rebind.
                this.mboundView2.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Runs on every item change or full rebind, so loadHtml is called again whenever
                // the item is set, even with the same link.
                ViewExtensionsKt.loadHtml(this.webView, viewModelFenroZaLink, true, true, viewModelStyle);
        }
        // Executes the included binding in this same pass, so the placeholder view model set above
        // is applied now.
        ViewDataBinding.executeBindingsOn(mboundView);
    }
    // callback impls
    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        // Reads the field at click time, so the click acts on whatever item is bound now; with no
        // item it does nothing.
        FenroZaItem viewModel = viewModel1;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openFullscreen();
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
}
