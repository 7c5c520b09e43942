/*
 * Sends one HTTP bid request for a YieldProbeSlot with OkHttp and hands the response text to the
 * slot. requestBid builds the URL from the slot id and enqueues the call. The callback then either
 * adds the bid or logs the error, and it unlocks the slot in both cases.
 */
package daltero

import ads.core.AdLogger
import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.headerbidding.YieldProbeSlot
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import kotlin.reflect.jvm.jvmName

class BidRequester {

    /**
     * Set to null after the first response, so any later requestBid call on this instance enqueues
     * nothing.
     */
    private var httpClient: OkHttpClient? = OkHttpClient();
    private var slot: YieldProbeSlot? = null;

    fun requestBid(slot: YieldProbeSlot) {
        this.slot = slot;
        if (slot == null) {
            return;
        }
        val productId: String? = slot.id;
        if (productId == null) {
            return;
        }
        val url: String = YieldlabUrlBuilder.buildUrlForSlot(SevenOneAds.context, productId);
        val request: Request = Request.Builder().url(url).build();

        AdLogger.info(tag, "Requesting Bid for AdSlot $productId")
        AdLogger.network(tag, "Request URL: $url");

        val call: Call? = httpClient?.newCall(request);
        // The callback runs on an OkHttp worker thread, not on the thread that called requestBid.
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AdLogger.info(tag, "Request failed. $e")
                slot.setIsLocked(false);
            }

            override fun onResponse(call: Call, response: Response) {
                val body: ResponseBody? = response.body;
                try {
                    if (response.isSuccessful) {
                        AdLogger.info(tag, "Response received. Adding bid.")
                        val responseMessage: String = body?.string() ?: ""
                        AdLogger.network(tag, responseMessage)
                        slot.addBid(responseMessage)
                    } else {
                        // Non-success codes are thrown here so they go through the same logging in
                        // the catch as read errors do.
                        throw IOException("Unexpected code: $response")
                    }
                } catch (e: IOException) {
                    AdLogger.logException(tag, e)
                } finally {
                    // The failure path above also unlocks the slot, but it leaves both fields set.
                    slot.setIsLocked(false);
                    body?.close();
                    this@BidRequester.slot = null;
                    this@BidRequester.httpClient = null;
                }
            }
        });
    }

    companion object {
        private val tag: String = BidRequester::class.jvmName
    }
}
