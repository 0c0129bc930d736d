/*
 * Draws one anti-aliased filled circle centred in the view, in the colour passed to setColor,
 * which is the Paint's default black until then.
 */
package co.nordevik.mikoshi.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 円を描画するView
 */
class CircleView(context: Context?, attrsSet: AttributeSet?) :
    View(context, attrsSet) {

    val paint: Paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true

        val (w, h) = (width/2f) to (height/2f)
        // The radius depends on the width only: a 100 px wide view gets centre x 50 and radius 48,
        // leaving 2 px on each side.
        val radius = w - 2
        canvas.drawCircle(w, h, radius, paint)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
