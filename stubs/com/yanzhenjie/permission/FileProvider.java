// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

/** The library's own provider; getUriForFile is inherited from the support FileProvider. */
public class FileProvider extends android.support.v4.content.FileProvider {
}
