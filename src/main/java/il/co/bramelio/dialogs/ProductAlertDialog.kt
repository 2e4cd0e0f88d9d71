/*
 * Tells the user a product was added, filling R.string.product_added with the product's name; it
 * silently skips when Locator has no activity.
 */
package il.co.bramelio.dialogs

import android.app.AlertDialog
import il.co.bramelio.R
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.infrastructure.Locator

class ProductAlertDialog {
    companion object {
        fun productAdded(product: ShopProduct) {
            val activity = Locator.activity ?: return
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.product_added, product.product?.name))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
