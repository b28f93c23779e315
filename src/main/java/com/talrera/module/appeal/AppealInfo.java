/*
 * Plain data holder for the fields of one appeal, with no behavior.
 */
package com.talrera.module.appeal;

class AppealInfo {
	public String type;
	public long time;
	public String reply;
	public String attachment;
	public int state;
	public String remark;
	public String name;
	public String content;
}
