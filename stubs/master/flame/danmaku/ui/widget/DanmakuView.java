// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws danmaku items on its own timeline: scrolling ones cross from right to left, top ones stay
 * centred in the upper rows. Redraws itself every frame while started and not paused.
 */
public class DanmakuView extends View {
    /** Time a scrolling item takes to cross the view at speed factor 1, and a top item's stay. */
    private static final long BASE_DURATION = 3800;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean drawingCache;
    private boolean finishedReported = true;
    private long startUptime;
    private long frozenTime;

    private static final class Item {
        final BaseDanmaku d;
        int row = -1;
        boolean shown;
        Bitmap cache;

        Item(BaseDanmaku d) {
            this.d = d;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the settings and the parser's items; the callback's prepared() follows on the main thread. */
    public void prepare(BaseDanmakuParser parser, final DanmakuContext context) {
        config = context;
        IDanmakus initial = parser == null ? null : parser.getDanmakus();
        if (initial != null && initial.getCollection() != null) {
            for (BaseDanmaku d : initial.getCollection()) {
                addDanmaku(d);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config != context) {
                    return; // released or prepared again meanwhile
                }
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void start() {
        if (config == null) {
            return;
        }
        started = true;
        paused = false;
        frozenTime = 0;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            frozenTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            startUptime = SystemClock.uptimeMillis() - frozenTime;
            paused = false;
            invalidate();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        for (Item item : items) {
            dispose(item);
        }
        items.clear();
        started = false;
        paused = false;
        prepared = false;
        config = null;
        callback = null;
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Ms since start(), not counting pauses; 0 before start. */
    public long getCurrentTime() {
        if (started && !paused) {
            return SystemClock.uptimeMillis() - startUptime;
        }
        return frozenTime;
    }

    /** Measures the item with the context's cache stuffer and queues it for its time. */
    public void addDanmaku(final BaseDanmaku danmaku) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addDanmaku(danmaku);
                }
            });
            return;
        }
        if (danmaku == null || config == null) {
            return;
        }
        int type = danmaku.getType();
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
            return;
        }
        if (config.isDuplicateMergingEnabled()) {
            for (Item item : items) {
                if (item.d.text != null && item.d.text.equals(danmaku.text)) {
                    return;
                }
            }
        }
        BaseCacheStuffer.Proxy proxy = config.getCacheStufferProxy();
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
        setUpPaints(danmaku);
        config.getCacheStuffer().measure(danmaku, textPaint, false);
        items.add(new Item(danmaku));
        finishedReported = false;
        invalidate();
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
        if (!enable) {
            for (Item item : items) {
                recycle(item);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        boolean running = started && !paused;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (running && callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            long elapsed = now - item.d.getTime();
            if (elapsed > durationOf(item.d)) {
                it.remove();
                dispose(item);
                continue;
            }
            if (elapsed < 0 || !started) {
                continue;
            }
            if (item.row < 0) {
                item.row = pickRow(item, now, width);
                if (item.row < 0) {
                    item.d.setTime(now); // waits at the right edge until a row frees up
                    continue;
                }
            }
            float top = item.row * rowHeight(item.d);
            float left = item.d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? scrollLeft(item, now, width) : (width - item.d.paintWidth) / 2f;
            drawItem(canvas, item, left, top);
            if (!item.shown) {
                item.shown = true;
                if (callback != null) {
                    callback.danmakuShown(item.d);
                }
            }
        }
        if (items.isEmpty() && !finishedReported) {
            finishedReported = true;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private long durationOf(BaseDanmaku d) {
        if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            float factor = config.getScrollSpeedFactor() > 0 ? config.getScrollSpeedFactor() : 1f;
            return (long) (BASE_DURATION * factor);
        }
        return BASE_DURATION;
    }

    private float rowHeight(BaseDanmaku d) {
        return d.paintHeight + config.getDanmakuMargin();
    }

    private float scrollLeft(Item item, long now, int width) {
        float progress = (now - item.d.getTime()) / (float) durationOf(item.d);
        return width - (width + item.d.paintWidth) * progress;
    }

    /** First row whose last item of the same type is out of the way, else -1 or the stalest row. */
    private int pickRow(Item item, long now, int width) {
        BaseDanmaku d = item.d;
        float rowHeight = rowHeight(d);
        int rows = rowHeight > 0 ? (int) (getHeight() / rowHeight) : 1;
        int max = config.getMaximumLines(d.getType());
        if (max > 0 && max < rows) {
            rows = max;
        }
        rows = Math.max(rows, 1);
        int stalest = 0;
        long stalestTime = Long.MAX_VALUE;
        for (int r = 0; r < rows; r++) {
            Item last = null;
            for (Item other : items) {
                if (other != item && other.row == r && other.d.getType() == d.getType()
                        && (last == null || other.d.getTime() > last.d.getTime())) {
                    last = other;
                }
            }
            if (last == null || isOutOfTheWay(last, now, width)) {
                return r;
            }
            if (last.d.getTime() < stalestTime) {
                stalestTime = last.d.getTime();
                stalest = r;
            }
        }
        return config.isOverlappingPrevented(d.getType()) ? -1 : stalest;
    }

    private boolean isOutOfTheWay(Item last, long now, int width) {
        if (last.d.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
            return false; // a top item holds its row until it leaves
        }
        return scrollLeft(last, now, width) + last.d.paintWidth + config.getDanmakuMargin() <= width;
    }

    private void drawItem(Canvas canvas, Item item, float left, float top) {
        if (drawingCache) {
            if (item.cache == null) {
                int w = (int) Math.ceil(item.d.paintWidth);
                int h = (int) Math.ceil(item.d.paintHeight);
                if (w > 0 && h > 0) {
                    item.cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    paintItem(new Canvas(item.cache), item.d, 0, 0);
                }
            }
            if (item.cache != null) {
                canvas.drawBitmap(item.cache, left, top, null);
                return;
            }
        }
        paintItem(canvas, item.d, left, top);
    }

    /** Background and outline through the cache stuffer, then the text fill. */
    private void paintItem(Canvas canvas, BaseDanmaku d, float left, float top) {
        SimpleTextCacheStuffer stuffer = config.getCacheStuffer();
        setUpPaints(d);
        stuffer.drawBackground(d, canvas, left, top);
        boolean outline = config.getDanmakuStyle() == DanmakuContext.STYLE_STROKE && d.textShadowColor != 0;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (lineHeight <= 0) {
            lineHeight = textPaint.getTextSize();
        }
        float x = left + d.padding;
        float y = top + d.padding;
        for (String line : (d.text == null ? "" : d.text).split("\n", -1)) {
            if (outline) {
                stuffer.drawStroke(d, line, canvas, x, y, outlinePaint);
            }
            canvas.drawText(line, x, y - textPaint.ascent(), textPaint);
            y += lineHeight;
        }
    }

    private void setUpPaints(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize : TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        size *= config.getScaleTextSize() > 0 ? config.getScaleTextSize() : 1f;
        textPaint.setTextSize(size);
        textPaint.setColor(d.textColor);
        if (config.getDanmakuStyle() == DanmakuContext.STYLE_SHADOW && d.textShadowColor != 0) {
            textPaint.setShadowLayer(config.getDanmakuStyleValue(), 0, 0, d.textShadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        outlinePaint.setTextSize(size);
        outlinePaint.setColor(d.textShadowColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(config.getDanmakuStyleValue());
    }

    private void dispose(Item item) {
        recycle(item);
        BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheStufferProxy();
        if (proxy != null) {
            proxy.releaseResource(item.d);
        }
    }

    private void recycle(Item item) {
        if (item.cache != null) {
            item.cache.recycle();
            item.cache = null;
        }
    }
}
