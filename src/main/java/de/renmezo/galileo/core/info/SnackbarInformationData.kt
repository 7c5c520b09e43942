package de.renmezo.galileo.core.info

/**
 * Shows information with a Snackbar.
 * @param colorRes The desired colour resource id for the snackbar background. If null then the default colour will be used.
 */
class SnackbarInformationData(
        text: CharSequence,
        val action: Action? = null,
        var colorRes: Int? = null): InformationData(text)
