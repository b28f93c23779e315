// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holder of the DanmakuView callback type. */
public final class DrawHandler {

    private DrawHandler() {
    }

    /** Callback of DanmakuView (obfuscated alias of the library's callback interface). */
    public interface a {
        /** The view has finished prepare() and can be started. */
        void a();

        /** Every item on the view has finished (the view is empty again). */
        void b();

        /** The view's timeline moved; called on each drawn frame while running. */
        void a(DanmakuTimer timer);

        /** An item came on screen for the first time. */
        void a(BaseDanmaku danmaku);
    }
}
