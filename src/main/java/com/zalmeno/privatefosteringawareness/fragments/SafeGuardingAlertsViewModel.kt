/*
 * Keeps the feed items in a ViewModel so they outlive the fragment's view.
 */
package com.zalmeno.privatefosteringawareness.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmeno.privatefosteringawareness.models.rssnewsfeed.Item

/**
 * Holds the fetched feed items; it holds no value until a fetch succeeds.
 */
class SafeGuardingAlertsViewModel : ViewModel() {

    /**
     * Observers get each list that is set here.
     */
    val rssItems = MutableLiveData<List<Item>>()
}
