/*
 * Lets a subclass override only the lifecycle callbacks it needs, since every method it does not
 * override does nothing; being abstract, it must be subclassed.
 */
package de.renmezo.oasisplayer.player_api;

import de.renmezo.commons.models.input.ContentMetadata;
import de.renmezo.commons.models.output.RuntimeInfo;

/**
 * LifecycleListener adapter class with no-op implementations of
 * the LifecycleListener interface methods
 */
public abstract class BaseLifecycleListener implements LifecycleListener {
    @Override
    public void onLifecycleCreate(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {

    }

    @Override
    public void onLifecycleStart(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {

    }

    @Override
    public void onLifecycleEnd(RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {

    }

    /**
     * Overriding onLifecycleEnd alone does not catch aborts; this separate callback also carries
     * the abort reason.
     */
    @Override
    public void onLifecycleAbort(LifecycleAbortReason reason, RuntimeInfo runtimeInfo, ContentMetadata contentMetadata) {

    }
}
