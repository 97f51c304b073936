/*
 * Serializes Date values as plain strings, formatting and parsing them through a per-thread
 * DateFormat.
 */
package r10.one.auth.internal

import java.text.DateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    /**
     * Fetched on every access, so each thread uses its own formatter; a null slot throws
     * IllegalStateException.
     */
    private val df: DateFormat get() = threadLocalDateFormat.get() ?: error("Cannot acquire date formatter")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    /**
     * A null parse result becomes a SerializationException; text DateFormat cannot parse throws
     * ParseException from parse itself.
     */
    override fun deserialize(decoder: Decoder): Date =
        df.parse(decoder.decodeString()) ?: throw SerializationException("Date format not recognized: [${decoder.decodeString()}]")

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(df.format(value))
    }
}
