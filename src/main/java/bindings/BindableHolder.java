/*
 * Implements the data binding Observable contract by keeping registered property-change callbacks
 * in a registry that add and remove update.
 */
package bindings;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

public final class BindableHolder implements Observable {

    /**
     * Being transient, the registry is skipped by Java serialization.
     */
    private final transient PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }
}
