// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Cache stuffer: measures an item and draws its background and text outline.
 * The fill of the text is drawn by DanmakuView itself.
 */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    /** Sets paintWidth/paintHeight from the text (one row per line) plus padding on each side. */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String[] lines = (danmaku.text == null ? "" : danmaku.text).split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (lineHeight <= 0) {
            lineHeight = paint.getTextSize();
        }
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = lineHeight * lines.length + 2 * danmaku.padding;
    }

    /** Draws the outline (stroke or shadow pass) of one line; (left, top) is the line's top-left. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws the item's background over paintWidth x paintHeight at (left, top); none by default. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
