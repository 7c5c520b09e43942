/*
 * Binds an image gallery screen to an ImageGallery: a thumbnail recycler list, a pager with its
 * items, scroll-state listener and current page, and a description text with its visibility. Six
 * observable slots share the dirty word: pager items 0x1, description text 0x2, gallery list 0x4,
 * selected position 0x8, description visibility 0x10 and the model 0x20, with 0x40 for a full
 * bind. The selected position works both ways: the page-change listener added on a full bind
 * writes the pager's current item into the model's ObservableInt, whose change sets 0x8 and feeds
 * the index back to the pager through setPagerCurrentItemSafely.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.gallery.ImageGallery;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.touch.ScrollStateListener;
import app.player.ViewExtensionsKt;
import de.renmezo.galileo.util.views.NoSwipeThroughViewPager;
import de.renmezo.galileo.util.views.NoSwipeThroughXRecyclerView;

public class PagerBinding extends SwipeablePagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, all four views are located through their binding tags.
        sViewsWithIds = null;
    }
    // writes the pager's current item back into the view model's selected index
    private InverseBindingListener mViewModelSelectedIndexAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The page is read first and written only when both the model and its
            // selected-position field exist; otherwise the page change is dropped.
            int viewModelSelectedIndex = ViewExtensionsKt.getCurrentItem(pager);
            final ImageGallery viewModel = mViewModel;
            if (viewModel != null) {
                final ObservableInt viewModelSelectedIndex1 = viewModel.getSelectedPosition();
                if (viewModelSelectedIndex1 != null) {
                    viewModelSelectedIndex1.set(viewModelSelectedIndex);
                }
            }
        }
    };
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout container;
    private final android.widget.TextView titleView;

    public PagerBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PagerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Six observable slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (NoSwipeThroughXRecyclerView) bindings[3]
            , (NoSwipeThroughViewPager) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.pager.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setPagerModel(final ImageGallery value) {
        // Slot 5 watches the model itself, so its change notifications with fieldId 0 set 0x20.
        this.updateRegistration(5, value);
        this.mViewModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
             // Only 0x40 survives construction, and every mask below includes it, so the first
             // pass reads and binds everything.
             mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
             if(mDirtyFlags!= 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) setPagerModel((ImageGallery) variable);
        else variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized(this) {
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
        }
        final ImageGallery localPagerModel = this.mViewModel;
        androidx.databinding.ObservableList pagerModelPageCount;
        String pagerModelTitle;
        ScrollStateListener pagerModelScrollStateListener;
        ItemList pagerModelItems;
        int pagerModelSelectedIndex;
        boolean pagerModelVisible;

        // 0x7f is every bit; each inner mask joins one source bit with 0x20 and 0x40, for example
        // 0x68 = 0x40 | 0x20 | 0x08 for the selected position.
        if ((dirtyFlags & 0x7fL)  != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                pagerModelPageCount = (localPagerModel != null) ? localPagerModel.getPagerItems() : null;
                // The list itself is registered, so list changes set 0x1 through
                // onPageCountChanged and re-run setPagerItems.
                this.updateRegistration(0, pagerModelPageCount);
            } else {
                pagerModelPageCount = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                final ObservableField<String> pagerModelTitle1 = (localPagerModel != null) ? localPagerModel.getDescriptionText() : null;
                this.updateRegistration(1, pagerModelTitle1);
                pagerModelTitle = (pagerModelTitle1 != null) ? pagerModelTitle1.get() : null;
            } else {
                pagerModelTitle = null;
            }
            // The scroll-state listener has no observable of its own, so it refreshes only on
            // model or full changes.
            pagerModelScrollStateListener = ((dirtyFlags & 0x60L) != 0L && localPagerModel != null) ? localPagerModel.getVisibilityListener() : null;
            if ((dirtyFlags & 0x64L) != 0L) {
                final ObservableField<ItemList> pagerModelItems1 = (localPagerModel != null) ? localPagerModel.getGalleryConfig() : null;
                this.updateRegistration(2, pagerModelItems1);
                pagerModelItems = (pagerModelItems1 != null) ? pagerModelItems1.get() : null;
            } else {
                pagerModelItems = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                final ObservableInt pagerModelSelectedIndex1 = (localPagerModel != null) ? localPagerModel.getSelectedPosition() : null;
                this.updateRegistration(3, pagerModelSelectedIndex1);
                // A null field reads as page 0. Example: the user swipes to page 2, the inverse
                // listener sets the field to 2, it fires, flags become 0x8, and only this read and
                // the setPagerCurrentItemSafely block run, with 2.
                pagerModelSelectedIndex = (pagerModelSelectedIndex1 != null) ? pagerModelSelectedIndex1.get() : 0;
            } else {
                pagerModelSelectedIndex = 0;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                final ObservableBoolean pagerModelVisible1 = (localPagerModel != null) ? localPagerModel.getDescriptionVisible() : null;
                this.updateRegistration(4, pagerModelVisible1);
                pagerModelVisible = (pagerModelVisible1 != null) ? pagerModelVisible1.get() : false;
            } else {
                pagerModelVisible = false;
            }
        } else {
            pagerModelPageCount = null;
            pagerModelTitle = null;
            pagerModelItems = null;
            pagerModelScrollStateListener = null;
            pagerModelVisible = false;
            pagerModelSelectedIndex = 0;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Runs on a gallery list, model or full change; a null model passes null items.
            RecyclerBindingAdapter.setItems(this.recyclerView, pagerModelItems, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.pager.setScrollStateListener(pagerModelScrollStateListener);
        }
        if ((dirtyFlags & 0x40L)  != 0L) {
            // Added only on a full bind, once after construction or after each invalidateAll.
            ViewExtensionsKt.addPageChangeListener(this.pager, mViewModelSelectedIndexAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewExtensionsKt.setPagerItems(this.pager, pagerModelPageCount, 1f);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // This is the return path of the two-way position binding.
            ViewExtensionsKt.setPagerCurrentItemSafely(this.pager, pagerModelSelectedIndex, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Text and visibility of the description view have separate bits, so a change to one
            // does not rewrite the other.
            TextBindingAdapter.setText(this.titleView, pagerModelTitle);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewExtensionsKt.setVisibleOrHidden(this.titleView, pagerModelVisible, false);
        }
    }

    private boolean onSelectedIndexChanged(final int p0, final ObservableInt localSelectedIndex) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    // Bit 0x8 is the one pager swipes set, through the inverse listener writing
                    // the selected position.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEventsChanged(final int p0, final ObservableField<ItemList> localEvents) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPageCountChanged(final int p0, final androidx.databinding.ObservableList localPageCount) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVisibleChanged(final int p0, final ObservableBoolean localVisible) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(final int p0, final ObservableField<String> localTitle) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPagerModelChanged(final ImageGallery localPagerModel, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only fieldId 0 marks the model dirty; other property ids return false and
                    // request no rebind.
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot ids must match the updateRegistration calls: 0 pager items, 1 description text, 2
        // gallery list, 3 selected position, 4 visibility, 5 model.
        switch (localFieldId) { 
            case 0 :
                return onPageCountChanged(fieldId, (androidx.databinding.ObservableList) object);
            case 1 :
                return onTitleChanged(fieldId, (ObservableField<String>) object);
            case 2 :
                return onEventsChanged(fieldId, (ObservableField<ItemList>) object);
            case 3 :
                return onSelectedIndexChanged(fieldId, (ObservableInt) object);
            case 4 :
                return onVisibleChanged(fieldId, (ObservableBoolean) object);
            case 5 :
                return onPagerModelChanged((ImageGallery) object, fieldId);
        }
        return false;
    }
}
