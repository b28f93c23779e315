/*
 * Generic wrapper that holds a list of elements of type T.
 */
package com.talrera.bean;

import java.util.List;

public class CommonListInfo<T> {

    private List<T> roomTypes;

}
