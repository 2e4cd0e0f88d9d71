/*
 * Base for layout-driven dialogs. Subclasses give a layout and may override size, gravity, cancel
 * and dim settings; show() inflates the layout into a Dialog on the Locator activity, sizes its
 * window and then calls onViewCreated. findViewById and dismiss act on that dialog, so
 * findViewById is valid only after show() has run.
 */
package il.co.bramelio.infrastructure

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

abstract class BaseDialog {
    abstract val layout: Int
    open val widthFactor = 1f
    open val heightFactor = 1f
    open val gravity = Gravity.CENTER
    open val isCancelable = true
    open val isBackgroundDim = true
    open val closeWithActivity = true

    private var dialog: Dialog? = null

    fun show() {
        val activity = Locator.activity ?: return
        val view = LayoutInflater.from(activity).inflate(layout, null)
        dialog = Dialog(activity).apply {
            setContentView(view)
            setCancelable(isCancelable)
            show()
            window?.run {
                val metrics = activity.resources.displayMetrics
                // Factors scale the screen size in pixels, e.g. widthFactor 0.8 on a 1080 px wide
                // screen gives 864 px.
                setLayout((metrics.widthPixels * widthFactor).toInt(), (metrics.heightPixels * heightFactor).toInt())
                setGravity(gravity)
                if (!isBackgroundDim) clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        // Runs after the dialog is already showing, so subclasses can look views up through
        // findViewById.
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}

    /**
     * Throws if show() has not run yet or returned early for lack of an activity.
     */
    fun <T : View> findViewById(id: Int): T = dialog!!.requireViewById(id)

    fun dismiss() {
        dialog?.dismiss()
    }
}
