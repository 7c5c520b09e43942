/*
 * Binds an event card to an EventItem: category title, subtitle, location text, background
 * drawable, a title whose visibility follows getCompact(), and an event points view fed from the
 * model's ObservableField of points. Two observables share the dirty word, the points field in
 * slot 0 (bit 0x1) and the model in slot 1 (bit 0x2), while invalidateAll sets 0x4.
 * executeBindings uses those bits to choose its work: texts and drawable are rebound on model or
 * full changes, points on any change, and the highlight layout's click listener only on a full
 * bind. Clicks call openDetails() on whatever model is current.
 */
package app.ui.binding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import adapters.TextBindingAdapter;
import app.callback.ClickHandler;
import app.events.EventItem;
import app.player.ViewExtensionsKt;
import app.views.EventPointsBinder;
import de.renmezo.galileo.custom.EventPointsView;

public class EventItemBinding extends EventPointsCardBinding implements ClickHandler.ClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image card and highlight views are located here, in slots 8 and 9, only to be passed
        // to the superclass; no data is bound to them.
        sViewsWithIds.put(de.cellular.galileo.R.id.eventImageCard, 8);
        sViewsWithIds.put(de.cellular.galileo.R.id.eventHighlight, 9);
    }
    // views
    private final androidx.appcompat.widget.AppCompatTextView titleView3;
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    private final androidx.constraintlayout.widget.ConstraintLayout highlightLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public EventItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EventItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Two observable slots: 0 for the points field and 1 for the event model.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[9]
            , (CardView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (EventPointsView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (ImageView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.eventPointsView.setTag(null);
        this.pointsView.setTag(null);
        this.iconView.setTag(null);
        this.titleView3 = (AppCompatTextView) bindings[6];
        this.titleView3.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.highlightLayout = (ConstraintLayout) bindings[2];
        this.highlightLayout.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void setEventModel(final EventItem value) {
        // Registering the model in slot 1 routes its change notifications to onEventModelChanged;
        // passing a different value moves the registration to it.
        this.updateRegistration(1, value);
        this.mViewModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
             // Replaces the initial -1 with just 0x4, which both 0x7 and 0x6 include, so the first
             // pass binds every view and sets the listener.
             mDirtyFlags = 0x4L;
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
        if (1 == variableId) setEventModel((EventItem) variable);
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
        final EventItem localEventModel = this.mViewModel;
        ObservableField<EventPointsView.TextPair> eventPoints = null;
        String categoryTitle = null;
        // 0x7 covers points, model and full bind, so the points view refreshes on any of them.
        // Example: only the points field fires, flags are 0x1, so this is non-zero but 0x6 is zero
        // and the text views are left untouched.
        final long pointsDirtyFlags = dirtyFlags & 0x7L;
        boolean clickable;
        String title;
        String eventShowTitle;
        GradientDrawable eventModelIcon;
        String airingDate;

        if (pointsDirtyFlags  != 0L) {
            // Texts and drawable are read only when the model itself or a full bind is dirty;
            // otherwise they stay null and are not applied below.
            if ((dirtyFlags & 0x6L) != 0L && localEventModel != null) {
                clickable = localEventModel.getCompact();
                title = localEventModel.getTitle();
                categoryTitle = localEventModel.getCategoryTitle();
                eventShowTitle = localEventModel.getSubtitle();
                eventModelIcon = localEventModel.getBackground();
                airingDate = localEventModel.getLocation();
            } else {
                title = null;
                categoryTitle = null;
                eventShowTitle = null;
                eventModelIcon = null;
                airingDate = null;
                clickable = false;
            }
            if (localEventModel != null) {
                eventPoints = localEventModel.getPoints();
            }
            // Re-registering slot 0 on each pass moves the listener to whatever points field the
            // current model returns, and drops it when that is null.
            this.updateRegistration(0, eventPoints);
            if (eventPoints != null) {
                eventPoints.get();
            }
        } else {
            airingDate = null;
            title = null;
            eventPoints = null;
            eventShowTitle = null;
            eventModelIcon = null;
            clickable = false;
        }
        // Same 0x6 test as the reads above, so a null model writes null texts and drawable and
        // passes false for the title's visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.titleView, categoryTitle);
            TextBindingAdapter.setText(this.subtitleView, eventShowTitle);
            TextBindingAdapter.setText(this.pointsView, airingDate);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, eventModelIcon);
            TextBindingAdapter.setText(this.titleView3, title);
            ViewExtensionsKt.setVisibleOrHidden(this.titleView3, clickable, false);
        }
        if (pointsDirtyFlags  != 0L) {
            // eventPoints is null here when the model or its points field is null.
            EventPointsBinder.bindEventPoints(this.eventPointsView, eventPoints);
        }
        if ((dirtyFlags & 0x4L)  != 0L) {
            // Set only on a full bind, that is once after construction or after each
            // invalidateAll.
            this.highlightLayout.setOnClickListener(this.mCallback1);
        }
    }

    private boolean onPointsChanged(final int p0, final ObservableField<EventPointsView.TextPair> localPoints) {
        switch (p0) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 alone re-runs only the points part of executeBindings.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEventModelChanged(final EventItem localEventModel, final int fieldId) {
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

    @Override
    public final void onClickCallback(final int sourceId , final android.view.View callbackArg_0) {
        final boolean eventModelJavaLangObjectNull = (mViewModel) != (null);
        final EventItem eventModel = mViewModel;

        // With no model set, the click is ignored.
        if(eventModelJavaLangObjectNull) {
            eventModel.openDetails();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) { 
            case 0 :
                // Slot numbers here must match the updateRegistration calls: 0 is the points
                // field, 1 the event model.
                return onPointsChanged(fieldId, (ObservableField<EventPointsView.TextPair>) object);
            case 1 :
                return onEventModelChanged((EventItem) object, fieldId);
        }
        return false;
    }
}
