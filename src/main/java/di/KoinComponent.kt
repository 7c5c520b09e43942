package di

import koin.Koin
import koincontext.KoinApp

interface KoinComponent {
    /**
     * Looks up the Koin container from the global KoinApp context on every call.
     */
    fun getKoin(): Koin = KoinApp.context().get()
}
