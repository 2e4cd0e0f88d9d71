/*
 * Global holder for the current activity; foregroundFragment is the fragment in its content view,
 * or null.
 */
package il.co.bramelio.infrastructure

import android.app.Activity
import android.app.Fragment
import il.co.bramelio.data.Database

object Locator {
    val database get() = Database
    var activity: Activity? = null
}

val foregroundFragment: Fragment?
    get() = Locator.activity?.fragmentManager?.findFragmentById(android.R.id.content)
