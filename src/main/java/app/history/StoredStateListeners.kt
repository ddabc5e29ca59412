package app.history

import io.reactivex.functions.Action

/** Once the stored state of the page's videos is filled in, their rows show it. */
class VideoListListener(val fragment: DownloadListFragment) : Action {
    override fun run() = fragment.downloadAdapter.notifyDataSetChanged()
}

/** Once the stored state of the formats is filled in, their rows show it. */
class FormatSelectListener(val fragment: FormatSelectFragment) : Action {
    override fun run() = fragment.formatAdapter.notifyDataSetChanged()
}
