/*
 * stampData is what Courier reads. The base version collects again on every call, while OneTime
 * keeps its first collection for the life of the stamp instance.
 */
package ir.dorravo.internal.messaging.stamp

/**
 * A named block of data attached to every upstream message.
 */
internal abstract class MapStamp {
    abstract fun getName(): String

    abstract fun collectStampData(): Map<String, Any?>

    open fun stampData(): Map<String, Any?> = collectStampData()

    /**
     * Collected for the first message and reused for the rest.
     */
    abstract class OneTime : MapStamp() {
        private val data by lazy { collectStampData() }

        override fun stampData(): Map<String, Any?> = data
    }
}
