package com.talrera.newsale.common.protocol.json.group;

/**
 * 群组公告推送
 */

public class GroupNoticeReq {
}
