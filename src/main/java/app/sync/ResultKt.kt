package app.sync

/**
 * The bodies of two successful use cases; destructure as (first, second).
 */
data class CombinedResult<out A, out B>(val first: A, val second: B)

/**
 * Two successes pair their bodies; otherwise the receiver's failure takes precedence over other's.
 */
fun <A, B> PushTokenUseCase.Result<A>.combine(
    other: PushTokenUseCase.Result<B>
): PushTokenUseCase.Result<CombinedResult<A, B>> = when {
    this is PushTokenUseCase.Result.Success
            && other is PushTokenUseCase.Result.Success -> PushTokenUseCase.Result.Success(CombinedResult(this.body, other.body))
    this is PushTokenUseCase.Result.Failure -> PushTokenUseCase.Result.Failure(this.error)
    other is PushTokenUseCase.Result.Failure -> PushTokenUseCase.Result.Failure(other.error)
    else -> PushTokenUseCase.Result.Failure(Throwable("Error combining use cases"))
}
