// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written for this app's calls.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Obfuscated alias of RefreshLayout.
 */
public interface j extends RefreshLayout {
}
