/*
 * Shows up to four promoted shop products in a centered, non-cancelable dialog and turns a tap on
 * one into a cart change or a follow-up screen. The caller sets cartProducts, and optionally
 * onCancel, before the view is created. onViewCreated then binds each of the four
 * PromotedProductView slots by index to the matching list entry and hides the slots left over. A
 * tap dismisses the dialog and then routes by product: plain items go straight into the shared
 * cart, packs open the meal screen, and topping items open ToppingsFragment, whose onDone writes
 * the chosen toppings to the cart.
 */
package il.co.bramelio.dialogs

import android.view.Gravity
import android.view.View
import android.widget.TextView
import il.co.bramelio.R
import il.co.bramelio.data.Cart
import il.co.bramelio.data.Database
import il.co.bramelio.data.ProductType
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.infrastructure.BaseDialog
import il.co.bramelio.infrastructure.BaseFragment
import il.co.bramelio.infrastructure.Locator
import il.co.bramelio.infrastructure.foregroundFragment
import il.co.bramelio.product_list.ProductViewHolder
import il.co.bramelio.toppings.ToppingsFragment
import il.co.bramelio.utilities.animateClick
import il.co.bramelio.utilities.onClick
import il.co.bramelio.widgets.PromotedProductView

class PromotedProductsDialog : BaseDialog() {

    companion object {
        /**
         * Read from Locator.database on every access rather than stored in the dialog.
         */
        val cart: Cart
            get() = Locator.database.cart
    }

    /**
     * Must be set before onViewCreated runs; a null or empty list leaves all four slots invisible.
     */
    var cartProducts: List<ShopProduct>? = null
    /**
     * Called only after the cancel text dismisses the dialog; product taps never invoke it.
     */
    var onCancel: (() -> Unit)? = null

    override val widthFactor = 0.9f
    override val heightFactor = 0.8f

    override val gravity: Int
        get() = Gravity.CENTER

    /**
     * Not cancelable, so the cancel text and the product taps are the ways out that this code
     * provides.
     */
    override val isCancelable: Boolean
        get() = false

    override val isBackgroundDim: Boolean
        get() = true

    override val closeWithActivity: Boolean
        get() = false

    override val layout: Int
        get() = R.layout.dialog_promoted_products

    private val cancel get() = findViewById<TextView>(R.id.promoted_product_cancel)
    /**
     * The list order fixes the slot mapping: promoted_product_1 shows cartProducts[0], and so on
     * through the fourth slot.
     */
    private val products: List<PromotedProductView> by lazy {
        listOf(
            findViewById(R.id.promoted_product_1),
            findViewById(R.id.promoted_product_2),
            findViewById(R.id.promoted_product_3),
            findViewById(R.id.promoted_product_4)
        )
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        cancel?.onClick {
            dismiss()
            onCancel?.invoke()
        }
        // For example, with two cart products, slots 0 and 1 are bound and slots 2 and 3 are
        // hidden.
        products.forEachIndexed { index, product ->
            if ((cartProducts?.size ?: 0) > index) {
                product.product = cartProducts?.get(index) ?: return
                product.onClick {
                    it.animateClick {
                        // The dialog closes first, so any screen opened below appears without it.
                        dismiss()
                        val toppings =
                            cartProducts?.get(index)?.product?.productType === ProductType.PIZZA
                        // Plain-item path: the product is not a pack and is not flagged with
                        // toppings or base toppings.
                        if (cartProducts?.get(index)
                                ?.product?.productType != ProductType.PACK && (cartProducts?.get(
                                index
                            )?.isToppings != true) && (cartProducts?.get(index)?.isBaseToppings != true)
                        ) {
                            cartProducts?.get(index)?.let {
                                val id = it.id
                                // Raise the amount of an item already in the cart by one unit
                                val rslt = Database.cart[id]?.let { cartProduct ->
                                    val category = cartProduct.category
                                    // If the existing entry has no unit type, the tap ends here,
                                    // which also skips the associated-products step below.
                                    val type = cartProduct.unitType?.type ?: return@animateClick
                                    // For example, an amount of 2 with a multiplier of 0.5 becomes
                                    // 2.5; a missing multiplier adds 0.
                                    val amount =
                                        cartProduct.amount + (cartProduct.unitType?.multiplier
                                            ?: 0F)
                                    cart.set(
                                        id, category, type, amount, null, true,
                                        toppings = null,
                                        removeToppings = null,
                                        itemSauces = null
                                    )
                                }

                                // Otherwise add a single unit of the product
                                if (rslt == null) {
                                    // Used when Database.cart has no entry for the id; the
                                    // starting amount is one multiplier, and any missing field
                                    // abandons the tap.
                                    cart.set(
                                        id,
                                        cartProducts?.get(
                                            index
                                        )?.product?.category ?: return@animateClick,
                                        cartProducts?.get(
                                            index
                                        )?.unitType?.type ?: return@animateClick,
                                        cartProducts?.get(index)?.unitType?.multiplier
                                            ?: return@animateClick,
                                        null,
                                        true,
                                        toppings = null,
                                        removeToppings = null,
                                        itemSauces = null
                                    )
                                }
                            }
                            // Another promoted-products view opens only when this product lists
                            // associated ids.
                            if (cartProducts?.get(index)?.shopProductsAssociatedIds.isNullOrEmpty()) {
                                return@animateClick
                            }
                            ((foregroundFragment as? BaseFragment))?.openPromotedProducts(
                                cartProducts?.get(
                                    index
                                ) ?: return@animateClick
                            )
                            return@animateClick
                        } else if(cartProducts?.get(index)
                                ?.product?.productType == ProductType.PACK){

                            // Packs open the meal screen and leave the cart unchanged here.
                            ProductViewHolder.openMeal(cartProducts?.get(index))
                        } else {
                            // The current cart entry for the id is passed along, and onDone stores
                            // the amount as the number of chosen toppings, so three toppings give
                            // 3.0. A null toppings list writes nothing.
                            cartProducts?.get(index)?.let { cartProduct ->
                                ToppingsFragment.open(
                                    toppings,
                                    cartProduct,
                                    cart[cartProducts?.get(index)?.id ?: return@animateClick],
                                    complex = null,
                                    onDone = { toppings, removableToppings, sauces ->
                                        cart.set(
                                            cartProducts?.get(index)?.id ?: return@open,
                                            cartProducts?.get(index)?.product?.category
                                                ?: return@open,
                                            cartProducts?.get(index)?.unitType?.type
                                                ?: return@open,
                                            toppings?.size?.toFloat() ?: return@open,
                                            null,
                                            true,
                                            toppings = toppings,
                                            removeToppings = removableToppings,
                                            itemSauces = sauces
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            } else {
                // INVISIBLE keeps the slot's space in the layout, unlike GONE.
                product.visibility = View.INVISIBLE
            }
        }
    }
}
