package de.renmezo.cmp.library.ui

import android.content.Intent

/**
 * Receives the outcome of a consent dialog: one of the ConsentManager RESULT_TYPE_* codes, and for
 * some codes an intent with EXTRA_URL or EXTRA_ERROR.
 */
interface OnCMPResultListener {
    fun onResult(resultCode: Int, data: Intent?)
}
