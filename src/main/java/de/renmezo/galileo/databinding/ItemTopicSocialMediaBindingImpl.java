/*
 * Binds a TopicSocialMediaViewModel to a three-view layout: a root LinearLayout, a TextView that
 * gets the view model's text, and a WebView. The WebView is passed to
 * BindingsKt.loadSocialMediaContent together with the HTML, the source and the link listener.
 * setViewModel and onFieldChange only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, reads all four values in one pass and updates both
 * views. The view model's properties are read through plain getters and never observed one by one,
 * so only a change reported for the whole view model refreshes the views.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicSocialMediaBindingImpl extends ItemTopicSocialMediaBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.webkit.WebView mboundView2;

    public ItemTopicSocialMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 views of the inflated layout into an array indexed by binding
        // index. Because sIncludes and sViewsWithIds are null, there are no included layouts or
        // id-only views to add.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTopicSocialMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observation slots; slot 0 holds the view model in setViewModel.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.webkit.WebView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called last so the first executeBindings fills both views even before a view model is
        // set; without one, both views receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 is the catch-all bit and lies inside the 0x3
                // mask, so it alone forces a full refresh.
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
        // Id 1 is the only variable this layout accepts. Any other id returns false and changes
        // nothing, and a value of the wrong type fails at the cast.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel ViewModel) {
        // Points observation slot 0 at the new view model, so events from the previous one no
        // longer reach onFieldChange.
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
                return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; any other property id returns false and
        // causes no rebind.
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
            // Flags are copied and cleared under the lock. A change that arrives while views are
            // being set then leaves new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String webViewHtmlViewModelGa = null;
        de.renmezo.galileo.util.socialmedia.SocialMediaSource socialMediaSourceViewModel = null;
        java.lang.CharSequence textViewModel = null;
        de.renmezo.galileo.util.DefaultLinkedClickedListener linkedClickedListenerViewModel = null;
        de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all four locals stay null, and those nulls are still
                // passed to both views below.
                if (viewModel != null) {
                    // read viewModel.webViewHtml
                    webViewHtmlViewModelGa = viewModel.getWebViewHtml();
                    // read viewModel.socialMediaSource
                    socialMediaSourceViewModel = viewModel.getSocialMediaSource();
                    // read viewModel.text
                    textViewModel = viewModel.getText();
                    // read viewModel.linkedClickedListener
                    linkedClickedListenerViewModel = viewModel.getLinkedClickedListener();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, textViewModel);
            // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so both
            // views are rebound from the fresh reads.
            de.renmezo.galileo.util.bindings.BindingsKt.loadSocialMediaContent(this.mboundView2, webViewHtmlViewModelGa, socialMediaSourceViewModel, linkedClickedListenerViewModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
