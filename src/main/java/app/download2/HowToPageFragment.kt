/*
 * Shows one step of a four-step guide inside a pager hosted by HowToActivity. newInstance stores
 * the step number in the arguments bundle, and onCreate reads it back. onCreateView then picks the
 * icon, title, button text and visible sections for that step, and marks the matching dot. onClick
 * either finishes the host activity or moves its pager one page back or forward from pageIndex.
 */
package app.download2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mn.ikhgur.khotoch.khotoch.HowToActivity
import mn.ikhgur.khotoch.R

class HowToPageFragment : Fragment(), View.OnClickListener {
    /**
     * Zero-based step number, read from the "index" argument in onCreate; every branch in
     * onCreateView and onClick is chosen by it, so it must be set before the view is built.
     */
    private var pageIndex: Int = 0

    /**
     * Host captured in onCreate so onClick can finish it or reach its pager; the cast there throws
     * if the fragment is placed in any other activity.
     */
    private var activity: HowToActivity? = null

    private var titleView: TextView? = null
    private var indexView: TextView? = null
    private var iconView: ImageView? = null
    private var contentLayout: LinearLayout? = null
    private var navigationBar: RelativeLayout? = null
    private var actionButton: Button? = null
    /**
     * One indicator per step, filled in onCreateView; the size matches the four cases of the when
     * block.
     */
    private val dotViews = arrayOfNulls<ImageView>(4)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or missing key both yield step 0.
        pageIndex = arguments?.getInt("index") ?: 0
        activity = getActivity() as HowToActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so nothing is attached here; the returned view is added by
        // whoever hosts the fragment.
        val rootView = layoutInflater.inflate(R.layout.fragment_page_how_to, null)

        indexView = rootView.findViewById(R.id.step_index) as TextView
        titleView = rootView.findViewById(R.id.title) as TextView
        iconView = rootView.findViewById(R.id.icon) as ImageView
        dotViews[0] = rootView.findViewById(R.id.dot1) as ImageView
        dotViews[1] = rootView.findViewById(R.id.dot2) as ImageView
        dotViews[2] = rootView.findViewById(R.id.dot3) as ImageView
        dotViews[3] = rootView.findViewById(R.id.dot4) as ImageView
        contentLayout = rootView.findViewById(R.id.content_layout) as LinearLayout
        navigationBar = rootView.findViewById(R.id.navigation_bar) as RelativeLayout
        actionButton = rootView.findViewById(R.id.action_button) as Button
        (rootView.findViewById(R.id.close_icon) as ImageView).setOnClickListener(this)
        // The close icon, navigation bar and action button all route to onClick, which tells them
        // apart by view id.
        navigationBar?.setOnClickListener(this)
        actionButton?.setOnClickListener(this)

        val index = pageIndex
        // Shown one-based, so step 0 displays 1.
        indexView?.setText((index + 1).toString())
        // An index outside 0..3 matches no branch and keeps the layout's defaults.
        when (index) {
            0 -> {
                titleView?.setText(Html.fromHtml(getString(R.string.word_learn_now_english)))
                actionButton?.setText(R.string.when_finish)
                contentLayout?.visibility = View.GONE
                // Hiding the bar on the first step means onClick is never asked to move to page
                // -1.
                navigationBar?.visibility = View.GONE
                iconView?.setImageResource(R.drawable.world)
            }
            1 -> {
                iconView?.setImageResource(R.drawable.global)
                titleView?.setText(Html.fromHtml(getString(R.string.openEnglishLanguage)))
                actionButton?.setText(R.string.when_finish)
                contentLayout?.visibility = View.GONE
                navigationBar?.visibility = View.VISIBLE
            }
            2 -> {
                iconView?.setImageResource(R.drawable.hand_with_pencil)
                titleView?.setText(Html.fromHtml(getString(R.string.english)))
                actionButton?.setText(R.string.when_finish)
                contentLayout?.visibility = View.GONE
                navigationBar?.visibility = View.VISIBLE
            }
            3 -> {
                // The last step hides the number, title and icon area and shows contentLayout with
                // the finishing button label instead.
                titleView?.visibility = View.GONE
                indexView?.visibility = View.GONE
                iconView?.setImageResource(R.drawable.hand_with_pencil)
                iconView?.visibility = View.INVISIBLE
                titleView?.setText(R.string.word_learn_now_english)
                actionButton?.setText(R.string.word_finish)
                contentLayout?.visibility = View.VISIBLE
                navigationBar?.visibility = View.VISIBLE
            }
        }

        // highlight the dot of the current page
        for (i in dotViews.indices) {
            val imageView = dotViews[i] ?: continue
            // For example, on step 2 the third dot is focused and the other three blurred; an
            // index outside 0..3 leaves all four blurred.
            imageView.setImageResource(if (i == pageIndex) R.drawable.dot_focused else R.drawable.dot_blur)
        }

        return rootView
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_icon -> activity?.finish()
            R.id.navigation_bar -> {
                // If the host or its pager is missing, the click does nothing.
                val activity = activity ?: return
                val viewPager = activity.getViewPager() ?: return
                // Moves back one page; the bar is visible only from step 1 on.
                viewPager.setCurrentItem(pageIndex - 1)
            }
            R.id.action_button ->
                if (pageIndex == 3) {
                    activity?.finish()
                } else {
                    val activity2 = activity ?: return
                    val pager = activity2.getViewPager() ?: return
                    pager.setCurrentItem(pageIndex + 1)
                }
        }
    }

    companion object {

        @JvmStatic
        fun of(fragment: HowToPageFragment): HowToPageFragment {
            return fragment
        }

        @JvmStatic
        fun newInstance(index: Int): HowToPageFragment {
            val fragment = HowToPageFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
