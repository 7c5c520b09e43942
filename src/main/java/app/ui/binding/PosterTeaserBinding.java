/*
 * Binds a PosterTeaserItem into a card. Poster texts go to text views, the poster image URL to the
 * thumbnail, and the item's gradient drawable to the thumbnail frame background; a tap on the
 * click frame calls openPosterLink. Five observable slots feed a dirty bitmask: 0x1 for the item's
 * getSubtitleVisible flag, 0x2 for the gradient, 0x4 for the description-visible flag, 0x8 for the
 * item, 0x10 for the title line count and 0x20 for a full rebind. Change callbacks only set bits;
 * executeBindings snapshots them and recomputes each value whose mask overlaps the snapshot.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.feed.PosterTeaserItem;
import app.challenge.WebLink;
import app.player.ImageLoader;
import callback.ClickHandler;
import adapters.BackgroundBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import de.renmezo.galileo.service.models.wordpress.PosterTeaser;

public class PosterTeaserBinding extends HeaderBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // barrier and marginView are mapped by id into slots 8 and 9; every other slot is found
        // through its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.cellular.galileo.R.id.barrier, 8);
        sViewsWithIds.put(de.cellular.galileo.R.id.marginView, 9);
    }
    // views
    private final CardView cardView;
    private final AppCompatImageView thumbnail;
    private final FrameLayout thumbnailFrame;
    private final AppCompatTextView hotLabel;
    private final AppCompatTextView titleView2;
    private final FrameLayout clickFrame;
    // listeners
    private final View.OnClickListener clickListener;

    public PosterTeaserBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indices 0 to 9, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PosterTeaserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, numbered as in onFieldChange.
        super(bindingComponent, root, 5
            , (Barrier) bindings[8]
            , (AppCompatTextView) bindings[6]
            , (View) bindings[9]
            , (AppCompatTextView) bindings[5]
            );
        // Clears the layout tags that were only needed to locate these views; the same is done for
        // each view below.
        this.titleView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.thumbnail = (AppCompatImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.thumbnailFrame = (FrameLayout) bindings[2];
        this.thumbnailFrame.setTag(null);
        this.hotLabel = (AppCompatTextView) bindings[3];
        this.hotLabel.setTag(null);
        this.titleView2 = (AppCompatTextView) bindings[4];
        this.titleView2.setTag(null);
        this.clickFrame = (FrameLayout) bindings[7];
        this.clickFrame.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is 0x20, the full-rebind bit. Every mask in executeBindings (0x29, 0x2a, 0x2c,
            // 0x28, 0x38, 0x20) contains it, so this value alone refreshes all views.
            mDirtyFlags = 32L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 1 is the only one accepted; any other id returns false.
            if (1 == variableId) {
                setItem((PosterTeaserItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(PosterTeaserItem item) {
        // Observing the item in slot 3 lets a whole-object change on it set 0x8, the same bit that
        // replacing it sets.
        updateRegistration(3, item);
        this.viewModel = item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number selects the handler that sets that slot's bit, so case order does not
        // matter; unknown slots return false.
        switch (localFieldId) {
            case 3 :
                return onChangeItem((PosterTeaserItem) object, fieldId);
            case 1 :
                return onChangeImage((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeSubtitleVisible((ObservableBoolean) object, fieldId);
            case 0 :
                return onChangeLabelVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeMaxLines((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PosterTeaserItem Item, int fieldId) {
        // Only field id 0, the whole-object change, marks the bit, and every handler below follows
        // this rule. Changes reported with another property id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage(ObservableField<Drawable> Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleVisible(ObservableBoolean SubtitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 is named for a label, but it holds the item's getSubtitleVisible flag, and its bit
     * 0x1 drives subtitleView visibility.
     */
    private boolean onChangeLabelVisible(ObservableBoolean LabelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the item's title line count, and bit 0x10 refreshes titleView2's max lines.
     */
    private boolean onChangeMaxLines(ObservableInt MaxLines, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives during binding schedules a
        // new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int androidxDatabindingViewDataBindingSafeUnboxItemHotVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemHotVisibleGONE = 0;
        String itemPosterSubTitle = null;
        String itemPosterImageUrl = null;
        ObservableInt itemTitleLines = null;
        PosterTeaserItem item = viewModel;
        PosterTeaser itemPoster = null;
        ObservableField<Drawable> itemImage = null;
        Drawable itemImageGet = null;
        String itemPosterLabel = null;
        ObservableBoolean itemHotVisible = null;
        String itemPosterTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemDescriptionVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemDescriptionVisibleGONE = 0;
        String itemPosterDescription = null;
        int itemPosterLabelEmptyViewGONEViewVISIBLE = 0;
        int itemTitleLinesAndroidxDatabindingViewDataBindingSafeUnboxItemTitleLines = 0;
        WebLink itemPosterImage = null;
        ObservableBoolean itemDescriptionVisible = null;

        // 0x3f means any of the six bits is set.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x29 is the slot-0 flag, the item or a full rebind. Example: flag true gives
            // VISIBLE; flag false, a null flag or a null item gives GONE.
            if ((dirtyFlags & 0x29L) != 0) {
                    // read item.hotVisible
                    itemHotVisible = (item != null) ? item.getSubtitleVisible() : null;
                    // Re-registers slot 0 on the current flag, so its next set() marks 0x1.
                    updateRegistration(0, itemHotVisible);
                    boolean itemHotVisibleGet = false;
                    if (itemHotVisible != null) {
                        // read item.hotVisible.get()
                        itemHotVisibleGet = itemHotVisible.get();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(itemHotVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read item.hotVisible.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxItemHotVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemHotVisibleGONE = ((itemHotVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2a is the gradient, the item or a full rebind. A null item or an empty field
            // leaves the drawable null for setBackground.
            if ((dirtyFlags & 0x2aL) != 0) {

                    // read item.image
                    itemImage = (item != null) ? item.getGradient() : null;
                    updateRegistration(1, itemImage);
                    // read item.image.get()
                    itemImageGet = (itemImage != null) ? itemImage.get() : null;
            }
            // 0x2c is the description flag, the item or a full rebind; the same true-to-VISIBLE,
            // otherwise-GONE rule applies, and the result goes to titleView.
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read item.descriptionVisible
                    itemDescriptionVisible = (item != null) ? item.getDescriptionVisible() : null;
                    updateRegistration(2, itemDescriptionVisible);
                    boolean itemDescriptionVisibleGet = false;
                    if (itemDescriptionVisible != null) {
                        // read item.descriptionVisible.get()
                        itemDescriptionVisibleGet = itemDescriptionVisible.get();
                    }
                if((dirtyFlags & 0x2cL) != 0) {
                    if(itemDescriptionVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read item.descriptionVisible.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxItemDescriptionVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemDescriptionVisibleGONE = ((itemDescriptionVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x28 is the item or a full rebind only. Poster fields come from getters that are not
            // observed, so edits to the poster show after the item is set again or reports a
            // whole-object change.
            if ((dirtyFlags & 0x28L) != 0) {

                    // read item.poster
                    itemPoster = (item != null) ? item.getPoster() : null;
                // Defaults to false, so a null label counts as non-empty. Example: a null label
                // leaves hotLabel VISIBLE with null text, an empty label makes it GONE, and any
                // non-empty label makes it VISIBLE.
                boolean itemPosterLabelEmpty = false;
                if (itemPoster != null) {
                            // read item.poster.image
                            itemPosterImage = itemPoster.getImage();
                            // read item.poster.subTitle
                            itemPosterSubTitle = itemPoster.getSubTitle();
                            // read item.poster.label
                            itemPosterLabel = itemPoster.getLabel();
                            // read item.poster.title
                            itemPosterTitle = itemPoster.getTitle();
                            // read item.poster.description
                            itemPosterDescription = itemPoster.getDescription();
                }
                    // read item.poster.image.url
                    itemPosterImageUrl = (itemPosterImage != null) ? itemPosterImage.getUrl() : null;
                if (itemPosterLabel != null) {
                            // read item.poster.label.empty
                            itemPosterLabelEmpty = itemPosterLabel.isEmpty();
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemPosterLabelEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read item.poster.label.empty ? View.GONE : View.VISIBLE
                    itemPosterLabelEmptyViewGONEViewVISIBLE = ((itemPosterLabelEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x38 is the line count, the item or a full rebind; a null count falls back to 0.
            if ((dirtyFlags & 0x38L) != 0) {

                    // read item.titleLines
                    itemTitleLines = (item != null) ? item.getTitleLines() : null;
                    updateRegistration(4, itemTitleLines);
                    // read item.titleLines.get()
                    itemTitleLinesAndroidxDatabindingViewDataBindingSafeUnboxItemTitleLines = (itemTitleLines != null) ? itemTitleLines.get() : 0;
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // titleView shows the poster description, and titleView2 below shows the poster
                // title.
                TextViewBindingAdapter.setText(this.titleView, itemPosterDescription);
                // Passes the URL with 0 for both remaining arguments of loadImageUrl.
                ImageLoader.loadImageUrl(this.thumbnail, itemPosterImageUrl, 0, 0);
                TextViewBindingAdapter.setText(this.hotLabel, itemPosterLabel);
                this.hotLabel.setVisibility(itemPosterLabelEmptyViewGONEViewVISIBLE);
                TextViewBindingAdapter.setText(this.titleView2, itemPosterTitle);
                TextViewBindingAdapter.setText(this.subtitleView, itemPosterSubTitle);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Description visibility goes to titleView, the view that shows the description text.
            this.titleView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemDescriptionVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemDescriptionVisibleGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            BackgroundBindingAdapter.setBackground(this.thumbnailFrame, itemImageGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.titleView2.setMaxLines(itemTitleLinesAndroidxDatabindingViewDataBindingSafeUnboxItemTitleLines);
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.clickFrame.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // subtitleView visibility comes from the slot-0 flag read under mask 0x29.
            this.subtitleView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemHotVisibleJavaLangBooleanGetViewVISIBLEViewVISIBLEItemHotVisibleGONE);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        // Reads the field at click time, so the click acts on the currently bound item; with no
        // item nothing happens.
        PosterTeaserItem item = viewModel;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.openPosterLink();
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
}
