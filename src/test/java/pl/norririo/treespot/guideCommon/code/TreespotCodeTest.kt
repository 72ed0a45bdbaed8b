/*
 * Checks that TreespotCode.from turns a scanned string into a place, trip, item, article, website
 * or unknown code, and that each code survives a round trip through a Bundle.
 */
package pl.norririo.treespot.guideCommon.code

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TreespotCodeTest {

    @Test
    fun fromReadsGuideAddressesWebsitesAndAnythingElse() {
        assertEquals(TreespotCode.Place(ItemId(12)), TreespotCode.from("https://guide.example/place/12"))
        // Surrounding spaces, a trailing slash and a query string are accepted.
        assertEquals(TreespotCode.Trip(ItemId(3)), TreespotCode.from(" https://guide.example/trip/3/?utm=qr "))
        assertEquals(TreespotCode.Id(ItemId(7)), TreespotCode.from("https://guide.example/item/7"))
        // A guide path with a non-numeric id is read as a website.
        assertEquals(
            TreespotCode.Website(Www("https://guide.example/place/abc")),
            TreespotCode.from("https://guide.example/place/abc")
        )
        assertEquals(TreespotCode.Website(Www("https://park.pl/event/5")), TreespotCode.from("https://park.pl/event/5"))
        // An empty string becomes Unknown with that empty text.
        assertEquals(TreespotCode.Unknown(""), TreespotCode.from(""))
    }

    @Test
    fun fromAlsoReadsTheLocalServerAddress() {
        // While guide.server.url is set, addresses on that server are read as guide codes; the
        // finally block clears it again.
        System.setProperty("guide.server.url", "http://127.0.0.1:8080/")
        try {
            assertEquals(TreespotCode.Article(ItemId(5)), TreespotCode.from("http://127.0.0.1:8080/article/5"))
        } finally {
            System.clearProperty("guide.server.url")
        }
    }

    @Test
    fun eachCodeComesBackFromItsBundle() {
        listOf(
            TreespotCode.Id(ItemId(1)),
            TreespotCode.Event(ItemId(2)),
            TreespotCode.Website(Www("https://park.pl")),
            TreespotCode.Unknown("hello")
        ).forEach { assertEquals(it, TreespotCode.fromBundle(it.toBundle())) }
        // A Bundle with no code gives null.
        assertNull(TreespotCode.fromBundle(Bundle()))
    }
}
