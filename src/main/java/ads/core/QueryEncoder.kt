/*
 * Small helpers for building request strings: joining parameters into a query, URL-encoding text
 * and turning booleans into "1"/"0" flags.
 */
package ads.core

import java.net.URLEncoder

object QueryEncoder {
    fun buildQueryString(params: Map<String, Array<String>>?): String {
        var queryString = ""
        if (params != null) {
            // Nothing is encoded here. {a:[x,y], b:[z]} gives "a=x,y&b=z", and a null or empty map
            // gives "".
            params.entries.forEachIndexed { index, entry ->
                queryString += "${entry.key}=${entry.value.joinToString(",")}"
                if (index < params.size - 1) {
                    queryString += "&"
                }
            }
        }
        return queryString
    }

    fun urlEncode(string: String): String {
        return URLEncoder.encode(string, "utf-8")
    }

    fun toFlag(value: Boolean): String {
        return if (value) "1" else "0"
    }
}
