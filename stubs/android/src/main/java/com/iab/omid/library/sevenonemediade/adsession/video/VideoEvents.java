// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.sevenonemediade.adsession.video;

import com.iab.omid.library.sevenonemediade.adsession.AdSession;

public final class VideoEvents {
    private VideoEvents() {}

    public static VideoEvents createVideoEvents(AdSession adSession) {
        return new VideoEvents();
    }

    public void loaded(VastProperties vastProperties) {}

    public void start(float duration, float videoPlayerVolume) {}

    public void firstQuartile() {}

    public void midpoint() {}

    public void thirdQuartile() {}

    public void complete() {}

    public void pause() {}

    public void resume() {}

    public void bufferStart() {}

    public void bufferFinish() {}

    public void skipped() {}

    public void volumeChange(float videoPlayerVolume) {}

    public void playerStateChange(PlayerState playerState) {}
}
