/*
 * Binds an archive header row to an ArchiveItemHeaderViewModel: the view model's title is set on
 * the date TextView, and a click on the link view calls the view model's showAll. Setting the view
 * model sets bit 0x1 in mDirtyFlags and requests a rebind, and so does the view model reporting a
 * change of all its properties. executeBindings later takes the flags and clears them under the
 * lock, then touches only the views whose bits are set. Bit 0x2 marks the first full bind, which
 * is when the click listener is attached.
 */
package de.renmezo.galileo.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemArchiveHeaderBindingImpl extends ItemArchiveHeaderBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback15;

    // view data flags
    private long mDirtyFlags = -1L;

    public ItemArchiveHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings looks for 3 tagged views and returns them by index: bindings[0] is the
        // RelativeLayout root, and [1] and [2] are the date and link TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemArchiveHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 holds the view model, as used by
        // updateRegistration(0, ...) and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.date.setTag(null);
        this.link.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // listeners
        mCallback15 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets the text and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, leaving 0x2 as the only set bit. Every mask in
                // executeBindings includes 0x2, so the next pass rebinds every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the viewModel variable, matching setVariable, so listeners on this binding hear
        // about the swap.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered here; any other slot returns false and triggers no
                // rebind.
                return onChangeViewModel((de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel ViewModel, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the caller a rebind is needed; any specific property id returns
            // false and sets no bit.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelTitle = null;
        de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel viewModel = mViewModel;

        // 0x3 means the view model changed (0x1) or a full pass is due (0x2). With a null view
        // model, viewModelTitle stays null and the date text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on the full pass (0x2), because mCallback15 is final and never
            // changes.
            this.link.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The view model is read at click time, so a click with none bound does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.showAll();
        }
    }
}
