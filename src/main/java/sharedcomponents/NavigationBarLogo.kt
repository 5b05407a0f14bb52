/*
 * Draws a full-width, 70dp-high bar with the brand logo centred and a profile button pinned near
 * the end. LogoConstraints and ProfileButtonConstraints place the two children. The button's
 * constraints take the logo reference, so both refs must be created before either child is
 * constrained. Clicks reach onProfileClick through ClickForwarder.
 */
package sharedcomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material.IconButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import theme.ArticleColors

@Composable
fun NavigationBarLogo(onProfileClick: () -> Unit) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth().height(70.dp)) {
        val (imageLogo, profileButton) = createRefs()
        BrandLogo(
            modifier = Modifier
                .constrainAs(imageLogo, LogoConstraints::applyConstraints)
                .height(30.dp)
        )
        IconButton(
            onClick = ClickForwarder(onProfileClick)::invokeClick, modifier = Modifier
                .constrainAs(profileButton, ProfileButtonConstraints(imageLogo)::applyConstraints)
                .then(Modifier.size(45.dp))
        ) {
            profileIcon(Modifier.size(25.dp), ArticleColors.iconColor())
        }
    }
}
