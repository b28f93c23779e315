// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written for this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as seen by listeners and headers.
 */
public interface RefreshLayout {
}
