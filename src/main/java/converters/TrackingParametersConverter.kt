package converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dk.dorvarel.model.response.ArticleTrackingParameter

/**
 * Room converter for QueueItemEntity.trackingParameters: the list is stored as JSON text. It takes the app's Moshi
 * (which knows TrackingValue), so Room gets the instance from Room.databaseBuilder(...).addTypeConverter(...).
 */
@ProvidedTypeConverter
class TrackingParametersConverter(moshi: Moshi) {
    private val adapter = moshi.adapter<List<ArticleTrackingParameter>>(
        Types.newParameterizedType(List::class.java, ArticleTrackingParameter::class.java)
    )

    @TypeConverter
    fun serialize(parameters: List<ArticleTrackingParameter>): String? = adapter.toJson(parameters)

    @TypeConverter
    fun deserialize(json: String): List<ArticleTrackingParameter>? = adapter.fromJson(json)
}
