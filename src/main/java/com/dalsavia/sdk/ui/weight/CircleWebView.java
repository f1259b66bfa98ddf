/*
 * Clips every frame of a WebView to a rounded rectangle, reusing one path and one rect.
 */
package com.dalsavia.sdk.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView with rounded corners. */
public class CircleWebView extends WebView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Converts 12 dp to pixels, so a density of 2 gives a radius of 24 px.
        float radius = 12 * getResources().getDisplayMetrics().density;
        // The canvas is offset by the scroll position, so the clip follows the scroll and stays on
        // the visible area.
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
