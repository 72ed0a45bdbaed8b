package pl.norririo.library.panorama_view

import android.app.Activity
import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.treespot_quest_framework.custom_fragment.panorama.QuestCloudCreator
import pl.norririo.library.panorama_view.model.Marker
import pl.norririo.library.photo_utils_library.Photo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanoramaViewTest {

    @Test
    fun makesLaysOutAndForwardsAViewPerMarkerThroughTheCloudCreator() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panorama = PanoramaView(activity)
        val creator = QuestCloudCreator(activity, panorama, 100f, 100f, 2000f)
        panorama.setImage(Photo.Resource(android.R.drawable.ic_menu_mylocation), creator)
        panorama.setMarkers(0f, listOf(Marker("Lake", 0.25, 0.5, 7), Marker("Cliff", 0.75, 0.25, null)))
        var clicked: Int? = null
        panorama.setOnCloudClick { clicked = it.itemId }

        panorama.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        panorama.layout(0, 0, 1000, 500)

        assertEquals(2, creator.viewHashMap.size)
        assertEquals(listOf(250 to 250, 750 to 125), creator.viewClouds.map { it.left to it.top })
        creator.viewClouds.first().performClick()
        assertEquals(7, clicked)
    }
}
