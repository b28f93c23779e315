/*
 * One page of favorites from the server: collectionDolls holds the rows, and each Collection
 * carries server fields plus two client-side flags.
 */
package com.talrera.module.dolls.dollfavorites;

import java.io.Serializable;
import java.util.List;

public class DollsCollectionEntity implements Serializable {


    public List<Collection> collectionDolls;
    public String more;

    public static class Collection implements Serializable {

        String dollId;
        String name;
        String cover;
        String originalPrice;
        /**
         * showCheckbox follows manage mode, while selected marks a row for removal.
         */
        boolean showCheckbox;
        boolean selected;
        String price;
        String shelfState;
        /**
         * Values of shelfState; only UP lets a row click open the room.
         */
        public static final String UP = "1";
        public static final String DOWN = "0";


    }
}
