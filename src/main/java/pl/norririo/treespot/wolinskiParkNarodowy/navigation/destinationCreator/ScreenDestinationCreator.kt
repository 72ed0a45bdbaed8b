package pl.norririo.treespot.wolinskiParkNarodowy.navigation.destinationCreator

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core.destination.Destination
import pl.norririo.framework.core.destination.DestinationCreator

/** One screen of the guide graph, by its destination id, with its arguments. */
@Parcelize
class ScreenDestinationCreator(private val id: Int, private val arguments: Bundle? = null) : DestinationCreator {
    override fun navigate(): List<Destination> = listOf(Destination(id, arguments))
}
