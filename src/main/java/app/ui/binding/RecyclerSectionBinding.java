/*
 * Binds an event day item to a section made of a title label and a recycler view. Slot 1 observes
 * the section item (bit 0x2), and slot 0 observes the ObservableField holding its item list (bit
 * 0x1); 0x4 is the full rebind. executeBindings re-reads the list field from the current item on
 * every pass and re-registers it. It updates the title, text colour, snap helper and scroll
 * listener only when the section or a full rebind is pending. The list goes to the recycler
 * adapter on any bit.
 */
package app.ui.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.core.recyclerview.XRecyclerView;

import app.events.EventDayItem;
import app.events.RecyclerViewExtKt;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;

public class RecyclerSectionBinding extends SingleTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: items, 0x2: section, 0x4: full rebind
    private long dirtyFlags = -1L;
    private final LinearLayout container;
    private final XRecyclerView recyclerView;

    public RecyclerSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: 0 is the container, 1 the label passed to the superclass, and 2
        // the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Both change handlers accept only field id 0. The section sets 0x2 and the list field sets
     * 0x1.
     */
    private boolean onSectionChanged(EventDayItem Section, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemsChanged(ObservableField<ItemList> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared together, so changes that arrive during the bind start a
        // new pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EventDayItem viewModel = this.viewModel;
        int sectionTextColorRes = 0;
        SpannableString sectionSpannableTitle;
        RecyclerView.OnScrollListener sectionScrollListener;
        androidx.recyclerview.widget.LinearSnapHelper sectionSnapHelper;
        ItemList itemsGet;
        if ((dirtyFlags & 0x7L) != 0L) {
            // With no item, the colour resource stays 0 and the title, helper and listener stay
            // null. These values are still passed to the views.
            if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
                sectionSpannableTitle = viewModel.getTitle();
                sectionTextColorRes = viewModel.getTextColorRes();
                sectionScrollListener = viewModel.getScrollListener();
                sectionSnapHelper = viewModel.getSnapHelper();
            } else {
                sectionSpannableTitle = null;
                sectionScrollListener = null;
                sectionSnapHelper = null;
                sectionTextColorRes = 0;
            }
            ObservableField<ItemList> items;
            if (viewModel != null) {
                // The list field is fetched even when only 0x1 is set, because slot 0 must track
                // the field of whichever item is current.
                items = viewModel.getListConfig();
            } else {
                items = null;
            }
            // Moving slot 0 here brings a new section's own list field under observation. A null
            // field yields a null list.
            updateRegistration(0, items);
            if (items != null) {
                itemsGet = items.get();
            } else {
                itemsGet = null;
            }
        } else {
            itemsGet = null;
            sectionSpannableTitle = null;
            sectionScrollListener = null;
            sectionSnapHelper = null;
        }
        // Example: a new list set into the field gives bits 0x1. Mask 0x6 then fails, so only
        // setItems below runs, and the label, colour, helper and scroll listener are left
        // untouched.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.label, sectionSpannableTitle);
            ViewExtensionsKt.setTextColorRes(this.label, sectionTextColorRes);
            RecyclerViewExtKt.attachHelper(this.recyclerView, sectionSnapHelper);
            RecyclerViewExtKt.addScrollListener(this.recyclerView, sectionScrollListener);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // This runs for every bit, so swapping the section also pushes the new section's list.
            RecyclerBindingAdapter.setItems(this.recyclerView, itemsGet, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested includes 0x4, so overwriting the bits with it refreshes all views.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableField<ItemList>) object, fieldId);
            case 1:
                return onSectionChanged((EventDayItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setSection((EventDayItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSection(EventDayItem Section) {
        // This marks only 0x2, which still satisfies 0x7, so the list is re-read from the new
        // section as well.
        updateRegistration(1, Section);
        this.viewModel = Section;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private RecyclerSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[1]);
        this.label.setTag(null);
        this.container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[2];
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
