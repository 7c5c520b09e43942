/*
 * Reports whether named mediation adapter classes can be loaded from this class's loader; both
 * checks are open, so subclasses can override what is detected.
 */
package app.integration

open class IntegrationDetector {

    private fun isClassAvailable(className: String) = try {
        // Passing false loads the class without running its static initializers, so probing has no
        // side effects from the adapter.
        Class.forName(className, false, IntegrationDetector::class.java.classLoader)
        true
    } catch (e: LinkageError) {
        false
    } catch (e: ClassNotFoundException) {
        false
    }

    open fun hasAdmobAdapter() = isClassAvailable("com.criteo.mediation.google.CriteoAdapter")

    open fun hasMopubAdapter() = isClassAvailable("com.criteo.mediation.mopub.CriteoBannerAdapter")

    private companion object IntegrationDetectorMarker {
    }
}
