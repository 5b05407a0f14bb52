/*
 * Companion lambdas supply fixed content: two call readView with sample data for previews, and one
 * fills a lazy list item with a 40 dp gap.
 */
package app.article.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.dorvarel.model.ArticleViewData

internal class ReadScreenComposables {

  companion object {

    /**
     * The positional arguments follow readView's order: items, refreshing off, date text, empty
     * state on, then four no-op callbacks.
     */
    val emptyStatePreview: @Composable () -> Unit = {
      readView(emptyList(), false, "22. MARTS 2022", true, {}, {}, {}, {})
    }

    val horizontalSectionPreview: @Composable () -> Unit = {
      readView(
        listOf(ListItem.HorizontalSection(listOf(
          ArticleViewData.mock(),
          ArticleViewData.mock(),
        ))), false, "22. MARTS 2020", false, {}, {}, {}, {}
      )
    }

    val spacerItemContent: @Composable (LazyItemScope.() -> Unit) = {
      Spacer(modifier = Modifier.height(40.dp))
    }
  }
}
