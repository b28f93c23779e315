// Stand-in for DanmakuFlameMaster (master.flame.danmaku): written for this app's calls.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** Supplies the items a DanmakuView starts with. */
public abstract class BaseDanmakuParser {
    private IDanmakus parsed;

    /** Parses the source into items. */
    protected abstract IDanmakus parse();

    /** Parses once and keeps the result; DanmakuView.prepare() reads it. */
    public IDanmakus getDanmakus() {
        if (parsed == null) {
            parsed = parse();
        }
        return parsed;
    }
}
