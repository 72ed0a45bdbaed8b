/*
 * Reads places, trips, articles and categories through the guide repositories that
 * GuideContentTestApplication puts in Koin, over the database filled from the shipped assets. Each
 * test fetches from a repository by item id and checks names, ids, related items and multimedia;
 * Koin stops after each test. Place filtering goes through SqlItemModifierHandler, which builds an
 * SQL query from modifiers and runs it through PlaceRepository.getPlaces.
 */
package pl.norririo.treespot.guideCommon

import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule

/** The guide database filled from the shipped assets, with the guide repositories in Koin. */
class GuideContentTestApplication : TreespotApplication(Core.SERVER_URL) {
    /**
     * Default settings: an empty subclass of AbstractApplicationSettings.
     */
    override val appSettings = object : AbstractApplicationSettings() {}
    override val appFileSettings = TreespotFileSettings
    override val currentControlledRouter = ControlledRouterImpl()
    /**
     * The Koin modules for this application: the core module and the repository module.
     */
    override fun initKoin(): List<Module> = listOf(CoreTreespotModule(), AppNavRepositoryModule())
}

/** Texts are read in English, Robolectric's default language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GuideContentTestApplication::class)
class GuideRepositoriesTest {

    /**
     * Resolves T from the global Koin.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @After
    fun stop() {
        // Leaves the global Koin context empty for the next test.
        stopKoin()
    }

    @Test
    fun placesComeBackWithTheirTripsAndMultimediaAndCanBeNarrowedByMultimedia() = runBlocking {
        val detail = get<PlaceDetailRepository>().getPlaceDetail(ItemId(16))
        assertEquals("Gosań Hill", detail.place.name)
        assertEquals(3, detail.place.categoryId)
        // Place 16 is related to trip 31 only.
        assertEquals(listOf(ItemId(31)), detail.relatedTrips.map { it.id })
        val panorama = detail.multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Panorama>().single()
        // The panorama has two markers: one linked to item 1 and one with no item.
        assertEquals(listOf(ItemId(1), null), panorama.panoramaContent!!.markers.map { it.itemId })

        val bison = get<PlaceDetailRepository>().getPlaceDetail(ItemId(1))
        assertEquals("Leśna, 72-500 Międzyzdroje", bison.place.address)
        // The multimedia kinds in order after filterNoRole: two images, then a sound.
        assertEquals(listOf("Image", "Image", "Sound"), bison.multimedia.filterNoRole().map { it::class.simpleName })

        // The first lambda supplies a fresh base SQL builder; the second runs the built query
        // through PlaceRepository.getPlaces.
        val withPanorama = SqlItemModifierHandler({ ItemSqlBuilder().withSimple() }) { sql -> get<PlaceRepository>().getPlaces(sql) }
            .handle(listOf(ItemModifier.WithMultimedia(MultimediaType.PANORAMA)))
        // Only places 16 and 17 have a panorama.
        assertEquals(listOf(ItemId(16), ItemId(17)), withPanorama.map { it.id })
    }

    @Test
    fun tripsComeBackWithTheirPlacesInOrderTraceCategoriesAndParameters() = runBlocking {
        // No second argument; the places query is the default one for trip 31.
        val detail = get<TripDetailRepository>().getTripDetail(ItemId(31), null, TripDetailRepository.getDefaultPlacesSql(ItemId(31)))
        assertEquals(TripDifficulty.MEDIUM, detail.trip.difficulty)
        assertEquals(4.hours, detail.trip.duration)
        // The trip's places come back in route order: 2, then 16.
        assertEquals(listOf(ItemId(2), ItemId(16)), detail.places.map { it.id })
        // Two trace segments of three points each.
        assertEquals(listOf(3, 3), detail.trace.map { it.points.size })
        assertEquals(2, detail.photos.size)
        assertEquals(listOf("Trail colour" to "czerwony"), detail.params.map { it.name to it.value })
        assertEquals(listOf("Walking", "Cycling"), get<CategoryRepository>().getCategoriesOf(ItemId(31)).map { it.name })
    }

    @Test
    fun articlesComeBackWithTheirMultimediaUnderTheirCategories() = runBlocking {
        val detail = get<ArticleDetailRepository>().getArticleDetail(ItemId(41))
        assertEquals("European bison", detail.article.name)
        assertEquals(22, detail.article.categoryId)
        assertEquals(listOf("zubrWPN0001"), detail.multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>().map { it.key })

        // Articles under parent categories 12 and 11, expected as a two-level hierarchy with
        // Plants first.
        val animalsAndPlants = get<CategoryRepository>().getCategories(CategoryType.ARTICLE).filterByParentIds(12, 11)
        assertEquals(
            listOf("Plants" to listOf("Trees"), "Animals" to listOf("Mammals", "Birds")),
            (animalsAndPlants as CategoryHierarchy.Double).categories.map { parent -> parent.name to parent.children.map { it.name } }
        )
    }
}
