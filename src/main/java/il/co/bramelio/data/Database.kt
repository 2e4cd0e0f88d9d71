/*
 * Process-wide shared cart and product catalogue, keyed by product id.
 */
package il.co.bramelio.data

object Database {
    val cart = Cart()
    val products = mutableMapOf<Int, ShopProduct>()
}
