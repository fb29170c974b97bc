/*
 * Keeps per-message failure counts, by build step and by error code, in a persisted map. The
 * record methods load a message's stat, increment one counter and write the whole stat back.
 * hasReachedMaxAttempts compares the count for a build step with that step's attempt limit.
 */
package ir.dorravo.notification.process

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.notification.buildStepKey
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationErrorStat
import ir.dorravo.utils.common.days

internal class ErrorStatsManager(
    private val storage: MetrixStorage,
    moshi: MetrixMoshi
) {
    /**
     * Stored entries are retained for retentionPeriod, three days.
     */
    val errorStats: PersistedMap<NotificationErrorStat> = storage.createStoredMap(
        "notif_error_stats",
        NotificationErrorStat::class.java,
        NotificationErrorStat.Adapter(moshi.moshi),
        retentionPeriod
    )

    companion object {
        val retentionPeriod = 3L.days
    }

    /**
     * The key must be the message id the record methods store under. For example, with no stored
     * limit and ordinal 5, the limit is 5, so 4 errors return false and 5 return true.
     */
    fun hasReachedMaxAttempts(key: String, buildStep: BuildStep): Boolean {
        val recordedMaxAttemptsForTheBuildStep = storage
            .storedInt("notif_build_step_max_attempts_${buildStepKey(buildStep)}", -1)
            .get()
            .let {
                // The default -1 marks "no stored limit". A stored 0 is kept, which makes every
                // check true.
                if(it < 0) null
                else it
            }
        // Default limits, chosen by the build step's position in the enum
        val maxAttemptsForTheBuildStep = recordedMaxAttemptsForTheBuildStep ?: when(buildStep.ordinal) {
            1 -> 3
            4 -> 4
            5, 6 -> 5
            10 -> 6
            14, 18 -> 4
            22 -> 3
            else -> 2
        }
        // A key with no stat, or a step with no entry, counts as 0 errors.
        val errorStat = errorStats[key]
        val errorCountForBuildStep = errorStat
            ?.buildStepErrorCounts
            ?.get(buildStep)
            ?: 0
        return errorCountForBuildStep >= maxAttemptsForTheBuildStep
    }

    fun getErrorStat(message: NotificationMessage) = errorStats[message.messageId]
        ?: NotificationErrorStat()

    fun recordBuildStepError(message: NotificationMessage, buildStep: BuildStep) {
        val errorHistory = getErrorStat(message)
        // An absent count becomes 1, and an existing 2 becomes 3.
        errorHistory.buildStepErrorCounts[buildStep] = errorHistory.buildStepErrorCounts[buildStep]?.plus(1) ?: 1
        // The write-back is needed because getErrorStat may return a fresh, unsaved object, and
        // in-place changes alone would not be persisted.
        errorStats.put(message.messageId, errorHistory)
    }

    fun recordErrorCodeFailure(message: NotificationMessage, errorCode: ErrorCode) {
        val errorHistory = getErrorStat(message)
        errorHistory.errorCodeCounts[errorCode] = errorHistory.errorCodeCounts[errorCode]?.plus(1) ?: 1
        errorStats.put(message.messageId, errorHistory)
    }
}
