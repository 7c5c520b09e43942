/*
 * Binds a WebViewTopicItem to a layout whose root is a single WebView, loading the item's HTML
 * with its content box style. The item is observed, so setting it or a change notification from it
 * sets a dirty bit and schedules executeBindings, which reloads the page.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ads.ContentBoxItemViewModel;
import app.player.ViewExtensionsKt;
import topic.embed.WebViewTopicItem;

public class WebViewBinding2 extends ProfileHeaderBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final WebView mboundView0;
    
    /**
     * Dirty bits: 1 item set or changed, 2 full invalidation; mask 0x3 covers both.
     */
    private long mDirtyFlags;
    
    public WebViewBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapped view: the root WebView in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (WebView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a load on the first pass even before an item is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; other ids return false.
        if (1 == variableId) {
            setViewModel((WebViewTopicItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable WebViewTopicItem ViewModel) {
        // Slot 0 observes the item, so its change notifications set bit 1 through
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        // The item is kept in the inherited profileHeader field, which executeBindings reads.
        this.profileHeader = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WebViewTopicItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WebViewTopicItem ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewTopicItem viewModelBinding = this.profileHeader;
        ContentBoxItemViewModel.ContentSource viewModelContentBoxStyle = null;
        java.lang.String viewModelHtmlFlavorWeb = null;

        // With a null item the HTML and style stay null, and loadHtml is still called with them,
        // as on the first pass before any item is set.
        if ((dirtyFlags & 0x3L) != 0 && viewModelBinding != null) {
            viewModelHtmlFlavorWeb = viewModelBinding.getHtml();
            viewModelContentBoxStyle = viewModelBinding.getContentBoxStyle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewExtensionsKt.loadHtml(this.mboundView0, viewModelHtmlFlavorWeb, true, false, viewModelContentBoxStyle);
        }
    }
}
