/*
 * Edits toppings item by item for one product. Each item holds three lists of checked names
 * (toppings, removed base toppings, sauces), and the items are seeded from the cart entry; one
 * checkbox group per list is built from the product's names. current indexes the item shown:
 * indexes below the cart entry's count are real items, and indexes above it are new ones. Saving
 * stores the checked names at current and passes all items to onDone as three parallel lists.
 * product and onDone must be set before the view is created.
 */
package il.co.bramelio.toppings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import il.co.bramelio.R
import il.co.bramelio.data.CartProduct
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.infrastructure.BaseFragment
import il.co.bramelio.utilities.onClick
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ToppingPizzaSelectionFragment : BaseFragment() {

    companion object {
        /**
         * Set by ToppingsFragment to the host that embeds this fragment.
         */
        var toppingsFragment: ToppingsFragment? = null
    }

    lateinit var product: ShopProduct
    var cartProduct: CartProduct? = null
    var level: Int? = null
    var pizza = false
    lateinit var onDone: (List<List<String>>, List<List<String>>, List<List<String>>) -> Unit
    var submitButton: Button? = null

    // [toppings, removed base toppings, sauces] per item, the cart's first
    private val items = mutableListOf<List<List<String>>>()
    /**
     * Index into items of the item the checkboxes show.
     */
    private var current = 0
    /**
     * Three groups in the same order as an item's lists, so group index i matches item[i].
     */
    private var boxes = listOf<List<CheckBox>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartProduct?.run {
            // Item i pairs toppings[i] with the same index of the other lists, and a missing index
            // becomes empty, e.g. removeToppings [[basil]] with two topping lists gives item 1 an
            // empty removed list.
            toppings?.forEachIndexed { i, it ->
                items.add(listOf(it, removeToppings?.getOrNull(i).orEmpty(), itemSauces?.getOrNull(i).orEmpty()))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_topping_pizza_selection, container, false) as ViewGroup
        // Boxes are appended to the inflated layout in order: toppings, base toppings, then
        // sauces.
        boxes = listOf(product.toppings, product.baseToppings, product.sauces).map { names ->
            names.map { CheckBox(activity).apply { text = it }.also(view::addView) }
        }
        // With no cart entry there is no item 0, so every box starts unchecked.
        showItem(items.getOrNull(current))
        submitButton = view.requireViewById<Button>(R.id.toppings_submit).apply {
            onClick {
                MainScope().launch {
                    if (isRealItem()) submitForRealItem() else submitForFakeItem()
                }
            }
        }
        return view
    }

    /**
     * A box is checked when its label appears in the item's list for the same group.
     */
    private fun showItem(item: List<List<String>>?) = boxes.forEachIndexed { group, groupBoxes ->
        groupBoxes.forEach { it.isChecked = item?.get(group)?.contains(it.text.toString()) == true }
    }

    fun isPizza() = pizza

    /**
     * E.g. with a cart entry of two topping lists, indexes 0 and 1 are real and 2 is not.
     */
    fun isRealItem() = current < (cartProduct?.toppings?.size ?: 0)

    fun newFakeItemBlock() {
        items.add(listOf(emptyList(), emptyList(), emptyList()))
        current = items.lastIndex
    }

    fun saveItemWithCallback() {
        items[current] = boxes.map { group -> group.filter { it.isChecked }.map { it.text.toString() } }
        // onDone receives every item in order, not just the edited one.
        onDone(items.map { it[0] }, items.map { it[1] }, items.map { it[2] })
    }

    fun addNewFakeItem() {
        // Points one past the last stored item, and showItem(null) clears every box.
        current = items.size
        showItem(null)
    }
}
