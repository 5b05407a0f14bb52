/*
 * Holds the display-ready fields of one article for the UI. Instances are built either from a
 * response Article plus a StringProvider, or from fixed sample values for previews. The secondary
 * constructor copies most fields directly, upper-cases the label and formats the audio length, and
 * it always leaves date empty.
 */
package dk.dorvarel.model

import app.audio.StringProvider
import app.ui.support.formatDuration
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ArticleLayout
import java.util.Locale

data class ArticleViewData(
	val id : String,
	val image : String,
	val label : String,
	val header : String,
	val subHeader : String,
	val date : String,
	val hasAudio : Boolean,
	val layout : ArticleLayout,
	val audioUrl : String?,
	val articleUrl : String,
	val audioDuration : String,
	val authors : String,
) {

	/**
	 * Without audio, audioUrl is null and audioDuration is an empty string. Locale.ROOT keeps the
	 * upper-cased label independent of the device locale.
	 */
	constructor(article : Article, textManager : StringProvider) : this(
		id = article.id,
		image = article.imageUrl,
		label = article.label.uppercase(Locale.ROOT),
		header = article.header,
		subHeader = article.subHeader,
		date = "",
		hasAudio = article.hasAudio(),
		layout = article.layout,
		audioUrl = article.audio?.url,
		articleUrl = article.url,
		audioDuration = article.audio?.let { formatDuration(it.durationInSeconds, textManager) } ?: "",
		authors = article.authors
	)

	companion object {

		// Sample instance with Danish text, no audio and the large-image layout.
		fun mock() = ArticleViewData(
			id = "0",
			image = "",
			label = "MAGTANVENDELSE",
			header = "Rigspolitiet har været næsten to år om at præcisere vejledning om omstridt magtmiddel",
			subHeader = "Under tvangsudsendelser med fly må dansk politi gerne presse hovedet på en urolig udlænding ned mod brystet for at berolige vedkommende. " +
							"Næsten to år efter, at Information første gang beskrev, at politiets vejledning ikke svarede til en lægefaglig anbefaling, har Rigspolitiet præciseret, at magtgrebet kun må anvendes i sekunder",
			date = "",
			hasAudio = false,
			layout = ArticleLayout.WITH_IMAGE_LARGE,
			audioUrl = null,
			articleUrl = "",
			audioDuration = "0",
			authors = "Author"
		)
	}
}
