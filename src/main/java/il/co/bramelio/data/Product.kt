/*
 * Catalogue model: a ShopProduct wraps an optional Product and unit type, plus the topping, base
 * topping and sauce names that the toppings screen turns into checkboxes.
 */
package il.co.bramelio.data

enum class ProductType { REGULAR, PIZZA, PACK }

class UnitType(val type: String, val multiplier: Float)

class Product(val name: String, val category: Int, val productType: ProductType)

class ShopProduct(
    val id: Int,
    val product: Product?,
    val unitType: UnitType?,
    val isToppings: Boolean? = null,
    val isBaseToppings: Boolean? = null,
    val shopProductsAssociatedIds: List<Int>? = null,
    val toppings: List<String> = emptyList(),
    val baseToppings: List<String> = emptyList(),
    val sauces: List<String> = emptyList()
)
