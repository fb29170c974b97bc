/*
 * Moshi adapters for Time; the @Millis qualifier chooses milliseconds over seconds.
 */
package ir.dorravo.utils.common

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

internal class TimeAdapter {
    /**
     * Written as whole seconds, so Time(1500, MILLISECONDS) becomes 1 and the remainder is
     * dropped.
     */
    @ToJson
    fun toJson(time: Time): Long = time.unit.toSeconds(time.value)

    @FromJson
    fun fromJson(seconds: Long): Time = Time(seconds, TimeUnit.SECONDS)

    @ToJson
    fun toMillisJson(@Millis time: Time): Long = time.toMillis()

    @FromJson
    @Millis
    fun fromMillisJson(millis: Long): Time = Time(millis, TimeUnit.MILLISECONDS)
}
