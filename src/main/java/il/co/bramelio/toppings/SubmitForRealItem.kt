/*
 * Submits a real item: relabels the submit button, saves, then asks whether another product is
 * wanted; no starts a new fake item.
 */
package il.co.bramelio.toppings

import il.co.bramelio.R
import il.co.bramelio.dialogs.ConfirmDialog

internal suspend fun ToppingPizzaSelectionFragment.submitForRealItem(){
    submitButton?.text = if(isPizza()) getString(R.string.add_new_pizza_with_toppings)
    else getString(R.string.add_new_product_with_toppings)

    saveItemWithCallback()
ConfirmDialog.additionalProduct(resId = if(isPizza()) R.string.toppings_pizza_additional_product_text else R.string.toppings_additional_product_text,
        yesBlock = {
            if(isRealItem()){
                popFragment()
            }else {
                // When not a real item, back is sent to the shared toppingsFragment instead of
                // popping this one.
                ToppingPizzaSelectionFragment.toppingsFragment?.onBackPressed()
            }

            if(!product.shopProductsAssociatedIds.isNullOrEmpty()){
                openPromotedProducts(product)
            }
        },

        noBlock = {
            addNewFakeItem()

        }
    )
}
