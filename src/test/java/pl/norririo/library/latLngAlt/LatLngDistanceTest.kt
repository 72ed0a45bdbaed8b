/*
 * Checks LatLng distances against a known ellipsoidal value and against android.location.Location.
 * It also checks that LatLngAlt positions, with and without altitude, come back equal after
 * passing through a Parcel.
 */
package pl.norririo.library.latLngAlt

import android.app.Application
import android.location.Location
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.android_utils_library.location.toLatLngAlt

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LatLngDistanceTest {

    @Test
    fun distanceToPointMeasuresAlongTheEllipsoidLikeLocation() {
        // One degree of latitude at the equator is 110574 m on WGS84.
        assertEquals(110_574.0, LatLng.create(0.0, 0.0).distanceToPoint(LatLng.create(1.0, 0.0)).inMeters, 1.0)

        val user = Location("test").apply { latitude = 53.91; longitude = 14.49 }
        val place = Location("test").apply { latitude = 53.93; longitude = 14.52 }
        // Location.distanceTo is the reference here; a spherical formula would give about 111195 m
        // for the degree above, so the 1 m tolerance there already rules that approach out.
        val distance = user.toLatLngAlt().distanceToPoint(LatLng.create(place.latitude, place.longitude))
        assertEquals(user.distanceTo(place).toDouble(), distance.inMeters, 0.5)
    }

    @Test
    fun positionSurvivesParcellingAsItsInterface() {
        // One position is created with an altitude and one without, so each form goes through
        // writeParcelable and back.
        val positions = listOf(LatLngAlt.create(53.9, 14.4, 12.5), LatLngAlt.create(53.9, 14.4))
        positions.forEach { position ->
            val parcel = Parcel.obtain()
            parcel.writeParcelable(position, 0)
            // Rewinds the parcel to its start; reading from the write position would find no data.
            parcel.setDataPosition(0)
            // Reading as the LatLngAlt interface, with its class loader, checks that the parcel
            // carries enough to rebuild whichever concrete class was written.
            assertEquals(position, parcel.readParcelable<LatLngAlt>(LatLngAlt::class.java.classLoader))
            parcel.recycle()
        }
    }
}
