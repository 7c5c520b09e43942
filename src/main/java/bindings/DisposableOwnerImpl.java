package bindings;

import disposables.DisposableBag;

/**
 * Owns disposables and disposes them when the owner is disposed.
 */
public final class DisposableOwnerImpl implements DisposableOwner {
    private final DisposableBag disposables = new DisposableBag();

    @Override
    public void dispose() {
        // Goes through getDisposables(), so it disposes the same bag callers added to.
        getDisposables().dispose();
    }

    /**
     * Returns the disposables.
     */
    @Override
    public DisposableBag getDisposables() {
        return disposables;
    }
}
