/*
 * Declares no fields or methods; separate from the json.SingleNoticeRes message class.
 */
package com.talrera.newsale.common.protocol.json.single;

public class SingleNoticeRes {
}
