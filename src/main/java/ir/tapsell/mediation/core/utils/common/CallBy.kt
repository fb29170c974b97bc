/*
 * Adapts Retrofit's asynchronous Callback to a pair of lambdas, routing each outcome through one
 * private Callback class.
 */
package ir.tapsell.mediation.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Enqueues the call. A successful response hands its body to onSuccess; an error response (as an
 * HttpException) or a failed call hands the error to onFailure.
 */
fun <T> Call<T>.callBy(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    enqueue(ResultRouter(onSuccess, onFailure))
}

private class ResultRouter<T>(
    private val success: (T) -> Unit,
    private val failure: (Throwable) -> Unit
) : Callback<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // isSuccessful means a 2xx status. For example, a 404 becomes an HttpException carrying
        // that response, so onFailure can read its code.
        if (response.isSuccessful) success(response.body() as T) else failure(HttpException(response))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        failure(t)
    }
}
