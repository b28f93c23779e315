// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model;

/** One comment item: what to show, how, and when (ms on the view's timeline). */
public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred near the top. */
    public static final int TYPE_FIX_TOP = 5;

    public String text;
    public int padding;
    public int priority;
    public boolean isLive;
    /** Text size in px; 0 or less means the view's default. */
    public float textSize;
    public int textColor;
    public int textShadowColor;
    /** Size of the whole item, set by the cache stuffer's measure(). */
    public float paintWidth;
    public float paintHeight;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /** When the item enters the view, in ms of the view's timeline. */
    public void setTime(long time) {
        this.time = time;
    }
}
