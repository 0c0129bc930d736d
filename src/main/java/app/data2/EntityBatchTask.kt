package app.data2

import co.nordevik.mikoshi.model.data.PointHistory
import java.util.concurrent.Callable

// Kind 0 runs the first writer over every entity and returns Unit;
// any other kind runs the second writer and returns the summed row counts.
internal class EntityBatchTask(
    val dao: PointHistoryDao_Impl,
    val entities: List<PointHistory>,
    val kind: Int,
) : Callable<Any> {
    override fun call(): Any =
        when (kind) {
            0    -> {
                dao.__db.beginTransaction()
                // setTransactionSuccessful() is reached only when every entity was written without
                // throwing; endTransaction() runs on every exit path.
                try {
                    val writer = dao.__insertionAdapterOfPointHistory
                    // insert() acquires one statement, binds and executes it for each entity, and
                    // releases it even when a write throws.
                    writer.insert(entities)
                    dao.__db.setTransactionSuccessful()
                    Unit
                } finally {
                    dao.__db.endTransaction()
                }
            }
            else -> {
                dao.__db.beginTransaction()
                try {
                    val writer = dao.__updateAdapterOfPointHistory
                    // Sums the updated row counts over the entities: results 1, 1 and 0 give 2; an
                    // empty list gives 0.
                    val count = writer.handleMultiple(entities)
                    dao.__db.setTransactionSuccessful()
                    count
                } finally {
                    dao.__db.endTransaction()
                }
            }
        }
}
