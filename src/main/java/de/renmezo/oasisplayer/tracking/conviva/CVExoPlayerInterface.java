/*
 * Reports an ExoPlayer's state to a Conviva PlayerStateManager. The constructor adds this object
 * and an inner AnalyticsListener to the player, and registers itself with the manager as its
 * client measure interface so the manager can poll playhead and frame rate. Player state changes,
 * seek completion, errors, video format and size then become manager calls, and a ConvivaException
 * from those calls is logged and swallowed. cleanup() detaches both listeners and drops the player
 * and manager, after which getPHT returns -1.
 */
package de.renmezo.oasisplayer.tracking.conviva;

import android.os.Looper;
import android.view.Surface;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.IPlayerInterface;
import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class CVExoPlayerInterface implements Player.EventListener,
    VideoRendererEventListener,
    IPlayerInterface,
    IClientMeasureInterface {

    /**
     * Null until the constructor gets both arguments, and again after cleanup(); most callbacks
     * check it before reporting.
     */
    private PlayerStateManager mStateManager = null;
    private ExoPlayer mPlayer = null;
    /**
     * Last duration sent to the manager, in whole seconds; -1 means none has been sent.
     */
    private int _mDuration = -1;
    /**
     * Whether PlayerStateManager has sendLogMessage, with mSendLogMethod holding it; set once in
     * the constructor.
     */
    private boolean _mIsSendLogMethodAvailable = false;
    private Method mSendLogMethod = null;
    private ConvivaAdaptiveMediaSourceEventListener _mConvivaAdaptiveMediaSourceEventListener = null;
    /**
     * Frame rate from the latest video input format, truncated to an int; -1 until the first
     * format arrives.
     */
    private int _mFrameRate = -1;
    /**
     * Kept in a field so that cleanup() removes the same instance the constructor added.
     */
    private final AnalyticsListener mVideoAnalyticsListener = new AnalyticsListener() {
        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            CVExoPlayerInterface.this.onVideoInputFormatChanged(format);
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
            CVExoPlayerInterface.this.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    };

    /**
     * If stateManager or player is null, an error is logged and the constructor returns early, so
     * every field keeps its default and no listener is registered. The media source listener may
     * be null and then receives no manager.
     */
    public CVExoPlayerInterface(PlayerStateManager stateManager, ExoPlayer player,
                                ConvivaAdaptiveMediaSourceEventListener convivaAdaptiveMediaSourceEventListener) {

        if (null == stateManager) {
            this.Log("CVExoPlayerInterface(): Null playerStateManager argument", SystemSettings.LogLevel.ERROR);
            return;
        }

        if (null == player) {
            this.Log("CVExoPlayerInterface(): Null Player argument", SystemSettings.LogLevel.ERROR);
            return;
        }

        mPlayer = player;
        _mConvivaAdaptiveMediaSourceEventListener = convivaAdaptiveMediaSourceEventListener;
        mStateManager = stateManager;
        // Log needs both the cached method and the manager, so this check comes after
        // mStateManager is set.
        _mIsSendLogMethodAvailable = checkIfLogMethodExist();

        if (null != mStateManager) {
            mStateManager.setPlayerVersion("2.10.5");
            mStateManager.setPlayerType("ExoPlayer");
            mStateManager.setClientMeasureInterface(this);
            mStateManager.setModuleNameAndVersion(CVExoPlayerInterface.class.getSimpleName(), "2.138.0.35416");
            if (null != _mConvivaAdaptiveMediaSourceEventListener) {
                _mConvivaAdaptiveMediaSourceEventListener.setPlayerStateManager(mStateManager);
            }
        }

        if (null != mPlayer) {

            // The cast requires a SimpleExoPlayer; any other ExoPlayer makes the constructor throw
            // ClassCastException after the manager has already been configured.
            SimpleExoPlayer tempPlayer = (SimpleExoPlayer) mPlayer;
            tempPlayer.addAnalyticsListener(mVideoAnalyticsListener);

            mPlayer.addListener(this);
        }
    }

    /**
     * getMethod throws NoSuchMethodException instead of returning null, so found is true exactly
     * when a public sendLogMessage(String, LogLevel, IPlayerInterface) exists; the method is
     * cached for Log.
     */
    private boolean checkIfLogMethodExist() {
        boolean found = false;
        Class[] cArg = new Class[3];
        cArg[0] = String.class;
        cArg[1] = SystemSettings.LogLevel.class;
        cArg[2] = IPlayerInterface.class;
        try {
            Method aMethod = PlayerStateManager.class.getMethod("sendLogMessage", cArg);
            if (aMethod != null) {

                mSendLogMethod = aMethod;
                found = true;
            }
        } catch (NoSuchMethodException e) {
        }
        return found;
    }

    /**
     * Routes the message through the manager's sendLogMessage when both are present, returning on
     * success. If the method or manager is missing or the reflective call fails, it falls back to
     * Timber with a class prefix; any other level is not logged.
     */
    private void Log(String str, SystemSettings.LogLevel logLevel) {

        if (_mIsSendLogMethodAvailable && null != mSendLogMethod && null != mStateManager) {
            Object[] pArgs = new Object[3];
            pArgs[0] = str;
            pArgs[1] = logLevel;
            pArgs[2] = this;
            try {
                mSendLogMethod.invoke(mStateManager, pArgs);
                return;
            } catch (IllegalAccessException | InvocationTargetException e) {
            }
        }
        switch (logLevel) {
            case DEBUG:
                Timber.d("CVExoPlayerInterface : " + str);
                break;
            case INFO:
                Timber.i("CVExoPlayerInterface : " + str);
                break;
            case WARNING:
                Timber.w("CVExoPlayerInterface : " + str);
                break;
            case ERROR:
                Timber.e("CVExoPlayerInterface : " + str);
                break;
        }
    }

    /**
     * Playhead in milliseconds. Returns -1 after cleanup or a failed construction, and when called
     * off the main looper, so the player is only read on the main thread.
     */
    @Override
    public long getPHT() {
        if (mPlayer == null) {
            return -1L;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return -1L;
        }
        return mPlayer.getCurrentPosition();
    }

    /**
     * Constant -1, the value getPHT also gives when it cannot read the player.
     */
    @Override
    public int getBufferLength() {
        return -1;
    }

    @Override
    public double getSignalStrength() {
        return -1;
    }

    /**
     * A format frame rate of 29.97 is reported as 29, and an unknown rate, Format.NO_VALUE, as -1.
     */
    @Override
    public int getFrameRate() {
        return _mFrameRate;
    }

    @Override
    public void getCDNServerIP() {
    }

    /**
     * Removes both listeners through the same SimpleExoPlayer cast, then drops the player and
     * manager; a second call only clears the manager.
     */
    @Override
    public void cleanup() {
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            ((SimpleExoPlayer) mPlayer).removeAnalyticsListener(mVideoAnalyticsListener);
            mPlayer = null;
        }
        mStateManager = null;
    }

    @Override
    public void onSeekProcessed() {
        if (mStateManager != null) {
            try {
                mStateManager.setPlayerSeekEnd();
            } catch (ConvivaException ex) {
                this.Log(" Exception occured while processing seekEnd ", SystemSettings.LogLevel.DEBUG);
            }
        }
    }

    /**
     * BUFFERING maps to BUFFERING, ENDED to STOPPED, and READY to PLAYING or PAUSED; STATE_IDLE
     * and any other state report nothing.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        this.Log("onPlayerStateChanged - State : " + playbackState, SystemSettings.LogLevel.DEBUG);

        try {
            if (mStateManager != null) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        this.Log("onPlayerStateChanged : STATE_BUFFERING : Conviva  Report BUFFERING ", SystemSettings.LogLevel.DEBUG);
                        mStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                        break;

                    case Player.STATE_ENDED:
                        mStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                        this.Log("onPlayerStateChanged : STATE_ENDED : Conviva  Report STOPPED ", SystemSettings.LogLevel.DEBUG);
                        break;
                    case Player.STATE_READY:
                        //  reported as either PLAYING or PAUSED
                        if ((true == playWhenReady) && (null != mPlayer)) {
                            mStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                            this.Log("onPlayerStateChanged : STATE_READY : Conviva  Report PLAYING ", SystemSettings.LogLevel.DEBUG);
                            //Update duration
                            int temDur = (int) mPlayer.getDuration() / 1000;
                            if (_mDuration != temDur && temDur > 0) {
                                mStateManager.setDuration((int) mPlayer.getDuration() / 1000);
                                _mDuration = temDur;
                            }

                        } else {
                            mStateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                        }
                        break;
                }
            }
        } catch (ConvivaException ex) {
            this.Log("Player state exception", SystemSettings.LogLevel.DEBUG);
        }
    }

    /**
     * Only renderer errors get a specific message, for decoder initialization failures and for all
     * other renderer failures; other types stay Player Error. STOPPED is reported before the fatal
     * error is sent.
     */
    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        String errorString = "Player Error";
        if (playbackException.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = playbackException.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                errorString = "Decoder Initialization Error";
            } else {
                errorString = "Render Initialization Error";
            }
        }
        try {
            if (mStateManager != null) {
                mStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                mStateManager.sendError(errorString, Client.ErrorSeverity.FATAL);
            }
        } catch (ConvivaException ex) {
            this.Log("Exception occurred while reporting Error", SystemSettings.LogLevel.DEBUG);
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    /**
     * The frame rate is stored before the bitrate report, so it updates even if that report
     * throws. An unknown bitrate, Format.NO_VALUE, gives -1 / 1000, which is 0 in integer
     * division.
     */
    @Override
    public void onVideoInputFormatChanged(Format format) {
        Timber.d("onVideoInputFormatChanged(), format.bitrate = " + format.bitrate);
        _mFrameRate = (int) format.frameRate;
        try {
            // Format.bitrate is in bits per second and is divided by 1000 here. For example,
            // 2000000 becomes 2000.
            mStateManager.setBitrateKbps(format.bitrate / 1000);
        } catch (ConvivaException ex) {
            this.Log("Exception occurred while setting bitrate", SystemSettings.LogLevel.DEBUG);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    /**
     * Not an interface override; the analytics listener calls it with a VideoSize's fields. Only
     * width and height reach the manager, and rotation and pixel ratio are only logged.
     */
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.Log("video size change. width:" + width + " height:" + height
                + " unappliedRotationDegrees:" + unappliedRotationDegrees
                + " pixelWidthHeightRatio:"
                + pixelWidthHeightRatio, SystemSettings.LogLevel.DEBUG);
        if (mStateManager != null) {
            try {
                mStateManager.setVideoWidth(width);
                mStateManager.setVideoHeight(height);

            } catch (ConvivaException ex) {
                this.Log("Exception occurred while reporting resolution", SystemSettings.LogLevel.DEBUG);
            }
        }
    }

    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
