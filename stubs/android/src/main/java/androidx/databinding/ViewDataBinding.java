// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served by any registry).
// mapBindings tags: a layout root "layout/<layout_name>_0" is index 0, other bound views "binding_N" are index N, views whose id is in viewsWithIds take the mapped index, and a direct child tagged "layout/<name>_0" of the view at index P is an include bound with setIncludes(P, ...).
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<View, ViewDataBinding> ROOTS = new WeakHashMap<>();

    private final View mRoot;
    private final FieldListener[] mListeners;
    /**
     * Runs even when the root is detached; the library defers until it is attached on API 19 and
     * later.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) { mPendingRebind = false; }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mExecuting;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    /**
     * The component is dropped; the library keeps it.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mListeners = new FieldListener[localFieldCount];
    }

    public abstract void invalidateAll();
    public abstract boolean hasPendingBindings();
    public abstract boolean setVariable(int variableId, Object value);
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only re-observes LiveData; the library also runs pending bindings when the owner starts.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
        for (FieldListener l : mListeners) if (l != null && l.target instanceof LiveData) l.observeLiveData(owner);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) mContainingBinding.executePendingBindings();
        else executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mExecuting) { requestRebind(); return; }
        if (!hasPendingBindings()) return;
        mExecuting = true;
        try { executeBindings(); } finally { mExecuting = false; }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) included.mContainingBinding = this;
    }

    protected void requestRebind() {
        if (mContainingBinding != null) { mContainingBinding.requestRebind(); return; }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        // Always a main Handler post, never skipped below STARTED; the library uses Choreographer
        // where available and drops such requests.
        MAIN.post(mRebindRunnable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        return register(localFieldId, observable);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return register(localFieldId, observable);
    }

    private boolean register(int id, Object target) {
        FieldListener old = mListeners[id];
        if (old != null && old.target == target) return false;
        if (old != null) old.unregister();
        // Clearing an empty slot returns true; the library returns false then.
        mListeners[id] = target == null ? null : new FieldListener(this, id, target);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        // Unlike the library, changes delivered while a LiveData observer is being added are not
        // ignored.
        if (onFieldChange(localFieldId, object, fieldId)) requestRebind();
    }

    protected void setRootTag(View view) {
        // Kept in a static weak map, not as a keyed view tag as in the library.
        ROOTS.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : ROOTS.get(view);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Context.getColor needs API 23; the library falls back to Resources below that.
     */
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /**
     * Context.getDrawable needs API 21; the library falls back to Resources below that.
     */
    protected static android.graphics.drawable.Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String s = tag instanceof String ? (String) tag : "";
        int index = -1;
        // A non-numeric suffix throws NumberFormatException; the library checks it and leaves the
        // root unbound.
        if (isRoot && s.startsWith("layout/")) index = Integer.parseInt(s.substring(s.lastIndexOf('_') + 1));
        else if (s.startsWith("binding_")) index = Integer.parseInt(s.substring(8));
        else if (viewsWithIds != null && view.getId() != View.NO_ID) index = viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            // Unlike the library, views matched via viewsWithIds can host includes, and merge
            // includes are not bound as one view array.
            if (index >= 0 && includes != null && includes.layouts[index] != null && childTag instanceof String && ((String) childTag).startsWith("layout/")) {
                String name = ((String) childTag).substring(7, ((String) childTag).lastIndexOf('_'));
                String[] names = includes.layouts[index];
                int k = java.util.Arrays.asList(names).indexOf(name);
                if (k >= 0) {
                    bindings[includes.indexes[index][k]] = DataBindingUtil.bind(component, child, includes.layoutIds[index][k]);
                    continue;
                }
            }
            mapBindings(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private static final class FieldListener extends Observable.OnPropertyChangedCallback implements Observer<Object> {
        private final WeakReference<ViewDataBinding> binding;
        private final int id;
        final Object target;
        private final ObservableList.OnListChangedCallback<ObservableList<?>> listCallback = new ObservableList.OnListChangedCallback<ObservableList<?>>() {
            @Override public void onChanged(ObservableList<?> sender) { changed(0); }
            @Override public void onItemRangeChanged(ObservableList<?> sender, int start, int count) { changed(0); }
            @Override public void onItemRangeInserted(ObservableList<?> sender, int start, int count) { changed(0); }
            @Override public void onItemRangeMoved(ObservableList<?> sender, int from, int to, int count) { changed(0); }
            @Override public void onItemRangeRemoved(ObservableList<?> sender, int start, int count) { changed(0); }
        };

        @SuppressWarnings({"unchecked", "rawtypes"})
        FieldListener(ViewDataBinding owner, int id, Object target) {
            this.binding = new WeakReference<>(owner);
            this.id = id;
            this.target = target;
            if (target instanceof Observable) ((Observable) target).addOnPropertyChangedCallback(this);
            else if (target instanceof ObservableList) ((ObservableList) target).addOnListChangedCallback(listCallback);
            else observeLiveData(owner.mLifecycleOwner);
        }

        void observeLiveData(LifecycleOwner owner) {
            ((LiveData<?>) target).removeObserver(this);
            if (owner != null) ((LiveData<?>) target).observe(owner, this);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void unregister() {
            if (target instanceof Observable) ((Observable) target).removeOnPropertyChangedCallback(this);
            else if (target instanceof ObservableList) ((ObservableList) target).removeOnListChangedCallback(listCallback);
            else ((LiveData<?>) target).removeObserver(this);
        }

        private void changed(int fieldId) {
            ViewDataBinding b = binding.get();
            if (b == null) unregister();
            else b.handleFieldChange(id, target, fieldId);
        }

        @Override public void onPropertyChanged(Observable sender, int propertyId) { changed(propertyId); }

        @Override public void onChanged(Object value) { changed(0); }
    }
}
