/*
 * Registers itself in Locator so dialogs and fragments can reach it, and on a fresh start shows a
 * BaseFragment in the content view.
 */
package il.co.bramelio

import android.app.Activity
import android.os.Bundle
import il.co.bramelio.infrastructure.BaseFragment
import il.co.bramelio.infrastructure.Locator

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Locator.activity = this
        // A restored activity gets its fragments back from saved state, so adding here again would
        // stack a second BaseFragment.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, BaseFragment()).commit()
        }
    }
}
