/*
 * Serves a client object for a requested service interface and implements the search service over
 * plain HTTP GET. create picks the client by comparing the class it is given, so SearchApi is the
 * only interface served. Each search call builds its URL from the configured base, runs the
 * blocking OkHttp call inside withContext(Dispatchers.IO), reads the whole body as text and parses
 * it with Gson. A status outside 2xx or a missing body gives null instead of an exception.
 */
package app.reader.base.api

import app.base.core.data.search.history.SearchResult
import app.reader.base.model.search.bean.SearchResponse
import com.evveza.adreader.bean.ApiResponse
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.common.http.HttpEngine
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Makes the clients of the app API's service interfaces. Each runs its request on the IO
 * dispatcher over HttpEngine's OkHttp client, against ActionUrl's base.
 */
object ApiServiceLoader {

    /**
     * The cast cannot be checked because T is erased; it holds because the SearchClient branch is
     * taken only when service is SearchApi's own class.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T = when (service) {
        // This compares Class objects for equality, so a sub-interface or implementing class of
        // SearchApi falls to the else branch and throws.
        SearchApi::class.java -> SearchClient() as T
        else -> throw IllegalArgumentException("no client for " + service.name)
    }

    private class SearchClient : SearchApi {
        /**
         * The three-argument searchIndex of SearchApi forwards here with an empty map, so this
         * method makes every index request.
         */
        override suspend fun searchIndex(keyword: String, page: Int, source: String, choice: Map<String, String>): ApiResponse<SearchResponse.SearchItem>? =
            withContext(Dispatchers.IO) {
                // HttpUrl.get throws IllegalArgumentException when the base plus path is not a
                // valid http or https URL; addQueryParameter encodes each value.
                val builder = HttpUrl.get(ActionUrl.getBaseUrl() + "/app/search/index").newBuilder()
                    .addQueryParameter("keyword", keyword)
                    .addQueryParameter("page", page.toString())
                    .addQueryParameter("source", source)
                // The filter and sort entries follow the three fixed parameters, and
                // addQueryParameter appends rather than replaces, so a choice key named "page"
                // sends page twice. With {"sort":"new"} the query ends "...&source=s&sort=new".
                choice.forEach { (key, value) -> builder.addQueryParameter(key, value) }
                val url = builder.build()
                // execute blocks the thread, which is why the call runs on the IO dispatcher; use
                // closes the response even when parsing throws, and an IOException from execute
                // reaches the caller.
                HttpEngine.getInstance().client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    val body = response.body()?.string()
                    // The body is read before the status is checked, so an error status with a
                    // body still yields null.
                    if (!response.isSuccessful || body == null) {
                        null
                    } else {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds SearchItem objects rather than plain maps for the data.
                        Gson().fromJson<ApiResponse<SearchResponse.SearchItem>>(
                            body, object : TypeToken<ApiResponse<SearchResponse.SearchItem>>() {}.type
                        )
                    }
                }
            }

        /**
         * SearchResult is not generic, so parsing needs only its class and no TypeToken.
         */
        override suspend fun searchHome(): SearchResult? =
            withContext(Dispatchers.IO) {
                val request = Request.Builder().url(ActionUrl.getBaseUrl() + "/app/search/home").get().build()
                HttpEngine.getInstance().client.newCall(request).execute().use { response ->
                    val body = response.body()?.string()
                    if (!response.isSuccessful || body == null) null else Gson().fromJson(body, SearchResult::class.java)
                }
            }
    }
}
