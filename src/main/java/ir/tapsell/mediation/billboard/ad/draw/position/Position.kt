package ir.tapsell.mediation.billboard.ad.draw.position

/**
 * Where an element's top-left corner sits on its page, in dp from the page's top-left corner.
 */
internal data class Position(
    val x: Int,
    val y: Int
)
