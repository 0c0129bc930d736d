/*
 * Adapts two sources to the InputStream API: a ByteBuffer, or a stream backed by a ktor
 * HttpResponse. Field b records which constructor ran, and every override branches on it. Buffer
 * mode reads from a slice and supports mark and reset through the buffer's own mark; stream mode
 * delegates reads and, on close, also closes the stream and completes the response's Job.
 */
package com.google.protobuf

import io.ktor.client.statement.HttpResponse
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.InvalidMarkException
import kotlin.math.min
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class v2_2 : InputStream {
    constructor(channel: InputStream, source: HttpResponse) : super() {
        b = 1
        c = channel
        d = source
    }
    constructor(holder: ByteBuffer) : super() {
        b = 0
        d = holder
        // slice() shares the bytes but has its own position, so reading never moves holder's
        // position.
        c = holder.slice()
    }
    @JvmField val b: Int
    @JvmField val c: Any
    @JvmField val d: Any

    @Throws(IOException::class)
    override fun read(): Int {
        return when (b) {
            0 -> {
                // Masking maps a stored byte -1 to 255, keeping -1 free to mean end of data.
                if ((c as ByteBuffer).hasRemaining()) 0xFF and c.get().toInt() else -1
            }
            else -> (c as InputStream).read()
        }
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return when (this.b) {
            0 -> {
                when {
                    !(c as ByteBuffer).hasRemaining() -> {
                        -1 // EOF
                    }
                    else -> {
                        // Reads at most what remains: len 100 with 30 bytes left copies 30 and
                        // returns 30.
                        val bytesToRead = min(len, c.remaining())
                        c.get(b, off, bytesToRead)
                        bytesToRead
                    }
                }
            }
            else -> (c as InputStream).read(b, off, len)
        }
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return when (b) {
            0 -> {
                (c as ByteBuffer).remaining()
            }
            else -> (c as InputStream).available()
        }
    }

    @Throws(IOException::class)
    override fun close() {
        when (b) {
            // The stream is closed before the Job is completed; the cast expects the response
            // context's Job to be a CompletableJob.
            1 -> {
                super.close()
                (c as InputStream).close()
                ((d as HttpResponse).coroutineContext[Job] as CompletableJob).complete()
            }
            else -> super.close()
        }
    }

    /**
     * The buffer's mark has no read limit, so readlimit is ignored in buffer mode.
     */
    override fun mark(readlimit: Int) {
        when (b) {
            0 -> {
                (c as ByteBuffer).mark()
            }
            else -> super.mark(readlimit)
        }
    }

    override fun markSupported(): Boolean {
        return when (b) {
            0 -> {
                true
            }
            else -> super.markSupported()
        }
    }

    @Throws(IOException::class)
    override fun reset() {
        when (b) {
            0 -> {
                try {
                    (c as ByteBuffer).reset()
                } catch (e: InvalidMarkException) {
                    // A reset without a prior mark throws InvalidMarkException, rethrown as the
                    // IOException that InputStream callers expect.
                    throw IOException(e)
                }
            }
            else -> super.reset()
        }
    }
}
