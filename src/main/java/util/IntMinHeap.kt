/*
 * Keeps Int values in a list-backed binary heap whose largest value sits at index 0: offer sifts a
 * new value up, and poll removes every copy of the top value, sifting down after each removal.
 */
package util

import precondition.Preconditions

class IntMinHeap(var heap: MutableList<Int> = mutableListOf()) {
    fun offer(num: Int) {
        // 先頭または末尾と同じ値は追加しない
        if (!heap.isEmpty() && heap[0] == num || !heap.isEmpty() && heap[heap.lastIndex] == num) return

        var k = heap.size
        heap.add(num)
        // ヒープの条件に違反しなくなるまで値を交換する
        while (k > 0) {
            // Parent of k is (k-1)/2; offering 9 to [5,3,4] moves 3 and then 5 down and gives
            // [9,5,4,3].
            val parent = (k + 1).ushr(1) - 1
            val old = heap[parent]
            if (num <= old) break
            heap[k] = old
            k = parent
        }
        heap[k] = num
    }

    /**
     * ヒープの最大値を取り出します。
     *
     * 最大値が複数登録されていた場合は、それら全てを取り出します。
     * 例：heap = [2, 2, 1] -> poll() -> 2、heap = [1]
     */
    fun poll(): Int {
        // On an empty heap Preconditions.fail is called, and if it returns, a NullPointerException
        // is thrown.
        if (heap.size <= 0) {
            Preconditions.fail("Set is empty")
            throw NullPointerException()
        }
        val result = heap[0]
        while (heap.isNotEmpty() && heap[0] == result) {
            heap[0] = heap.last()
            heap.removeAt(heap.lastIndex)
            val size = heap.size
            // Only indices below half have a left child, at 2k+1; the larger of the two children
            // is swapped up.
            val half = heap.size ushr 1

            var k = 0
            while (k < half) {
                var child = (k + 1) * 2 - 1
                val elem = heap[k]
                var right = child + 1
                var childEl = heap[child]
                if (right < size && heap[right] > childEl) {
                    child = right
                    childEl = heap[child]
                }
                if (childEl <= elem) break
                heap[k] = childEl
                heap[child] = elem
                k = child
            }
        }
        return result
    }
}
