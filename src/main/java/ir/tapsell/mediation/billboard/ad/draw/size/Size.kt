package ir.tapsell.mediation.billboard.ad.draw.size

/**
 * An element's width and height in dp.
 */
internal data class Size(
    val width: Int,
    val height: Int
)
