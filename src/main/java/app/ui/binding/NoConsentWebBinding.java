/*
 * Binds a list item's web embed to a title, a WebView and an included consent placeholder layout
 * whose own binding is nested here. setViewModel registers the item on slot 2. executeBindings
 * pulls the consent model (slot 0) and the loading flag (slot 1) from the item, hands the consent
 * model to the placeholder binding, and uses the flag to show either the web view or the
 * placeholder. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner all reach
 * into the nested binding, so it stays in step with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ads.NoConsentPlaceholderViewModel;
import de.renmezo.galileo.util.GalileoUrlHandler;
import app.player.ViewExtensionsKt;
import ui.ListItemViewModel;
import de.renmezo.galileo.util.socialmedia.SocialMediaSource;

public class NoConsentWebBinding extends ListItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots. The container at index 0 includes item_no_consent_placeholder, and that
        // include's binding is stored at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"item_no_consent_placeholder"}, new int[] {3}, new int[] {de.cellular.galileo.R.layout.item_no_consent_placeholder});
        sViewsWithIds = null;
    }
    private final LinearLayout container;
    private final TitleBinding2 noConsentPlaceholder;
    private final TextView titleView;
    private final WebView webView;
    /**
     * Bits: 0x1 consent, 0x2 loading, 0x4 item, 0x8 full rebind. Bits 0x10 to 0x80 are set only on
     * the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public NoConsentWebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NoConsentWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one each for consent, loading and the item, matching the slots in
        // onFieldChange.
        super(bindingComponent, root, 3
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.noConsentPlaceholder = (TitleBinding2) bindings[3];
        // Ties the placeholder binding to this one as its containing binding, so its rebind
        // requests are routed through this binding.
        setContainedBinding(this.noConsentPlaceholder);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConsent((NoConsentPlaceholderViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelWeb((ListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConsent(NoConsentPlaceholderViewModel ViewModelConsent, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWeb(ListItemViewModel ViewModelWeb, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // Also invalidates the nested binding; otherwise the placeholder would keep stale values
        // after a full rebind here.
        noConsentPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the placeholder binding counts as pending for this binding too.
        if (noConsentPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
                setViewModel((ListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ListItemViewModel ViewModel) {
        // Slot 2 routes the item's whole-object notifications to onChangeViewModelWeb, which sets
        // the same 0x4 bit as this setter.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive mid-bind schedule another
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GalileoUrlHandler viewModelNavHandler = null;
        SocialMediaSource viewModelWebSettings = null;
        ObservableBoolean viewModelLoading = null;
        int viewModelLoadingViewVISIBLEViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewVISIBLEViewGONE_0 = 0;
        java.lang.String viewModelWebContent = null;
        ListItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelWebTitle = null;
        boolean viewModelLoadingIsAttributes = false;
        NoConsentPlaceholderViewModel viewModelConsent = null;


        // Mask 0xc means item or full rebind. Title, content, settings and nav handler come from
        // plain getters, so only a new item or a full rebind reloads them.
        if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        viewModelWebContent = viewModel.webContent();
                        viewModelWebTitle = viewModel.webTitle();
                        viewModelNavHandler = viewModel.navHandler();
                        viewModelWebSettings = viewModel.webSettings();
                    }
        }
        // Mask 0xd adds the consent bit, so a change inside the consent model re-pushes it to the
        // placeholder.
        if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        viewModelConsent = viewModel.consent();
                    }
            // Registered on every pass, so a new item's consent model replaces the old observer. A
            // null item clears slot 0.
            updateRegistration(0, viewModelConsent);
        }
        // Mask 0xe adds the loading bit, because visibility follows the flag's current value.
        if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        viewModelLoading = viewModel.loading();
                    }
            // A null item or a null flag clears slot 1 and leaves the flag false, so the
            // placeholder shows.
            updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        viewModelLoadingIsAttributes = viewModelLoading.get();
                    }
                // These extra bits go only into the local copy and are not tested again later in
                // this method.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLoadingIsAttributes) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // Example: loading true makes the web view VISIBLE and the placeholder GONE.
                    // Loading false, or no item, gives the opposite.
                    if (viewModelLoadingIsAttributes) {
                        viewModelLoadingViewVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
                    }
                    else {
                        viewModelLoadingViewVISIBLEViewVISIBLEViewGONE = View.GONE;
                    }


                    if (viewModelLoadingIsAttributes) {
                        viewModelLoadingViewVISIBLEViewVISIBLEViewGONE_0 = View.GONE;
                    }
                    else {
                        viewModelLoadingViewVISIBLEViewVISIBLEViewGONE_0 = View.VISIBLE;
                    }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                    this.noConsentPlaceholder.getRoot().setVisibility(viewModelLoadingViewVISIBLEViewVISIBLEViewGONE_0);
                    this.webView.setVisibility(viewModelLoadingViewVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    // The placeholder binding receives the consent model even when it is null.
                    this.noConsentPlaceholder.setViewModel(viewModelConsent);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                    ViewExtensionsKt.setHtmlTextWithLinks(this.titleView, viewModelWebTitle);
                    // With no item, the title, content, settings and nav handler are all null when
                    // they are passed on.
                    ViewExtensionsKt.loadSocialMedia(this.webView, viewModelWebContent, viewModelWebSettings, viewModelNavHandler);
        }
        // Runs the nested binding's pending work after it has received the new consent model, so
        // both bind in the same pass.
        executeBindingsOn(noConsentPlaceholder);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the included layout observes with the same lifecycle as this
        // one.
        noConsentPlaceholder.setLifecycleOwner(lifecycleOwner);
    }
}
