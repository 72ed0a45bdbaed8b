/*
 * Encodes a position as a two-element double array, latitude first, and decodes it into a LatLng
 * with no altitude.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng

/** Writes a position as [latitude, longitude]. */
object LatLngSerializer : KSerializer<LatLng> {
    private val delegate = DoubleArraySerializer()

    /**
     * The array serializer's descriptor makes formats see a plain list of doubles.
     */
    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: LatLng) =
        encoder.encodeSerializableValue(delegate, doubleArrayOf(value.latitude, value.longitude))

    /**
     * Only the first two entries are read; a shorter array throws an index error.
     */
    override fun deserialize(decoder: Decoder): LatLng =
        decoder.decodeSerializableValue(delegate).let { LatLng.create(it[0], it[1]) }
}
