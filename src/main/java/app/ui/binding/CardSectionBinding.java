/*
 * Binds a ContentBoxItemViewModel to a CardView containing a title TextView, an XRecyclerView of
 * items and a footer TextView. setItem, or setVariable with id 1, stores the model in the
 * inherited model field, registers it as local field 1 and marks bit 1. The model's binding-state
 * ObservableField is registered as local field 0, so list changes set bit 0. executeBindings
 * snapshots the dirty bits, recomputes card background, title text, colour and visibility, and
 * footer text and visibility when bit 1 or 2 is set, and pushes the item list to the recycler
 * whenever any bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.galtezo.core.recyclerview.XRecyclerView;

import app.ads.ContentBoxItemViewModel;
import app.list.ItemList;
import app.list.RecyclerBindingAdapter;
import app.player.ViewExtensionsKt;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomContentBox;
import adapters.TextBindingAdapter;

public class CardSectionBinding extends AbstractItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;
    private final TextView titleView;
    private final XRecyclerView itemsRecycler;
    private final TextView footerView;

    public CardSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 entries in the order card, title, recycler, footer, matching the
        // indices read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the binding-state field, 1 for the model.
        super(bindingComponent, root, 2
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.itemsRecycler = (XRecyclerView) bindings[2];
        this.itemsRecycler.setTag(null);
        this.footerView = (TextView) bindings[3];
        this.footerView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view.
        invalidateAll();
    }
    // bit 0: items list, bit 1: item, bit 2: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 remains; it belongs to both masks 6 and 7, so a full rebind reruns every
            // block.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the binding-state field and slot 1 the model; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemList((androidx.databinding.ObservableField<ItemList>) object, fieldId);
            case 1 :
                return onChangeItem((ContentBoxItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemList(androidx.databinding.ObservableField<ItemList> ItemList, int fieldId) {
        // Only fieldId 0 marks the list bit; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(ContentBoxItemViewModel Item, int fieldId) {
        // Only fieldId 0 marks the model bit; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 1 is accepted; other ids return false without touching state.
            if (1 == variableId) {
                setItem((ContentBoxItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

          @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
                androidx.databinding.ObservableField<ItemList> ItemsObservable = null;
                ItemList Items = null;
                boolean HasTitle = false;
                boolean TopicBackground = false;
                boolean HasFooter = false;
                String FooterText92fromContentBox = null;
                int TextColor = 0;
                CustomContentBox ContentBox = null;
                CharSequence FormattedHeading = null;
                int ViewColor0 = 0;
                // Mask 7 covers every bit, so the list is re-read on any change, while mask 6
                // (bits 1 and 2) limits text and colour work to model replacement or full rebind.
                // Example: a list-only change sets 0x1, and 0x1 & 6 = 0, so title and footer stay
                // as they are.
                if ((dirtyFlags & 7L) != 0) {
                    if ((dirtyFlags & 6L) != 0) {
                        // With a null model every flag stays false, the colour 0 and heading and
                        // content box null, so both text views get null text and false visibility
                        // flags.
                        if (model != null) {
                            // ViewModel: ViewModel.TopicBackground
                            TopicBackground = model.isTopic();
                            // ViewModel: ViewModel.TextColor
                            TextColor = model.getTextColor();
                            // ViewModel: ViewModel.FormattedHeading
                            FormattedHeading = model.getFormattedHeading();
                            // ViewModel: ViewModel.HasFooter
                            HasFooter = model.getHasFooter();
                            // ViewModel: ViewModel.ContentBox
                            ContentBox = model.getContentBox();
                            // ViewModel: ViewModel.HasTitle
                            HasTitle = model.hasHeading();
                    }
                if ((dirtyFlags & 6L) != 0) {
                    // Topic boxes get a white background, every other model, and a null one, the
                    // transparent colour.
                    if(TopicBackground) {
                         dirtyFlags |= 0x10;
                         // topic boxes get a white card, all others a transparent one
                         ViewColor0 = ViewDataBinding.getColorFromResource(cardView, R.color.fullWhite);
                    } else {
                         dirtyFlags |= 0x8;
                         ViewColor0 = ViewDataBinding.getColorFromResource(cardView, R.color.colorTransparent);
                    }
                }
                    // ViewModel: ViewModel.ContentBox.VariantFooter
                    FooterText92fromContentBox = (ContentBox != null) ? ContentBox.getVariantFooter() : null;
                }
                {
                        // ViewModel: item.BindingState
                        ItemsObservable  = model != null ? model.getBindingState() : null;
                    // Registered on every pass, so after a model change the new binding state
                    // replaces the previous one in slot 0.
                    updateRegistration(0, ItemsObservable);


                        // ViewModel: ViewModel.ItemsObservable.Items
                        Items  = ItemsObservable != null ? ItemsObservable.get() : null;
                }
            }
        // The background and the title and footer updates share mask 6, so they change together
        // and only after model replacement or a full rebind.
        if ((dirtyFlags & 6L) != 0) {
            cardView.setCardBackgroundColor(ViewColor0);
            // ViewModel: ViewModel.FormattedHeading
            TextBindingAdapter.setText(this.titleView, FormattedHeading);
            // ViewModel: ViewModel.TextColor
            ViewExtensionsKt.setTextColor(this.titleView, TextColor);
            // ViewModel: ViewModel.HasTitle
            ViewExtensionsKt.setVisibleOrHidden(this.titleView, HasTitle, false);
            // ViewModel: ViewModel.ContentBox.VariantFooter
            TextBindingAdapter.setText(this.footerView, FooterText92fromContentBox);
            // ViewModel: ViewModel.HasFooter
            ViewExtensionsKt.setVisibleOrHidden(this.footerView, HasFooter, false);
        }

        // Items is passed as null when the model or its binding state is null; the third argument
        // is always null here.
        if ((dirtyFlags & 7L) != 0) {
            // ViewModel: ViewModel.ItemsObservable.Items
            RecyclerBindingAdapter.setItems(itemsRecycler, Items, null);
        }
    }
       // Setters
       public void setItem(ContentBoxItemViewModel Item) {
            // Registers the model in slot 1 before storing it, so its change notifications set bit
            // 1; then marks the bit, notifies property 1 and schedules a rebind.
            updateRegistration(1, Item);
            this.model = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
