/*
 * Binds a TopicRelatedVideosPager model to a NoSwipeThroughViewPager in both directions. The
 * model's items, scroll listener and position are pushed onto the pager, and a page-change
 * callback writes the pager's current page back into model.position. setModel, invalidateAll and
 * the observer handlers record changes as bits in dirtyFlags. executeBindings then reads and
 * clears those bits to choose which pager setters to call. Observer slots are 0 for items, 1 for
 * position and 2 for the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.player.ViewExtensionsKt;
import app.topic.TopicRelatedVideosPager;
import app.touch.ScrollStateListener;
import de.renmezo.galileo.util.views.NoSwipeThroughViewPager;

public class NoSwipePagerBinding extends SimpleBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;


    // views
    private final NoSwipeThroughViewPager pager;

    // listeners
    private androidx.databinding.InverseBindingListener pageCallback;

    private  long dirtyFlags = -1;
    public NoSwipePagerBinding(DataBindingComponent bindingComponent, View root) {
        this (bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private NoSwipePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        // writes the pager's current page back into model.position
        pageCallback = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs when the pager's page changes. It does nothing if the model or its position
                // is null; otherwise it sets position, which marks bit 1 once slot 1 is
                // registered.
                int callbackArg_0 = ViewExtensionsKt.getCurrentItem(pager);
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.getPosition()
                androidx.databinding.ObservableInt modelPosition = null;
                // model.getPosition() != null
                boolean modelPositionJavaLangObjectNull = false;
                // model
                TopicRelatedVideosPager model = NoSwipePagerBinding.this.model;
                // model.getPosition()
                androidx.databinding.ObservableInt modelGetPosition = null;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelGetPosition = model.getPosition();

                    modelPosition = modelGetPosition;
                    modelPositionJavaLangObjectNull = (modelPosition) != (null);
                    if (modelPositionJavaLangObjectNull) {

                        modelPosition.set(callbackArg_0);
                    }
                }
            }
        };
        this.pager = (NoSwipeThroughViewPager) bindings[0];
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing them. Only bit 3 is set, yet the masks
                // 0xd, 0xe and 0xc each contain bit 3, so a full invalidation re-reads items,
                // position and scroll listener and also adds the page listener.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((TopicRelatedVideosPager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TopicRelatedVideosPager Model) {
        updateRegistration(2, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 2 lies in masks 0xd, 0xe and 0xc, so a new model rebinds items, position and
            // scroll listener, but not the page callback, which needs bit 3.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot. Each handler reacts only to field id 0, the
        // whole-object change, and returns false for any other property, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onPositionChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onModelChanged((TopicRelatedVideosPager) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.databinding.ObservableList ModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPositionChanged(androidx.databinding.ObservableInt ModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onModelChanged(TopicRelatedVideosPager Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TopicRelatedVideosPager model = this.model;
        ScrollStateListener modelScrollListener = null;
        int modelPositionGet = 0;
        androidx.databinding.ObservableInt modelPosition = null;
        androidx.databinding.ObservableList modelItems1 = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        if (model != null) {
                            // read model.items
                            modelItems1 = model.getItems();
                        }
                        // Re-registering on each items-related pass moves the list observer to the
                        // current list, or drops it when the model is null.
                        updateRegistration(0, modelItems1);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (model != null) {
                            // read model.position
                            modelPosition = model.getPosition();
                        }
                        // With a null model or position, modelPositionGet stays 0 and the pager is
                        // sent to page 0.
                        updateRegistration(1, modelPosition);

                    if (modelPosition != null) {
                        // read model.position.get()
                        modelPositionGet = modelPosition.get();
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.scrollListener
                        modelScrollListener = model.getScrollListener();
                    }
                }
        }
        // Example: if only model.items fired, the flags are 0x1. 0x1 & 0xd is non-zero, so the
        // items are set, while 0x1 & 0xc, 0x8 and 0xe are all zero, which leaves the scroll
        // listener, page listener and position untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewExtensionsKt.setRelatedVideoPagerItems(this.pager, modelItems1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.pager.setScrollStateListener(modelScrollListener);
        }
        // Only invalidateAll sets bit 3, so the page-change listener is added on a full
        // invalidation, never on later model or field changes.
        if ((dirtyFlags & 0x8L) != 0) {

            ViewExtensionsKt.addPageChangeListener(this.pager, (pageCallback));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewExtensionsKt.setPagerCurrentItemSafely(this.pager, modelPositionGet, true);
        }
    }
    // flag mapping
    //   bit 0 = model.items
    //   bit 1 = model.position
    //   bit 2 = model
    //   bit 3 = pageCallback
    //   flag mapping end
}
