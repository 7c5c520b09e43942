// Stand-in for androidx.databinding.ObservableArrayList (data-binding runtime, not served by any registry).
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient CallbackRegistry<OnListChangedCallback, ObservableList<T>, int[]> mCallbacks = new CallbackRegistry<>(
            new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList<T>, int[]>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList<T> sender, int kind, int[] range) {
                    if (kind == 1) callback.onItemRangeInserted(sender, range[0], range[1]);
                    else if (kind == 2) callback.onItemRangeRemoved(sender, range[0], range[1]);
                    else callback.onItemRangeChanged(sender, range[0], range[1]);
                }
            });

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mCallbacks.remove(callback);
    }

    private void notify(int kind, int start, int count) {
        if (count > 0) mCallbacks.notifyCallbacks(this, kind, new int[] {start, count});
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notify(1, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notify(1, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        notify(1, start, size() - start);
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        int before = size();
        boolean added = super.addAll(index, collection);
        notify(1, index, size() - before);
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        notify(2, 0, count);
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notify(2, index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) return false;
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        notify(3, index, 1);
        return old;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notify(2, fromIndex, toIndex - fromIndex);
    }
}
