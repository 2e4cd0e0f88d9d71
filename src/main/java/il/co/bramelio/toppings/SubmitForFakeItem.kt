/*
 * Submits a fake item: runs newFakeItemBlock through main, then either saves and pops at once when
 * level is set, or relabels the submit button, saves, shows the added alert and, after a pause,
 * offers another product.
 */
package il.co.bramelio.toppings

import com.dm6801.framework.utilities.main
import il.co.bramelio.R
import il.co.bramelio.dialogs.ConfirmDialog
import il.co.bramelio.dialogs.ProductAlertDialog
import kotlinx.coroutines.delay

internal suspend fun ToppingPizzaSelectionFragment.submitForFakeItem(){
    main {
        newFakeItemBlock()
    }


    submitButton.let { button ->
        when(level){
            null->{
                button?.text =
                    if (isPizza()) getString(R.string.add_new_pizza_with_toppings)
                    else getString(R.string.add_new_product_with_toppings)
            }
            else->{
                saveItemWithCallback()
                popFragment()
                // Return skips the added alert and the follow-up dialog for any non-null level.
                return
            }
        }
    }

    saveItemWithCallback()
    ProductAlertDialog.productAdded(product)
    delay(800)
    ConfirmDialog.additionalProduct(resId = if(isPizza()) R.string.toppings_pizza_additional_product_text else R.string.toppings_additional_product_text,
        yesBlock = {
            popFragment()
        },
        noBlock = {
            addNewFakeItem()
        }
    )
}
