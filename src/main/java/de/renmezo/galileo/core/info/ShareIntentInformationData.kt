package de.renmezo.galileo.core.info

import android.content.Intent

/**
 * Shares content via intent with text and subject
 */
class ShareIntentInformationData(
        text: String,
        val subject: String? = null,
        val action: String = Intent.ACTION_SEND,
        val type: String = "text/plain"): InformationData(text)
