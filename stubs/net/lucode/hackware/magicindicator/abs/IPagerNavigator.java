// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator hosts. A navigator that is a View is added as the indicator's child.
 */
public interface IPagerNavigator {

    /** Called by MagicIndicator.setNavigator, after the view is added. */
    void onAttachToMagicIndicator();

    /** Rebuilds the navigator from its adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
