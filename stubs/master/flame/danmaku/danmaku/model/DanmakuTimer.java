// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model;

/** The view's current time (ms since start(), pauses excluded). */
public class DanmakuTimer {
    public long currMillisecond;
}
