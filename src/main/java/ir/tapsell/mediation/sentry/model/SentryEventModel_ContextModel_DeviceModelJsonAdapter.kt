/*
 * Maps the device section of a context model to and from JSON with Moshi. Several JSON keys differ
 * from the Kotlin property names: memorySize is read and written as "memory_size", lowMemory as
 * "low_memory", and so on. The options table and the literal names in toJson together define that
 * mapping and must agree. fromJson collects each field into a local and builds DeviceModel at the
 * end. simulator must be present and non-null, while every other field falls back to null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel

@Suppress("unused")
internal class SentryEventModel_ContextModel_DeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContextModel.DeviceModel>() {
    /**
     * selectName returns the position in this list, so "free_memory" gives 7 and is stored in
     * freeMemory; adding or reordering a name means changing the matching when branch.
     */
    private val options = JsonReader.Options.of("brand", "model", "family", "architecture", "manufacturer",
            "orientation", "memory_size", "free_memory", "low_memory", "simulator", "screen_density",
            "screen_dpi", "screen_resolution")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "brand")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "memorySize")
    /**
     * Uses the boxed Boolean class, so a JSON null for low_memory is accepted and stored as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "lowMemory")
    /**
     * Boolean::class.java is the primitive boolean class, unlike the boxed class used for
     * lowMemory; this adapter serves only the required simulator flag.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "simulator")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "screenDensity")
    override fun fromJson(reader: JsonReader): ContextModel.DeviceModel {
        var brand: String? = null
        var model: String? = null
        var family: String? = null
        var architecture: String? = null
        var manufacturer: String? = null
        var orientation: String? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var screenDensity: Int? = null
        var screenDpi: String? = null
        var screenResolution: String? = null
        reader.beginObject()
        // Any field may be missing or repeated, except simulator, which must appear at least once;
        // a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = this.stringAdapter.fromJson(reader)
                1 -> model = this.stringAdapter.fromJson(reader)
                2 -> family = this.stringAdapter.fromJson(reader)
                3 -> architecture = this.stringAdapter.fromJson(reader)
                4 -> manufacturer = this.stringAdapter.fromJson(reader)
                5 -> orientation = this.stringAdapter.fromJson(reader)
                6 -> memorySize = this.longAdapter.fromJson(reader)
                7 -> freeMemory = this.longAdapter.fromJson(reader)
                8 -> lowMemory = this.nullableBooleanAdapter.fromJson(reader)
                // A null result here fails at once through unexpectedNull, whose exception names
                // the simulator property and the reader's current path.
                9 -> simulator = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("simulator", "simulator", reader);
                10 -> screenDensity = this.intAdapter.fromJson(reader)
                11 -> screenDpi = this.stringAdapter.fromJson(reader)
                12 -> screenResolution = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the options table are consumed with their values and dropped,
                    // so unknown data does not survive a read followed by a write.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no simulator key was seen, missingProperty throws while the model is built, so
        // {"brand":"x"} fails even though brand alone would be valid.
        return ContextModel.DeviceModel(
                brand = brand,
                model = model,
                family = family,
                architecture = architecture,
                manufacturer = manufacturer,
                orientation = orientation,
                memorySize = memorySize,
                freeMemory = freeMemory,
                lowMemory = lowMemory,
                simulator = simulator ?: throw Util.missingProperty("simulator", "simulator", reader),
                screenDensity = screenDensity,
                screenDpi = screenDpi,
                screenResolution = screenResolution
        )
    }

    override fun toJson(writer: JsonWriter, value: ContextModel.DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Nullable fields are still named here; a JsonWriter with serializeNulls off drops the
        // name together with a null value, so those keys are left out of the output.
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("family")
        stringAdapter.toJson(writer, value.family)
        writer.name("architecture")
        stringAdapter.toJson(writer, value.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("memory_size")
        longAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        nullableBooleanAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        // simulator is always written as a boolean because the model keeps it non-null.
        booleanAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        intAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ContextModel.DeviceModel)"
}
