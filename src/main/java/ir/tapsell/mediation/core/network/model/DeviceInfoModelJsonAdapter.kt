/*
 * Converts a device-description model to and from a JSON object with 31 named fields, using Moshi.
 * Reading walks the object once and matches each name against a fixed option table by index. It
 * stores each value in a local variable and builds the model after the closing brace. Three fields
 * are required and the rest default to null. Writing emits every field in the table's order, and
 * six delegate adapters, fetched once from Moshi, are shared among fields of the same type and
 * nullability.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds no per-call state beyond its delegate adapters, so one instance can read and write any
 * number of objects in turn.
 */
class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {
    /**
     * A name's position in this list is the index selectName returns, so deviceOs is 0 and
     * gmsVersion is 30. The when branches in fromJson rely on this exact order, so adding,
     * removing or reordering a name means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceOs", "deviceOsVersion", "developmentPlatform", "androidId", "appSetId", "appSetScope", "appVersionCode", "appVersionName", "packageName", "deviceBrand", "deviceModel", "deviceLanguage", "advertisingId", "limitAdTrackingEnabled", "deviceManufacturer", "deviceBoard", "deviceProduct", "deviceDesignName", "deviceDisplayName", "screenLayoutSize", "screenWidth", "screenHeight", "screenDensity", "faceBookAttributionId", "amazonFireAdvertisingId", "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi", "imei", "adjustId", "gmsVersion")

    /**
     * A non-null String adapter shared by the two required text fields, deviceOs and
     * developmentPlatform. The last argument only labels the lookup and does not tie the adapter
     * to one field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceOs")

    /**
     * Backed by the primitive int type, so it is used only for the required deviceOsVersion. A
     * JSON null there ends in an error rather than a value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "deviceOsVersion")

    /**
     * Serves every optional text field from androidId through adjustId, and yields null for a JSON
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "androidId")

    /**
     * A boxed Int so that null survives; it is used for appSetScope, the four screen fields and
     * amazonFireLimitAdTracking.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "appSetScope")

    /**
     * A boxed Long shared by appVersionCode and gmsVersion, which are read as 64-bit values.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "appVersionCode")

    /**
     * Used only for limitAdTrackingEnabled; a JSON null becomes a null field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "limitAdTrackingEnabled")

    /**
     * Reads one JSON object and either returns a model or throws; the reader must be positioned at
     * the start of an object. Keys may come in any order. A key seen twice keeps the later value,
     * because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        reader.beginObject()
        // Every local starts as null. After the loop, null on an optional field means absent or
        // explicitly null. On a required field it can only mean absent, since an explicit null
        // there already threw inside the loop.
        var deviceOs: String? = null
        var deviceOsVersion: Int? = null
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appSetId: String? = null
        var appSetScope: Int? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        var gmsVersion: Long? = null
        while (reader.hasNext()) {
            // Returns the option index for a known name and -1 for any other. For example,
            // {"deviceOs":"a","extra":1} takes branch 0 and then branch -1.
            when (reader.selectName(options)) {
                // Required field: a JSON null fails at once with unexpectedNull, which names the
                // field and the reader's path, instead of waiting for the final check.
                0 -> deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
                1 -> deviceOsVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
                2 -> developmentPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developmentPlatform", "developmentPlatform", reader)
                // From here on, the fields accept null and keep whatever their last occurrence
                // held.
                3 -> androidId = nullableStringAdapter.fromJson(reader)
                4 -> appSetId = nullableStringAdapter.fromJson(reader)
                5 -> appSetScope = nullableIntAdapter.fromJson(reader)
                6 -> appVersionCode = nullableLongAdapter.fromJson(reader)
                7 -> appVersionName = nullableStringAdapter.fromJson(reader)
                8 -> packageName = nullableStringAdapter.fromJson(reader)
                9 -> deviceBrand = nullableStringAdapter.fromJson(reader)
                10 -> deviceModel = nullableStringAdapter.fromJson(reader)
                11 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
                12 -> advertisingId = nullableStringAdapter.fromJson(reader)
                13 -> limitAdTrackingEnabled = nullableBooleanAdapter.fromJson(reader)
                14 -> deviceManufacturer = nullableStringAdapter.fromJson(reader)
                15 -> deviceBoard = nullableStringAdapter.fromJson(reader)
                16 -> deviceProduct = nullableStringAdapter.fromJson(reader)
                17 -> deviceDesignName = nullableStringAdapter.fromJson(reader)
                18 -> deviceDisplayName = nullableStringAdapter.fromJson(reader)
                19 -> screenLayoutSize = nullableIntAdapter.fromJson(reader)
                20 -> screenWidth = nullableIntAdapter.fromJson(reader)
                21 -> screenHeight = nullableIntAdapter.fromJson(reader)
                22 -> screenDensity = nullableIntAdapter.fromJson(reader)
                23 -> faceBookAttributionId = nullableStringAdapter.fromJson(reader)
                24 -> amazonFireAdvertisingId = nullableStringAdapter.fromJson(reader)
                25 -> amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
                26 -> bootloaderVersion = nullableStringAdapter.fromJson(reader)
                27 -> cpuAbi = nullableStringAdapter.fromJson(reader)
                28 -> imei = nullableStringAdapter.fromJson(reader)
                29 -> adjustId = nullableStringAdapter.fromJson(reader)
                30 -> gmsVersion = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards a whole nested object or array, not just one token, so
                    // the next hasNext lands on the following key and unknown structured fields do
                    // not derail the loop.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. It must run before the model is built, so that any enclosing
        // adapter finds the reader past this object.
        reader.endObject()
        // The three required fields are checked here, and missingProperty throws for the first one
        // absent. For example, an object holding only deviceOs and deviceOsVersion fails on
        // developmentPlatform, while every absent optional field is passed as null.
        return DeviceInfoModel(
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "deviceOs", reader),
            deviceOsVersion = deviceOsVersion ?: throw Util.missingProperty("deviceOsVersion", "deviceOsVersion", reader),
            developmentPlatform = developmentPlatform ?: throw Util.missingProperty("developmentPlatform", "developmentPlatform", reader),
            androidId = androidId,
            appSetId = appSetId,
            appSetScope = appSetScope,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName,
            packageName = packageName,
            deviceBrand = deviceBrand,
            deviceModel = deviceModel,
            deviceLanguage = deviceLanguage,
            advertisingId = advertisingId,
            limitAdTrackingEnabled = limitAdTrackingEnabled,
            deviceManufacturer = deviceManufacturer,
            deviceBoard = deviceBoard,
            deviceProduct = deviceProduct,
            deviceDesignName = deviceDesignName,
            deviceDisplayName = deviceDisplayName,
            screenLayoutSize = screenLayoutSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            screenDensity = screenDensity,
            faceBookAttributionId = faceBookAttributionId,
            amazonFireAdvertisingId = amazonFireAdvertisingId,
            amazonFireLimitAdTracking = amazonFireLimitAdTracking,
            bootloaderVersion = bootloaderVersion,
            cpuAbi = cpuAbi,
            imei = imei,
            adjustId = adjustId,
            gmsVersion = gmsVersion
        )
    }

    /**
     * Writes all 31 names in option-table order, whatever order the input had. A null optional
     * value is written as JSON null only when the writer serializes nulls; otherwise Moshi drops
     * that name and value pair.
     */
    override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
        if (value == null) {
            // A null model is rejected rather than written as JSON null; callers that need null
            // output wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name call must be followed by exactly one value write, or the writer reports an
        // error at the next name or at endObject.
        writer.name("deviceOs")
        stringAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceOsVersion")
        intAdapter.toJson(writer, value.deviceOsVersion)
        writer.name("developmentPlatform")
        stringAdapter.toJson(writer, value.developmentPlatform)
        writer.name("androidId")
        nullableStringAdapter.toJson(writer, value.androidId)
        writer.name("appSetId")
        nullableStringAdapter.toJson(writer, value.appSetId)
        writer.name("appSetScope")
        nullableIntAdapter.toJson(writer, value.appSetScope)
        writer.name("appVersionCode")
        nullableLongAdapter.toJson(writer, value.appVersionCode)
        writer.name("appVersionName")
        nullableStringAdapter.toJson(writer, value.appVersionName)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value.packageName)
        writer.name("deviceBrand")
        nullableStringAdapter.toJson(writer, value.deviceBrand)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceLanguage")
        nullableStringAdapter.toJson(writer, value.deviceLanguage)
        writer.name("advertisingId")
        nullableStringAdapter.toJson(writer, value.advertisingId)
        writer.name("limitAdTrackingEnabled")
        nullableBooleanAdapter.toJson(writer, value.limitAdTrackingEnabled)
        writer.name("deviceManufacturer")
        nullableStringAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("deviceBoard")
        nullableStringAdapter.toJson(writer, value.deviceBoard)
        writer.name("deviceProduct")
        nullableStringAdapter.toJson(writer, value.deviceProduct)
        writer.name("deviceDesignName")
        nullableStringAdapter.toJson(writer, value.deviceDesignName)
        writer.name("deviceDisplayName")
        nullableStringAdapter.toJson(writer, value.deviceDisplayName)
        writer.name("screenLayoutSize")
        nullableIntAdapter.toJson(writer, value.screenLayoutSize)
        writer.name("screenWidth")
        nullableIntAdapter.toJson(writer, value.screenWidth)
        writer.name("screenHeight")
        nullableIntAdapter.toJson(writer, value.screenHeight)
        writer.name("screenDensity")
        nullableIntAdapter.toJson(writer, value.screenDensity)
        writer.name("faceBookAttributionId")
        nullableStringAdapter.toJson(writer, value.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        nullableStringAdapter.toJson(writer, value.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        nullableStringAdapter.toJson(writer, value.bootloaderVersion)
        writer.name("cpuAbi")
        nullableStringAdapter.toJson(writer, value.cpuAbi)
        writer.name("imei")
        nullableStringAdapter.toJson(writer, value.imei)
        writer.name("adjustId")
        nullableStringAdapter.toJson(writer, value.adjustId)
        writer.name("gmsVersion")
        nullableLongAdapter.toJson(writer, value.gmsVersion)
        // Closes the object opened by beginObject; every name and value above must already be
        // written.
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label. The capacity of 37 equals the label's length, so the builder
        // never grows.
        return buildString(37) { append("GeneratedJsonAdapter(DeviceInfoModel)") }
    }
}
