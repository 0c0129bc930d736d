package media.codec

import app.dispatch.t1_2
import kotlin.jvm.internal.p_2
import xb.u_2
import xb.y_2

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
        @Throws(t1_2::class)
        fun parse(data: y_2): HevcConfig {
            val nalUnitLengthSize: Int
            var width = -1
            var height = -1
            var pixelWidthHeightRatio = 1.0f
            var codecs: String? = null
            var bitDepth = -1

            try {
                data.H(21)
                nalUnitLengthSize = (data.v() and 3) + 1
                val arrays = data.v()

                // This first pass only sizes the output. Each unit costs 4 prefix bytes plus its
                // length, so units of 24 and 8 bytes give 40.
                var csdLength = 0
                val csdStartPosition = data.b
                for (i in 0 until arrays) {
                    data.H(1) // nal_unit_type
                    val buffersCount = data.A()
                    for (j in 0 until buffersCount) {
                        val bufferLength = data.A()
                        csdLength += 4 + bufferLength
                        data.H(bufferLength)
                    }
                }

                // The second pass must walk the same headers from csdStartPosition; otherwise the
                // copies would not fill exactly csdLength bytes.
                data.G(csdStartPosition)
                val buffer = ByteArray(csdLength)
                var bufferPosition = 0
                for (i in 0 until arrays) {
                    // Only the low six bits count, giving 0 to 63; the first pass skips this byte.
                    val nalUnitType = data.v() and 63
                    val buffersCount = data.A()
                    for (j in 0 until buffersCount) {
                        val bufferLength = data.A()
                        System.arraycopy(u_2.a, 0, buffer, bufferPosition, 4)
                        bufferPosition += 4
                        
                        System.arraycopy(data.a, data.b, buffer, bufferPosition, bufferLength)
                        
                        // Parse dimensions if this is the first SPS
                        if (nalUnitType == 33 && j == 0) {
                            // Reads the copied payload after its 4 prefix bytes. It must follow
                            // the copy and come before bufferPosition advances.
                            val spsResult = u_2.c(bufferPosition, bufferPosition + bufferLength, buffer)
                            width = spsResult.j
                            height = spsResult.k
                            bitDepth = spsResult.l
                            pixelWidthHeightRatio = spsResult.i
                            codecs = p_2.n(
                                spsResult.a,
                                spsResult.b,
                                spsResult.c,
                                spsResult.d,
                                spsResult.e,
                                spsResult.f
                            )
                        }
                        
                        bufferPosition += bufferLength
                        data.H(bufferLength)
                    }
                }

                // All units share one concatenated buffer. With no units the list is empty, and
                // width, height and bitDepth stay -1.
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
                throw t1_2.a("Error parsing HEVC config", e)
            }
        }
    }
}
