/*
 * Moshi adapter that reads a Date from either a numeric epoch-millisecond string or a zoned
 * timestamp, and writes only the timestamp form.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date {
        // For example, "1700000000000" becomes Date(1700000000000). Non-numeric text goes to the
        // pattern, which throws ParseException on a mismatch.
        return json.toLongOrNull()?.let { Date(it) }
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    }
}
