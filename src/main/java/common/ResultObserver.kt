/*
 * Passes each emitted Event's content to onResult; when getContentIfNotHandled yields null,
 * onResult is not called.
 */
package common

import androidx.lifecycle.Observer

/**
 * Observer of one-shot results: hands each Event's content to onResult unless it was handled.
 */
class ResultObserver<T>(private val onResult: (Result<T>) -> Unit) : Observer<Event<Result<T>>> {

    override fun onChanged(value: Event<Result<T>>) {
        value.getContentIfNotHandled()?.let(onResult)
    }
}
