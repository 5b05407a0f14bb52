/*
 * Draws the read screen's article list in Compose, plus the card variants its rows use. readView
 * is the entry point: it shows the logo and date stepper, then either the empty view, whose button
 * calls reloadClicked, or a pull-to-refresh LazyColumn whose rows come from ItemsIndexedLayout.
 * Every card takes an ArticleViewData and the shared articleClicked callback, and calls it with
 * that article when tapped, so navigation stays with the caller. Four of the cards overlay
 * audioIcon at the top end when hasAudio is true. readHorizontalSection picks one of two
 * horizontal cards per article, depending on whether its image is null or empty.
 */
package app.article.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.support.rememberForeverLazyListState
import coil.compose.AsyncImage
import dk.dorvarel.R
import dk.dorvarel.model.ArticleViewData
import sharedcomponents.NavigationBarLogo
import sharedcomponents.PrimaryButton
import sharedcomponents.Stepper
import theme.AppTypography
import theme.BackgroundColor
import theme.CardColor
import theme.PrimaryColor
import theme.TextColor

/**
 * Full-width card: a wide image on top, then label and header. The image uses the same placeholder
 * drawable while loading, on a null model and on error.
 */
@Composable
public fun readArticleWithImage(article: ArticleViewData, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  // Bottom padding comes before clip and clickable, so the 32 dp gap below the card is neither
  // clipped nor tappable. Clip comes before clickable, so the press ripple stays inside the 4 dp
  // rounded corners.
  Box(modifier = Modifier.fillMaxWidth(1.0f)
        .padding(bottom = 32.dp)
        .clip(shape = RoundedCornerShape(4.dp))
        .clickable(onClick = {
              articleClicked.invoke(article) }), content = {
        Column(content = {
              AsyncImage(model = article.image, contentDescription = "", modifier = Modifier.fillMaxSize(1.0f)
                    .aspectRatio(1.78f)
                    .clip(shape = RoundedCornerShape(4.dp))
                    .fillMaxWidth(1.0f), contentScale = ContentScale.Crop, placeholder = painterResource(R.drawable.article_placeholder), fallback = painterResource(R.drawable.article_placeholder), error = painterResource(R.drawable.article_placeholder))
              Spacer(modifier = Modifier.height(8.dp))
              Text(text = article.label, color = PrimaryColor, style = AppTypography.label)
              Spacer(modifier = Modifier.height(3.dp))
              Text(text = article.header, color = TextColor, style = AppTypography.header)
            })
        if (article.hasAudio) {
          // Declared after the Column, so the icon draws over the image. The 16 dp padding sits
          // outside the icon's 30 dp circle, because audioIcon applies the caller's modifier
          // before its own size.
          audioIcon(modifier = Modifier.padding(16.dp).align(alignment = Alignment.TopEnd))
        }
      })
}

/**
 * The 81 dp square image fixes the minimum height; ConstraintLayout wraps its content, so a label
 * and header taller than 81 dp make the row taller.
 */
@Composable
public fun readArticleWithSmallImage(
  article: ArticleViewData,
  isLastSmall: Boolean = false,
  articleClicked: Function1<ArticleViewData, Unit>
): Unit {
  // isLastSmall only changes the bottom gap, 32 dp instead of 16 dp.
  ConstraintLayout(modifier = Modifier.fillMaxWidth()
        .padding(bottom = (if (isLastSmall) 32 else 16).dp)
        .clickable(onClick = {
              articleClicked.invoke(article) }), content = {
        val (image, label, header) = createRefs()
        // Image on the left, label and header to its right
        AsyncImage(model = article.image, contentDescription = "", modifier = Modifier.size(81.dp)
              .clip(shape = RoundedCornerShape(4.dp))
              .constrainAs(image) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
              }, contentScale = ContentScale.Crop, placeholder = painterResource(R.drawable.article_placeholder), fallback = painterResource(R.drawable.article_placeholder), error = painterResource(R.drawable.article_placeholder))
        Text(text = article.label, modifier = Modifier.constrainAs(label) {
              top.linkTo(image.top)
              // With fillToConstraints the label takes exactly the space between the image end
              // plus 16 dp and the parent end, so long text wraps. For a 343 dp parent that is 343
              // - 81 - 16 = 246 dp.
              start.linkTo(image.end, margin = 16.dp)
              end.linkTo(parent.end)
              width = Dimension.fillToConstraints
            }, color = PrimaryColor, style = AppTypography.label)
        Text(text = article.header, modifier = Modifier.constrainAs(header) {
              // The header hangs 4 dp below the label and shares its horizontal bounds, so both
              // texts wrap at the same width.
              top.linkTo(label.bottom, margin = 4.dp)
              start.linkTo(image.end, margin = 16.dp)
              end.linkTo(parent.end)
              width = Dimension.fillToConstraints
            }, color = TextColor, style = AppTypography.smallHeader)
      })
}

/**
 * Mirror of readArticleWithSmallImage with the image at the end. It has no isLastSmall option, so
 * the bottom gap is always 32 dp.
 */
