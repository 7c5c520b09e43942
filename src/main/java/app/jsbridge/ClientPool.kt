package app.jsbridge

import app.host.OasisCoreClient

/** Hands out player core clients; releaseBridge destroys the pooled clients and releases their JS bridge. */
interface ClientPool {
    suspend fun acquire(): OasisCoreClient
    suspend fun releaseBridge()
}
