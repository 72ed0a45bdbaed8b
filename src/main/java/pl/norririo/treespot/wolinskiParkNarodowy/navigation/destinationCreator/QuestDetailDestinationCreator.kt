/*
 * Wraps a quest id in a parcelable navigation request that always resolves to one destination, the
 * quest detail feature, with the id packed into its arguments bundle. The id is the only parcelled
 * state, so writeToParcel and CREATOR must stay in step.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.navigation.destinationCreator

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import pl.norririo.framework.core.destination.Destination
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.putQuestId
import pl.norririo.treespot.wolinskiParkNarodowy.R

class QuestDetailDestinationCreator(val questId: QuestId) : DestinationCreator {

    override fun navigate(): List<Destination> {
        return listOf(Destination(R.id.quest_detail_feature, Bundle().putQuestId(questId)))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the quest id is written, so a rebuilt creator holds nothing else.
        parcel.writeParcelable(questId, flags)
    }

    companion object CREATOR : Parcelable.Creator<QuestDetailDestinationCreator> {
        /**
         * Reads back the single id written above using this class's loader; the !! makes a missing
         * id fail here rather than later in navigate.
         */
        override fun createFromParcel(parcelIn: Parcel) = QuestDetailDestinationCreator(parcelIn.readParcelable<QuestId>(QuestDetailDestinationCreator::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<QuestDetailDestinationCreator?>(size)
    }
}
