/*
 * Asks an OK/Cancel question on the Locator activity and runs yesBlock or noBlock for the button
 * pressed; it shows nothing while no activity is registered.
 */
package il.co.bramelio.dialogs

import android.app.AlertDialog
import il.co.bramelio.infrastructure.Locator

class ConfirmDialog {
    companion object {
        fun additionalProduct(resId: Int, yesBlock: () -> Unit, noBlock: () -> Unit) {
            AlertDialog.Builder(Locator.activity ?: return)
                .setMessage(resId)
                .setPositiveButton(android.R.string.ok) { _, _ -> yesBlock() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> noBlock() }
                .show()
        }
    }
}
