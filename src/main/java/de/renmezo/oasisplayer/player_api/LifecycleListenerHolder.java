/*
 * Relays the create, start, end and abort callbacks to each listener held by the CallbackHolder
 * base. Being a LifecycleListener itself, it can be handed to code that expects a single listener
 * while several listeners receive the events.
 */
package de.renmezo.oasisplayer.player_api;

import de.renmezo.commons.models.input.ContentMetadata;
import de.renmezo.commons.models.output.RuntimeInfo;
import de.renmezo.oasisplayer.utils.CallbackHolder;

public class LifecycleListenerHolder extends CallbackHolder<LifecycleListener> implements LifecycleListener {
    @Override
    public void onLifecycleCreate(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {
        for (LifecycleListener lifecycleListener : callbacks) {
            lifecycleListener.onLifecycleCreate(runtimeInfo, contentMetadata);
        }
    }

    @Override
    public void onLifecycleStart(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {
        for (LifecycleListener lifecycleListener : callbacks) {
            lifecycleListener.onLifecycleStart(runtimeInfo, contentMetadata);
        }
    }

    @Override
    public void onLifecycleEnd(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {
        for (LifecycleListener lifecycleListener : callbacks) {
            lifecycleListener.onLifecycleEnd(runtimeInfo, contentMetadata);
        }
    }

    /**
     * The abort reason is passed through with the runtime info and metadata; listeners are called
     * in turn, so an exception in one skips those after it.
     */
    @Override
    public void onLifecycleAbort(LifecycleAbortReason reason, RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {
        for (LifecycleListener lifecycleListener : callbacks) {
            lifecycleListener.onLifecycleAbort(reason, runtimeInfo, contentMetadata);
        }
    }
}
