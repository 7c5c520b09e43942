/*
 * Pairs a region category with a code string.
 */
package app.async3

class RegionInfo(
    val name: Region,
    val code: String
) {
    enum class Region {
        GERMANY,
        AUSTRIA,
        SWITZERLAND,
        OTHER
    }
}
