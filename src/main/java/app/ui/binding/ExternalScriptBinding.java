/*
 * Binds an ExternalLinkItem to a layout with a title, a content id line, a web view that loads an
 * external script, and an included placeholder binding shown in place of the web view. Three
 * observed slots feed mDirtyFlags: the placeholder model, the item's embed-visibility observable
 * and the item itself, and each change only ORs a bit and requests a rebind. executeBindings takes
 * and clears the bits, refreshes only the views tied to them, and then always runs the placeholder
 * binding's own pending work. Invalidation, pending checks and the lifecycle owner are passed on
 * to the included binding too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ads.NoConsentPlaceholderViewModel;
import app.player.ViewExtensionsKt;
import adapters.TextBindingAdapter;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.ExternalScriptData;
import de.renmezo.galileo.service.models.wordpress.ExternalScriptType;
import topic.items.ExternalLinkItem;

public class ExternalScriptBinding extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Registers the placeholder layout as an include of the root (index 0) that lands at
        // binding index 4, which is why the mapped array has 5 entries.
        sIncludes.setIncludes(0, new String[]{"item_no_consent_placeholder"}, new int[]{4}, new int[]{R.layout.item_no_consent_placeholder});
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;
    // Dirty bits: 1 = placeholder model, 2 = visibility observable, 4 = view model, 8 = full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView contentView;
    @NonNull
    private final TitleBinding2 placeholderBinding;

    public ExternalScriptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExternalScriptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 of the mapped array is the web view handed to the parent class, which keeps it
        // in webView; 3 is the number of observed slots.
        super(bindingComponent, root, 3, (WebView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.placeholderBinding = (TitleBinding2) bindings[4];
        this.setContainedBinding(this.placeholderBinding);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.contentView = (TextView) bindings[3];
        this.contentView.setTag(null);
        this.webView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeViewModel(ExternalLinkItem viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewState(ObservableBoolean viewState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeScript(NoConsentPlaceholderViewModel script, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ExternalLinkItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ExternalLinkItem viewModel) {
        // Moves slot 2's listener to the new item, or drops it on null, so the old item can no
        // longer mark this binding dirty.
        this.updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The included placeholder may have its own changes waiting even when this binding's flags
        // are clear.
        return this.placeholderBinding.hasPendingBindings() || false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Zeroing under the lock lets changes that arrive mid-pass set fresh bits for the next
            // run.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ExternalLinkItem viewModel = this.mViewModel;
        String contentTitle = null;
        ExternalScriptType scriptType = null;
        int viewModelVisibility = 0;
        NoConsentPlaceholderViewModel script = null;
        String contentId = null;
        String contentData = null;
        int placeholderVisibility = 0;
        // The masks pick the work. 12 (item or full rebind) reloads the texts and script, 13 adds
        // the placeholder-model bit for the placeholder's model, and 14 adds the visibility bit
        // for visibility. For example, dirtyFlags 2 reaches only the visibility branch, and
        // dirtyFlags 1 only re-reads the placeholder model.
        long viewModelFlags = dirtyFlags & 15L;
        if (viewModelFlags != 0L) {
            if ((dirtyFlags & 12L) != 0L) {
                ExternalScriptData contentItem = null;
                if (viewModel != null) {
                    contentItem = viewModel.getExternalScriptData();
                    contentTitle = viewModel.getContentTitle();
                    contentId = viewModel.getContentId();
                }
                // With no item, or an item without script data, the web view is asked to load a
                // null type and null data.
                if (contentItem != null) {
                    contentData = contentItem.getData();
                    scriptType = contentItem.getExternalScriptType();
                }
            }
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    script = viewModel.getViewModel();
                }
                // Slot 0 is re-registered each time so it follows the model the current item
                // returns; null clears it.
                updateRegistration(0, script);
            }
            if (viewModelFlags != 0L) {
                long viewStateFlags = 14L & dirtyFlags;
                if (viewStateFlags != 0L) {
                    ObservableBoolean viewState = null;
                    if (viewModel != null) {
                        viewState = viewModel.getEmbedVisible();
                    }
                    // Re-registering slot 1 keeps the listener on the current item's observable;
                    // without an item isVisible stays false.
                    updateRegistration(1, viewState);
                    boolean isVisible = false;
                    if (viewState != null) {
                        isVisible = viewState.get();
                    }
                    if (viewStateFlags != 0L) {
                        if (isVisible) {
                            dirtyFlags |= 32L;
                            viewStateFlags = dirtyFlags | 128L;
                        } else {
                            dirtyFlags |= 16L;
                            viewStateFlags = dirtyFlags | 64L;
                        }
                        dirtyFlags = viewStateFlags;
                    }
                    // True shows the web view and hides the placeholder root, and false, including
                    // when there is no item, does the reverse. This is because
                    // placeholderVisibility is applied to the web view and viewModelVisibility to
                    // the placeholder.
                    placeholderVisibility = isVisible ? View.VISIBLE : View.GONE;
                    viewModelVisibility = isVisible ? View.GONE : View.VISIBLE;
                }
            }
        }
        if ((dirtyFlags & 14L) != 0L) {
            this.placeholderBinding.getRoot().setVisibility(viewModelVisibility);
            this.webView.setVisibility(placeholderVisibility);
        }
        if ((dirtyFlags & 13L) != 0L) {
            this.placeholderBinding.setViewModel(script);
        }
        if ((dirtyFlags & 12L) != 0L) {
            TextBindingAdapter.setText(this.titleView, contentTitle);
            TextBindingAdapter.setText(this.contentView, contentId);
            ViewExtensionsKt.loadExternalScript(this.webView, scriptType, contentData);
        }
        // Runs on every pass, whatever bits were set, so changes queued inside the placeholder
        // binding are applied together with this one.
        ViewDataBinding.executeBindingsOn(this.placeholderBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // A full rebind also resets the included binding, so both are refreshed from scratch.
        this.placeholderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeScript((NoConsentPlaceholderViewModel) object, fieldId);
            case 1:
                return onChangeViewState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModel((ExternalLinkItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so anything lifecycle-aware it observes follows
        // the same lifecycle.
        this.placeholderBinding.setLifecycleOwner(lifecycleOwner);
    }
}
