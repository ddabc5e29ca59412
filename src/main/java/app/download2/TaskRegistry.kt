/*
 * Keeps one process-wide map of download tasks, keyed by their Long tags, and hands them to
 * OkDownload's dispatcher. enqueue records a task, attaches the given listener and starts it.
 * resumeAll later re-enqueues every recorded task that the dispatcher is not already running.
 */
package app.download2

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import java.util.HashMap

class TaskRegistry private constructor() {
    /**
     * In this class only removeTask deletes entries, so finished tasks stay until it is called.
     */
    @JvmField val tasks: HashMap<Long, DownloadTask>
    @JvmField var progressBadgeCount: Int
    @JvmField var finishedBadgeCount: Int

    fun getTask(id: Long): DownloadTask? {
        return tasks[id]
    }

    fun removeTask(id: Long) {
        tasks.remove(id)
    }

    fun enqueue(task: DownloadTask, listener: DownloadListener2) {
        // The tag must be a Long or this cast throws; a second task with the same tag replaces the
        // first in the map.
        val id = task.tag as Long
        tasks[id] = task
        listener.status = 2
        task.replaceListener(listener)
        val downloader = OkDownload.with()
        val queue = downloader.downloadDispatcher()
        queue.enqueue(task)
    }

    fun resumeAll() {
        val queue = OkDownload.with().downloadDispatcher()
        for (task in tasks.values) {
            // Running tasks are skipped, so this call queues each task at most once.
            if (!queue.isRunning(task)) {
                queue.enqueue(task)
            }
        }
    }

    companion object {

        private val instance = TaskRegistry()

        @JvmStatic
        fun getInstance(): TaskRegistry {
            return instance
        }
    }

    init {
        tasks = HashMap()
        progressBadgeCount = 0
        finishedBadgeCount = 0
    }
}
