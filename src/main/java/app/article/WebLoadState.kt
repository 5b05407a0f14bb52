/*
 * Load status of a web page: idle, or loading with a progress value.
 */
package app.article

public sealed class WebLoadState {
    public object Idle : WebLoadState()
    public data class Loading(val progress: Float) : WebLoadState()
}
