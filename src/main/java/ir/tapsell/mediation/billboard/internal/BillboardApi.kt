package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerSize
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BillboardApi {
    /**
     * Answers the zone's ad file, or an error status when the zone has no ad to give.
     */
    @GET("zones/{zoneId}/ad")
    fun requestAd(
        @Path("zoneId") zoneId: String,
        @Query("type") type: AdType,
        @Query("bannerSize") bannerSize: BannerSize?
    ): Call<ResponseBody>
}
