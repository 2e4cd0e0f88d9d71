/*
 * Holds the cart as one CartProduct per product id, with each entry replaced whole by set and its
 * unit type looked up from Database.products.
 */
package il.co.bramelio.data

class CartProduct(
    val id: Int, val category: Int, val type: String, val amount: Float, val comment: String?, val isPromoted: Boolean,
    val toppings: List<List<String>>?, val removeToppings: List<List<String>>?, val itemSauces: List<List<String>>?
) {
    /**
     * Null unless the shop product's unit type names the same type as this entry, e.g. shop "unit"
     * against cart "kg" gives null.
     */
    val unitType: UnitType?
        get() = Database.products[id]?.unitType?.takeIf { it.type == type }
}

class Cart {
    private val products = mutableMapOf<Int, CartProduct>()

    operator fun get(id: Int): CartProduct? = products[id]

    fun set(
        id: Int, category: Int, type: String, amount: Float, comment: String?, isPromoted: Boolean,
        toppings: List<List<String>>?, removeToppings: List<List<String>>?, itemSauces: List<List<String>>?
    ) {
        // Overwrites any earlier entry for the id; nothing is merged or summed here.
        products[id] = CartProduct(id, category, type, amount, comment, isPromoted, toppings, removeToppings, itemSauces)
    }
}
