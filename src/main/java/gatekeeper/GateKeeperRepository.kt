/*
 * Keeps gatekeeper toggles per app id in memory; each write replaces that app's whole set.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {

  private val store = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

  fun getGateKeepers(appId: String): List<GateKeeper>? {
    return store[appId]?.map { it.value }
  }

  fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
    val newList = ConcurrentHashMap<String, GateKeeper>()
    // Later entries with a repeated name overwrite earlier ones.
    gateKeeperList.forEach { gateKeeper -> newList[gateKeeper.name] = gateKeeper }
    store[appId] = newList
  }

}
