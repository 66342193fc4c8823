/*
 * Lets a coroutine suspend on a Google Play services Task until the task finishes. A task that has
 * already finished is resolved at once. Otherwise a completion listener resumes the coroutine with
 * the result, the exception, or a cancellation. An optional token source is cancelled when the
 * awaiting coroutine is cancelled, though await passes none.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T =
    awaitImpl(this, null)

private suspend fun <T> awaitImpl(task: Task<T>, source: CancellationTokenSource?): T {
    // Checking completion first avoids registering a listener for a task that has already settled.
    if (task.isComplete) {
        val e = task.exception
        // The exception is checked before cancellation, so a failed task rethrows its own
        // exception.
        return if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(
            DirectExecutor,
            OnCompleteListener { result ->
                val e = result.exception
                if (e == null) {
                    // cont.cancel() cancels the awaiting coroutine, which then sees a
                    // CancellationException.
                    if (result.isCanceled) cont.cancel() else cont.resume(result.result)
                } else {
                    cont.resumeWithException(e)
                }
            })

        source?.let { tokenSource -> cont.invokeOnCancellation { tokenSource.cancel() } }
    }
}
