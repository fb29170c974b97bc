/*
 * Retrofit endpoints of the billboard ad server, reached through NetworkCourier's service. The two
 * suspend calls throw on a network failure or a non-2xx status. The others return a Call that the
 * caller runs, and the caller handles its outcome. A null bannerSize leaves that query parameter
 * out.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerSize
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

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

    @GET("config")
    suspend fun fetchConfig(): Map<String, Any>

    @GET
    suspend fun sendCallback(@Url url: String)

    @POST("callback-reports")
    fun postCallbackReports(@Body reports: List<UrlCallbackReport>): Call<Unit>

    @POST("events")
    fun postEvents(@Body events: List<@JvmSuppressWildcards Any>): Call<Unit>
}
