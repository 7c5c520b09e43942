/*
 * Pairs an external script type with its data string and variant heading.
 */
package de.renmezo.galileo.service.models.wordpress

class ExternalScriptData(val externalScriptType: ExternalScriptType,
                          val data: String,
                          val variantHeading: String)
