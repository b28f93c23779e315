// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written for this app's calls.
package com.scwang.smartrefresh.layout.b;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

/**
 * Obfuscated alias of OnRefreshListener, taking the alias j.
 */
public interface d {
    void onRefresh(@NonNull j refreshLayout);
}
