/*
 * Shows a bottom sheet in the app's custom modal style. Its two buttons, close and get_app, each
 * get a MarketLinkClickListener that also holds this fragment; only the number passed tells the
 * two apart.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mn.ikhgur.khotoch.R
import unnamed.MarketLinkClickListener

/** Offers the store's app that downloads from the site the browser can't, or just closes. */
class DownloadDialogFragment : BottomSheetDialogFragment() {
    /**
     * Overriding getTheme gives the sheet this style instead of the activity's default
     * bottom-sheet theme.
     */
    override fun getTheme(): Int = R.style.MyCustomModalStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_download_dialog, container, false)
        view.findViewById<View>(R.id.close).setOnClickListener(MarketLinkClickListener(0, this))
        view.findViewById<View>(R.id.get_app).setOnClickListener(MarketLinkClickListener(1, this))
        return view
    }
}
