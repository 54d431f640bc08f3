package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** A row of dots the height of the element, each step wide and a step apart. */
class DottedShape(private val step: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val stepPx = with(density) { step.toPx() }
        val path = Path()
        var x = 0f
        while (x < size.width) {
            path.addRect(Rect(x, 0f, minOf(x + stepPx, size.width), size.height))
            x += stepPx * 2
        }
        return Outline.Generic(path)
    }
}
