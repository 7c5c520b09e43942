/*
 * Reads the device's advertising ID from Google Play services on the IO dispatcher and turns every
 * failure into a null result, logging each under one tag.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import dispatchers.AppDispatchers
import java.io.IOException
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdvertisingIdProvider(
    private val context: Context,
    private val appDispatchers: AppDispatchers
) {

    /**
     * Running on the IO dispatcher matters because getAdvertisingIdInfo blocks and must not be
     * called on the main thread.
     */
    suspend fun fetchAdvertisingId(): String? = withContext(appDispatchers.io()) {
        try {
            // A null info object or a null id gives null, the same result as the caught failures.
            AdvertisingIdClient.getAdvertisingIdInfo(context)?.id
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Missing Play services is logged at info level, while IO, state and other errors are
            // logged as errors.
            Timber.tag("AdvertisingIdClientWrapper").i(e, "Google Play Services Not Available")
            null
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.tag("AdvertisingIdClientWrapper").i(e)
            null
        } catch (e: IOException) {
            Timber.tag("AdvertisingIdClientWrapper").e(e)
            null
        } catch (e: IllegalStateException) {
            Timber.tag("AdvertisingIdClientWrapper").e(e)
            null
        } catch (e: Exception) {
            Timber.tag("AdvertisingIdClientWrapper").e(e)
            null
        }
    }
}
