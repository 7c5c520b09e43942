package bindings;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

public final class BindableHolder implements Observable {

    /**
     * Being transient, the registered callbacks are left out of serialization.
     */
    private final transient PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void B(Observable.OnPropertyChangedCallback callback) {
        callbacks.i(callback);
    }

    @Override
    public void e(Observable.OnPropertyChangedCallback callback) {
        callbacks.a(callback);
    }
}