@Composable
public fun readArticleWithSmallImageRight(article: ArticleViewData, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  ConstraintLayout(modifier = Modifier.fillMaxWidth()
        .padding(bottom = 32.dp)
        .clickable(onClick = {
              articleClicked.invoke(article) }), content = {
        val (image, label, header) = createRefs()
        // Image on the right, label and header to its left
        AsyncImage(model = article.image, contentDescription = "", modifier = Modifier.size(81.dp)
              .clip(shape = RoundedCornerShape(4.dp))
              .constrainAs(image) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
              }, contentScale = ContentScale.Crop, placeholder = painterResource(R.drawable.article_placeholder), fallback = painterResource(R.drawable.article_placeholder), error = painterResource(R.drawable.article_placeholder))
        Text(text = article.label, modifier = Modifier.constrainAs(label) {
              top.linkTo(image.top)
              start.linkTo(parent.start)
              // Here the 16 dp margin is on the text's end, which keeps the text clear of the
              // image's start edge.
              end.linkTo(image.start, margin = 16.dp)
              width = Dimension.fillToConstraints
            }, color = PrimaryColor, style = AppTypography.label)
        Text(text = article.header, modifier = Modifier.constrainAs(header) {
              top.linkTo(label.bottom, margin = 4.dp)
              start.linkTo(parent.start)
              end.linkTo(image.start, margin = 16.dp)
              width = Dimension.fillToConstraints
            }, color = TextColor, style = AppTypography.smallHeader)
      })
}

/**
 * Shown by readView instead of the list. The button only calls reloadClicked; leaving the empty
 * state is up to whoever flips showEmptyState.
 */
@Composable
public fun readEmptyView(reloadClicked: Function0<Unit>): Unit {
  // Inside readView's Column, fillMaxSize takes the height left under the logo and stepper, and
  // Arrangement.Center centres this block in that space. The button has a fixed 270 dp width
  // rather than filling the row.
  Column(modifier = Modifier.fillMaxSize(1.0f)
        .padding(horizontal = 16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, content = {
        Text(text = stringResource(R.string.read_empty_title), style = AppTypography.title)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = stringResource(R.string.read_empty_text), textAlign = TextAlign.Center, style = AppTypography.body)
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButton(modifier = Modifier.width(270.dp), text = stringResource(R.string.read_empty_reload), onClick = {
              reloadClicked.invoke() })
      })
}

/**
 * Horizontal card for articles without an image; unlike the image variant, it adds subHeader under
 * the header.
 */
@Composable
public fun readHorizontalArticleNoImage(article: ArticleViewData, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  // End padding is applied before the background, so the 24 dp gap to the next card stays outside
  // the card colour. The 16 dp padding after the background insets the text, which leaves 230 - 24
  // - 32 = 174 dp of text width.
  Box(modifier = Modifier.width(230.dp)
        .padding(end = 24.dp)
        .background(color = CardColor, shape = RoundedCornerShape(4.dp))
        .padding(16.dp)
        .clip(shape = RoundedCornerShape(4.dp))
        .clickable(onClick = {
              articleClicked.invoke(article) }), content = {
        Column(content = {
              Text(text = article.label, color = PrimaryColor, style = AppTypography.label)
              Spacer(modifier = Modifier.height(7.dp))
              Text(text = article.header, color = TextColor, style = AppTypography.header)
              Spacer(modifier = Modifier.height(7.dp))
              Text(text = article.subHeader, color = TextColor, style = AppTypography.smallBody)
            })
        if (article.hasAudio) {
          // The Box content is already inset 16 dp by the padding above, so this extra 16 dp
          // places the icon 32 dp in from the card's top and end edges.
          audioIcon(modifier = Modifier.padding(16.dp).align(alignment = Alignment.TopEnd))
        }
      })
}

/**
 * Horizontal card with a full-width image. The image gets 230 - 24 = 206 dp of width, and
 * aspectRatio 1.78 makes it about 206 / 1.78 ≈ 116 dp tall.
 */
