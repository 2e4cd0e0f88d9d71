/*
 * Robolectric tests that drive the app through MainActivity. Each test seeds Database.products,
 * starts the activity, opens promoted-products dialogs from the foreground fragment, taps views
 * and checks the cart and the alerts shown. Helpers wrap main-looper idling, view lookups in the
 * latest dialog and checkbox clicks on the toppings screen.
 */
package il.co.bramelio

import android.app.AlertDialog.*
import android.os.Looper
import android.view.*
import android.widget.*
import il.co.bramelio.data.*
import il.co.bramelio.data.ProductType.*
import il.co.bramelio.dialogs.PromotedProductsDialog
import il.co.bramelio.infrastructure.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var activity: MainActivity

    private fun put(id: Int, name: String, type: ProductType, vararg toppings: String) {
        // Every product gets category 1, unit "unit" with multiplier 0.5, base topping basil and
        // sauce garlic; pizzas are marked as toppings, and ids above 1 list id 1 as associated.
        Database.products[id] = ShopProduct(id, Product(name, 1, type), UnitType("unit", 0.5f), type == PIZZA, null,
            listOf(1).takeIf { id > 1 }, toppings.toList(), listOf("basil"), listOf("garlic"))
    }

    @Before
    fun launch() {
        put(1, "Cola", REGULAR)
        put(2, "Fries", REGULAR)
        put(3, "Margherita", PIZZA, "olives", "onion")
        put(4, "Meal", PACK, "olives")
        put(5, "Funghi", PIZZA, "olives", "onion")
        // setup() drives the activity through create, start and resume, so MainActivity has
        // already added its BaseFragment.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Runs pending main-looper tasks, then advances the clock by ms so delayed work also runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).run { idle(); idleFor(Duration.ofMillis(ms)) }
    /**
     * Advances 300 ms after the click so delayed work it schedules has run before asserting.
     */
    private fun tap(view: View) = view.performClick().also { idle(300) }
    private fun promoted(id: Int): List<TextView> {
        (foregroundFragment as BaseFragment).openPromotedProducts(ShopProduct(0, null, null, shopProductsAssociatedIds = listOf(id, 2, 3)))
        return slots()
    }
    private fun slots() = listOf(R.id.promoted_product_1, R.id.promoted_product_2, R.id.promoted_product_3,
        R.id.promoted_product_4).map { ShadowDialog.getLatestDialog().requireViewById<TextView>(it) }
    private val submit get() = activity.requireViewById<Button>(R.id.toppings_submit)
    /**
     * Children after index 0 of the submit button's parent are taken to be the checkboxes, in
     * creation order.
     */
    private val boxes get() = (submit.parent as ViewGroup).run { (1 until childCount).map { getChildAt(it) as CheckBox } }
    /**
     * performClick toggles each named box.
     */
    private fun check(vararg names: String) = boxes.filter { it.text in names }.forEach { it.performClick() }
    private val question get() = ShadowAlertDialog.getLatestAlertDialog()
    private fun said(id: Int, vararg args: Any) = assertEquals(activity.getString(id, *args), shadowOf(question).message)
    /**
     * Returns amount, toppings, removeToppings and itemSauces; it throws when the id has no cart
     * entry.
     */
    private fun cart(id: Int) = Database.cart[id]!!.run { listOf(amount, toppings, removeToppings, itemSauces) }
    private fun assertStarted() = assertEquals(BaseFragment::class.java, foregroundFragment!!.javaClass)

    @Test
    fun start() {
        assertStarted()
        assertEquals("Bramelio", activity.title)
    }

    @Test
    fun show() {
        val slots = promoted(1)
        assertEquals(listOf("Cola", "Fries", "Margherita"), slots.take(3).map { it.text.toString() })
        // Only three ids are given, so the fourth slot is expected to be hidden.
        assertEquals(View.INVISIBLE, slots[3].visibility)
    }

    @Test
    fun cancel() {
        var cancelled = false
        PromotedProductsDialog().apply { cartProducts = listOf(); onCancel = { cancelled = true } }.show()
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog.requireViewById(R.id.promoted_product_cancel))
        assertFalse(dialog.isShowing)
        assertTrue(cancelled)
    }

    @Test
    fun add() {
        tap(promoted(1)[0])
        // Each tap on Cola is expected to add the 0.5 multiplier: 0.5, then 1.0.
        assertEquals(0.5f, cart(1)[0])
        tap(promoted(1)[0])
        assertEquals(1.0f, cart(1)[0])
        Database.cart.set(1, 1, "kg", 3f, null, true, null, null, null)
        // The entry's type "kg" does not match the shop unit "unit", and the amount is expected to
        // stay 3.
        tap(promoted(1)[0])
        assertEquals(3f, cart(1)[0])
    }

    @Test
    fun chain() {
        // Fries lists Cola as associated, so tapping it should close the first dialog and open one
        // led by Cola.
        val fries = promoted(2)[0]
        val first = ShadowDialog.getLatestDialog()
        tap(fries)
        assertFalse(first.isShowing)
        assertEquals("Cola", slots()[0].text)
    }

    @Test
    fun meal() {
        tap(promoted(4)[0])
        check("olives")
        tap(submit)
        // A pack is expected to give amount 1 with one item, return to the start screen and show
        // no alert.
        assertEquals(listOf(1f, listOf(listOf("olives"))), cart(4).take(2))
        assertStarted()
        assertNull(question)
    }

    @Test
    fun toppingsThenNewItem() {
        tap(promoted(3)[0])
        // Box order is toppings (olives, onion), then base topping basil, then sauce garlic.
        assertEquals(listOf("olives", "onion", "basil", "garlic"), boxes.map { it.text })
        check("olives", "basil")
        tap(submit)
        assertEquals(listOf(1f, listOf(listOf("olives")), listOf(listOf("basil")), listOf(listOf<String>())), cart(3))
        assertEquals(activity.getString(R.string.add_new_pizza_with_toppings), submit.text)
        said(R.string.product_added, "Margherita")
        // Waits for the follow-up question that comes after the product-added message.
        idle(800)
        said(R.string.toppings_pizza_additional_product_text)
        // Cancel continues with a new item, while OK at the second question returns to the start
        // screen.
        tap(question.getButton(BUTTON_NEGATIVE))
        check("onion")
        tap(submit)
        idle(800)
        assertEquals(listOf(2f, listOf(listOf("olives"), listOf("onion"))), cart(3).take(2))
        tap(question.getButton(BUTTON_POSITIVE))
        assertStarted()
    }

    @Test
    fun cartItem() {
        // Seeds two Funghi items, so item 0 should show olives and basil checked.
        Database.cart.set(5, 1, "unit", 2f, null, true, listOf(listOf("olives"), listOf("onion")),
            listOf(listOf("basil"), listOf()), listOf(listOf(), listOf()))
        tap(promoted(5)[0])
        assertEquals(listOf(true, false, true, false), boxes.map { it.isChecked })
        check("garlic")
        tap(submit)
        said(R.string.toppings_pizza_additional_product_text)
        // Only item 0 gains garlic; item 1's sauces stay empty.
        assertEquals(listOf(listOf("garlic"), listOf()), cart(5)[3])
        tap(question.getButton(BUTTON_POSITIVE))
        assertStarted()
        assertEquals("Cola", slots()[0].text)
    }
}
