package unnamed;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Static wrappers that set the color mode field of a Configuration and clip a Canvas to the area
 * outside a rectangle.
 */
public final class GraphicsConfigHelpers {
    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void clipCanvasOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
