/*
 * Text view bound to a shop product: setting product shows that product's name, and null clears
 * the text.
 */
package il.co.bramelio.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import il.co.bramelio.data.ShopProduct

class PromotedProductView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var product: ShopProduct? = null
        set(value) {
            field = value
            text = value?.product?.name
        }
}
