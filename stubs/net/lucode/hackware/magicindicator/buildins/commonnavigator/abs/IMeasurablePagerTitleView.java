// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that reports the box of its content (text).
 * Left/right are in the title container's coordinates (they include the title's getLeft()),
 * top/bottom in the title's own.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
