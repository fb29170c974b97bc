/*
 * Registered through FACTORY, it serves every OnClick field of the ad file, while the two
 * per-variant adapters do the field work.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads an OnClick by its "type" (INTERNAL or EXTERNAL) with the adapter of that kind, which skips
 * the type field. Writing adds the type back.
 */
internal class OnClickJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick>() {
    private val typeAdapter = moshi.adapter(OnClick.Type::class.java)
    private val internalAdapter = OnClick_InternalJsonAdapter(moshi)
    private val externalAdapter = OnClick_ExternalJsonAdapter(moshi)

    override fun fromJson(reader: JsonReader): OnClick {
        // The whole object is read into a map first, so the type can be checked wherever it sits
        // among the fields; a non-object fails this cast.
        val value = reader.readJsonValue() as Map<*, *>
        return when (typeAdapter.fromJsonValue(value["type"])) {
            OnClick.Type.INTERNAL -> internalAdapter.fromJsonValue(value)!!
            OnClick.Type.EXTERNAL -> externalAdapter.fromJsonValue(value)!!
            // A type string outside the enum fails earlier, in typeAdapter.
            null -> throw com.squareup.moshi.JsonDataException("OnClick without a type at ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, value: OnClick?) {
        val fields = when (value) {
            is OnClick.Internal -> internalAdapter.toJsonValue(value)
            is OnClick.External -> externalAdapter.toJsonValue(value)
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Map plus a pair adds or replaces the type key: {"url": "u"} for an External becomes
        // {"url": "u", "type": "EXTERNAL"}.
        writer.jsonValue((fields as Map<*, *>) + ("type" to value.type.name))
    }

    companion object {
        /**
         * Matches only OnClick itself; returning null lets Moshi try its next factory for any
         * other type.
         */
        @JvmField
        val FACTORY = Factory { type, _, moshi ->
            if (type == OnClick::class.java) OnClickJsonAdapter(moshi) else null
        }
    }
}
