/*
 * Handles a tap on a suggestion row and submits the row's text. It reads the hidden text, or the
 * title for search suggestions, and copies it into the search field. It then submits it through
 * the activity, hides the keyboard and returns focus to the current tab's view.
 */
package app.browser.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import mn.ikhgur.khotoch.R
import mn.ikhgur.khotoch.browser.activity.BrowserActivity

class SuggestionClickListener(
        private val activity: BrowserActivity,
        private val searchField: AutoCompleteTextView
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        var url: String? = (view.findViewById<View>(R.id.suggestion_hidden_text) as TextView).text?.toString()
        
        // Search suggestions carry their query in the title instead of the hidden text
        if (url == null || url.contains(activity.getString(R.string.suggestion))) {
            val title = (view.findViewById<View>(R.id.title) as TextView).text
            if (title != null) {
                url = title.toString()
            }
        }
        // If neither the hidden text nor the title yields a string, the tap is ignored.
        if (url == null) {
            return
        }
        
        searchField.setText(url)
        activity.submitSearch(url)
        // A flags value of 0 hides the keyboard even if it was shown explicitly.
        activity.inputMethodManager().hideSoftInputFromWindow(searchField.windowToken, 0)
        activity.tab?.let { it.viewState.currentView?.requestFocus() }
    }
}
