package com.zalmeno.privatefosteringawareness.retrofit

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class ApiClient(baseUrl: String) {

    /**
     * Reads XML responses, such as an RSS feed, with SimpleXML.
     */
    val simpleXmlClient: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(SimpleXmlConverterFactory.create())
        .build()
}
