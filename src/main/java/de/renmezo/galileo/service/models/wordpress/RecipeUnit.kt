/*
 * Units that Gson maps from their exact JSON strings; each unit carries isNumeric, which is true
 * for every constant except other.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

enum class RecipeUnit(val isNumeric: Boolean) {

    @c_2("g")
    g(true),

    @c_2("ml")
    ml(true),

    @c_2("Schuss")
    Schuss(true),

    @c_2("Tropfen")
    Tropfen(true),

    @c_2("Stk")
    Stk(true),

    @c_2("Pr")
    Pr(true),

    @c_2("TL")
    TL(true),

    @c_2("EL")
    EL(true),

    @c_2("Tasse")
    Tasse(true),

    @c_2("Becher")
    Becher(true),

    @c_2("Dose")
    Dose(true),

    @c_2("Pk")
    Pk(true),

    @c_2("Pck")
    Pck(true),

    @c_2("Stange")
    Stange(true),

    @c_2("Bund")
    Bund(true),

    @c_2("Blatt")
    Blatt(true),

    /**
     * The constant is lowercase other but its JSON key is Other, so only that exact string maps
     * here, and Gson yields null for unknown strings.
     */
    @c_2("Other")
    other(false)
}
