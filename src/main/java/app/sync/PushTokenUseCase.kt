package app.sync

import android.content.SharedPreferences
import app.ui.support.EventBusHolder
import W9.b0_2
import client.PushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class PushTokenUseCase : KoinComponent {
    private val scope: CoroutineScope = CoroutineScope(b0_2.b())
    private val prefsLazy: SharedPreferences by inject()
    private val pushClientLazy: PushClient by inject()
    /**
     * Any Exception, including CancellationException, becomes a Failure and sets the event-bus
     * flow to false. Errors still propagate.
     */
    suspend fun execute(input: Any?): Result =
        try {
            Result.Success(run(input))

        } catch (e: Exception) {
            EventBusHolder.instance.update { false }
            Result.Failure(e)
        }

    abstract suspend fun run(input: Any?): Any


    sealed interface Result {
        data class Failure(val error: Throwable) : Result
        data class Success(val body: Any?) : Result
    }
}
