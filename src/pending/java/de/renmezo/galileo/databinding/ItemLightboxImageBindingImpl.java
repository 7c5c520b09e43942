package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.generated.callback.OnClickListener;

public class ItemLightboxImageBindingImpl extends ItemLightboxImageBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is bound, so no id-only entries are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.github.chrisbanes.photoview.PhotoView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback25;

    public ItemLightboxImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 the root layout, 1 the photo view, 2 the description text, 3 the text exposed
        // as lightBoxImageDescription.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLightboxImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: descriptionVisibility and the view model.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            );
        this.lightBoxImageDescription.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.github.chrisbanes.photoview.PhotoView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x4, 0x6 and 0x7 masks, so a full invalidation rewrites
                // everything and attaches the click listener.
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.lightbox.LightboxContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.lightbox.LightboxContentViewModel ViewModel) {
        // Slot 1 watches the view model; its descriptionVisibility flag is registered in slot 0
        // when executeBindings reads it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescriptionVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((de.renmezo.galileo.feature.lightbox.LightboxContentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionVisibility(androidx.databinding.ObservableBoolean ViewModelDescriptionVisibility, int fieldId) {
        switch (fieldId) {
            // Only field id 0, sent when the flag is set, marks it dirty; other ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.lightbox.LightboxContentViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelDescriptionVisibility.get()
        boolean viewModelDescriptionVisibilityGet = false;
        // viewModelDescriptionVisibility
        androidx.databinding.ObservableBoolean viewModelDescriptionVisibility = null;
        // viewModel.getImageCopyrightText()
        java.lang.String viewModelImageCopyrightText = null;
        // viewModel.getImageContentDescription()
        java.lang.String viewModelImageContentDescription = null;
        // viewModel.getImageDescription()
        java.lang.String viewModelImageDescription = null;
        // viewModel.getImageUrl()
        java.lang.String viewModelImageUrl = null;
        // viewModel
        de.renmezo.galileo.feature.lightbox.LightboxContentViewModel viewModel = mViewModel;



        // 0x7 covers all three bits, so the visibility flag below is reread on any change.
        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 = 0x4|0x2: the texts, the URL and the content description come from the view
            // model object, so toggling visibility does not reload the image.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getImageCopyrightText()
                        viewModelImageCopyrightText = viewModel.getImageCopyrightText();
                        // read viewModel.getImageContentDescription()
                        viewModelImageContentDescription = viewModel.getImageContentDescription();
                        // read viewModel.getImageDescription()
                        viewModelImageDescription = viewModel.getImageDescription();
                        // read viewModel.getImageUrl()
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }


                if (viewModel != null) {
                    // read viewModel.getDescriptionVisibility()
                    viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                }
                // Registering a null flag, as happens when the view model is cleared, removes the
                // previous flag from slot 0, so its changes stop reaching this binding.
                updateRegistration(0, viewModelDescriptionVisibility);


                if (viewModelDescriptionVisibility != null) {
                    // read viewModel.descriptionVisibility.get()
                    viewModelDescriptionVisibilityGet = viewModelDescriptionVisibility.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener goes on the photo view rather than the root, and only on full
            // invalidation.
            this.mboundView1.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lightBoxImageDescription, viewModelImageCopyrightText);
            de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.mboundView1, viewModelImageUrl, 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelImageDescription);
            // setContentDescription exists from API level 4 on, so older platforms skip it.
            if(getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(viewModelImageContentDescription);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, setting descriptionVisibility to false gives dirtyFlags 0x1: 0x1 & 0x6
            // is 0, so the texts and the image stay, and 0x1 & 0x7 is nonzero, so both text views
            // get false here. With no view model the value passed is false.
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.lightBoxImageDescription, viewModelDescriptionVisibilityGet, false);
            de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView2, viewModelDescriptionVisibilityGet, false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.lightbox.LightboxContentViewModel viewModel = mViewModel;



        // A click on the photo while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onLightBoxClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
