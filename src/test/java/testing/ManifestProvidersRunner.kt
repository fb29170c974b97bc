/*
 * Resets the sandbox before each Robolectric test by nulling named static singletons and emptying
 * a pending executor queue. It then switches content-provider installation on only while the
 * superclass's beforeTest runs. Both helpers reach into the sandbox by reflection.
 */
package testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * RobolectricTestRunner that creates the manifest's ContentProviders before Application.onCreate,
 * as a device does: Robolectric 4.18.1 has the switch (AndroidTestEnvironment
 * .setInstallContentProviders) but nothing turns it on, so it is flipped here by reflection.
 *
 * Robolectric keeps statics across the tests of a sandbox, so before each test it also forgets the
 * singletons that a start runs once: androidx.startup's AppInitializer and WorkManager's instance,
 * and drops the work still waiting in the SDK's CPU pool (each start's config store samples its
 * changes there every 50 ms for good).
 */
class ManifestProvidersRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val androidSandbox = sandbox as AndroidSandbox
        // bootstrappedClass maps each looked-up class to the sandbox's own copy; resetting the
        // runner's copy would leave the statics the test code uses untouched.
        forget(androidSandbox, "androidx.startup.AppInitializer", "sInstance")
        forget(androidSandbox, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance", "sDelegatedInstance")
        // Clearing the queue drops scheduled tasks that have not started yet; a task that is
        // already running is left alone.
        val executors = androidSandbox.bootstrappedClass<Any>(Class.forName("ir.dorravo.internal.MetrixExecutors"))
        (executors.getMethod("getCpu").invoke(executors.getField("INSTANCE").get(null)) as ScheduledThreadPoolExecutor).queue.clear()
        installContentProviders(androidSandbox, true)
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod)
        } finally {
            // the sandbox (and this flag) is shared with tests of the plain runner: switch it back
            installContentProviders(androidSandbox, false)
        }
    }

    private fun forget(sandbox: AndroidSandbox, className: String, vararg fields: String) {
        val type = sandbox.bootstrappedClass<Any>(Class.forName(className))
        // getDeclaredField with isAccessible reaches private statics; if the field is not declared
        // on that exact class, an exception is thrown and the test's setup fails.
        for (field in fields) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    private fun installContentProviders(sandbox: AndroidSandbox, on: Boolean) {
        val env = sandbox.testEnvironment
        // The setter is looked up on the environment's runtime class with a primitive boolean
        // parameter, to match setInstallContentProviders(boolean) rather than a boxed Boolean.
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, on)
    }
}
