// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

/**
 * Same type under the library's other package name; a sub-type, so it fits wherever the abs one
 * is expected.
 */
public interface IPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
}
