// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holder of the DanmakuView callback type. */
public final class DrawHandler {

    private DrawHandler() {
    }

    /** Callback of DanmakuView. */
    public interface Callback {
        /** The view has finished prepare() and can be started. */
        void prepared();

        /** Every item on the view has finished (the view is empty again). */
        void drawingFinished();

        /** The view's timeline moved; called on each drawn frame while running. */
        void updateTimer(DanmakuTimer timer);

        /** An item came on screen for the first time. */
        void danmakuShown(BaseDanmaku danmaku);
    }
}
