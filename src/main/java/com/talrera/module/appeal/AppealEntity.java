/*
 * Response payload holding the game record details and its appeal categories.
 */
package com.talrera.module.appeal;

import java.util.List;

public class AppealEntity {

    public AppealInfo gameRecord;

    public List<AppealListInfo> appeal_catalog;

}
