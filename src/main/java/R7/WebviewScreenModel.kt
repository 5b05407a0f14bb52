package R7

import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

/** A screen's state; the web view's needs no fields. */
abstract class BaseState

object WebviewState : BaseState()

/** The model of [WebviewScreen]: its state and the back action (a pop). */
class WebviewScreenModel : BaseViewModel<BaseState?>(WebviewState) {
    fun goBack() {
        screenModelScope.launch { events.emit(ViewEvent.Back()) }
    }
}
