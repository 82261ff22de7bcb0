/*
 * Builds one Retrofit instance for a given base URL, parsing XML bodies with SimpleXML. Each
 * callback is wrapped in a Runnable and posted to the main looper, so callers never see results on
 * the network thread.
 */
package com.zalmeno.privatefosteringawareness.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Retrofit's builder rejects a baseUrl whose path does not end in a slash. A relative path such as
 * "rss" is resolved against it.
 */
class ApiClient(baseUrl: String) {

    /**
     * Reads XML responses, such as an RSS feed, with SimpleXML, and calls back on the main thread.
     */
    val simpleXmlClient: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(SimpleXmlConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}
