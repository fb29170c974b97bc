/*
 * onCreate runs the whole SDK start. It builds and registers the core component, then loads each
 * listed module initializer by reflection and runs it. Post-init is marked complete before any
 * referrer work begins. Module classes that are absent from the app are logged and skipped.
 */
package ir.dorravo.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.di.CoreComponent
import ir.dorravo.di.CoreComponentImpl
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.referrer.GooglePlayReferrerSource
import ir.dorravo.referrer.ReferrerHandler

/**
 * Starts the SDK when the app's process starts: Android creates the manifest's providers before
 * Application.onCreate. Once the modules are started it asks the store for the install referrer,
 * until one is captured. It serves no data.
 */
class MetrixInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The non-null assertion holds because Android attaches the context before onCreate.
        // Modules get the application context, and NotificationInitializer casts it to
        // Application.
        val context = context!!.applicationContext
        val core = CoreComponentImpl(context)
        // This is registered before the loop because module initializers call coreComponent(),
        // which asserts that a core is registered.
        MetrixInternals.registerComponent(CoreComponent::class.java, core)
        for (className in MetrixInternals.MODULE_INITIALIZERS) {
            val initializerClass = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                Mlog.info("Init", "Module not in the app, skipped", "Initializer" to className)
                continue
            }
            (initializerClass.getDeclaredConstructor().newInstance() as MetrixComponentInitializer).initialize(context)
        }
        // This is reached only after every module's initialize has returned.
        core.coreLifecycle().postInitComplete()
        val referrerHandler = ReferrerHandler(core.courier(), core.metrixStorage())
        // The store connection is skipped once a Google Play referrer has been captured.
        if (!referrerHandler.isReferrerCaptured(DeviceStoreSourceType.GOOGLE_PLAY)) {
            GooglePlayReferrerSource(referrerHandler, core.coreLifecycle(), context).connect()
        }
        // true reports that the provider loaded; the data methods below return null or 0.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
