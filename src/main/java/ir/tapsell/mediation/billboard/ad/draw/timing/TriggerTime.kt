package ir.tapsell.mediation.billboard.ad.draw.timing

/**
 * A moment in milliseconds after the page starts, at which an element shows or hides.
 */
internal data class TriggerTime(
    val millis: Long
)
