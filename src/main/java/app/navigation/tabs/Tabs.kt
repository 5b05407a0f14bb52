package app.navigation.tabs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import app.article.layout.ReadScreen
import app.listen.ListenScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabOptions
import dk.dorvarel.R

// Each tab keeps its own Navigator, so a screen's pushes stay inside the tab above the bottom bar; top-level
// pushes go to the app's root navigator.

/** The Listen (audio) tab, the one the bottom navigation starts on. */
object AudioTab : Tab {
    override val options: TabOptions
        @Composable get() = TabOptions(0u, stringResource(R.string.tab_listen), rememberVectorPainter(Icons.Filled.PlayArrow))

    @Composable
    override fun Content() = Navigator(ListenScreen())
}

/** The Read tab. */
object ReadTab : Tab {
    override val options: TabOptions
        @Composable get() = TabOptions(1u, stringResource(R.string.tab_read), rememberVectorPainter(Icons.Filled.Home))

    @Composable
    override fun Content() = Navigator(ReadScreen())
}
