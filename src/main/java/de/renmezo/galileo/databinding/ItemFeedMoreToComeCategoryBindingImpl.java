/*
 * Binds a clickable category row: a view model supplies an icon drawable and a name, which go into
 * an image view and a text view, and a click on the row calls the view model's onCategoryClicked.
 * Setting the view model, or a change notification from it, only sets bits in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits and writes just the views they
 * cover. Bit 0x1 marks a view model change, and bit 0x2 marks a full invalidation, which also
 * attaches the click listener.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.generated.callback.OnClickListener;

public class ItemFeedMoreToComeCategoryBindingImpl extends ItemFeedMoreToComeCategoryBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The arrow has an id but no bound expression, so it is only looked up into slot 3 of the
        // bindings array and handed to the base class.
        sViewsWithIds.put(R.id.category_arrow_right, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback36;

    public ItemFeedMoreToComeCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 the root layout, 1 the category icon, 2 the name text
        // and 3 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeedMoreToComeCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and setViewModel uses it for the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that the layout carries for view lookup, once the views have been found.
        this.categoryIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new OnClickListener(this, 1);
        // Starts with only bit 0x2 set, which executeBindings treats as covering every view, so
        // the first pass binds the icon, the name and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already falls inside every mask
                // executeBindings tests.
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
        // Id 1 is the only variable this layout accepts; any other id leaves the binding unchanged
        // and returns false, so the caller can tell it was not used.
        if (1 == variableId) {
            setViewModel((de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel ViewModel) {
        // Observes the new view model in local slot 0 and replaces any earlier registration there;
        // null stops observing.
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
                return onChangeViewModel((de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, which data binding uses for a change of all properties, marks the
            // view model dirty; other field ids return false and trigger no rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel viewModel = mViewModel;
        // viewModel.getCategoryIcon()
        android.graphics.drawable.Drawable viewModelCategoryIcon = null;
        // viewModel.getCategoryName()
        java.lang.String viewModelCategoryName = null;



        // Either bit rereads the icon and the name. For example, after setViewModel only 0x1 is
        // set: 0x1 & 0x3 is nonzero, so both views are rewritten, while 0x1 & 0x2 is zero, so the
        // click listener is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both values stay null, and both views receive null.
                if (viewModel != null) {
                    // read viewModel.getCategoryIcon()
                    viewModelCategoryIcon = viewModel.getCategoryIcon();
                    // read viewModel.getCategoryName()
                    viewModelCategoryName = viewModel.getCategoryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.categoryIcon, viewModelCategoryIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCategoryName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback36);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel viewModel = mViewModel;



        // The field is read once into a local; a click while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCategoryClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
