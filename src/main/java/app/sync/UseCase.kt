/*
 * Gives each use case one entry point: subclasses supply run, and callers go through invoke or
 * execute. These wrap the answer in Result.Success or turn an Exception into Result.Failure.
 */
package app.sync

import android.content.SharedPreferences
import app.ui.support.EventBusHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class UseCase<in P, out T> : KoinComponent {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val sharedPreferences: SharedPreferences by inject()
    /**
     * Any Exception, including CancellationException, becomes a Failure and sets the event-bus
     * flow to false. Errors still propagate.
     */
    suspend fun execute(input: P): Result<T> =
        try {
            Result.Success(run(input))

        } catch (e: Exception) {
            // Only the failure path clears the shared loading flag; a success leaves it to the
            // caller.
            EventBusHolder.loadingState().update { false }
            Result.Failure(e)
        }

    abstract suspend fun run(input: P): T

    /**
     * Lets callers write useCase(input) in place of execute(input).
     */
    suspend operator fun invoke(input: P): Result<T> = execute(input)


    sealed interface Result<out T> {
        data class Failure(val error: Throwable) : Result<Nothing>
        data class Success<out T>(val body: T) : Result<T>
    }
}
