/*
 * Host screen for topping selection. open fills a ToppingPizzaSelectionFragment with the flag,
 * product, cart entry, level and callback, and then pushes this fragment through the foreground
 * BaseFragment; onCreateView embeds that selection as a child fragment in a fresh FrameLayout.
 */
package il.co.bramelio.toppings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import il.co.bramelio.data.CartProduct
import il.co.bramelio.data.ShopProduct
import il.co.bramelio.infrastructure.BaseFragment
import il.co.bramelio.infrastructure.foregroundFragment

class ToppingsFragment : BaseFragment() {

    companion object {
        fun open(
            toppings: Boolean, product: ShopProduct, cartProduct: CartProduct?, complex: Int?,
            onDone: (List<List<String>>, List<List<String>>, List<List<String>>) -> Unit
        ) {
            (foregroundFragment as? BaseFragment)?.open(ToppingsFragment().apply {
                selection.pizza = toppings
                selection.product = product
                selection.cartProduct = cartProduct
                selection.level = complex
                selection.onDone = onDone
            })
        }
    }

    private val selection = ToppingPizzaSelectionFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(activity).apply {
            // A generated id gives the child transaction a container that no other view shares.
            id = View.generateViewId()
            // Publishes this host statically so the selection fragment can reach it.
            ToppingPizzaSelectionFragment.toppingsFragment = this@ToppingsFragment
            childFragmentManager.beginTransaction().replace(id, selection).commit()
        }
}
