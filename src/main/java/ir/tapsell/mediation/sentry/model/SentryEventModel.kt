/*
 * Describes the event item as Moshi data classes, nested as the JSON is: tags, modules, contexts
 * with app, os, device and user, extra strings and an optional exception. Non-null properties are
 * required when the JSON is read back; nullable ones may be null. A writer that does not serialize
 * nulls leaves the null fields out.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The event item of an error-report envelope.
 */
@JsonClass(generateAdapter = true)
internal data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, String>,
    val exception: ExceptionModel?,
) {
    /**
     * The SDK's own module and its version.
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "ir.tapsell.mediation")
        val version: String,
    )

    /**
     * Flat tag values; the SDK levels, brand and OS version may be null.
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        val packageName: String,
        val platform: String,
        val targetSdk: Int?,
        val minSdk: Int?,
        val level: String,
        val osVersion: String?,
    )

    /**
     * The identifiers may be null; only the consent status is required.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        val consentStatus: String,
        val advertisingId: String?,
        val androidId: String?,
    )

    /**
     * The four context groups, each one required.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel,
        val os: OsModel,
        val device: DeviceModel,
        val user: UserModel,
    ) {
        /**
         * Every field here may be null.
         */
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        /**
         * versionCode, an Int, is the one required field here.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?,
        )

        /**
         * Only simulator is required. The memory and screen fields use snake_case JSON names.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size")
            val memorySize: Long?,
            @Json(name = "free_memory")
            val freeMemory: Long?,
            @Json(name = "low_memory")
            val lowMemory: Boolean?,
            val simulator: Boolean,
            @Json(name = "screen_density")
            val screenDensity: Int?,
            @Json(name = "screen_dpi")
            val screenDpi: String?,
            @Json(name = "screen_resolution")
            val screenResolution: String?,
        )
    }

    /**
     * A list of exception entries under values.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<Item>,
    ) {
        /**
         * type, value and module may be null, but each entry needs a stack trace.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String?,
            val stacktrace: StackTraceModel,
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                val frames: List<FrameModel>,
            ) {
                /**
                 * A frame needs module, function, in_app and lineno; only filename may be null.
                 */
                @JsonClass(generateAdapter = true)
                data class FrameModel(
                    val filename: String?,
                    val module: String,
                    @Json(name = "in_app")
                    val inApp: Boolean,
                    val function: String,
                    val lineno: Int,
                )
            }
        }
    }
}
