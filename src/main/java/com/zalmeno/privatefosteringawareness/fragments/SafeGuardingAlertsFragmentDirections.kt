/*
 * Gives the single action from the alerts screen to the article web view, as NavDirections holding
 * just the action id and no arguments.
 */
package com.zalmeno.privatefosteringawareness.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zalmeno.privatefosteringawareness.R

class SafeGuardingAlertsFragmentDirections private constructor() {
  companion object {
    fun actionSafeGuardingAlertsFragmentToNewsArticleWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_safeGuardingAlertsFragment_to_newsArticleWebViewFragment)
  }
}
