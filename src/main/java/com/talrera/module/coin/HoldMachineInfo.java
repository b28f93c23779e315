/*
 * Carries a list of ProductInfo entries in the public occupyItem field.
 */
package com.talrera.module.coin;

import com.talrera.module.coin.buycoin.ProductInfo;

import java.util.List;

public class HoldMachineInfo {
    public List<ProductInfo> occupyItem;
}
