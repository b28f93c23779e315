package com.talrera.module.dolls.dollsorder;

/**
 * Response type of IDollsOrderMVP.Model.getUserOrder; no caller reads its content.
 */
public class DollOrderInfoEntity {
}
