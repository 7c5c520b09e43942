// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.sevenonemediade.adsession.video;

public enum PlayerState {
    NORMAL, FULLSCREEN
}
