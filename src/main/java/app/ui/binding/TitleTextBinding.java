/*
 * Shows a view model's observable comment title in the single text view at the root. The title
 * field is observed in slot 0 and the view model in slot 1. A change to either, or a call to
 * invalidateAll, sets a dirty bit, and the next executeBindings re-reads the title and sets the
 * text.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleTextBinding extends SimpleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // variables
    private long mDirtyFlags = -1L;
    private final androidx.appcompat.widget.AppCompatTextView mboundView0;



    public TitleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));    }

    private TitleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: the title field and the view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits are 0x1 title, 0x2 view model and 0x4 full rebind. Because the single mask 0x7 holds
     * all three, any of them refreshes the text. A null view model or title field sets the text
     * from null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        comment.TitleViewModel viewModel = this.mViewModel;
        java.lang.String viewModelCommentTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCommentTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.CommentTitle
                    vmCommentTitle = viewModel.getCommentTitle();
                }
                // Slot 0 follows whatever title field the view model now returns, null included,
                // so a new title sets bit 0x1.
                updateRegistration(0, vmCommentTitle);


                if (vmCommentTitle != null) {
                    // read viewModel.CommentTitle.get()
                    viewModelCommentTitleGet = vmCommentTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            adapters.TextBindingAdapter.setText(this.mboundView0, viewModelCommentTitleGet);
        }
    }
    /**
     * Slot 0 is the title field, slot 1 the view model; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommentTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((comment.TitleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets 0x1 and reports a change; any other id returns false.
     */
    private boolean onChangeViewModelCommentTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelCommentTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(comment.TitleViewModel ViewModel, int fieldId) {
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

    /**
     * Only variable id 1 is accepted; any other returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((comment.TitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves slot 1 to the new view model, marks 0x2 and schedules a rebind; the text changes on
     * the next executeBindings.
     */
    public void setViewModel(@Nullable comment.TitleViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x4, which falls in the only mask, so the next pass resets the text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
            requestRebind();
    }


}
