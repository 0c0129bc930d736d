/*
 * Parses an HEVC decoder configuration record into one combined buffer plus stream properties.
 * parse() skips the fixed header and reads the NAL length size and the array count. It then walks
 * the arrays twice. The first pass only sums each unit's length plus 4, so the buffer can be sized
 * exactly. After rewinding to csdStartPosition, the second pass copies every unit behind a start
 * code. Width, height, bit depth, aspect ratio and codec string come from an SPS entry, and
 * otherwise keep their -1, 1.0 or null defaults.
 */
package media.codec

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.util.CodecSpecificDataUtil
import com.google.android.exoplayer2.util.NalUnitUtil
import com.google.android.exoplayer2.util.ParsableByteArray

class HevcConfig(
    val initializationData: List<ByteArray>,
    val nalUnitLengthSize: Int,
    val pixelWidthHeightRatio: Float,
    val codecs: String?,
    val width: Int,
    val height: Int,
    val bitDepth: Int
) {
    companion object {
        @Throws(ParserException::class)
        fun parse(data: ParsableByteArray): HevcConfig {
            val nalUnitLengthSize: Int
            var width = -1
            var height = -1
            var pixelWidthHeightRatio = 1.0f
            var codecs: String? = null
            var bitDepth = -1

            try {
                data.skipBytes(21)
                // The low two bits plus one give a size from 1 to 4; unlike AvcConfig, 3 is not
                // rejected here.
                nalUnitLengthSize = (data.readUnsignedByte() and 3) + 1
                val arrays = data.readUnsignedByte()

                // For example, two units of 20 and 8 bytes give csdLength 4+20+4+8 = 36.
                var csdLength = 0
                val csdStartPosition = data.position
                for (i in 0 until arrays) {
                    data.skipBytes(1) // nal_unit_type
                    val buffersCount = data.readUnsignedShort()
                    for (j in 0 until buffersCount) {
                        val bufferLength = data.readUnsignedShort()
                        csdLength += 4 + bufferLength
                        data.skipBytes(bufferLength)
                    }
                }

                // The first pass consumed every array entry, so the second pass must reread the
                // same bytes in the same order.
                data.setPosition(csdStartPosition)
                val buffer = ByteArray(csdLength)
                var bufferPosition = 0
                for (i in 0 until arrays) {
                    // The low six bits hold the unit type; the first pass skipped this byte whole.
                    val nalUnitType = data.readUnsignedByte() and 63
                    val buffersCount = data.readUnsignedShort()
                    for (j in 0 until buffersCount) {
                        val bufferLength = data.readUnsignedShort()
                        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4)
                        bufferPosition += 4
                        
                        // This copy reads at the cursor without moving it; skipBytes further down
                        // advances past the payload after any SPS parse.
                        System.arraycopy(data.data, data.position, buffer, bufferPosition, bufferLength)
                        
                        // Parse dimensions if this is the first SPS
                        if (nalUnitType == 33 && j == 0) {
                            // The range starts after the start code, so the parser sees only the
                            // unit's own bytes inside the shared buffer.
                            val spsResult = NalUnitUtil.parseH265SpsNalUnit(buffer, bufferPosition, bufferPosition + bufferLength)
                            width = spsResult.width
                            height = spsResult.height
                            // The SPS stores luma bit depth minus 8, so a stored 2 gives 10.
                            bitDepth = spsResult.bitDepthLumaMinus8 + 8
                            pixelWidthHeightRatio = spsResult.pixelWidthHeightRatio
                            codecs = CodecSpecificDataUtil.buildHevcCodecString(
                                spsResult.generalProfileSpace,
                                spsResult.generalTierFlag,
                                spsResult.generalProfileIdc,
                                spsResult.generalProfileCompatibilityFlags,
                                spsResult.constraintBytes,
                                spsResult.generalLevelIdc
                            )
                        }
                        
                        // The output offset and the input cursor advance by the same length, which
                        // keeps the copy in step with the sizes summed in the first pass.
                        bufferPosition += bufferLength
                        data.skipBytes(bufferLength)
                    }
                }

                // With no units at all the list is empty rather than holding a zero-length array.
                return HevcConfig(
                    initializationData = if (csdLength == 0) emptyList() else listOf(buffer),
                    nalUnitLengthSize = nalUnitLengthSize,
                    pixelWidthHeightRatio = pixelWidthHeightRatio,
                    codecs = codecs,
                    width = width,
                    height = height,
                    bitDepth = bitDepth
                )
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Only index errors become a ParserException; any other exception, such as one
                // from the SPS parser, passes through unchanged.
                throw ParserException.createForMalformedContainer("Error parsing HEVC config", e)
            }
        }
    }
}
