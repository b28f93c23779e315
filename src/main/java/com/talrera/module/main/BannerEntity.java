/*
 * Holds two banner colour strings as public fields.
 */
package com.talrera.module.main;

public class BannerEntity {
	public String bannerBgColor;
	public String bannerBorderColor;
}
