/*
 * Defines consent categories, which Gson reads from the lowercase strings in each DisplayName
 * annotation (SerializedName imported under another name).
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

enum class CMPCategoryType {
    @DisplayName("marketing")
    MARKETING,

    @DisplayName("functional")
    FUNCTIONAL,

    @DisplayName("essential")
    ESSENTIAL
}
