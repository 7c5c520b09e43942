package de.renmezo.oasisplayer.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Single listener type covering the player, renderer, media source, DRM
 * and metadata callbacks of exoplayer.
 */
interface ExoPlayerListener extends Player.EventListener, AudioRendererEventListener, VideoRendererEventListener, MediaSourceEventListener, DrmSessionEventListener, MetadataOutput {
}
