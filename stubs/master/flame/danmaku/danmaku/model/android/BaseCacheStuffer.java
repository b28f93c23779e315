// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Base of the cache stuffers; holds the proxy type. */
public abstract class BaseCacheStuffer {

    /** Told when an item is about to be measured/drawn and when its resources may be let go. */
    public abstract static class Proxy {
        /** The item is about to be measured and drawn. */
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        /** The item has left the view; anything held for it can be released. */
        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
