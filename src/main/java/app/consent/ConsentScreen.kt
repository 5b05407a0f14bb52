/*
 * Shows the consent choices as a Voyager screen. The screen gets a Koin-provided ConsentViewModel
 * that is built with the opening origin, collects its state and logs one analytics screen view. It
 * then passes the state and view-model callbacks to the stateless ConsentView. ConsentView draws
 * texts, switches, expandable explanations and buttons from that state and sends every user action
 * back through the callbacks. The origin decides the header texts, the buttons shown and whether
 * the system back press is swallowed: from login, back is blocked and three accept choices appear;
 * from the profile, a single save button appears.
 */
package app.consent

import analytics.AnalyticsManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.base.BaseScreen
import app.util.openInBrowser
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.ConsentOpenedFrom
import org.koin.core.parameter.parametersOf
import sharedcomponents.ExpandableButtonComponent
import sharedcomponents.PrimaryButton
import sharedcomponents.SecondaryButton
import sharedcomponents.SwitchComponent
import theme.AppShapes
import theme.AppTypography
import theme.BorderColor
import theme.BoxBackgroundColor
import theme.DividerColor
import theme.PrimaryTextColor

/**
 * A data class, so two instances with the same openedFrom are equal; the origin also selects the
 * view model's parameters, the tracked analytics screen and the layout branches below.
 */
data class ConsentScreen(
    val openedFrom: ConsentOpenedFrom
) : BaseScreen<ConsentViewModel>() {
    /**
     * Appending the origin gives the login and profile variants different keys, so the navigator
     * keeps them as separate screen entries.
     */
    override val key: ScreenKey = super.key + openedFrom

    /**
     * parametersOf hands the origin to the Koin definition that builds ConsentViewModel, and
     * koinScreenModel ties the view model's lifetime to this screen.
     */
    @Composable
    override fun setViewModel(): ConsentViewModel = koinScreenModel(
        parameters = { parametersOf(openedFrom) },
    )

    @Composable
    override fun View(viewModel: ConsentViewModel) {
        // Each new state emitted by the view model causes recomposition; toggles and expansions
        // only appear on screen after the view model updates this state.
        val screenState by viewModel.state.collectAsState()

        // Track the screen under the name matching where it was opened from
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs once when the screen enters composition, so
            // recompositions caused by toggling switches do not log the screen again.
            when (openedFrom) {
                ConsentOpenedFrom.OnLogin -> viewModel.analytics.trackScreen(AnalyticsManager.Screen.OnboardingConsentScreen)
                ConsentOpenedFrom.Profile -> viewModel.analytics.trackScreen(AnalyticsManager.Screen.ConsentScreen)
            }
        }

        // Expansion and switch flags are read from the collected state and changed only through
        // the view model, so this view holds no UI state of its own apart from scrolling.
        ConsentView(
            state = screenState,
            stateData = screenState.consent,
            openedFrom = openedFrom,

            onReadPolicyClick = { viewModel.openPolicyLink() },
            necessaryExpanded = screenState.isNecessaryButtonExpanded,
            functionalExpanded = screenState.isFunctionalButtonExpanded,
            statisticExpanded = screenState.isStatisticButtonExpanded,
            onNecessaryButtonClicks = { viewModel.toggleNecessaryExpanded() },
            onFunctionalButtonClicks = { viewModel.toggleFunctionalExpanded() },
            onStatisticalButtonClicks = { viewModel.toggleStatisticExpanded() },
            functionalChecked = screenState.isFunctionalSwitchChecked,
            statisticChecked = screenState.isStatisticSwitchChecked,
            switchFunctionalConsent = { viewModel.setFunctionalChecked(it) },
            switchStatisticConsent = { viewModel.setStatisticChecked(it) },
            enableAllConsents = { viewModel.acceptAll() },
            enableOnlyNecessaryConsents = { viewModel.acceptNecessary() },
            enableCustomConsents = { functional, statistic -> viewModel.saveSelection(functional, statistic) },
        )
    }
}

/**
 * Stateless: every value shown comes in as a parameter and every interaction goes out through a
 * callback, which lets it be driven from previews or tests without a view model.
 */
