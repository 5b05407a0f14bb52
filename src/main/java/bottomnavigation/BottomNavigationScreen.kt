/*
 * Shows a root screen with a two-tab bottom bar, the current tab's content, and an overlay pinned
 * to the bottom that holds a loading bar and a mini audio player. Tab changes come from bar taps
 * and from TabSelected events on EventBusHolder, and both go through selectTab, which updates the
 * navigator and selectedTab together. selectedTab lives on the singleton object, not in
 * composition, so it outlasts leaving and re-entering this screen. The restore effect reads it to
 * put the navigator back on that tab.
 */
package bottomnavigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.audio.AudioPlaybackController
import app.navigation.base.ViewEvent
import app.navigation.tabs.AudioTab
import app.navigation.tabs.ReadTab
import app.ui.support.EventBusHolder
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.tab.CurrentTab
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabNavigator
import dk.dorvarel.database.AppDatabase
import events.TabEvents
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import org.koin.compose.koinInject
import sharedcomponents.drawAudioPlayer
import theme.AppTypography
import theme.SelectedTabColor
import theme.UnselectedTabColor

object BottomNavigationScreen : Screen {

    /**
     * Shared by every Content call on this object. It is null until the first restore or
     * selection, and selectTab compares against it to detect a reselect.
     */
    private var selectedTab: Tab? = null

    @Composable
    override fun Content() {
        val database: AppDatabase = koinInject()
        val audioPlayerController: AudioPlaybackController = koinInject()

        TabNavigator(AudioTab) { tabNavigator ->
            Scaffold(
                bottomBar = {
                    BottomNavigation {
                        TabNavigationItem(AudioTab)
                        TabNavigationItem(ReadTab)
                    }
                },
            ) {
                // Scaffold's bottom padding keeps both the tab content and the overlay above the
                // navigation bar.
                Box(modifier = Modifier.padding(bottom = it.calculateBottomPadding())) {
                    CurrentTab()
                    // Declared after CurrentTab inside the Box, so it draws over the tab content.
                    // Column stacks the progress bar above the mini player.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                    ) {
                        // collectAsState recomposes this block whenever the controller state or
                        // the loading flag emits a new value.
                        val state by audioPlayerController.state.collectAsState()
                        val isLoading by EventBusHolder.loadingState().collectAsState()
                        AnimatedVisibility(
                            visible = isLoading,
                            modifier = Modifier.padding(bottom = 8.dp),
                            enter = slideInVertically(initialOffsetY = { it }),
                            exit = slideOutVertically(targetOffsetY = { it }),
                        ) {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        }
                        AnimatedVisibility(
                            visible = state.isMiniPlayerShown,
                            enter = slideInVertically(initialOffsetY = { it }),
                            exit = slideOutVertically(targetOffsetY = { it }),
                        ) {
                            drawAudioPlayer(state)
                        }
                    }
                }
            }

            // Restores the last selected tab, or starts on the start tab
            LaunchedEffect(Unit) {
                // Runs once per entry into composition. Without it, a newly built TabNavigator
                // would always open on AudioTab.
                val tab = selectedTab
                // First entry into this screen, so start on AudioTab and record that choice.
                if (tab == null) {
                    tabNavigator.current = AudioTab
                    selectedTab = AudioTab
                } else {
                    tabNavigator.current = tab
                }
            }
            // The tabs that deep links select (DeepLinkHandler) while this screen is shown.
            LaunchedEffect(Unit) {
                // Deep-link events use the same selectTab as taps. A link to the already selected
                // tab therefore also fires the reselect event and collapses isExpanded.
                EventBusHolder.viewEvents.filterIsInstance<ViewEvent.TabSelected>().collect { selectTab(it.tab, tabNavigator) }
            }
        }
    }

    @Composable
    private fun RowScope.TabNavigationItem(tab: Tab) {
        val tabNavigator = LocalTabNavigator.current
        // Fails during composition if a tab defines no icon.
        val icon = tab.options.icon ?: throw IllegalStateException("Tab icon not defined")
        // Highlighting follows the navigator's current tab. It does not read selectedTab.
        BottomNavigationItem(
            selected = tabNavigator.current == tab,
            onClick = { selectTab(tab, tabNavigator) },
            icon = {
                Icon(
                    painter = icon,
                    contentDescription = tab.options.title,
                    modifier = Modifier.size(28.dp)
                )
            },
            label = {
                Text(
                    text = tab.options.title,
                    color = LocalContentColor.current,
                    style = AppTypography.caption
                )
            },
            selectedContentColor = SelectedTabColor,
            unselectedContentColor = UnselectedTabColor,
        )
    }

    private fun selectTab(
        tab: Tab,
        tabNavigator: TabNavigator
    ) {
        // The check uses selectedTab rather than tabNavigator.current. The two agree because this
        // method sets both.
        if (selectedTab == tab) {
            // Re-selecting the current tab sends a reselect event
            TabEvents.tabReselected.tryEmit(Unit)
        }
        tabNavigator.current = tab
        selectedTab = tab
        // Runs on every selection, reselects included, so any expanded state is always reset to
        // false.
        TabEvents.isExpanded.update { false }
    }
}
