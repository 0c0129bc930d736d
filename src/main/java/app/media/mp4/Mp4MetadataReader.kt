/*
 * Holds process-wide values exposed as static fields: attribute int arrays, a brand table and
 * several cache objects, each built once when the object initialises. `read` walks the top-level
 * boxes of at most the first 4096 bytes of input. It skips bodies through `factory`, opens the box
 * covered by the `moov` comment to search its children, and checks the `ftyp` brands with
 * `isMetadataBox` against `BOX_TYPES`. `runInTransaction` either calls the block directly or moves
 * it onto a transaction dispatcher that is cached per database. `createProxy` wraps an
 * `InvocationHandler` in a dynamic proxy.
 */
package app.media.mp4

import com.facebook.login.k_2
import com.google.android.gms.internal.ads.t5_2
import com.google.android.gms.internal.ads.zzacl
import com.google.android.gms.internal.ads.zzadm
import com.google.android.gms.internal.ads.zzaig
import com.google.android.gms.internal.ads.zzaim
import com.google.android.gms.internal.ads.zzair
import com.google.android.gms.internal.ads.zzaja
import com.google.android.gms.internal.ads.zzek
import com.moloco.sdk.internal.publisher.j0_2
import com.moloco.sdk.internal.services.bidtoken.providers.i_2
import concurrent.CacheSlot
import coroutines.CoroutineScope
import database.CallableBlock
import database.DatabaseTransaction
import database.TransactionElement
import dispatchers.CoroutineDispatcher
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import util.CoroutineLauncher

object Mp4MetadataReader {

    @JvmField
    val NO_FLAGS = 0

    @JvmField
    val THEME_ATTRS = intArrayOf(
        16842755,
        16843041,
        16843093,
        16843097,
        16843551,
        16843754,
        16843771,
        16843778,
        16843779
    )

    @JvmField
    val VIEW_ATTRS = intArrayOf(
        16842755,
        16843189,
        16843190,
        16843556,
        16843557,
        16843558,
        16843866,
        16843867
    )

    @JvmField
    val TEXT_ATTRS = intArrayOf(
        16842755,
        16843780,
        16843781,
        16843782,
        16843783,
        16843784,
        16843785,
        16843786,
        16843787,
        16843788,
        16843789,
        16843979,
        16843980,
        16844062
    )

    @JvmField
    val SIZE_ATTRS = intArrayOf(
        16842755,
        16843781
    )

    /**
     * Only `isMetadataBox` reads this table, by linear scan, so the order of entries has no effect
     * on results.
     */
    @JvmField
    val BOX_TYPES = intArrayOf(
        1769172845,
        1769172786,
        1769172787,
        1769172788,
        1769172789,
        1769172790,
        1769172793,
        1635148593,
        1752589105,
        1751479857,
        1635135537,
        1836069937,
        1836069938,
        862401121,
        862401122,
        862417462,
        862417718,
        862414134,
        862414646,
        1295275552,
        1295270176,
        1714714144,
        1801741417,
        1295275600,
        1903435808,
        1297305174,
        1684175153,
        1769172332,
        1885955686
    )


    @JvmField
    val monitorPool = k_2(6)

    /**
     * A null handler gives null without creating a proxy. Otherwise the proxy implements only
     * `interfaceClass` and is loaded by this object's class loader. `cast` confirms the type
     * before returning.
     */
    @JvmStatic
    fun <T : Any> createProxy(interfaceClass: Class<T>, handler: InvocationHandler?): T? {
        return handler?.let {
            interfaceClass.cast(
                Proxy.newProxyInstance(
                    Mp4MetadataReader::class.java.classLoader,
                    arrayOf(interfaceClass),
                    it
                )
            )
        }
    }

    @JvmField
    val dispatchCache = i_2(15)

    @JvmStatic
    fun <T> runInTransaction(db: DatabaseTransaction, block: Callable<T>, scope: CoroutineScope): Any? {

        // `== true` treats a null `database` as not open, so a database that is missing or closed
        // always goes through a dispatcher.
        val needsOuterDispatcher = db.database?.isOpen == true && db.inTransaction()

        val dispatcher = if (needsOuterDispatcher) {
            null
        } else {
            // Use the dispatcher of the transaction element in the coroutine context, or
            // the database's cached one created from its internal transaction executor.
            val txContextElement = scope.context[TransactionElement.Key] as TransactionElement?
            txContextElement?.transactionDispatcher
                ?: db.backingFieldMap.getOrPut("TransactionDispatcher") {
                    // This runs only when no dispatcher is stored under that key. Later calls for
                    // the same `db` reuse the cached one.
                    j0_2.A0(db.internalTransactionExecutor)
                } as CoroutineDispatcher
        }

        // The direct path returns the block's own result on the calling thread. The other path
        // returns whatever `withContext` returns.
        return when {
            // Already inside an open transaction: run the block directly.
            dispatcher == null -> block.call()
            // Otherwise run the block on the transaction dispatcher.
            else -> CoroutineLauncher.withContext(scope, dispatcher, CallableBlock(block, null))
        }
    }

    @JvmField
    val lookupCache = i_2(15)

