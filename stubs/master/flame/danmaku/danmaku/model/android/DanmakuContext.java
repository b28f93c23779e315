// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Display settings of a DanmakuView; the setters chain and the view reads them back. */
public class DanmakuContext {
    /** No outline. */
    public static final int STYLE_NONE = 0;
    /** Shadow of the given radius in textShadowColor. */
    public static final int STYLE_SHADOW = 1;
    /** Stroke of the given width in textShadowColor. */
    public static final int STYLE_STROKE = 2;

    public final Factory mDanmakuFactory = new Factory();

    private int style = STYLE_NONE;
    private float styleValue;
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private SimpleTextCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    private BaseCacheStuffer.Proxy proxy;
    private final Map<Integer, Integer> maxLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlap = new HashMap<>();
    private int margin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    /** When on, an item whose text is already on the view is not added again. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** Multiplies the time a scrolling item takes to cross the view (above 1 is slower). */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(SimpleTextCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = stuffer != null ? stuffer : new SimpleTextCacheStuffer();
        this.proxy = proxy;
        return this;
    }

    /** Rows per item type; types not in the map are limited only by the view's height. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** true for a type: its items wait for a free row instead of drawing over another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        preventOverlap.clear();
        if (prevent != null) {
            preventOverlap.putAll(prevent);
        }
        return this;
    }

    /** Vertical gap between rows, in px. */
    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public int getDanmakuStyle() {
        return style;
    }

    public float getDanmakuStyleValue() {
        return styleValue;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMerging;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public SimpleTextCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return proxy;
    }

    /** 0 means no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maxLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isOverlappingPrevented(int type) {
        return Boolean.TRUE.equals(preventOverlap.get(type));
    }

    public int getDanmakuMargin() {
        return margin;
    }

    /** Makes new items; only the two types the view can show are made, others give null. */
    public static class Factory {
        public BaseDanmaku createDanmaku(int type) {
            if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
                return null;
            }
            return new BaseDanmaku(type);
        }
    }
}
