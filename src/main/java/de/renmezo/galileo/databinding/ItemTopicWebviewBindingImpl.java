/*
 * Binds a TopicSimpleWebViewViewModel to a layout whose root is a single WebView, passing the view
 * model's HTML and true to BindingsKt.showWebViewHtml. Setting the view model, or a whole-object
 * change notice, sets a dirty bit and requests a rebind. executeBindings then reads getWebViewHtml
 * and sends the result to the view.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicWebviewBindingImpl extends ItemTopicWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.webkit.WebView mboundView0;

    public ItemTopicWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, and it is the root itself at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTopicWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot, slot 0, used for the view model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.webkit.WebView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass always sends HTML, which is
                // null without a view model.
                mDirtyFlags = 0x2L;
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
        // Only id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel ViewModel) {
        // Slot 0 moves to the new view model, so events from the old one stop arriving.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; any other id returns false.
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
            // Copy and clear under the lock, so a change made during the pass sets bits for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String webViewHtmlViewModelGa = null;
        de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a view model the HTML stays null, and null is still passed to
                // showWebViewHtml.
                if (viewModel != null) {
                    // read viewModel.webViewHtml
                    webViewHtmlViewModelGa = viewModel.getWebViewHtml();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
            // HTML is read and shown. A change under any other field id sets no bit and skips this
            // call.
            de.renmezo.galileo.util.bindings.BindingsKt.showWebViewHtml(this.mboundView0, webViewHtmlViewModelGa, true);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
