package app.sync

/**
 * Two successes pair their bodies; otherwise the receiver's failure takes precedence over other's.
 */
fun PushTokenUseCase.Result.combine(
    other: PushTokenUseCase.Result
) = when {
    this is PushTokenUseCase.Result.Success
            && other is PushTokenUseCase.Result.Success -> PushTokenUseCase.Result.Success(CombinedResult(this.body, other.body))
    this is PushTokenUseCase.Result.Failure -> PushTokenUseCase.Result.Failure(this.error)
    other is PushTokenUseCase.Result.Failure -> PushTokenUseCase.Result.Failure(other.error)
    else -> PushTokenUseCase.Result.Failure(Throwable("Error combining use cases"))
}