@Composable
public fun readHorizontalArticleWithLargeImage(article: ArticleViewData, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  Box(modifier = Modifier.width(230.dp)
        .padding(end = 24.dp)
        .clip(shape = RoundedCornerShape(4.dp))
        .clickable(onClick = {
              articleClicked.invoke(article) }), content = {
        Column(content = {
              AsyncImage(model = article.image, contentDescription = "", modifier = Modifier.fillMaxWidth(1.0f)
                    .aspectRatio(1.78f)
                    .clip(shape = RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop, placeholder = painterResource(R.drawable.article_placeholder), fallback = painterResource(R.drawable.article_placeholder), error = painterResource(R.drawable.article_placeholder))
              Spacer(modifier = Modifier.height(7.dp))
              Text(text = article.label, color = PrimaryColor, style = AppTypography.label)
              Spacer(modifier = Modifier.height(5.dp))
              Text(text = article.header, color = TextColor, style = AppTypography.smallHeader)
            })
        if (article.hasAudio) {
          audioIcon(modifier = Modifier.padding(16.dp).align(alignment = Alignment.TopEnd))
        }
      })
}

/**
 * Renders one horizontally scrolling row of cards, one per entry in item.articles, all sharing
 * articleClicked.
 */
@Composable
public fun readHorizontalSection(item: ListItem.HorizontalSection, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  Column(modifier = Modifier.fillMaxWidth(1.0f), content = {
        LazyRow(modifier = Modifier.fillMaxHeight(), content = {
              itemsIndexed(item.articles, key = { index, _ -> index }) { _, article ->
                if (article.image.isNullOrEmpty()) {
                  readHorizontalArticleNoImage(article, articleClicked)
                } else {
                  readHorizontalArticleWithLargeImage(article, articleClicked)
                }
              }
            })
      })
}

/**
 * The Text and Spacer are emitted as siblings into whatever layout the caller provides, with no
 * wrapping container, so the caller's layout decides how the 16 dp gap is placed.
 */
@Composable
public fun readSectionLabel(item: ListItem.SectionLabel): Unit {
  Text(text = item.title, color = TextColor, style = AppTypography.sectionLabel)
  Spacer(modifier = Modifier.height(16.dp))
}

/**
 * currentDate only feeds Stepper. isRefreshing drives both the pull state and the indicator's
 * visibility, and swipeToRefresh is called when the user pulls far enough.
 * rememberForeverLazyListState receives only the string "Read".
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun readView(
  items: List<ListItem>,
  isRefreshing: Boolean,
  currentDate: String,
  showEmptyState: Boolean,
  reloadClicked: Function0<Unit>,
  articleClicked: Function1<ArticleViewData, Unit>,
  swipeToRefresh: Function0<Unit>,
  onProfileClick: Function0<Unit>
): Unit {
  // While showEmptyState is true, the empty view with its reload button replaces the whole list. The
  // logo and stepper stay visible in both branches.
  Column(modifier = Modifier.background(color = BackgroundColor)
        .statusBarsPadding()
        .fillMaxSize(), content = {
        NavigationBarLogo(onProfileClick)
        Stepper(currentDate)
        if (showEmptyState) {
          // No pull-to-refresh modifier is composed in this branch, so the empty view can be left
          // only through its reload button.
          readEmptyView(reloadClicked)
        } else {
          // This state is remembered only in this branch, so it is recreated each time showEmptyState
          // turns false again.
          val pullRefreshState = rememberPullRefreshState(isRefreshing, swipeToRefresh)
          // The indicator is declared after the LazyColumn so it draws above the list. Item kinds
          // are all drawn by ItemsIndexedLayout, and the list always ends with a 16 dp
          // spacer.
          Box(modifier = Modifier.pullRefresh(pullRefreshState), content = {
                val listState: LazyListState = rememberForeverLazyListState("Read")
                LazyColumn(modifier = Modifier.padding(horizontal = 16.dp), state = listState, content = {
                      itemsIndexed(items, key = { index, _ -> index }) { index, _ ->
                        with(ItemsIndexedLayout(items, articleClicked, items)) { itemContent(index) }
                      }
                      item(content = {
                            Spacer(modifier = Modifier.height(16.dp)) })
                    })
                PullRefreshIndicator(isRefreshing, pullRefreshState, modifier = Modifier.align(alignment = Alignment.TopCenter), contentColor = PrimaryColor)
              })
        }
      })
}

/**
 * Round audio badge that the cards align to their top end corner.
 */
@Composable
public fun audioIcon(modifier: Modifier = Modifier): Unit {
  // The caller's modifier runs first, then size 30 dp, the circular background, and 7 dp padding.
  // This leaves a 30 - 14 = 16 dp area for the glyph, tinted in the background colour to contrast
  // with the circle.
  Icon(painter = painterResource(R.drawable.ic_audio), contentDescription = "", modifier = modifier.size(30.dp)
        .background(color = PrimaryColor, shape = CircleShape)
        .padding(7.dp), tint = BackgroundColor)
}

/**
 * Full-width text-only card with label, header and subHeader on the card colour.
 */
@Composable
public fun readArticleNoImage(article: ArticleViewData, articleClicked: Function1<ArticleViewData, Unit>): Unit {
  // Unlike the horizontal text card, clickable comes before the inner 16 dp padding, so the whole
  // card surface including its padding is tappable. The 32 dp bottom gap stays outside it.
  Box(modifier = Modifier.fillMaxWidth(1.0f)
        .padding(bottom = 32.dp)
        .background(color = CardColor, shape = RoundedCornerShape(4.dp))
        .clip(shape = RoundedCornerShape(4.dp))
        .clickable(onClick = {
              articleClicked.invoke(article) })
        .padding(16.dp), content = {
        if (article.hasAudio) {
          // No extra padding is needed because the Box padding already insets the icon. The icon
          // is declared before the Column, so the texts draw over it where they overlap.
          audioIcon(modifier = Modifier.align(alignment = Alignment.TopEnd))
        }
        Column(content = {
              Text(text = article.label, color = PrimaryColor, style = AppTypography.label)
              Spacer(modifier = Modifier.height(7.dp))
              Text(text = article.header, color = TextColor, style = AppTypography.header)
              Spacer(modifier = Modifier.height(8.dp))
              Text(text = article.subHeader, color = TextColor, style = AppTypography.body)
            })
      })
}
