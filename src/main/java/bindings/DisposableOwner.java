package bindings;

import disposables.DisposableBag;
import disposables.Disposer;

/**
 * Owns disposables and disposes them when the owner is disposed.
 */
public interface DisposableOwner extends Disposer {
    /**
     * Returns the disposables.
     */
    DisposableBag getDisposables();
}
