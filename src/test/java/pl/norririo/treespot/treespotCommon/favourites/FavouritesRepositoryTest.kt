/*
 * Checks that FavouritesRepository keeps its list on the device: a second instance over the same
 * context sees the adds and removes of the first.
 */
package pl.norririo.treespot.treespotCommon.favourites

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.treespot.guideCommon.item.ItemId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesRepositoryTest {

    @Test
    fun favouritesStayOnTheDeviceUntilRemoved() {
        val context = RuntimeEnvironment.getApplication()
        FavouritesRepository(context).apply {
            add(ItemId(1))
            add(ItemId(2))
            remove(ItemId(1))
        }

        // A new instance reads what the first one stored.
        val reopened = FavouritesRepository(context)
        assertEquals(listOf(ItemId(2)), reopened.getFavourites())
        assertTrue(reopened.isInFavourites(ItemId(2)))
        assertFalse(reopened.isInFavourites(ItemId(1)))
    }
}
