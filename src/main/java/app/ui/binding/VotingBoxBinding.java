/*
 * Binds a voting content box item to a card with an image, a title, a description and a link
 * button. The item sits in observation slot 0. Setting it, or a whole-item change, marks bit 0x1,
 * and invalidateAll sets the full-rebind bit 0x2. executeBindings reads the image URL from the
 * item and the texts from its nested content box, then writes them on either bit. It attaches the
 * button's click listener only on a full rebind. A click asks the item to open its voting link.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import de.renmezo.galileo.service.models.wordpress.VotingContentBox;
import app.player.ImageLoader;
import app.voting.VotingContentBoxItem;

public class VotingBoxBinding extends PlaceholderBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: voting, 0x2: full rebind
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final AppCompatImageView imageView;
    private final AppCompatTextView titleView;
    private final AppCompatTextView descriptionView;
    private final AppCompatButton linkButton;
    private final View.OnClickListener clickListener;

    public VotingBoxBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: 0 is the root, 1 the image, 2 the title, 3 the description and 4
        // the link button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the item dirty; any other property id returns false and no rebind
     * follows.
     */
    private boolean onVotingChanged(VotingContentBoxItem Voting, int fieldId) {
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
        // The bits are snapshotted and cleared under the lock, so changes made during the bind are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VotingContentBoxItem viewModel = this.viewModel;
        String votingImageUrl = null;
        String votingLinkLabel;
        String votingTitle;
        String votingDescription;
        if ((dirtyFlags & 0x3L) != 0L) {
            VotingContentBox votingContentBox;
            // The image URL comes from the item and the texts come from its content box. Either
            // source may be missing.
            if (viewModel != null) {
                votingImageUrl = viewModel.getVotingImageUrl();
                votingContentBox = viewModel.getVotingContentBox();
            } else {
                votingContentBox = null;
                votingImageUrl = null;
            }
            // A null content box leaves the title, description and label null, which clears the
            // three texts. The image is still loaded from the item's URL.
            if (votingContentBox != null) {
                votingDescription = votingContentBox.getVotingDescription();
                votingLinkLabel = votingContentBox.getVotingLinkLabel();
                votingTitle = votingContentBox.getVotingTitle();
            } else {
                votingTitle = null;
                votingLinkLabel = null;
                votingDescription = null;
            }
        } else {
            votingTitle = null;
            votingDescription = null;
            votingLinkLabel = null;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // This also runs with a null URL when no item is set; the placeholder drawable is
            // passed along.
            ImageLoader.loadImageUrl(this.imageView, votingImageUrl, 0, de.cellular.galileo.R.drawable.post_placeholder);
            TextViewBindingAdapter.setText(this.titleView, votingTitle);
            TextViewBindingAdapter.setText(this.descriptionView, votingDescription);
            TextViewBindingAdapter.setText(this.linkButton, votingLinkLabel);
        }
        // Example: a new item gives bits 0x1, which passes 0x3 above but not 0x2. The listener
        // attached at the first full bind is therefore kept.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.linkButton.setOnClickListener(clickListener);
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
            // This overwrites the bits. Both masks include 0x2, so nothing pending is skipped.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVotingChanged((VotingContentBoxItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. A value of the wrong type fails the cast.
        if (1 == variableId) {
            setVoting((VotingContentBoxItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVoting(VotingContentBoxItem Voting) {
        // Observation moves to the new item first, so its later changes reach onFieldChange slot
        // 0.
        updateRegistration(0, Voting);
        this.viewModel = Voting;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View arg) {
        VotingContentBoxItem viewModel = this.viewModel;
        // Clicks with no item bound are ignored.
        if (viewModel != null) {
            viewModel.openVotingLink();
        }
    }

    private VotingBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observation slot. No views go to the superclass, so all five are held here.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.imageView = (AppCompatImageView) bindings[1];
        imageView.setTag(null);
        this.titleView = (AppCompatTextView) bindings[2];
        titleView.setTag(null);
        this.descriptionView = (AppCompatTextView) bindings[3];
        descriptionView.setTag(null);
        this.linkButton = (AppCompatButton) bindings[4];
        linkButton.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, so the first full bind attaches it.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
