package media.codec

import app.dispatch.t1_2
import kotlin.jvm.internal.p_2
import xb.u_2
import xb.y_2

class AvcConfig(
    val initializationData: List<ByteArray>,
    val nalUnitLengthSize: Int,
    val width: Int,
    val height: Int,
    val pixelWidthHeightRatio: Float,
    val codecs: String?
) {
    companion object {
        @Throws(t1_2::class)
        fun parse(data: y_2): AvcConfig {
            val initializationData = ArrayList<ByteArray>()

            try {
                data.H(4) // version, profile, profile compat, and level idc.
                // The low two bits plus one give 1 to 4. A value of 3 throws
                // IllegalStateException, which the catch below does not wrap.
                val nalUnitLengthSize = (data.v() and 0x03) + 1
                if (nalUnitLengthSize == 3) {
                    throw IllegalStateException()
                }
                // Only the low five bits count, so at most 31. The picture set count below is used
                // unmasked.
                val numSequenceParameterSets = data.v() and 0x1F
                // Each parameter set is stored with a 4-byte start code in front of it.
                for (i in 0 until numSequenceParameterSets) {
                    val spsLength = data.A()
                    val offset = data.b
                    data.H(spsLength)
                    // Each entry holds the 4 prefix bytes and then the payload, so a 20-byte set
                    // becomes 24 bytes.
                    val buffer = ByteArray(spsLength + 4)
                    System.arraycopy(p_2.f, 0, buffer, 0, 4)
                    System.arraycopy(data.a, offset, buffer, 4, spsLength)
                    initializationData.add(buffer)
                }

                val numPictureParameterSets = data.v()
                for (i in 0 until numPictureParameterSets) {
                    val ppsLength = data.A()
                    val offset = data.b
                    data.H(ppsLength)
                    val buffer = ByteArray(ppsLength + 4)
                    System.arraycopy(p_2.f, 0, buffer, 0, 4)
                    System.arraycopy(data.a, offset, buffer, 4, ppsLength)
                    initializationData.add(buffer)
                }

                var width = -1
                var height = -1
                var pixelWidthHeightRatio = 1f
                var codecs: String? = null
                // With no sequence sets, width and height stay -1 and the ratio stays 1. Index 0
                // is the first sequence set, because picture sets are appended after all of them.
                if (numSequenceParameterSets > 0) {
                    val sps = initializationData[0]
                    val result = u_2.d(nalUnitLengthSize, sps.size, sps)
                    width = result.e
                    height = result.f
                    pixelWidthHeightRatio = result.g
                    codecs = p_2.m(result.a, result.b, result.c)
                }

                return AvcConfig(initializationData, nalUnitLengthSize, width, height, pixelWidthHeightRatio, codecs)
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Only index errors are rewrapped through t1_2.a; every other exception passes
                // through unchanged.
                throw t1_2.a("Error parsing AVC config", e)
            }
        }
    }
}