@Composable
internal fun ConsentView(
    state: ConsentViewState,
    stateData: ConsentViewData,
    openedFrom: ConsentOpenedFrom,
    onReadPolicyClick: () -> Unit,
    necessaryExpanded: Boolean,
    functionalExpanded: Boolean,
    statisticExpanded: Boolean,
    onNecessaryButtonClicks: () -> Unit,
    onFunctionalButtonClicks: () -> Unit,
    onStatisticalButtonClicks: () -> Unit,
    functionalChecked: Boolean,
    statisticChecked: Boolean,
    switchFunctionalConsent: (Boolean) -> Unit,
    switchStatisticConsent: (Boolean) -> Unit,
    enableAllConsents: () -> Unit,
    enableOnlyNecessaryConsents: () -> Unit,
    enableCustomConsents: (Boolean, Boolean) -> Unit,
) {
    val scrollState = rememberScrollState()
    // Read once per composition and captured by the switch lambdas so each toggle gives a
    // long-press style vibration.
    val hapticFeedback = LocalHapticFeedback.current
    // Captured here because openInBrowser needs a Context inside the click lambdas, where composition
    // locals can't be read.
    val context = LocalContext.current

    // During onboarding the back press is consumed, so the user can leave only through one of the
    // accept buttons.
    if (openedFrom == ConsentOpenedFrom.OnLogin) {
        DisableBackHandler()
    }

    // verticalScroll is applied before fillMaxSize, so the column scrolls when the switches, the
    // expanded explanations and the buttons exceed the screen height.
    Column(
        Modifier
            .statusBarsPadding()
            .verticalScroll(scrollState)
            .fillMaxSize()
    ) {
        Text(
            text = stringResource(stateData.header),
            modifier = Modifier.padding(start = 16.dp, top = 32.dp),
            color = PrimaryTextColor,
            style = AppTypography.header
        )

        // Only the title and body texts differ by origin; the header above and the link text below
        // are shared.
        when (openedFrom) {
            is ConsentOpenedFrom.Profile -> {
                Text(
                    text = stringResource(stateData.editTitle),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    style = AppTypography.title
                )
                Text(
                    text = stringResource(stateData.editBody),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    style = AppTypography.body
                )
            }

            is ConsentOpenedFrom.OnLogin -> {
                Text(
                    text = stringResource(stateData.title),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    style = AppTypography.title
                )
                Text(
                    text = stringResource(stateData.body),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    style = AppTypography.body
                )
            }
        }

        // Tapping this text calls onReadPolicyClick, which the screen wires to the view model's
        // openPolicyLink.
        Text(
            text = stringResource(stateData.linkText),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.Start)
                .clickable { onReadPolicyClick.invoke() },
            color = PrimaryTextColor,
            textAlign = TextAlign.Start,
            style = AppTypography.body
        )

        // Consent switches
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .background(BoxBackgroundColor)
                .border(BorderStroke(1.dp, BorderColor), AppShapes.card)
        ) {
            // A Spacer with only padding and no size adds 16dp of empty space above the first
            // switch inside the bordered box.
            Spacer(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))

            // The necessary consent is always shown on and disabled, and its change callback
            // ignores input, so it cannot be turned off.
            SwitchComponent(
                text = stringResource(stateData.necessarySwitchText),
                checked = true,
                onCheckedChange = { /* Do nothing */ },
                enabled = false,
            )

            // The switch shows the functionalChecked value it was given. After the haptic it
            // forwards the requested value, and the switch moves only once the view model updates
            // the state.
            SwitchComponent(
                text = stringResource(stateData.functionalSwitchText),
                checked = functionalChecked,
                onCheckedChange = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    switchFunctionalConsent(it)
                },
            )

            // Works like the functional switch, but sends the value to switchStatisticConsent.
            SwitchComponent(
                text = stringResource(stateData.statisticSwitchText),
                checked = statisticChecked,
                onCheckedChange = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    switchStatisticConsent(it)
                },
            )

            // Adds 16dp below the last switch, matching the top spacer so the box has even inner
            // spacing.
            Spacer(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
        }

        // The three expandable sections share one horizontal padding; a divider follows each one.
        Column(Modifier.padding(start = 16.dp, end = 16.dp)) {
            //necessary consent - Expandable
            ExpandableButtonComponent(
                modifier = Modifier,
                headerTitle = stringResource(stateData.necessaryButtonHeaderText),
                expanded = necessaryExpanded,
                onClick = { onNecessaryButtonClicks() }
            ) {
                // On a tap, the annotations with the given tag are looked up at the tapped
                // character offset. firstOrNull means a tap on plain text finds nothing and does
                // nothing. On a match, the annotation's item is opened with openInBrowser.
                ClickableText(
                    text = stateData.necessaryExpandableContent,
                    style = AppTypography.expandableBody,
                    onClick = { offset ->
                        stateData.necessaryExpandableContent
                            .getStringAnnotations("firebasecrashlytics", offset, offset)
                            .firstOrNull()
                            ?.let { openInBrowser(context, it.item) }
                    }
                )
            }

            // Separates the necessary and functional sections.
            Divider(color = DividerColor, thickness = 1.dp)

            //functional consent - Expandable
            ExpandableButtonComponent(
                modifier = Modifier,
                headerTitle = stringResource(stateData.functionalButtonHeaderText),
                expanded = functionalExpanded,
                onClick = { onFunctionalButtonClicks() }
            ) {
                // Uses the same tag lookup as the necessary section, but on the functional
                // content.
                ClickableText(
                    text = stateData.functionalExpandableContent,
                    style = AppTypography.expandableBody,
                    onClick = { offset ->
                        stateData.functionalExpandableContent
                            .getStringAnnotations("firebasecrashlytics", offset, offset)
                            .firstOrNull()
                            ?.let { openInBrowser(context, it.item) }
                    }
                )
            }

            // Separates the functional and statistical sections.
            Divider(color = DividerColor, thickness = 1.dp)

            //statistical consent - Expandable
            ExpandableButtonComponent(
                modifier = Modifier,
                headerTitle = stringResource(stateData.statisticButtonHeaderText),
                expanded = statisticExpanded,
                onClick = { onStatisticalButtonClicks() }
            ) {
                // Two tags are checked one after the other, each on its own. A tap opens at most
                // one link per tag, so a spot covered by both tags would open two.
                ClickableText(
                    text = stateData.statisticExpandableContent,
                    style = AppTypography.expandableBody,
                    onClick = { offset ->
                        stateData.statisticExpandableContent
                            .getStringAnnotations("tealium", offset, offset)
                            .firstOrNull()
                            ?.let { openInBrowser(context, it.item) }
                        stateData.statisticExpandableContent
                            .getStringAnnotations("privacy", offset, offset)
                            .firstOrNull()
                            ?.let { openInBrowser(context, it.item) }
                    }
                )
            }

            // Closes the last expandable section with a divider like the others.
            Divider(color = DividerColor, thickness = 1.dp)
        }

        //ACCEPT PRIMARY
        when (openedFrom) {
            is ConsentOpenedFrom.Profile -> {
                // The profile save stores the switch values from the current composition; for
                // example, functional on and statistic off calls enableCustomConsents(true,
                // false).
                PrimaryButton(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 16.dp)
                        .width(270.dp)
                        .height(45.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(stateData.editConsentButtonText),
                    onClick = { enableCustomConsents(functionalChecked, statisticChecked) }
                )

                // Adds 24dp of bottom space so the save button does not sit at the very end of the
                // scroll.
                Spacer(Modifier.padding(bottom = 24.dp).fillMaxWidth())
            }

            is ConsentOpenedFrom.OnLogin -> {
                // Accepts every category through the view model's acceptAll, whatever the switches
                // currently show.
                PrimaryButton(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 16.dp)
                        .width(270.dp)
                        .height(45.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(stateData.acceptAllText),
                    onClick = { enableAllConsents() }
                )

                // Keeps only the necessary consent through acceptNecessary, whatever the switches
                // currently show.
                SecondaryButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .width(270.dp)
                        .height(45.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(stateData.acceptOnlyNecessaryText),
                    onClick = { enableOnlyNecessaryConsents() }

                )

                // Saves the switch positions as chosen, using the same path as the profile save
                // button.
                SecondaryButton(
                    modifier = Modifier
                        .width(270.dp)
                        .height(45.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(stateData.acceptOnlyChosenText),
                    onClick = { enableCustomConsents(functionalChecked, statisticChecked) }
                )

                // Adds 48dp of bottom space under the three onboarding buttons.
                Spacer(Modifier.padding(bottom = 48.dp).fillMaxWidth())
            }
        }
    }
}

/**
 * With enabled set to true and an empty lambda, the handler consumes every system back press while
 * it is in composition, so navigation back does not happen.
 */
@Suppress("EmptyFunctionBlock")
@Composable
private fun DisableBackHandler() =
    BackHandler(enabled = true) {}
