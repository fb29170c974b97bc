package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * An adapter was asked to show or destroy an ad it does not hold.
 */
class AdNotFoundException @JvmOverloads constructor(
    adNetwork: AdNetwork.Name,
    adType: AdType,
    id: String,
    stage: ErrorStage = ErrorStage.SHOW
) : Exception("No $adNetwork $adType ad with id `$id` to $stage")
