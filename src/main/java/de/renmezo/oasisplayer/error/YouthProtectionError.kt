/*
 * Youth-protection error carrying an optional age; its type is fixed to CONTENT_YOUTH_PROTECTED
 * and it has no cause.
 */
package de.renmezo.oasisplayer.error

class YouthProtectionError(val age: Int?, code: Int?, message: String?) :
    OasisError(
        ErrorType2.CONTENT_YOUTH_PROTECTED,
        code,
        message,
        null
    )
