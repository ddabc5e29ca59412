/*
 * Tints the activity's floating button yellow and, if animate is true, plays an entry animation on
 * it. Because it touches views, it must run on the UI thread.
 */
package app.browser.listeners

import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.animation.AnimationUtils
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.browser.activity.BrowserActivity

class FabAnimator(private val activity: BrowserActivity, private val animate: Boolean) : Runnable {
    override fun run() {
        activity.fab?.backgroundTintList = ColorStateList.valueOf(activity.resources.getColor(R.color.yellow_700))
        if (animate) {
            // getDrawable(int) on a Context exists only from API 21, so older devices fall back to
            // a view animation loaded from resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.fab.setImageDrawable(activity.getDrawable(R.drawable.anim_heart_to_compass))
                // The cast requires the drawable resource to be an AnimationDrawable. Frames play
                // only after start().
                activity.fab.drawable.let{ (it as AnimationDrawable).start() }
            } else {
                with(AnimationUtils.loadAnimation(activity, R.anim.fab_enter), {
                    activity.fab?.startAnimation(this)
                })
            }
        }
    }
}
