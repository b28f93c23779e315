package com.talrera.newsale.common.protocol.json.group;

/**
 * 群组公告推送回复
 */

public class GroupNoticeRes {
}
