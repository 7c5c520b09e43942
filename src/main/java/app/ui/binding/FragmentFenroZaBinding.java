/*
 * Binds one view model to a web view inside a frame. The model's observable link and type drive
 * loading of a live stream, and its observable top margin drives the web view's top margin.
 * setViewModel and onFieldChange set dirty bits and request a rebind. executeBindings then takes
 * and clears the bits under the lock, re-registers the observables it reads and applies only the
 * groups whose bits are set. The view model is kept in the inherited webClient field.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.player.ViewExtensionsKt;
import fenroza.FenroZaViewModel;

/**
 * Binds fragment_live_stream_box: the web view loads the live stream of the view model's link and
 * type and keeps its top margin. Dirty bits: 0x1 link, 0x2 type, 0x4 top margin, 0x8 view model,
 * 0x10 full rebind.
 */
public class FragmentFenroZaBinding extends WebViewBinding3 {
    private final FrameLayout mboundView0;
    /**
     * The initial -1 makes every bit dirty until the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentFenroZaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentFenroZaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (WebView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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
            setViewModel((FenroZaViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(FenroZaViewModel viewModel) {
        // Registering the model as local id 3 routes its own property changes to onFieldChange,
        // where 1L << 3 yields the same 0x8 bit that is set here.
        updateRegistration(3, viewModel);
        this.webClient = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) of local ids 0 to 3 count, and shifting the id
        // gives the bit; for example, a type change at id 1 sets 0x2.
        if (fieldId != 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a change that arrives during the pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FenroZaViewModel viewModel = webClient;
        // 0x1b covers link, type, view model and full rebind but not top margin, so a margin-only
        // change (0x4) never reloads the stream.
        if ((dirtyFlags & 0x1bL) != 0) {
            ObservableField<String> link = viewModel != null ? viewModel.getLink() : null;
            ObservableField<String> type = viewModel != null ? viewModel.getType() : null;
            // Registration is redone on every pass, so a replaced ObservableField is watched from
            // then on and the old one is released.
            updateRegistration(0, link);
            updateRegistration(1, type);
            String linkGet = link != null ? link.get() : null;
            String typeGet = type != null ? type.get() : null;
            // Nothing is loaded while the link is null or empty or the type is null, and the web
            // view keeps whatever it showed before.
            if (linkGet != null && !linkGet.isEmpty() && typeGet != null) {
                ViewExtensionsKt.loadLiveStream(this.webView, typeGet, linkGet, false);
            }
        }
        // 0x1c stands for top margin, view model or full rebind; with no model or no margin field
        // the margin falls back to 0.
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableInt topMargin = viewModel != null ? viewModel.getTopMargin() : null;
            updateRegistration(2, topMargin);
            ViewExtensionsKt.setTopMargin(this.webView, topMargin != null ? topMargin.get() : 0);
        }
    }
}
