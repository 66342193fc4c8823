/*
 * Wraps a suspending receiver lambda in a one-shot continuation that carries a coroutine context,
 * so a dispatcher can intercept it. The first resume runs the lambda, and the second delivers the
 * lambda's result or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InterceptedCoroutine<R, T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    block: Function2<R, Continuation<T>, Any?>,
    receiver: R,
)  : ContinuationImpl(completion as Continuation<Any?>, context) {

    /**
     * 0 means not started, 1 means the lambda has been invoked and may be suspended, and 2 means
     * finished.
     */
    private var label: Int = 0
    private val block: Function2<R, Continuation<T>, Any?> =
        block
    private val receiver: R = receiver

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow() // Rethrow exception if trying to start with exception
                // If the lambda suspends, this returns the suspension marker, and its later resume
                // of this continuation enters state 1.
                block.invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // The lambda's eventual value is passed on unchanged.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }

}
