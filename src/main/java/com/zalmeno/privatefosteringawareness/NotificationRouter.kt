/*
 * Turns a notification's data into a navigation call on the given controller. The path is resolved
 * to a resource id and checked against the current nav graph before anything is navigated, so the
 * caller can pass any data safely.
 */
package com.zalmeno.privatefosteringawareness

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import com.zalmeno.privatefosteringawareness.firebase.MyFirebaseMessageingServiceclass.NotificationData

/**
 * Opens the destination that a notification's path names, e.g. "safeGuardingAlertsFragment",
 * handing on its url and link under the keys the destinations read. A missing or unknown path
 * opens nothing.
 */
class NotificationRouter {

    fun openDestinationFromNotification(data: NotificationData, navController: NavController, context: Context) {
        val path = data.path ?: return
        // getIdentifier yields 0 when no id resource has this name, for example a misspelt path.
        val destination = context.resources.getIdentifier(path, "id", context.packageName)
        // A real id can still belong to no destination of this graph, and navigating to it would
        // throw, so both checks must pass.
        if (destination == 0 || navController.graph.findNode(destination) == null) return
        val arguments = Bundle()
        data.url?.let { arguments.putString("url", it) }
        data.link?.let { arguments.putString("link", it) }
        navController.navigate(destination, arguments)
    }
}
