/*
 * Binds a LightboxFragment2 to a layout with a pager and an image inside a RelativeLayout. The
 * pager shows the view model's item list and is moved to its page index, while page changes in the
 * pager are written back into that index through pageCallback, so the index is bound both ways. A
 * click on the image calls the view model's close handler. Dirty bits set by the setter and by
 * observed list and index changes decide which of these parts executeBindings refreshes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import app.player.ViewExtensionsKt;
import app.ui.callback.ClickHandler;
import lightbox.LightboxFragment2;
import de.renmezo.galileo.util.ViewPager;

public class PagerItemBinding extends ViewPagerBinding2 implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    /**
     * Built from this binding with callback number 1; this binding's onClick handles it.
     */
    private final View.OnClickListener mCallback1;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final ImageView imageView;

    /**
     * Dirty bits: 1 item list changed, 2 page index changed, 4 view model set or changed, 8 full
     * invalidation.
     */
    private long mDirtyFlags;

    public PagerItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: 0 the RelativeLayout root, 1 the pager handed to ViewPagerBinding2,
        // 2 the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    
    private PagerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ViewPager) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.pager.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Sets bit 8, the only bit that attaches the page and click listeners, so the first pass
        // wires them up.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // No other method sets bit 8; it also makes masks 0xd and 0xe non-zero, so a full
                // pass refreshes items, page and listeners.
                this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            this.setViewModel((LightboxFragment2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LightboxFragment2 viewModel) {
        // Slot 2 observes the view model, so its own change notifications set bit 4.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slots given to updateRegistration: 0 item list, 1 page index, 2 view
        // model; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImages((ObservableList) object, fieldId);
            case 1:
                return onChangeViewModelCounter((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModel((LightboxFragment2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImages(ObservableList ViewModelImages, int fieldId) {
        // Only field id 0 marks the binding dirty; returning true lets the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounter(ObservableInt ViewModelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LightboxFragment2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int viewModelCounterGet;
        ObservableList viewModelImages = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock so changes made during this pass count toward the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightboxFragment2 viewModel = this.viewModel;
        viewModelCounterGet = 0;
        ObservableInt viewModelCounter = null;

        // Mask 0xf skips all reads when nothing is dirty; the list and index then stay null and 0
        // and are not applied.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd (list, view model or full) re-reads the list and moves the slot 0
            // observation to it; a null view model yields a null list.
            if ((dirtyFlags & 0xdL) != 0) {
                    viewModelImages = (viewModel != null) ? viewModel.getItems() : null;
                    updateRegistration(0, viewModelImages);
            }
            // Mask 0xe (index, view model or full) re-reads the index, observes it in slot 1 and
            // falls back to page 0 when the view model or the index is null.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelCounter = viewModel.getPageIndex();
                }
                updateRegistration(1, viewModelCounter);

                if (viewModelCounter != null) {
                    viewModelCounterGet = viewModelCounter.get();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // pageCallback is an instance field initialized before the constructor body runs, so
            // it is already set when this first pass uses it.
            ViewExtensionsKt.addPageChangeListener(this.pager, this.pageCallback);
            this.imageView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null list is passed through unchanged when there is no view model.
            ViewExtensionsKt.setPagerItems(this.pager, viewModelImages, 1.0f);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: the user swipes to page 3, pageCallback sets the index to 3, bit 2 is set
            // and this line receives 3, the page just read from the pager.
            ViewExtensionsKt.setPagerCurrentItemSafely(this.pager, viewModelCounterGet, true);
        }
    }

    @Override
    public final void onClick(int callbackNum, View callbackArg) {
            // localize variables for thread safety
            LightboxFragment2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;

            // With no view model bound a click does nothing; callbackNum and the clicked view are
            // not read.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseClicked();
            }
    }

    // writes the pager's current page back into the view model's counter
    private InverseBindingListener pageCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            int viewExtensionsKtGetCurrentItemPager = 0;
            viewExtensionsKtGetCurrentItemPager = ViewExtensionsKt.getCurrentItem(PagerItemBinding.this.pager);
            LightboxFragment2 viewModel = PagerItemBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableInt viewModelCounter = null;
            boolean viewModelCounterJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Nothing is stored when the view model or its index is null.
            if (viewModelJavaLangObjectNull) {
                    viewModelCounter = viewModel.getPageIndex();

                    viewModelCounterJavaLangObjectNull = (viewModelCounter) != (null);
                if (viewModelCounterJavaLangObjectNull) {
                        viewModelCounter.set(viewExtensionsKtGetCurrentItemPager);
                }
            }
        }
    };
}
