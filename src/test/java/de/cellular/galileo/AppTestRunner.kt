package de.cellular.galileo

import de.cellular.galileo.stubs.StubServers
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Runs a test as Android starts the app: the stand-in servers are up, and the manifest's content providers
 * (FirebaseInitProvider) are installed before GalileoApplication.onCreate.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    // A new sandbox per test: the app's statics start afresh, as in a new process.
    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
        (manager.javaClass.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).clear()
        return super.getSandbox(method)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        StubServers.start()
        StubServers.LOG.clear() // each test reads the requests of its own app
        Thread.setDefaultUncaughtExceptionHandler(null) // the SDKs of the previous test's app chained theirs here
        // Each test is a fresh start of the app, as a new process would be: the previous test's Koin goes.
        sandbox.robolectricClassLoader.loadClass("org.koin.core.context.GlobalContext").let { it.getMethod("stopKoin").invoke(it.getField("INSTANCE").get(null)) }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
