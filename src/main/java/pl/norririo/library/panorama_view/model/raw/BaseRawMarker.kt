package pl.norririo.library.panorama_view.model.raw

import java.util.concurrent.atomic.AtomicInteger
import pl.norririo.library.panorama_view.model.Position

/** [description] is carried as the marker's [tag] for the cloud creator. */
class BaseRawMarker(
    override val name: String,
    override val position: Position,
    description: Any? = null,
    override val itemId: Int? = null
) : RawMarker {

    override val id: Int = lastId.incrementAndGet()

    override val tag: Any? = description

    private companion object {
        val lastId = AtomicInteger()
    }
}
