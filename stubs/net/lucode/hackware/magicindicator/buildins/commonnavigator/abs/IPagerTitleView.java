// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in a CommonNavigator.
 */
public interface IPagerTitleView {

    /** Selected. */
    void onSelected(int index, int totalCount);

    /** Deselected. */
    void onDeselected(int index, int totalCount);

    /**
     * Leaving: leavePercent goes from 0 to 1 as this title stops being the current one. (The
     * app's title views name this argument enterPercent, but their math only fits "leave": at 1
     * they show normalColor and the small scale, e.g. 26/28 in CapsuleFragment.)
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Entering: enterPercent goes from 0 to 1 as this title becomes the current one. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
