package de.renmezo.oasisplayer.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds callbacks for a class that fans its calls out to them; a callback is held once, and callbacks may be added or
 * removed while they are being called.
 */
public abstract class CallbackHolder<T> {
    protected final Set<T> callbacks = new CopyOnWriteArraySet<>();

    public void add(T callback) {
        callbacks.add(callback);
    }

    public void remove(T callback) {
        callbacks.remove(callback);
    }

    public Set<T> getCallbacks() {
        return callbacks;
    }

    public void clear() {
        callbacks.clear();
    }
}
