/*
 * Builds NavDirections objects for the actions that leave the menu screen, each pairing an action
 * id with its argument bundle. Only the content-page action carries an argument, a Page, which is
 * put into a bundle at the moment getArguments is called. The other actions wrap just the action
 * id in ActionOnlyNavDirections, with no arguments. Callers get instances through the companion
 * functions, because the class itself has a private constructor.
 */
package com.zalmeno.privatefosteringawareness.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zalmeno.privatefosteringawareness.R
import com.zalmeno.privatefosteringawareness.models.content.Page

import java.io.Serializable

class MenuFragmentDirections private constructor() {
  /**
   * Being a data class, two instances that hold equal pages compare equal.
   */
  private data class ActionMenuFragmentToContentPageFragment(
    val page: Page
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_menuFragment_to_contentPageFragment

    /**
     * Page's type is checked at runtime: Parcelable is tried first, then Serializable, and a type
     * that is neither throws UnsupportedOperationException. So whenever this returns, the bundle
     * holds the page under the key "page".
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
        result.putParcelable("page", this.page as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
        result.putSerializable("page", this.page as Serializable)
      } else {
        throw UnsupportedOperationException(Page::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * Only stores the page; the bundle is built later from this same object.
     */
    fun actionMenuFragmentToContentPageFragment(page: Page): NavDirections =
        ActionMenuFragmentToContentPageFragment(page)

    fun actionMenuFragmentToViewPagerHostFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_viewPagerHostFragment)

    fun actionMenuFragmentToNewsFeedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_newsFeedFragment)

    fun actionMenuFragmentToSafeGuardingAlertsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_safeGuardingAlertsFragment)

    fun actionMenuFragmentToVideoFeedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_videoFeedFragment)

    fun actionMenuFragmentToDigitalTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_digitalTestFragment)

    fun actionMenuFragmentToConfidenceTestFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_confidenceTestFragment)

    fun actionMenuFragmentToWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_webViewFragment)

    fun actionMenuFragmentToTwitterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_twitterFragment)

    fun actionMenuFragmentToWebViewWithMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_webViewWithMapFragment)

    fun actionMenuFragmentToCourseItemsListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menuFragment_to_courseItemsListFragment)
  }
}
