/*
 * A content provider used only for its onCreate, which Android calls on the main thread as the
 * process starts. orderedInitializers loads and instantiates each listed initializer class,
 * dependencies first. onCreate then runs the two phases over that list and signals the core
 * lifecycle after each one. The query, insert, update, delete and getType methods return nothing.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts the Tapsell components as the app process starts, before Application.onCreate. The
 * initializers of TAPSELL_COMPONENTS run in dependency order: all preInitialize, then the core's
 * pre-init milestone, then all postInitialize and the post-init milestone. A component whose class
 * is not in the app is skipped, and so is every component that needs it.
 */
class TapsellInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Without a context nothing starts, and returning false tells Android the provider did not
        // load.
        val context = context ?: return false
        val initializers = orderedInitializers(TapsellInternals.TAPSELL_COMPONENTS)
        initializers.forEach { it.preInitialize(context) }
        // Looked up only after every preInitialize has run, because the core registers itself
        // there. Without a core, both milestones are skipped.
        val lifecycle = TapsellInternals.getComponent(CoreComponent::class.java)?.lifecycle
        lifecycle?.preInitComplete()
        initializers.forEach { it.postInitialize(context) }
        lifecycle?.postInitComplete()
        return true
    }

    private fun orderedInitializers(descriptors: List<ComponentDescriptor>): List<TapsellComponentInitializer> {
        val started = LinkedHashMap<String, TapsellComponentInitializer>()
        val waiting = descriptors.toMutableList()
        while (true) {
            // Each pass takes the first waiting descriptor whose dependencies have all started, so
            // the list's own order breaks ties. The loop ends when no descriptor qualifies. For
            // example, with [B needs A, A], A starts first and then B.
            val next = waiting.firstOrNull { started.keys.containsAll(it.dependencies) } ?: break
            waiting.remove(next)
            val initializerClass = try {
                Class.forName(next.className)
            } catch (e: ClassNotFoundException) {
                Tlog.debug(
                    LogTag.T_TAPSELL(), LogTag.T_INIT, "Component is not in the app, skipped",
                    "Component" to next.name, "Class" to next.className
                )
                continue
            }
            // Keyed by name. A constructor exception is not caught here and escapes onCreate.
            started[next.name] = initializerClass.getDeclaredConstructor().newInstance() as TapsellComponentInitializer
        }
        // Anything still waiting has a dependency that is absent, was skipped, or is part of a
        // cycle.
        waiting.forEach {
            Tlog.debug(
                LogTag.T_TAPSELL(), LogTag.T_INIT, "Component skipped, a component it needs did not start",
                "Component" to it.name, "Dependencies" to it.dependencies
            )
        }
        return started.values.toList()
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
