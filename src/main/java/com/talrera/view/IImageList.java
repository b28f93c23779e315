/*
 * Marker type for Parcelable image lists, adding no methods.
 */
package com.talrera.view;

import android.os.Parcelable;

public interface IImageList extends Parcelable {

}
