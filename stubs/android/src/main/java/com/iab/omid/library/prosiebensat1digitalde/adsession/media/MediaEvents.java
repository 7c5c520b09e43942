// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.prosiebensat1digitalde.adsession.media;

import com.iab.omid.library.prosiebensat1digitalde.adsession.AdSession;

public final class MediaEvents {
    private MediaEvents() {}

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents();
    }

    public void start(float duration, float mediaPlayerVolume) {}

    public void firstQuartile() {}

    public void midpoint() {}

    public void thirdQuartile() {}

    public void complete() {}

    public void pause() {}

    public void resume() {}

    public void bufferStart() {}

    public void bufferFinish() {}

    public void skipped() {}

    public void volumeChange(float mediaPlayerVolume) {}

    public void playerStateChange(PlayerState playerState) {}
}
