/*
 * Root screen and base for other screens. open replaces the content fragment and records a
 * back-stack entry, which popFragment undoes, and openPromotedProducts shows a
 * PromotedProductsDialog for a product's associated products.
 */
package il.co.bramelio.infrastructure

import android.app.Fragment
import il.co.bramelio.data.Database
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.dialogs.PromotedProductsDialog

open class BaseFragment : Fragment() {

    fun open(fragment: Fragment) {
        activity.fragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun popFragment() {
        activity?.fragmentManager?.popBackStack()
    }

    open fun onBackPressed() = popFragment()

    fun openPromotedProducts(product: ShopProduct) {
        PromotedProductsDialog().apply {
            // Ids missing from Database.products are dropped; a product without associated ids
            // passes null.
            cartProducts = product.shopProductsAssociatedIds?.mapNotNull { Database.products[it] }
        }.show()
    }
}
