package com.talrera.module.dolls.dollsorder;

/**
 * Response type of IEditAddrModel.editAddr; no caller reads its content.
 */
public class OrderEntity {
}
