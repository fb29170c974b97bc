/*
 * Moshi adapter that reads and writes WorkManager's BackoffPolicy as lowercase strings, so
 * "linear" becomes LINEAR and is written back as "linear".
 */
package ir.dorravo.notification

import androidx.work.BackoffPolicy
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class BackoffPolicyAdapter {
    @FromJson
    fun fromJson(json: String): BackoffPolicy? {
        // Matching is exact and case-sensitive, so "Linear" or any unknown string yields null
        // rather than an error.
        return when (json) {
            "exponential" -> BackoffPolicy.EXPONENTIAL
            "linear" -> BackoffPolicy.LINEAR
            else -> null
        }
    }

    @ToJson
    fun toJson(backoffPolicy: BackoffPolicy): String {
        return when (backoffPolicy) {
            BackoffPolicy.EXPONENTIAL -> "exponential"
            BackoffPolicy.LINEAR -> "linear"
            else -> ""
        }
    }

}
