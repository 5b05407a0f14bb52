/*
 * Merges two use-case results into one that succeeds only when both succeed.
 */
package app.sync

/**
 * The bodies of two successful use cases; destructure as (first, second).
 */
data class CombinedResult<out A, out B>(val first: A, val second: B)

/**
 * When both fail, the receiver's error is kept; any other combination falls to a generic failure.
 */
fun <A, B> UseCase.Result<A>.combine(
    other: UseCase.Result<B>
): UseCase.Result<CombinedResult<A, B>> = when {
    this is UseCase.Result.Success
            && other is UseCase.Result.Success -> UseCase.Result.Success(CombinedResult(this.body, other.body))
    this is UseCase.Result.Failure -> UseCase.Result.Failure(this.error)
    other is UseCase.Result.Failure -> UseCase.Result.Failure(other.error)
    else -> UseCase.Result.Failure(Throwable("Error combining use cases"))
}
