/*
 * Click helpers; animateClick shrinks the view to 90% over 100 ms, restores it, then runs block.
 */
package il.co.bramelio.utilities

import android.view.View

fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)

fun View.animateClick(block: () -> Unit) {
    animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction {
        scaleX = 1f
        scaleY = 1f
        block()
    }
}
