/*
 * Queries the SearchEngine from the Koin that GuideContentTestApplication sets up over the shipped
 * database, with the app's texts in English.
 */
package pl.norririo.treespot.guideCommon.search

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.guideCommon.GuideContentTestApplication
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

@RunWith(RobolectricTestRunner::class)
@Config(application = GuideContentTestApplication::class)
class GuideSearchEngineTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun findsItemsByPartOfTheirNameInTheCurrentLanguageAndNothingForAnUnknownWord() = runBlocking {
        // The engine is resolved from the global Koin, which is stopped after each test.
        val engine = GlobalContext.get().get<SearchEngine>()
        // Upper case still matches, and the place comes before the article.
        assertEquals(
            listOf(
                SearchResultPlace(ItemId(1), "European Bison Show Reserve"),
                SearchResultArticle(ItemId(41), "European bison")
            ),
            engine.query("BISON")
        )
        assertEquals(emptyList<Any>(), engine.query("wombat"))
        // The message explains why a Polish name finds nothing.
        assertEquals("Polish names are not searched in English", emptyList<Any>(), engine.query("Żubr"))
    }
}
