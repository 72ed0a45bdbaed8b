package pl.norririo.treespot.featureUser

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

/** Bodies go through kotlinx.serialization; fields the app does not know are skipped. */
object JsonFeatureConfig : (JsonFeature.Config) -> Unit {

    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
    }
}
