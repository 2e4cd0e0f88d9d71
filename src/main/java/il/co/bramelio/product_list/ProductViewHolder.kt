/*
 * Opens the toppings screen for a pack, prefilled from its cart entry, and stores the result in
 * the cart on completion.
 */
package il.co.bramelio.product_list

import il.co.bramelio.data.Database
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.toppings.ToppingsFragment

class ProductViewHolder {
    companion object {
        fun openMeal(product: ShopProduct?) {
            val pack = product ?: return
            ToppingsFragment.open(false, pack, Database.cart[pack.id], complex = 0) { toppings, removeToppings, sauces ->
                val category = pack.product?.category ?: return@open
                val type = pack.unitType?.type ?: return@open
                // The amount is the item count, e.g. two topping lists give 2f; the entry is
                // stored unpromoted and without a comment.
                Database.cart.set(pack.id, category, type, toppings.size.toFloat(), null, false, toppings, removeToppings, sauces)
            }
        }
    }
}
