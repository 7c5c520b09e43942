package ads.plugin

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.source.f_2
import com.google.android.exoplayer2.source.g_2
import com.google.android.exoplayer2.y_2
import j8.o_2
import java.io.IOException
import n7.i_2

/**
 * Every callback has an empty body, so a subclass overrides only the ones it needs and leaves the
 * rest as no-ops.
 */
abstract class DefaultPlayerListener : y_2.a_2, g_2, q7.f_2, c8.f_2 {
    override fun C() {}

    override fun F(windowIndex: Int, mediaPeriodId: f_2.a_2?, mediaLoadData: g_2.c_2?) {}

    override fun I(flag: Boolean, state: Int) {}

    override fun K(
        windowIndex: Int,
        mediaPeriodId: f_2.a_2?,
        loadEventInfo: g_2.b_2?,
        mediaLoadData: g_2.c_2?,
    ) {
    }

    /**
     * Load errors passed here are dropped unless a subclass overrides this.
     */
    override fun N(
        windowIndex: Int,
        mediaPeriodId: f_2.a_2?,
        loadEventInfo: g_2.b_2?,
        mediaLoadData: g_2.c_2?,
        exception: IOException?,
        flag: Boolean,
    ) {
    }

    override fun P(timeline: e0_2, data: Any?, reason: Int) {}

    override fun X(windowIndex: Int, mediaPeriodId: f_2.a_2?) {}

    override fun Y(trackGroups: o_2, trackSelections: b9.h_2) {}

    override fun Z(windowIndex: Int, mediaPeriodId: f_2.a_2?) {}

    override fun d(playbackParameters: i_2) {}

    override fun f(flag: Boolean) {}

    override fun g(index: Int) {}

    override fun i0(windowIndex: Int, mediaPeriodId: f_2.a_2?, mediaLoadData: g_2.c_2?) {}

    /**
     * Playback errors are ignored by default; a subclass must override this to react to them.
     */
    override fun k(error: ExoPlaybackException) {}

    override fun l(
        windowIndex: Int,
        mediaPeriodId: f_2.a_2?,
        loadEventInfo: g_2.b_2?,
        mediaLoadData: g_2.c_2?,
    ) {
    }

    override fun m() {}

    override fun o(metadata: c8.a_2) {}

    override fun p() {}

    override fun w(windowIndex: Int, mediaPeriodId: f_2.a_2?) {}

    override fun x(
        windowIndex: Int,
        mediaPeriodId: f_2.a_2?,
        loadEventInfo: g_2.b_2?,
        mediaLoadData: g_2.c_2?,
    ) {
    }

    override fun y(e: Exception) {}
}
