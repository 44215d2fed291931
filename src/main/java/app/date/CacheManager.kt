/*
 * Single-thread executor with an unbounded queue, so posted tasks run one at a time in order;
 * clear drops queued tasks but not the one running.
 */
package app.date

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 后台任务队列：post 的任务在一个后台线程上依次执行，clear 丢弃还没开始的任务。
 */
class CacheManager private constructor() {
    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    fun post(task: Runnable) {
        executor.execute(task)
    }

    fun clear() {
        executor.queue.clear()
    }

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
