/*
 * Lists external embed providers, each carrying the name of its link field.
 */
package de.renmezo.galileo.service.models.wordpress

enum class ExternalScriptType(val linkFieldName: String) {
  PODIGEE("podigee"),
  APESTER("apester"),
  RIDDLE("riddle")
}
