package de.renmezo.galileo.core.info

/**
 * Shows information with a Toast
 */
class ToastInformationData(
        text: String): InformationData(text)
