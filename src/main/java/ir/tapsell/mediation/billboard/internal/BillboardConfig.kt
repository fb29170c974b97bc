package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.BaseConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * The billboard's remote config, as the ad server last gave it, kept in storage.
 */
internal class BillboardConfig(storage: TapsellStorage, moshi: TapsellMoshi) : BaseConfig("billboard_config", storage, moshi)
