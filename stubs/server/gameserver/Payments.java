// Stand-in for the game's own servers: buying coins and VIP (offers, coupons, WeChat and Alipay
// orders and their queries), the player's coupon list and coin bill. An order is paid only when a
// payment is confirmed; the billing stand-ins never confirm one, so balances stay as they were.
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.now;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Payments {

    private final State state;

    Payments(GameServer server) {
        this.state = server.state;
        server.route("amountController/purchaseItem", this::purchaseItems);
        server.route("economy/coupon/couponList", this::couponList);
        server.route("chargeController/pointCardHistory", this::coinBills);
        server.route("userController/myPersonalCenter", this::myInfo);
        server.route("amountController/vipItem", r -> vipItem());
        server.route("amountController/queryProductOrder", this::queryProductOrder);
        // Paths other screens pay through too: what this module does not sell is handed on to the
        // route that served the path before it, if any.
        server.share("economy/coupon/couponNouseList", this::unusedCoupons);
        server.share("economy/product/productAliPay", (r, other) -> signedIn(r) ? aliPay(coinOrder(r)) : signedOut());
        server.share("economy/product/productWeChatPay", (r, other) -> signedIn(r) ? weChatPay(coinOrder(r)) : signedOut());
        server.share("alipay/createOrder", (r, other) -> signedIn(r) ? aliPay(productOrder(r)) : signedOut());
        server.share("wx/unifiedorder", (r, other) -> signedIn(r) ? weChatPay(productOrder(r)) : signedOut());
        server.share("economy/pay/findPayOrder", this::findPayOrder);
    }

    private boolean signedIn(GameServer.Request r) {
        return state.current(r) != null;
    }

    private static String plain(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Week cards (chargeType 4 or 5) apart from the plain offers; amount is the player's coins. */
    private Object purchaseItems(GameServer.Request r) {
        State.User user = state.current(r);
        List<Map<String, Object>> cards = new ArrayList<>();
        List<Map<String, Object>> common = new ArrayList<>();
        for (State.CoinProduct p : state.coinProducts) {
            Map<String, Object> item = map("productId", p.productId, "desc", p.desc, "amount", p.amount, "rmb", p.rmb,
                    "chargeType", p.chargeType, "icon", "");
            (p.chargeType == 4 || p.chargeType == 5 ? cards : common).add(item);
        }
        return GameServer.ok(map("amount", user == null ? 0 : user.coins, "cardList", cards, "commonList", common));
    }

    /** One page of the player's coupons in one state (0 unused, 1 used, 2 expired) and the count of each. */
    private Object couponList(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int status = parse(r.get("status"), 0);
        int page = Math.max(1, parse(r.get("pageNo"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 10));
        int[] counts = new int[3];
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Coupon c : state.couponsOf(user)) {
            counts[c.status()]++;
            if (c.status() == status) {
                list.add(map("couponId", c.couponId, "type", c.type, "couponName", c.couponName,
                        "condition", plain(c.condition), "extra", plain(c.extra), "startTime", c.startTime,
                        "endTime", c.endTime, "useTime", c.useTime));
            }
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return GameServer.ok(map("nouse", counts[0], "used", counts[1], "expire", counts[2],
                "list", list.subList(from, Math.min(list.size(), from + size))));
    }

    /** The player's coupons of a type that can be used now, with those served before this module. */
    @SuppressWarnings("unchecked")
    private Object unusedCoupons(GameServer.Request r, GameServer.Route other) throws Exception {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Object> list = new ArrayList<>();
        for (State.Coupon c : state.couponsOf(user)) {
            if (c.status() == 0 && c.startTime <= now() && c.type.equals(r.get("type"))) {
                list.add(map("couponId", c.couponId, "couponName", c.couponName, "condition", plain(c.condition),
                        "extra", plain(c.extra), "startTime", c.startTime, "entTime", c.endTime));
            }
        }
        Object theirs = other == null ? null : other.handle(r);
        if (theirs instanceof Map && ((Map<String, Object>) theirs).get("data") instanceof Map) {
            Object more = ((Map<String, Object>) ((Map<String, Object>) theirs).get("data")).get("couponList");
            if (more instanceof List) {
                list.addAll((List<Object>) more);
            }
        }
        return GameServer.ok(map("couponList", list));
    }

    /** A coin offer's order, or null when the product is not a coin offer. */
    private State.PayOrder coinOrder(GameServer.Request r) {
        State.User user = state.current(r);
        for (State.CoinProduct p : state.coinProducts) {
            if (p.productId.equals(r.get("productId"))) {
                return state.order(user, "coin", p.productId, p.rmb, r.get("couponId"));
            }
        }
        return null;
    }

    /** An order of the given productType: the VIP offer or a coin offer; null for anything else. */
    private State.PayOrder productOrder(GameServer.Request r) {
        if ("vip".equals(r.get("productType"))) {
            return state.vipId.equals(r.get("productId"))
                    ? state.order(state.current(r), "vip", state.vipId, Double.parseDouble(state.vipPrice), "") : null;
        }
        return "coin".equals(r.get("productType")) ? coinOrder(r) : null;
    }

    /** Alipay's signed order string, with single quotes as the server sends it. */
    static Object aliPay(State.PayOrder order) {
        if (order == null) {
            return null;
        }
        String sign = "out_trade_no='" + order.orderNum + "'&total_amount='" + plain(order.rmb) + "'&subject='"
                + order.productId + "'";
        return GameServer.ok(map("ordersign", sign, "out_trade_no", order.orderNum));
    }

    /** The fields of WeChat's PayReq, in both spellings the app reads. */
    static Object weChatPay(State.PayOrder order) {
        if (order == null) {
            return null;
        }
        String prepay = "wx" + order.orderNum;
        return GameServer.ok(map("partnerid", "1900000109", "partnerId", "1900000109", "prepayid", prepay,
                "prepayId", prepay, "package", "Sign=WXPay", "noncestr", order.orderNum.substring(4),
                "timestamp", String.valueOf(now()), "sign", Integer.toHexString(order.orderNum.hashCode()),
                "orderNum", order.orderNum));
    }

    /** 200 with the coin balance only for a paid order of this player. */
    private Object findPayOrder(GameServer.Request r, GameServer.Route other) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.PayOrder order = state.payOrders.get(r.get("orderNum"));
        if (order == null || !order.username.equals(user.username)) {
            return other != null ? null : GameServer.reply(201, "订单不存在", null);
        }
        if (!order.paid) {
            return GameServer.reply(202, "订单未支付", null);
        }
        return GameServer.ok(map("amount", String.valueOf(user.coins)));
    }

    /** status 200 with the VIP expiry and coin balance only for a paid order of this player. */
    private Object queryProductOrder(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return map("status", 304, "msg", "登录失效,请重新登录", "data", null);
        }
        State.PayOrder order = state.payOrders.get(r.get("orderNum"));
        if (order == null || !order.username.equals(user.username)) {
            return map("status", 201, "msg", "订单不存在", "data", null);
        }
        if (!order.paid) {
            return map("status", 202, "msg", "订单未支付", "data", null);
        }
        return map("status", 200, "msg", "success", "data",
                map("expiryTime", state.vipExpiry.getOrDefault(user.username, 0L), "amount", String.valueOf(user.coins)));
    }

    /** One page (start is the page number) of the player's coin bill, newest first. */
    private Object coinBills(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int page = Math.max(1, parse(r.get("start"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 15));
        List<Map<String, Object>> records = new ArrayList<>();
        synchronized (state.coinBills) {
            for (int i = state.coinBills.size() - 1; i >= 0; i--) {
                State.CoinBill b = state.coinBills.get(i);
                if (b.username.equals(user.username)) {
                    records.add(map("title", b.title, "coins", (b.coins >= 0 ? "+" : "") + b.coins,
                            "time", String.valueOf(b.time)));
                }
            }
        }
        int from = Math.min(records.size(), (page - 1) * size);
        int to = Math.min(records.size(), from + size);
        return map("code", 200, "msg", "success",
                "page", map("records", records.subList(from, to), "hasMore", to < records.size()));
    }

    private Object myInfo(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        long expiry = state.vipExpiry.getOrDefault(user.username, 0L);
        int vip = expiry > now() ? 1 : 0;
        return GameServer.ok(map("username", user.username, "nickName", user.nickName, "avatar", user.avatar,
                "amount", String.valueOf(user.coins), "isvip", vip, "realVip", vip, "vip_expiry_time", expiry));
    }

    private Object vipItem() {
        List<Map<String, Object>> powers = new ArrayList<>();
        for (State.VipPower p : state.vipPowers) {
            powers.add(map("name", p.name, "describe", p.describe, "icon", p.icon));
        }
        return GameServer.ok(map("vip_id", state.vipId, "now_price", state.vipPrice,
                "original_price", state.vipOriginalPrice, "expire_time", state.vipSeconds, "powers", powers));
    }
}
