/*
 * A general-purpose holder of one untyped value and one integer, whose meaning depends on the
 * constructor or type code that set them up. It can act as a growable list of longs, a bitmap
 * transcoder that uses value as the compress format and size as the quality, or a reader of
 * variable-length integers that keeps its scratch bytes in value and counts consumed bytes in
 * size. It can also act as a view action that passes size to a bottom sheet, or as a future
 * callback. Each method casts value to the type it needs, so a method that doesn't match the setup
 * throws ClassCastException.
 */
package util.buffer

import android.graphics.Bitmap
import android.view.View
import bytes.BytesResource
import com.facebook.appevents.q_2
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.zzaby
import com.google.android.gms.internal.ads.zzek
import com.google.android.gms.internal.ads.zzffs
import com.google.android.gms.internal.ads.zzgcf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extractor.PeekableInput
import options.Options
import parser.ParsableBytes
import resource.Resource
import settings.Mode
import settings.Settings
import transcode.Transcoder
import viewaction.ViewAction
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable

class BufferPinger : Transcoder, zzgcf<Any?>, ViewAction {

    @JvmField
    var value: Any? = null
    @JvmField
    var size = 0

    constructor(pos: Int, buf: Serializable?) {
        size = pos
        value = buf
    }

    constructor(value: Any?, size: Int) {
        this.value = value
        this.size = size
    }

    constructor() {
        initArray()
    }

    constructor(type: Int) {
        initByType(type)
    }

    constructor(node: Node, i: Int) {
        this.value = node
        this.size = i
    }

    companion object {

        @JvmStatic
        fun create(): BufferPinger {
            // Type code 10 stores Mode.DEFAULT in value and leaves size at 0.
            return BufferPinger(10)
        }
    }

    fun addLong(l: Long) {
        // When the array is full its capacity doubles: the initial 32 slots grow to 64 on the 33rd
        // add.
        if (size == (value as LongArray).size) {
            val temp = value as LongArray
            value = temp.copyOf(size * 2)
        }
        (value as LongArray)[size++] = l
    }

    fun buildConfig(): Settings {
        return Settings(size, value as Mode)
    }

    /**
     * Value must hold a Bitmap.CompressFormat and size a quality from 0 to 100; the unlisted-code
     * setup gives JPEG at quality 100.
     */
    override fun transcode(parameter1: Resource, parameter2: Options): Resource {
        val byteArrayOutputStream = ByteArrayOutputStream()
        (parameter1.get() as Bitmap).compress(
            value as Bitmap.CompressFormat,
            size,
            byteArrayOutputStream
        )
        // The source resource is recycled once it has been compressed, so the caller must not use
        // it again.
        parameter1.recycle()
        return BytesResource(byteArrayOutputStream.toByteArray())
    }

    @Synchronized
    fun incrementCount() {
        size++
    }

    fun getValue(pos: Int): Long {
        // The check uses the logical count rather than the array capacity, so slots that were
        // allocated but never filled are rejected.
        if (pos < 0 || pos >= size) {
            throw IndexOutOfBoundsException("Invalid index $pos, size is $size")
        }
        return (value as LongArray)[pos]
    }

    // Reads a variable-length integer whose byte count is given by the leading zero bits of the first byte.
    @Throws(IOException::class)
    fun readVarint(bufferReader: PeekableInput): Long {
        // The scratch array comes from type code 4 and holds 8 bytes, which is enough for a first
        // byte plus at most 7 extra bytes.
        bufferReader.peekFully((value as ParsableBytes).data, 0, 1, false)
        val i = ((value as ParsableBytes).data[0].toInt() and 255)
        // A zero byte has no length marker, so the method returns Long.MIN_VALUE without advancing
        // size.
        if (i == 0) {
            return Long.MIN_VALUE
        }
        var leadingZeros = 0
        var mask = 0x80
        // For example, a first byte of 0x40 gives one leading zero and leaves the mask at 0x40.
        // Clearing that marker bit leaves 0, and then one more byte is read.
        while (i and mask == 0) {
            mask = mask shr 1
            leadingZeros++
        }
        var result = (i and mask.inv()).toLong()
        bufferReader.peekFully((value as ParsableBytes).data, 1, leadingZeros, false)
        for (j in 0..<leadingZeros) {
            result = result shl 8
            result = result or ((value as ParsableBytes).data[1 + j].toInt() and 255).toLong()
        }
        // Size accumulates the total number of bytes consumed across calls, counting the first
        // byte as well.
        size += 1 + leadingZeros
        return result
    }

    // Reads a variable-length integer whose byte count is given by the leading zero bits of the first byte.
    @Throws(IOException::class)
    fun readVint(input: zzaby): Long {
        input.h((value as zzek).a, 0, 1, false)
        val vintWidth = ((value as zzek).a[0].toInt() and 255)
        if (vintWidth == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytesCount = 0
        var vintLength = 1

        // This uses the same encoding as readVarint, except that vintLength counts the total width
        // including the first byte. For example, 0x20 gives a length of 3 and 2 extra bytes.
        while (true) {
            if (vintWidth and mask != 0) {
                extraBytesCount = vintLength - 1
                break
            }
            mask = mask shr 1
            vintLength++
        }

        var vint = (vintWidth and mask.inv()).toLong()

        input.h((value as zzek).a, 1, extraBytesCount, false)
        for (i in 0..<extraBytesCount) {
            vint = vint shl 8
            vint = vint or ((value as zzek).a[1 + i].toInt() and 255).toLong()
        }
        size += vintLength
        return vint
    }

    override fun perform(view: View): Boolean {
        (value as BottomSheetBehavior<*>).H(size)
        return true
    }

    override fun zza(throwable: Throwable) {
        zzu.zzo().g("BufferingUrlPinger.attributionReportingManager", throwable)
    }

    override fun zzb(result: Any?) {
        (value as zzffs).b(size, result as String)
    }

    private fun initByType(type: Int) {
        // Codes that aren't listed, such as 0, fall through to the JPEG setup at quality 100.
        when (type) {
            3 -> value = q_2.SUCCESS
            4 -> value = ParsableBytes(8)
            5 -> initArray()
            6 -> value = zzek(8)
            10 -> value = Mode.DEFAULT
            12 -> size = 0
            else -> initWith(Bitmap.CompressFormat.JPEG, 100)
        }
    }

    private fun initArray() {
        value = LongArray(32)
    }

    private fun initWith(value: Any?, size: Int) {
        this.value = value
        this.size = size
    }
}
