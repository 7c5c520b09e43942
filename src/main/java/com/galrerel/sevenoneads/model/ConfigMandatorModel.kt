/*
 * Serializable wrapper holding the ConfigMandator list; mandateMapping is var, so it can be
 * reassigned after decoding.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigMandatorModel(var mandateMapping : List<ConfigMandator>)
