/*
 * Declares one Retrofit GET of the relative path rss, parsed as NewsFeed.
 */
package com.zalmeno.privatefosteringawareness.retrofit

import com.zalmeno.privatefosteringawareness.models.rssnewsfeed.NewsFeed
import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {

    @get:GET("rss")
    val newsFeedRss: Call<NewsFeed>
}
