package app.download2

import d.f.a.b_2
import d.f.a.d_2
import java.util.HashMap

/**
 * One shared instance, reached through getInstance; the private constructor stops others from
 * being made.
 */
class TaskRegistry private constructor() {
    val tasks: HashMap<Long, b_2>
    var count: Int
    var total: Int

    fun getTask(id: Long): b_2? {
        return tasks[id]
    }

    fun removeTask(id: Long) {
        tasks.remove(id)
    }

    /**
     * The task is stored under its id before it is queued, so getTask finds it; a task with an id
     * already present replaces the old entry.
     */
    fun enqueue(task: b_2, listener: ProgressListener) {
        val id = task.r as Long
        tasks[id] = task
        listener.state = 2
        task.q = listener
        val downloader = d_2.b()
        val queue = downloader.b
        queue.a(task)
    }

    fun cancelAll() {
        val queue = d_2.b().b
        for (task in tasks.values) {
            if (!queue.f(task)) {
                queue.h.incrementAndGet()
                queue.c(task)
                queue.h.decrementAndGet()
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
        count = 0
        total = 0
    }
}
