package ir.tapsell.mediation.billboard.ad.draw.shape

/**
 * The outline an element is clipped to: a rectangle with corners rounded by cornerRadius dp.
 */
internal data class Shape(
    val cornerRadius: Int
)
