package app.data2

import com.google.firebase.messaging.o_2
import java.util.concurrent.Callable
import l4.d0_2
import l4.i_2

// Kind 0 runs the first writer over every entity and returns Unit;
// any other kind runs the second writer and returns the summed row counts.
internal class EntityBatchTask(
    val dao: o_2,
    val entities: List<Any>,
    val kind: Int,
) : Callable<Any> {
    override fun call(): Any =
        when (kind) {
            0    -> {
                (dao.b as d0_2).c()
                // o() is reached only when every entity was written without throwing; k() runs on
                // every exit path.
                try {
                    val writer = dao.c as i_2
                    val statement = writer.c()
                    // writer.k(statement) runs even when a write throws, so every c() on the
                    // writer is matched.
                    try {
                        for (entity in entities) {
                            writer.m(statement, entity)
                            statement.T()
                        }
                    } finally {
                        writer.k(statement)
                    }
                    (dao.b as d0_2).o()
                    Unit
                } finally {
                    (dao.b as d0_2).k()
                }
            }
            else -> {
                (dao.b as d0_2).c()
                try {
                    val writer = dao.d as i_2
                    val statement = writer.c()
                    var count: Int
                    try {
                        count = 0
                        for (entity in entities) {
                            writer.m(statement, entity)
                            // Sums F() over the entities: results 1, 1 and 0 give 2; an empty list
                            // gives 0.
                            count += statement.F()
                        }
                    } finally {
                        writer.k(statement)
                    }
                    (dao.b as d0_2).o()
                    count
                } finally {
                    (dao.b as d0_2).k()
                }
            }
        }
}
