package com.galtezo.core.recyclerview.interfaces

/**
 * Its only member has a default, so implementing needs no overrides.
 */
interface Sectionable {

    // default: no section name
    val sectionName: String get() = ""
}
