/*
 * Builds a startable continuation for a suspending receiver lambda and unwraps continuations to
 * their intercepted form. Compiled suspend lambdas extend BaseContinuationImpl and build their own
 * instance. Other function objects get a hand-made two-state wrapper, and the wrapper type depends
 * on whether the completion has a context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST")

package app.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled lambdas implement create, which returns a fresh instance bound to the receiver and
    // the completion.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // An empty context holds no interceptor, so the restricted wrapper, which takes no
        // context, is enough.
        if (context === EmptyCoroutineContext)
            UninterceptedCoroutine(probeCompletion, this as Function2<R, Continuation<T>, Any?>, receiver)
        else
            InterceptedCoroutine(probeCompletion, context, this as Function2<R, Continuation<T>, Any?>, receiver)
    }
}

/**
 * Continuations that are not ContinuationImpl are returned unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
