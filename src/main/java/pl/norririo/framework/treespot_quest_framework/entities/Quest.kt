/*
 * Holds one quest's data and carries it between Android components through a hand-written
 * Parcelable. The coordinates, title and snippet that the map clustering library reads all come
 * from the quest itself. Play state lives in the inherited customAttributes under
 * QUEST_STATE_ATTRIBUTE, not in a field. Distance from the user is computed on request and
 * returned as a rounded meter count plus display text. Storing that result in the read-only
 * distance fields needs copy().
 */
package pl.norririo.framework.treespot_quest_framework.entities

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.minutes
import kotlin.time.toDuration
import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.framework.core_treespot_framework.entities.NameItem
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * numberDistanceFromUser uses -1 to mean unknown, the same value the calculateDistanceFromUser
 * methods return when they cannot compute a distance.
 */
data class Quest(
    override var id: Int,
    override var name: String = "",
    var description: String = "",
    var password: String = "",
    var photo: String = "",
    var bonus: String = "",
    var online: Boolean = false,
    var position: LatLng? = null,
    var distance: Double = 0.0,
    var duration: Duration = 0.minutes,
    var datePublish: Date? = null,
    var dateExpire: Date? = null,
    var dateFinish: Date? = null,
    var dateModify: Date? = null,
    var createdByUserId: Int = 0,
    val distanceFromUser: String = "",
    val numberDistanceFromUser: Long = -1L,
    var games: List<QuestGame>? = null
) : Entity(id), Parcelable, NameItem, ClusterItem {

    /**
     * A quest without a position reports 0.0 here and in getLatitude, so clustering places it at
     * 0,0.
     */
    override fun getLongitude(): Double = position?.longitude ?: 0.0

    override fun getLatitude(): Double = position?.latitude ?: 0.0

    override fun getTitle(): String = name

    override fun getSnippet(): String? = null

    fun getState(): QuestPlay.QuestState {
        // If the state was never set, or the stored value is not a QuestState, the quest counts as
        // NOT_STARTED.
        return customAttributes[QUEST_STATE_ATTRIBUTE] as? QuestPlay.QuestState ?: QuestPlay.QuestState.NOT_STARTED
    }

    fun setState(value: QuestPlay.QuestState) {
        customAttributes[QUEST_STATE_ATTRIBUTE] = value
    }

    fun calculateDistanceFromUser(
        userLocation: Location?,
        distanceCalculatorFun: (Double, Double, Double, Double) -> Distance =
            pl.norririo.library.latLngAlt.LatLng.calculateDistance
    ): Pair<Long, String> {
        return when (userLocation) {
            // A missing user location gives the same -1 and empty text as a quest without a
            // position.
            null -> -1L to ""
            else -> calculateDistanceFromUser(
                userLocation.latitude,
                userLocation.longitude,
                distanceCalculatorFun
            )
        }
    }

    fun calculateDistanceFromUser(
        userLat: Double,
        userLng: Double,
        distanceCalculatorFun: (Double, Double, Double, Double) -> Distance =
            pl.norririo.library.latLngAlt.LatLng.calculateDistance
    ): Pair<Long, String> {
        // The quest position is passed first and the user second, and the distance is rounded to
        // whole meters: 1234.6 m becomes 1235, paired with that count's formatted text.
        return position?.let { organizationLocation ->
            Math.round(
                distanceCalculatorFun(
                    organizationLocation.latitude,
                    organizationLocation.longitude,
                    userLat,
                    userLng
                ).inMeters
            ).let { roundedMeters ->
                roundedMeters to roundedMeters.meters.toStringKmMetres()
            }
        } ?: -1L to ""
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in exactly the order createFromParcel reads them, so any field added or
     * moved here must change there in the same place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(password)
        parcel.writeString(photo)
        parcel.writeString(bonus)
        parcel.writeInt(if (online) 1 else 0)
        // A local copy lets the nullable property smart-cast; a 1 or 0 flag tells the reader
        // whether a LatLng follows.
        val position = position
        if (position != null) {
            parcel.writeInt(1)
            position.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(distance)
        // Duration travels as a Double of nanoseconds, so 5 minutes is written as 3.0e11 and
        // converted back on read.
        parcel.writeDouble(duration.toDouble(DurationUnit.NANOSECONDS))
        parcel.writeSerializable(datePublish)
        parcel.writeSerializable(dateExpire)
        parcel.writeSerializable(dateFinish)
        parcel.writeSerializable(dateModify)
        parcel.writeInt(createdByUserId)
        parcel.writeString(distanceFromUser)
        parcel.writeLong(numberDistanceFromUser)
        // Games are written as a presence flag, then a count, then each game in list order.
        val games = games
        if (games != null) {
            parcel.writeInt(1)
            parcel.writeInt(games.size)
            for (game in games) {
                game.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Quest> {
        /**
         * The !! on each string read holds because every string field is non-null and always
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = Quest(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt().takeIf { it != 0 }?.let { LatLng.CREATOR.createFromParcel(parcel) },
            parcel.readDouble(),
            parcel.readDouble().toDuration(DurationUnit.NANOSECONDS),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readLong(),
            if (parcel.readInt() != 0) {
                // The count read first sizes the list, and the games are rebuilt in the order they
                // were written.
                List(parcel.readInt()) { QuestGame.CREATOR.createFromParcel(parcel) }
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<Quest?> = arrayOfNulls(size)

        /**
         * This is the customAttributes key under which getState and setState keep the play state.
         */
        const val QUEST_STATE_ATTRIBUTE = "QUEST_STATE"
    }
}
