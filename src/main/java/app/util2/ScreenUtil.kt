/*
 * Reads the width, in pixels, of the default display through the WindowManager system service.
 */
package app.util2

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        return size.x
    }

}
