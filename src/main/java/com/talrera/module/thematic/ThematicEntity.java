/*
 * Serializable holder for a themed doll section: banner, title text and styling, plus its list of
 * MainDolls.
 */
package com.talrera.module.thematic;

import com.talrera.module.main.MainDolls;

import java.io.Serializable;
import java.util.List;

public class ThematicEntity implements Serializable {

    public String banner;
    public String title;
    public String titleColor;
    public String subtitle;
    public String slogen;
    public List<MainDolls> thematicDollList;
}
