/*
 * Two layers meet here. The Icons object gives Java code plain fields holding Material vectors,
 * and the functions below let Kotlin call the Java composables of IconsKt and ImagesKt. Each
 * wrapper passes the modifier, the tint as a Long for icons, the current composer and two zero
 * ints, the arguments those Java functions take. Icon wrappers default their tint to
 * ArticleColors.iconColor(); image wrappers take no tint.
 */
package sharedcomponents

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.ArticleColors
import androidx.compose.material.icons.Icons as Material

/** The vectors IconsKt paints, one per icon (material icons stand in for the app's own artwork). */
object Icons {
    @JvmField val arrowRight = Material.AutoMirrored.Filled.KeyboardArrowRight
    /**
     * Several names share a vector: back15 and arrowBack, forward15 and arrowBig, arrowRight and
     * forwardTrack, close and miniplayerClose. Each is its own field, so swapping the art for one
     * leaves its twin unchanged.
     */
    @JvmField val back15 = Material.AutoMirrored.Filled.ArrowBack
    @JvmField val forward15 = Material.AutoMirrored.Filled.ArrowForward
    @JvmField val arrowDown = Material.Filled.KeyboardArrowDown
    @JvmField val shareAction = Material.Filled.Share
    @JvmField val rewindTrack = Material.AutoMirrored.Filled.KeyboardArrowLeft
    @JvmField val forwardTrack = Material.AutoMirrored.Filled.KeyboardArrowRight
    @JvmField val goToQueue = Material.AutoMirrored.Filled.List
    /**
     * addAsFirst uses the circled plus and addAsLast the plain one, so the two queue actions
     * differ only by the circle.
     */
    @JvmField val addAsFirst = Material.Filled.AddCircle
    @JvmField val addAsLast = Material.Filled.Add
    @JvmField val arrowBack = Material.AutoMirrored.Filled.ArrowBack
    @JvmField val arrowBig = Material.AutoMirrored.Filled.ArrowForward
    @JvmField val close = Material.Filled.Close
    @JvmField val miniplayerClose = Material.Filled.Close
    /**
     * circleClose draws Material's Clear cross, with no circle around it.
     */
    @JvmField val circleClose = Material.Filled.Clear
    @JvmField val profile = Material.Filled.AccountCircle
    @JvmField val dots = Material.Filled.MoreVert
    @JvmField val play = Material.Filled.PlayArrow
    @JvmField val checkMark = Material.Filled.Check
}

// Kotlin entry points to the Java composables of IconsKt and ImagesKt, under the same names. The Java
// takes the tint as a Color's packed value.
@Composable fun arrowRightIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.arrowRightIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
/**
 * Color.value is a ULong packing the color and its color space; toLong keeps the same 64 bits,
 * read as signed.
 */
@Composable fun arrowDownIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.arrowDownIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
/**
 * AppTopBar draws its back arrow through this wrapper, with a 24dp size and the text color.
 */
@Composable fun arrowBackIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.arrowBackIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun back15Icon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.back15Icon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun forward15Icon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.forward15Icon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun rewindTrackIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.rewindTrackIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun forwardTrackIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.forwardTrackIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
/**
 * The default tint is read from ArticleColors.iconColor() at each call, inside the caller's
 * composition.
 */
@Composable fun closeIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.closeIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun profileIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.profileIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun dotsIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.dotsIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
/**
 * currentComposer is the composer of the composition the call runs in, so the Java composable
 * joins the caller's composition.
 */
@Composable fun playIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.playIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
/**
 * The two trailing zero ints are passed the same way by every wrapper here.
 */
@Composable fun checkMarkIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.checkMarkIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun circleCloseIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.circleCloseIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun shareActionIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.shareActionIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun goToQueueIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.goToQueueIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun addAsFirstIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.addAsFirstIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)
@Composable fun addAsLastIcon(modifier: Modifier = Modifier, tint: Color = ArticleColors.iconColor()) = IconsKt.addAsLastIcon(modifier, tint.value.toLong(), currentComposer, 0, 0)

/**
 * Image wrappers take no tint, so any color is set by the Java composable.
 */
@Composable fun BrandLogo(modifier: Modifier = Modifier) = ImagesKt.BrandLogo(modifier, currentComposer, 0, 0)
@Composable fun LogoSmall(modifier: Modifier = Modifier) = ImagesKt.LogoSmall(modifier, currentComposer, 0, 0)
@Composable fun PlayImage(modifier: Modifier = Modifier) = ImagesKt.PlayImage(modifier, currentComposer, 0, 0)
@Composable fun PauseImage(modifier: Modifier = Modifier) = ImagesKt.PauseImage(modifier, currentComposer, 0, 0)
@Composable fun QueueIcon(modifier: Modifier = Modifier) = ImagesKt.QueueIcon(modifier, currentComposer, 0, 0)
/**
 * QueueIcon and QueueIconInverse are separate images, and neither wrapper picks between them, so
 * the caller chooses the variant.
 */
@Composable fun QueueIconInverse(modifier: Modifier = Modifier) = ImagesKt.QueueIconInverse(modifier, currentComposer, 0, 0)
/**
 * Like every wrapper here, this returns whatever the Java function returns and adds no layout of
 * its own.
 */
@Composable fun TextFieldClearImage(modifier: Modifier = Modifier) = ImagesKt.TextFieldClearImage(modifier, currentComposer, 0, 0)
