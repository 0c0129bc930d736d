/*
 * Runs one of several jobs through call(), chosen by the type code; target is cast to whatever
 * that job needs. Type 0 wraps a reply proxy, types 1 and any unlisted code run a shared Room
 * statement inside a transaction, 2 writes a batch under the writer's lock, and 3 renders a view
 * to Base64 JPEG text. The View constructor selects type 3 and holds the view weakly.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import app.batch.BatchWriter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import unidentified.StatementDao
import com.moloco.sdk.acm.db.e_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class SnapshotTask(val target: Any?,
                   val type: Int) : Callable<Any?> {
    /**
     * The weak reference keeps the task from holding the view in memory; once the view is
     * collected, call returns an empty string.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 3)
    @Throws(IOException::class)
    override fun call(): Any? {
        // A target whose class does not match its type code fails with ClassCastException.
        when (this.type) {
            0 -> return JavaScriptReplyProxyImpl(this.target as JsReplyProxyBoundaryInterface)
            1 -> {
                val holder = this.target as StatementDao
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned even if beginTransaction throws; without
                // setTransactionSuccessful, endTransaction leaves the transaction unsuccessful
                // when execute throws.
                val statement = (holder.e as SharedSQLiteStatement).acquire()
                try {
                    (holder.b as RoomDatabase).beginTransaction()

                    try {
                        statement.execute()
                        (holder.b as RoomDatabase).setTransactionSuccessful()
                        return Unit
                    } finally {
                        (holder.b as RoomDatabase).endTransaction()
                    }
                } finally {
                    (holder.e as SharedSQLiteStatement).release(statement)
                }
            }
            2 -> {
                val writer = this.target as BatchWriter
                // Locking the writer makes the batch check, write, flush and count reset one step
                // for other code that locks the same writer.
                synchronized(writer) {
                    if (writer.batch != null) {
                        writer.writeBatch()
                        if (writer.isFull) {
                            writer.flush()
                            writer.count = 0
                        }
                    }
                }
                return null
            }
            3 -> {
                val view: View? = (this.target as WeakReference<View>).get()
                // A collected view or one with zero width or height cannot be drawn into a bitmap,
                // so an empty string is returned instead.
                if ((view != null) && (view.width != 0) && (view.height != 0)) {
                    // RGB_565 uses 2 bytes per pixel with no alpha, so a 1080 by 1920 view needs
                    // 4,147,200 bytes before compression.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.RGB_565)
                    val canvas: Canvas = Canvas(bitmap)
                    view.draw(canvas)
                    val stream: ByteArrayOutputStream = ByteArrayOutputStream()
                    // Quality 10 on the 0 to 100 scale keeps the encoded image small.
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 10, stream)
                    // Flag 2 is Base64.NO_WRAP, giving a single line of text.
                    return Base64.encodeToString(stream.toByteArray(), 2)
                }

                return ""
            }
            else -> {
                // Same flow as type 1, using the e_2 holder's d as the statement and a as the
                // database; endTransaction runs before the statement is released.
                val holder = this.target as e_2
                val statement = holder.d.acquire()
                holder.a.beginTransaction()

                try {
                    statement.execute()
                    holder.a.setTransactionSuccessful()
                    return Unit
                } finally {
                    holder.a.endTransaction()
                    holder.d.release(statement)
                }
            }
        }
    }
}
