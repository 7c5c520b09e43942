/*
 * Binds a feed post row to a FeedItemViewModel. executeBindings reads the model's BaseFeedModel
 * and pushes its image URL, category, FSK string, video duration and title into the row's views,
 * and a tap on the inner click frame calls bindContent on the model. setViewModel and model change
 * events set bit 0x1, and invalidateAll sets bit 0x2. Either bit refreshes all data views, but
 * only 0x2 attaches the click listener. A missing model or feed model leaves every text null and
 * hides the FSK label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.feed.FeedItemViewModel;
import app.player.ImageLoader;
import app.player.ViewExtensionsKt;
import callback.ClickHandler;
import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel;

public class PostItemBinding extends PostItemBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout container;
    private final TextView categoryText;
    private final AppCompatTextView fskText;
    private final FrameLayout clickTarget2;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 means the model changed and 0x2 means a full rebind; the starting -1 sets all bits
     * until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    static {
        // The text container is located by id into slot 7, which the base class receives as
        // clickTarget.
        sViewsWithIds.put(R.id.text_container, 7);
    }

    public PostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Eight slots: 0 root, 1 thumbnail, 2 title, 3 duration, 4 category, 5 FSK label, 6 the
        // frame that gets the click listener, and 7 the id-mapped text container.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private PostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the tags mapBindings used to find each tagged view; slot 7 was found by id and is
        // left as it is.
        this.thumbnail.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.categoryText = (TextView) bindings[4];
        this.categoryText.setTag(null);
        this.fskText = (AppCompatTextView) bindings[5];
        this.fskText.setTag(null);
        this.clickTarget2 = (FrameLayout) bindings[6];
        this.clickTarget2.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((FeedItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((FeedItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, reported when the whole model changes, marks 0x1; other property ids return
     * false, so no rebind follows.
     */
    private boolean onItemChanged(FeedItemViewModel item, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(FeedItemViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String feedModelCategoryGet = null;
        String feedModelTitleGet = null;
        String feedModelVideoDurationStringGet = null;
        String feedModelImageUrlGet = null;
        String feedModelFskStringGet = null;
        int feedModelFskStringGetLength = 0;
        boolean feedModelFskStringNull = false;
        BaseFeedModel feedModel = null;
        int fskTextVISIBLE = 0;
        boolean viewModelHasCategory = false;
        FeedItemViewModel viewModel = null;
        // Copy and clear under the lock, so bits set by a concurrent change during this pass are
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel = this.viewModel;
        // A model change and a full rebind both re-read every value; nothing is cached between
        // passes.
        if ((dirtyFlags & 0x3L) != 0) {


            // With no model, feedModel stays null, and so every string read below stays null.
            if (viewModel != null) {
                // read viewModel.feedModel
                feedModel = viewModel.getItem();
                // read viewModel.hasCategory()
                viewModelHasCategory = viewModel.getHasCategory();
            }

            if (feedModel != null) {
                // read viewModel.feedModel.category
                feedModelCategoryGet = feedModel.getCategory();
                // read viewModel.feedModel.title
                feedModelTitleGet = feedModel.getTitle();
                // read viewModel.feedModel.videoDurationString
                feedModelVideoDurationStringGet = feedModel.getVideoDurationString();
                // read viewModel.feedModel.imageUrl
                feedModelImageUrlGet = feedModel.getImageUrl();
                // read viewModel.feedModel.fskString
                feedModelFskStringGet = feedModel.getFskString();
            }

            if (feedModelFskStringGet != null) {
                // read viewModel.feedModel.fskString.length()
                feedModelFskStringGetLength = feedModelFskStringGet.length();

            }
            // True only for a non-empty string. A two-character string has length 2 and shows the
            // label, while null or an empty string leave the length at 0 and hide it.
            feedModelFskStringNull = feedModelFskStringGetLength > 0;

            if ((dirtyFlags & 0x3L) != 0) {
                if (feedModelFskStringNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the FSK label is only shown when the FSK string is not empty
            fskTextVISIBLE = feedModelFskStringNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every data view is written on each data pass, with null values when the model or
            // feed model is missing.
            ImageLoader.loadImageUrl(this.thumbnail, feedModelImageUrlGet, 0, R.drawable.post_placeholder);
            TextBindingAdapter.setText(this.categoryText, feedModelCategoryGet);
            ViewExtensionsKt.setVisibleOrHidden(this.categoryText,
                    viewModelHasCategory, false);
            TextBindingAdapter.setText(this.fskText, feedModelFskStringGet);
            this.fskText.setVisibility(fskTextVISIBLE);
            TextBindingAdapter.setText(this.durationText, feedModelVideoDurationStringGet);
            TextBindingAdapter.setText(this.titleText, feedModelTitleGet);
        }
        // Only a full rebind wires the click listener; the listener reads the current model when
        // tapped, so model changes need not rewire it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clickTarget2.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        FeedItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        // A tap before any model is set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.bindContent();
        }
    }
}
