/*
 * One appeal category from the response, plus a local selection flag that
 * AppealActivity.onItemClick sets for a single row.
 */
package com.talrera.module.appeal;

public class AppealListInfo {

    public String index;
    public String problem_name;
    public String id;
    public String other_content;

    public boolean isSelceted;

    public int wordMinNumber; //最少字数

    public void setSelected(boolean isSelected) {
        this.isSelceted = isSelected;
    }

}
