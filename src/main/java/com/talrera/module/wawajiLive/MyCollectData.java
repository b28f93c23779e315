/*
 * Holds a goods count, a collect count and a list of collectable goods, and can pick goods from
 * that list at random. isNotCollectAtAll looks for any entry marked "1". random and randomCollect
 * draw entries until one passes their filter, and give up after 100 rejections. isExist checks
 * whether a goodsId appears in a JSON array of ids.
 */
package com.talrera.module.wawajiLive;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCollectData {

    public String goodsNum;
    public String collectNum;
    public List<Collect> collect;
    public static class Collect {
        public String goodsId;
        public String goodsName;
        public String pic;
        public String isCollect;
    }

    /**
     * 是否都没有收藏
     * @return  true  都没有收藏
     *          false 有一个以上的收藏
     */
    public boolean isNotCollectAtAll() {
        // A null collect list, or an entry whose isCollect is null, throws; an empty list returns
        // true.
        for(Collect c: collect) {
            if(c.isCollect.equals("1")) {
                return false;
            }
        }
        return true;
    }

    public Collect random(String goods) {
        // Each draw is independent, so the same entry can come up again. An empty list makes
        // nextInt(0) throw. With a one-entry list whose goodsId equals goods, all 100 draws fail
        // and null is returned.
        Random r = new Random();

        int count = 0;
        while(true) {
            Collect data = collect.get(r.nextInt(collect.size()));
            if(!data.goodsId.equals(goods)) {
                return data;
            } else {
                count ++;
                if(count >= 100) {
                    return null;
                }
            }
        }
    }

    public Collect randomCollect(String goods, JSONArray array) {
        Random r = new Random();

        int count = 0;
        while(true) {
            Collect data = collect.get(r.nextInt(collect.size()));

            // An entry passes only if its goodsId differs from goods, its isCollect is not "0",
            // and its goodsId is not in array. Any isCollect value other than "0" counts here,
            // while isNotCollectAtAll counts only "1".
            if(!data.goodsId.equals(goods) && !data.isCollect.equals("0") && !isExist(array, data)) {
                return data;
            } else {
                count ++;
                // For example, if one of 10 entries passes, each draw is rejected with probability
                // 0.9, so 100 straight rejections and a null result happen about 0.9^100, or
                // 0.003%, of the time.
                if(count >= 100) {
                    return null;
                }
            }
        }
    }

    public boolean isExist(JSONArray array, Collect data) {
        for(int i=0; i<array.length(); i++) {
            try {
                String str = array.getString(i);
                if(str.equals(data.goodsId)) {
                   return true;
                }
            } catch (JSONException e) {
                // A failed read at one index is printed and skipped, and the scan moves on to the
                // next index.
                e.printStackTrace();
            }
        }

        return false;
    }
}
