/*
 * A Retrofit converter that reads empty response bodies as null and passes all others on.
 */
package ir.dorravo.utils.network

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads an empty response body as null and hands any other body to the next converter (the JSON
 * one), which would fail on an empty body.
 */
internal class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Finds the converter after this one in Retrofit's list, so this factory must be added
        // before the JSON converter.
        val next = retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        // Only a declared length of zero counts as empty; an unknown length of -1 still goes to
        // the next converter.
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null.also { body.close() } else next.convert(body)
        }
    }
}
