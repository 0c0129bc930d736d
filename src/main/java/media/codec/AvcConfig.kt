/*
 * Parses an AVC decoder configuration record into parameter sets and stream properties. parse()
 * reads the record in a fixed order: header, NAL length size, SPS entries, then PPS entries. Each
 * entry is copied into its own buffer with a start code in front. Dimensions, aspect ratio and
 * codec string come from the first SPS only. Without an SPS they stay -1, -1, 1 and null.
 */
package media.codec

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.util.CodecSpecificDataUtil
import com.google.android.exoplayer2.util.NalUnitUtil
import com.google.android.exoplayer2.util.ParsableByteArray

class AvcConfig(
    val initializationData: List<ByteArray>,
    val nalUnitLengthSize: Int,
    val width: Int,
    val height: Int,
    val pixelWidthHeightRatio: Float,
    val codecs: String?
) {
    companion object {
        @Throws(ParserException::class)
        fun parse(data: ParsableByteArray): AvcConfig {
            val initializationData = ArrayList<ByteArray>()

            try {
                data.skipBytes(4) // version, profile, profile compat, and level idc.
                // The low two bits store the length size minus one, so 0x03 gives 4 bytes and 0x00
                // gives 1.
                val nalUnitLengthSize = (data.readUnsignedByte() and 0x03) + 1
                if (nalUnitLengthSize == 3) {
                    // This exception is not an index error, so the catch below lets it escape
                    // unwrapped.
                    throw IllegalStateException()
                }
                // Only the low five bits count the SPS entries; the top three bits are masked off.
                val numSequenceParameterSets = data.readUnsignedByte() and 0x1F
                // Each parameter set is stored with a 4-byte start code in front of it.
                for (i in 0 until numSequenceParameterSets) {
                    val spsLength = data.readUnsignedShort()
                    val offset = data.position
                    // Skipping first advances the cursor past the payload, while offset keeps
                    // where the payload starts in the backing array. For example, a length of 10
                    // yields a 14-byte buffer.
                    data.skipBytes(spsLength)
                    val buffer = ByteArray(spsLength + 4)
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, 0, 4)
                    System.arraycopy(data.data, offset, buffer, 4, spsLength)
                    initializationData.add(buffer)
                }

                // The PPS count uses the whole byte, unlike the masked SPS count.
                val numPictureParameterSets = data.readUnsignedByte()
                for (i in 0 until numPictureParameterSets) {
                    val ppsLength = data.readUnsignedShort()
                    val offset = data.position
                    data.skipBytes(ppsLength)
                    val buffer = ByteArray(ppsLength + 4)
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, 0, 4)
                    System.arraycopy(data.data, offset, buffer, 4, ppsLength)
                    initializationData.add(buffer)
                }

                var width = -1
                var height = -1
                var pixelWidthHeightRatio = 1f
                var codecs: String? = null
                if (numSequenceParameterSets > 0) {
                    // Index 0 is the first SPS, because the SPS loop fills the list before any PPS
                    // is added.
                    val sps = initializationData[0]
                    val result = NalUnitUtil.parseSpsNalUnit(sps, nalUnitLengthSize, sps.size)
                    width = result.width
                    height = result.height
                    pixelWidthHeightRatio = result.pixelWidthHeightRatio
                    codecs = CodecSpecificDataUtil.buildAvcCodecString(result.profileIdc, result.constraintsFlagsAndReservedZero2Bits, result.levelIdc)
                }

                return AvcConfig(initializationData, nalUnitLengthSize, width, height, pixelWidthHeightRatio, codecs)
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Only index errors are rewrapped as a ParserException; every other exception passes
                // through unchanged.
                throw ParserException.createForMalformedContainer("Error parsing AVC config", e)
            }
        }
    }
}
