// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A set of danmaku items (what a parser yields). */
public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
