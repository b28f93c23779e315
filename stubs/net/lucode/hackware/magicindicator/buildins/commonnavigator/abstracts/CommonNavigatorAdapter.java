// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

import android.content.Context;

/**
 * Same adapter under the library's other package name; CommonNavigator.setAdapter takes it as an
 * abs.CommonNavigatorAdapter.
 */
public abstract class CommonNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {

    @Override
    public abstract IPagerTitleView getTitleView(Context context, int index);

    @Override
    public abstract IPagerIndicator getIndicator(Context context);
}
