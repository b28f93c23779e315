// Stand-in for the game's own servers: the home screen's lucky-bag catalogue, banners, icons,
// marquee, regions and sensitive words, and the home pop-ups (newcomer reward, charge offer,
// activity pages).
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Home {

    private final State state;

    Home(GameServer server) {
        this.state = server.state;
        server.route("business/home/banner", r -> GameServer.ok(list(links(
                "turnEgg".equals(r.get("position")) ? state.capsuleBanners : state.banners))));
        server.route("business/home/icon", r -> GameServer.ok(list(links(state.homeIcons))));
        server.route("business/home/alertWindow", r -> GameServer.ok(list(links(state.alertWindows))));
        server.route("luckybag/room/luckyType", r -> luckyTypes());
        server.route("luckybag/room/homeLuckyBagList", this::luckyBagList);
        server.route("business/home/carouselMsg", r -> carousel());
        server.route("business/home/payWindow", r -> payWindow());
        server.route("user/user/newcomerReward", this::newcomerReward);
        server.route("user/user/receiveNewcomerReward", this::receiveNewcomerReward);
        server.route("user/sys/region", r -> region());
        server.route("user/sys/sensitiveWord", r -> GameServer.ok(map("sensitiveWord",
                Base64.getEncoder().encodeToString(state.sensitiveWords.getBytes(StandardCharsets.UTF_8)))));
    }

    private static Map<String, Object> list(Object list) {
        return map("list", list);
    }

    private static List<Map<String, Object>> links(List<State.Link> links) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (links) {
            for (State.Link l : links) {
                // Banners read img, icons image; pop-ups are shown once a day.
                out.add(map("id", String.valueOf(out.size() + 1), "title", l.title, "img", l.image,
                        "image", l.image, "url", l.url, "frequency", "1"));
            }
        }
        return out;
    }

    private Object luckyTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (State.LuckyType t : state.luckyTypes) {
            types.add(map("roomTypeId", t.id, "typeName", t.name, "typeIcon", ""));
        }
        return GameServer.ok(map("roomTypes", types));
    }

    private Object luckyBagList(GameServer.Request r) {
        int page = Math.max(1, parse(r.get("pageNo"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 10));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (State.LuckyRoom room : state.luckyRooms) {
            if (r.get("roomTypeId").isEmpty() || r.get("roomTypeId").equals(room.typeId)) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (String image : room.images) {
                    goods.add(map("image", image));
                }
                rooms.add(map("roomId", room.roomId, "title", room.title, "subtitle", room.subtitle,
                        "onePrice", room.onePrice, "list", goods));
            }
        }
        int from = Math.min(rooms.size(), (page - 1) * size);
        return GameServer.ok(list(rooms.subList(from, Math.min(rooms.size(), from + size))));
    }

    private Object carousel() {
        List<Map<String, Object>> msgs = new ArrayList<>();
        synchronized (state.wins) {
            List<State.Win> latest = new ArrayList<>(state.wins);
            Collections.reverse(latest);
            for (State.Win w : latest.subList(0, Math.min(20, latest.size()))) {
                // A win keeps no account, so no userId matches the player's own (the lucky-bag room skips those).
                msgs.add(map("nick", w.nick, "goodsName", w.goodsName, "createTime", w.time, "avatar", "",
                        "productLevel", w.level, "userId", ""));
            }
        }
        return GameServer.ok(list(msgs));
    }

    private Object payWindow() {
        String product = state.payWindowProduct;
        if (product == null) {
            return GameServer.reply(201, "no offer", null);
        }
        return GameServer.ok(map("list", map("productId", product, "pic", "offer/" + product + ".png", "frequency", "1")));
    }

    private Object newcomerReward(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null || !"1".equals(user.newcomerReward)) {
            return GameServer.reply(201, "没有可领取的新人奖励", null);
        }
        return GameServer.ok(map("rewardImage", "reward/newcomer.png"));
    }

    /** The newcomer reward: coins and a free-postage coupon, once per account. */
    private Object receiveNewcomerReward(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        if (!"1".equals(user.newcomerReward)) {
            return GameServer.reply(201, "新人奖励已领取", null);
        }
        user.newcomerReward = "0";
        user.coins += 100;
        List<Map<String, Object>> coupons = new ArrayList<>();
        coupons.add(map("type", "express", "couponName", "包邮券", "count", "1", "condition", "0", "extra", "0"));
        return GameServer.ok(map("totalAmount", "100", "couponList", coupons));
    }

    private Object region() {
        List<Map<String, Object>> districts = new ArrayList<>();
        districts.add(map("name", "东城区", "zipcode", "110101"));
        districts.add(map("name", "西城区", "zipcode", "110102"));
        List<Map<String, Object>> cities = new ArrayList<>();
        cities.add(map("name", "北京市", "districts", districts));
        List<Map<String, Object>> provinces = new ArrayList<>();
        provinces.add(map("name", "北京", "cities", cities));
        Map<String, Object> reply = GameServer.ok(map("version", "1", "provinces", provinces));
        return reply;
    }

}