    @JvmStatic
    @Throws(IOException::class)
    fun read(factory: zzacl, sidx: Boolean, mdat: Boolean): zzadm? {
        val inputLength = factory.zzd()
        // The input length, capped at 4096, bounds the scan. An unknown length (-1) also gives
        // 4096. For example, a length of 1000 gives 1000 and a length of 10000 gives 4096.
        val limit = if (inputLength != -1L && inputLength <= 4096L) inputLength else 4096L
        val scratch = zzek(64)
        var left = limit.toInt()
        var offset = 0
        var hasAudioTrack = false
        var isFragmented = false
        // `offset` counts the bytes consumed so far. `left` is the end of the window being
        // scanned, which the `moov` case can widen.
        while (offset < left) {
            scratch.f(8)
            // The scan ends quietly once the 8-byte header can no longer be read.
            if (!factory.h(scratch.a, 0, 8, true)) {
                break
            }
            var size = scratch.B()
            val atomType = scratch.p()
            val headerSize: Int
            if (size == 1L) {
                // A 64-bit size follows the box type.
                factory.i(8, 8, scratch.a)
                headerSize = 16
                scratch.h(16)
                size = scratch.A()
            } else {
                if (size == 0L) {
                    // The box extends to the end of the input.
                    val endPosition = factory.zzd()
                    if (endPosition != -1L) {
                        // The extra 8 adds back the header already consumed. For example, `zzd()`
                        // 5000 and `zze()` 1008 give a size of 4000.
                        size = endPosition - factory.zze() + 8L
                    }
                }
                headerSize = 8
            }
            // A size smaller than its own header ends the scan at once with `zzaig`.
            if (size < headerSize) {
                return zzaig()
            }
            offset += headerSize
            if (atomType == 1836019574) {
                // moov: its children are searched as well, within the input length.
                left += size.toInt()
                if (inputLength != -1L && left > inputLength) {
                    left = inputLength.toInt()
                }
                continue
            }
            if (atomType == 1836019558 || atomType == 1836475768) {
                // moof or mvex: the file is fragmented.
                isFragmented = true
                break
            }
            // Once set, this flag stays true for the rest of the scan.
            hasAudioTrack = hasAudioTrack or (atomType == 1835295092)
            // The scan stops when this box's body would reach or pass the window end. For example,
            // `offset` 24 and size 100 with an 8-byte header give 116, which is at least `left`
            // 100.
            if ((offset + size) - headerSize >= left) {
                break
            }
            // This is the body length, which is the part of the box after its header.
            val atomHeaderBytesRead = (size - headerSize).toInt()
            offset += atomHeaderBytesRead
            if (atomType == 1718909296) {
                // ftyp: major brand, minor version, then the compatible brands.
                if (atomHeaderBytesRead < 8) {
                    return zzaig()
                }
                scratch.f(atomHeaderBytesRead)
                factory.i(0, atomHeaderBytesRead, scratch.a)
                val hdlrType: Int = scratch.p()
                var hasSeenIlst = isMetadataBox(hdlrType, mdat) or hasAudioTrack
                scratch.j(4)
                // This counts the whole 4-byte values left between `scratch.b` and `scratch.c`. A
                // gap of 16 gives 4 values.
                val numTypesSeen: Int = (scratch.c - scratch.b) / 4
                var typesSeen: IntArray? = null
                // The brand list is scanned only when neither the first value nor `hasAudioTrack`
                // already matched. It stops at the first match, so later slots stay 0.
                if (!hasSeenIlst && numTypesSeen > 0) {
                    typesSeen = IntArray(numTypesSeen)
                    for (typeIndex in 0 until numTypesSeen) {
                        typesSeen[typeIndex] = scratch.p()
                        if (isMetadataBox(typesSeen[typeIndex], mdat)) {
                            hasSeenIlst = true
                            break
                        }
                    }
                }
                if (!hasSeenIlst) {
                    // With no match, `zzaja` gets the brands that were read. This is null when
                    // `numTypesSeen` is 0.
                    return zzaja(typesSeen)
                }
                hasAudioTrack = hasSeenIlst
            } else if (atomHeaderBytesRead != 0) {
                // Any other box with a non-empty body is skipped whole. Empty bodies need no call.
                factory.e(atomHeaderBytesRead)
            }
        }
        // Without the flag, the result is `zzair.a`. When `sidx` differs from `isFragmented`, it
        // is `zzaim.a` if fragmented and `zzaim.b` otherwise. For example, `sidx` true and
        // unfragmented gives `zzaim.b`. Otherwise the result is null.
        return if (!hasAudioTrack) {
            zzair.a
        } else if (sidx != isFragmented) {
            if (isFragmented) zzaim.a else zzaim.b
        } else {
            null
        }
    }

    @JvmStatic
    fun isMetadataBox(boxType: Int, allowHeic: Boolean): Boolean {
        // Any brand starting with "3gp".
        if (boxType ushr 8 == 3368816) {
            return true
        }
        // "heic" only counts when allowed.
        if (boxType == 1751476579 && allowHeic) {
            return true
        }
        // Only the prefix and `allowHeic` checks run before this scan. The method returns true on
        // the first equal entry and false if none matches.
        for (type in BOX_TYPES) {
            if (type == boxType) {
                return true
            }
        }
        return false
    }


    /**
     * Like `dispatchCache` and `lookupCache`, this is its own `i_2(15)` instance, so none of these
     * fields share an object.
     */
    @JvmField
    val sizeCache = i_2(15)

    @JvmField
    val colorCache = i_2(15)

    @JvmField
    val boundsCache = i_2(15)

    @JvmField
    val cacheSlotOfTwo = CacheSlot(2)

    @JvmField
    val cacheSlotOfThree = CacheSlot(3)

    @JvmField
    val falseCondition = t5_2("CONDITION_FALSE", 7, 0)

}
