/*
 * Reads and writes the contexts object, whose four members app, os, device and user are each
 * required and each handled by its own adapter. Reading accepts them in any order and checks that
 * they are present after the closing brace. Writing always emits all four in that order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.UserModel

@Suppress("unused")
internal class SentryEventModel_ContextModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContextModel>() {
    /**
     * Order matters: selectName returns 0 for app up to 3 for user, matching the branches below.
     */
    private val options = JsonReader.Options.of("app", "os", "device", "user")
    private val appModelAdapter = moshi.adapter<ContextModel.AppModel>(ContextModel.AppModel::class.java, emptySet(), "app")
    private val osModelAdapter = moshi.adapter<ContextModel.OsModel>(ContextModel.OsModel::class.java, emptySet(), "os")
    private val deviceModelAdapter = moshi.adapter<ContextModel.DeviceModel>(ContextModel.DeviceModel::class.java, emptySet(), "device")
    /**
     * UserModel is imported directly, so it is named without the ContextModel prefix; it is nested
     * in SentryEventModel itself.
     */
    private val userModelAdapter = moshi.adapter<UserModel>(UserModel::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): ContextModel {
        var app: ContextModel.AppModel? = null
        var os: ContextModel.OsModel? = null
        var device: ContextModel.DeviceModel? = null
        var user: UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null member throws unexpectedNull immediately; e.g. "os": null fails at the os
                // branch.
                0 -> app = appModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app", reader)
                1 -> os = osModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
                2 -> device = deviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                3 -> user = userModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Other keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Members never seen throw missingProperty here, checked in order, so an object with only
        // app and os fails on device first.
        return ContextModel(
                app = app ?: throw Util.missingProperty("app", "app", reader),
                os = os ?: throw Util.missingProperty("os", "os", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContextModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Members are written in a fixed order, however they were read.
        writer.beginObject()
        writer.name("app")
        appModelAdapter.toJson(writer, value.app)
        writer.name("os")
        osModelAdapter.toJson(writer, value.os)
        writer.name("device")
        deviceModelAdapter.toJson(writer, value.device)
        writer.name("user")
        userModelAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ContextModel)"
}
