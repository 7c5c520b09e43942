/*
 * Keeps the default web view screen's views in step with DefaultWebViewViewModel. It watches the
 * model and three of its observables (url, isLoading and navigationIcon) and records each change
 * as a bit in mDirtyFlags. executeBindings reads and clears those bits under the object lock and
 * updates only the views affected: the progress bar's visibility, the toolbar's navigation icon,
 * and the URL and client of the web view. Setting a new model or calling invalidateAll marks all
 * three reads dirty.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityDefaultWebViewBindingImpl extends ActivityDefaultWebViewBinding {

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
    private final ProgressBar mboundView3;

    public ActivityDefaultWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are looked up from the root. The private constructor expects index 0 to be
        // the drawer layout, 1 the toolbar, 2 the web view and 3 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDefaultWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.drawerLayout.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        this.webview.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first executeBindings fills every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh flag. The masks 0x15, 0x16 and 0x1c all contain it, so
                // every view update runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 1, so the caller learns that this layout
        // has no such variable.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.webview.DefaultWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.webview.DefaultWebViewViewModel ViewModel) {
        // Slot 2 watches the model itself. Replacing the model moves that listener to the new one,
        // and null stops watching.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in all three masks, so a new model re-reads the url, the loading state and
            // the icon together.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that the viewModel property (id 1) changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is url, 1 isLoading, 2 the model and
        // 3 navigationIcon. A true result tells the library a new pass is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((de.renmezo.galileo.feature.webview.DefaultWebViewViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelNavigationIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        // Any other field id leaves the flags untouched and returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.webview.DefaultWebViewViewModel ViewModel, int fieldId) {
        // A whole-model change is treated like setting a new model, so all three values are read
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNavigationIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelNavigationIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step. A change that arrives while the views are
        // being updated sets fresh bits and is handled in the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUrlGet = null;
        boolean viewModelIsLoadingGet = false;
        android.graphics.drawable.Drawable viewModelNavigationIconGet = null;
        de.renmezo.galileo.feature.webview.DefaultWebViewViewModel viewModel = mViewModel;
        de.renmezo.galileo.util.GalileoWebViewClient viewModelWebViewClient = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUrl = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelNavigationIcon = null;

        // 0x1f covers every flag. With none set, the model is not read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is url 0x1 plus model 0x4 plus full refresh 0x10. If only isLoading changed,
            // dirtyFlags is 0x2, and 0x2 & 0x15 is 0, so the URL and client are not read and the
            // web view is left alone.
            if ((dirtyFlags & 0x15L) != 0) {

                // The web view client is read here but not observed. A change to it alone reaches
                // the web view only with the next url, model or full refresh.
                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                    // read viewModel.webViewClient
                    viewModelWebViewClient = viewModel.getWebViewClient();
                }
                // Runs even when the model is null, so the url listener either moves to the
                // current observable or is dropped.
                updateRegistration(0, viewModelUrl);


                if (viewModelUrl != null) {
                    // read viewModel.url.get()
                    viewModelUrlGet = viewModelUrl.get();
                }
            }
            // 0x16 is isLoading 0x2 plus model 0x4 plus 0x10.
            if ((dirtyFlags & 0x16L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(1, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            }
            // 0x1c is model 0x4 plus navigationIcon 0x8 plus 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.navigationIcon
                    viewModelNavigationIcon = viewModel.getNavigationIcon();
                }
                updateRegistration(3, viewModelNavigationIcon);


                if (viewModelNavigationIcon != null) {
                    // read viewModel.navigationIcon.get()
                    viewModelNavigationIconGet = viewModelNavigationIcon.get();
                }
            }
        }
        // The view updates use the same masks as the reads, so a view is touched only when its
        // value was just read. With a null model, the defaults false and null are still applied.
        if ((dirtyFlags & 0x16L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView3, viewModelIsLoadingGet, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.toolbar.setNavigationIcon(viewModelNavigationIconGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            de.renmezo.galileo.util.bindings.BindingsKt.showWebViewUrl(this.webview, viewModelUrlGet, viewModelWebViewClient);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.url
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.navigationIcon
        flag 4 (0x10L): null
    flag mapping end*/
}
