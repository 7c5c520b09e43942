/*
 * Turns a query string into an ordered map of lowercased names to undecoded values.
 */
package ads.mediation

object QueryParser {
  fun parseQuery(queryString: String): Map<String, String> {
    val queryPairs = LinkedHashMap<String, String>()
    val pairs = queryString.split("&".toRegex()).dropLastWhile { it.isEmpty() }
    for (pair in pairs) {
      val idx = pair.indexOf("=")
      if (idx < 0) {
        queryPairs[pair.lowercase()] = ""
        continue
      }
      // Splits at the first =, so "A=b=c" maps a to "b=c".
      queryPairs[pair.substring(0, idx).lowercase()] = pair.substring(idx + 1)
    }
    return queryPairs
  }
}
