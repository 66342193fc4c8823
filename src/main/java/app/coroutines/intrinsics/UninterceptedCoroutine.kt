/*
 * Uses the same two-step state machine as InterceptedCoroutine but is built on
 * RestrictedContinuationImpl, so it carries no context. It is chosen only when the completion's
 * context is EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class UninterceptedCoroutine<R, T>(
    completion: Continuation<T>,
    block: Function2<R, Continuation<T>, Any?>,
    receiver: R,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    /**
     * 0 means not started, 1 means the lambda has run and awaits its resumed result, and any later
     * resume raises an error.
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
                // When the lambda suspends, its later resume lands in state 1 below.
                block.invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
