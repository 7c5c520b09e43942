/*
 * Holds one shared ConsentManagerImpl instance, created once and returned by every
 * provideConsentManager call.
 */
package de.renmezo.cmp.library

import de.renmezo.cmp.library.functionality.ConsentManagerImpl

class ConsentLibrary {
    companion object {
        private var consentManager: ConsentManager = ConsentManagerImpl()

        fun provideConsentManager(): ConsentManager = consentManager
    }
}
