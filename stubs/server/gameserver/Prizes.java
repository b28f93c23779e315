// Stand-in for the game's own servers: the prizes an account won (listing, search, counts,
// details, exchange for points), shipping them (couriers and postage, free orders, postage payment
// orders, coupons), the account's addresses and the towns of a district, its orders with their
// tracking, exchange plans for prizes that are not in stock, and the notices of these pages.
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.now;
import static gameserver.GameServer.page;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class Prizes {

    private final State state;
    private final AtomicInteger numbers = new AtomicInteger(1);

    Prizes(GameServer server) {
        this.state = server.state;
        server.route("user/user/userProduct", this::prizeList);
        server.route("user/user/userProductNum", this::prizeCounts);
        server.route("user/user/userProductInfo", this::prizeInfo);
        server.route("user/user/exchangeScore", this::exchangeScore);
        // With a status label it is the prize search; without, a player's dolls page (Rankings).
        server.share("roomController/userdolls", (r, before) -> r.get("status").isEmpty() ? null : search(r));
        server.route("bulletin/bulletin_list", r -> bulletins());
        server.route("business/order/postage", this::postage);
        server.route("business/order/orderSubmit", this::freeOrder);
        server.route("economy/postage/postageWeChatPay", r -> postagePay(r, true));
        server.route("economy/postage/postageAliPay", r -> postagePay(r, false));
        server.route("user/userAddr/list", this::addressList);
        server.route("user/userAddr/add", r -> saveAddress(r, true));
        server.route("user/userAddr/update", r -> saveAddress(r, false));
        server.route("user/userAddr/delete", this::deleteAddress);
        server.route("user/userAddr/setDefault", this::setDefault);
        server.route("user/sys/regionTown", r -> GameServer.ok(state.towns.getOrDefault(r.get("areaId"), Collections.emptyList())));
        server.route("business/order/orderList", this::orderList);
        server.route("business/order/orderInfo", this::orderInfo);
        server.route("business/sys/getLogisticsInfo", this::logistics);
        server.route("roomController/getExchangeDollPlan", this::exchangePlans);
        server.route("order/exchangeGood", this::exchangeGoods);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    // Goods are those of the lucky-bag pools, the blind-box series and the claw machines' dolls.

    private State.LuckyPrize luckyGoods(String goodsId) {
        for (List<State.LuckyPrize> pool : state.luckyPrizes.values()) {
            for (State.LuckyPrize p : pool) {
                if (p.goodsId.equals(goodsId)) {
                    return p;
                }
            }
        }
        return null;
    }

    private State.BoxSeries seriesOf(String goodsId) {
        for (State.BoxSeries s : state.boxSeries) {
            for (State.BoxGoods g : s.goods) {
                if (g.goodsId.equals(goodsId)) {
                    return s;
                }
            }
        }
        return null;
    }

    private State.BoxGoods boxGoods(String goodsId) {
        State.BoxSeries series = seriesOf(goodsId);
        if (series != null) {
            for (State.BoxGoods g : series.goods) {
                if (g.goodsId.equals(goodsId)) {
                    return g;
                }
            }
        }
        return null;
    }

    private State.ClawRoom clawDoll(String goodsId) {
        for (State.ClawRoom room : state.clawRooms) {
            if (room.dollId.equals(goodsId)) {
                return room;
            }
        }
        return null;
    }

    private String goodsName(String goodsId) {
        State.LuckyPrize lucky = luckyGoods(goodsId);
        State.BoxGoods box = boxGoods(goodsId);
        State.ClawRoom doll = clawDoll(goodsId);
        return lucky != null ? lucky.name : box != null ? box.name : doll != null ? doll.dollName : goodsId;
    }

    private String goodsImage(String goodsId) {
        State.LuckyPrize lucky = luckyGoods(goodsId);
        State.ClawRoom doll = clawDoll(goodsId);
        return lucky != null ? lucky.image : doll != null ? doll.image : "box/goods/" + goodsId + ".png";
    }

    /** Blind-box goods that ship later are not in stock yet. */
    private boolean inStock(String goodsId) {
        State.BoxGoods box = boxGoods(goodsId);
        return box == null || box.presaleTime <= now();
    }

    // Prizes. Every prize change happens under the lock of state.prizes.

    /** The prize's status; one not submitted in time has expired. */
    private static int status(State.Prize p) {
        return p.status == 1 && p.expireTime < now() ? 2 : p.status;
    }

    private State.Prize prize(State.User user, String catchId) {
        for (State.Prize p : state.prizes) {
            if (p.catchId.equals(catchId) && p.username.equals(user.username)) {
                return p;
            }
        }
        return null;
    }

    /** The prizes a list of ids with commas after each ("a,b,") names, or null when one is not the player's. */
    private List<State.Prize> prizes(State.User user, String catchIds) {
        List<State.Prize> list = new ArrayList<>();
        for (String id : catchIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            State.Prize p = prize(user, id.trim());
            if (p == null) {
                return null;
            }
            list.add(p);
        }
        return list;
    }

    /** Exchangeable for points a day after it was won, while it is not submitted. */
    private static boolean exchangeable(State.Prize p) {
        return status(p) == 1 && p.points > 0 && now() - p.createTime > 24 * 3600;
    }

    private Object prizeList(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int lookType = parse(r.get("lookType"), -1);
        int page = Math.max(1, parse(r.get("pageNo"), -1));
        int size = Math.max(1, parse(r.get("pageSize"), -1));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.prizes) {
            for (int i = state.prizes.size() - 1; i >= 0; i--) {
                State.Prize p = state.prizes.get(i);
                int status = status(p);
                // All is what is still in "my prizes"; 5 asks for the exchanged ones (status 4).
                boolean shown = lookType == 0 ? status <= 4 : status == (lookType == 5 ? 4 : lookType);
                if (p.username.equals(user.username) && shown) {
                    list.add(map("catchId", p.catchId, "productName", goodsName(p.goodsId), "image", goodsImage(p.goodsId),
                            "status", status, "source", p.source, "exchangeIntegral", p.points,
                            "createTime", p.createTime, "expireTime", p.expireTime));
                }
            }
        }
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        return GameServer.ok(map("more", String.valueOf(to < list.size()), "serverTime", now(),
                "list", new ArrayList<>(list.subList(from, to))));
    }

    /**
     * The player's prizes whose name holds seekDollName, under the label (0 all; 1 待发货, 2 待收货,
     * 5 已作废, 7 已兑换, 8 已完成, 9 已过期), paged by start, as the old dolls list has them.
     */
    private Object search(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int label = parse(r.get("status"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.prizes) {
            synchronized (state.orders) {
                for (int i = state.prizes.size() - 1; i >= 0; i--) {
                    State.Prize p = state.prizes.get(i);
                    State.Order o = status(p) == 5 ? orderHolding(p) : null;
                    // The dolls list's status: 0 to ship, 1 on its way, 3 received, 6 void.
                    int status = o == null ? (status(p) == 3 ? 6 : 0) : new int[]{0, 1, 3, 6}[o.status];
                    int shown = status(p) == 2 ? 9 : status(p) == 4 ? 7 : new int[]{1, 2, 0, 8, 0, 0, 5}[status];
                    if (p.username.equals(user.username) && goodsName(p.goodsId).contains(r.get("seekDollName"))
                            && (label == 0 || label == shown)) {
                        list.add(map("catchId", p.catchId, "dollId", p.goodsId, "dollName", goodsName(p.goodsId),
                                "dollImage", goodsImage(p.goodsId), "catchTime", p.createTime, "status", status,
                                "finished", o == null ? 0 : 1, "submitId", o == null ? "" : o.orderNo,
                                "is_expire", status(p) == 2 ? 1 : 0, "to_score", status(p) == 4 ? p.points : 0));
                    }
                }
            }
        }
        return GameServer.ok(map("list", page(list, parse(r.get("start"), 1), parse(r.get("pageSize"), 20))));
    }

    private Object prizeCounts(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int[] counts = new int[5];
        synchronized (state.prizes) {
            for (State.Prize p : state.prizes) {
                if (p.username.equals(user.username) && status(p) <= 4) {
                    counts[0]++;
                    counts[status(p)]++;
                }
            }
        }
        return GameServer.ok(map("all", String.valueOf(counts[0]), "unSubmit", String.valueOf(counts[1]),
                "isExpired", String.valueOf(counts[2]), "isInvalid", String.valueOf(counts[3]),
                "isExchange", String.valueOf(counts[4])));
    }

    private Object prizeInfo(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            State.Prize p = prize(user, r.get("catchId"));
            if (p == null) {
                return GameServer.reply(201, "奖品不存在", null);
            }
            return GameServer.ok(map("catchId", p.catchId, "productName", goodsName(p.goodsId), "productNo", p.goodsId,
                    "image", goodsImage(p.goodsId), "desc", p.desc, "status", status(p), "source", p.source,
                    "isExchange", exchangeable(p) ? 1 : 0, "exchangeIntegral", String.valueOf(p.points),
                    "createTime", p.createTime, "expireTime", p.expireTime));
        }
    }

    /** Trades the prizes for their points, all or none. */
    private Object exchangeScore(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            List<State.Prize> list = prizes(user, r.get("catchIds"));
            if (list == null || list.isEmpty()) {
                return GameServer.reply(201, "奖品不存在", null);
            }
            for (State.Prize p : list) {
                if (!exchangeable(p)) {
                    return GameServer.reply(201, goodsName(p.goodsId) + "不能兑换积分", null);
                }
            }
            long total = 0;
            for (State.Prize p : list) {
                p.status = 4;
                p.desc = p.points + "积分";
                total += p.points;
            }
            state.points.merge(user.username, total, Long::sum);
            return GameServer.ok(null);
        }
    }

    private Object bulletins() {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.bulletins) {
            for (State.Bulletin b : state.bulletins) {
                list.add(map("url", b.url, "title", b.title, "content", b.content));
            }
        }
        return GameServer.ok(map("bulletins", list));
    }

    // Shipping.

    private State.Address address(State.User user, int id) {
        for (State.Address a : state.addresses) {
            if (a.id == id && a.username.equals(user.username)) {
                return a;
            }
        }
        return null;
    }

    private static String fullAddress(State.Address a) {
        return a.province + a.city + a.area + a.town + a.addr;
    }

    private State.Express express(int id) {
        for (State.Express e : state.expresses) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    private Object postage(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        Map<String, Object> address = null;
        synchronized (state.addresses) {
            for (State.Address a : state.addresses) {
                if (a.username.equals(user.username) && a.isDefault) {
                    address = map("addressId", a.id, "name", a.toname, "phone", a.phone, "province", a.province,
                            "city", a.city, "area", a.area, "town", a.town, "address", fullAddress(a));
                }
            }
        }
        List<Map<String, Object>> expresses = new ArrayList<>();
        int freeCount = 0;
        for (State.Express e : state.expresses) {
            expresses.add(map("id", e.id, "postName", e.postName, "sendName", e.sendName, "rmb", e.rmb,
                    "freePostCount", e.freePostCount, "isDefault", e.isDefault ? 1 : 0));
            if (e.isDefault) {
                freeCount = e.freePostCount;
            }
        }
        return GameServer.ok(map("postCountLimit", state.postCountLimit, "freePostCount", freeCount,
                "address", address, "expressConfList", expresses));
    }

    private State.Coupon coupon(State.User user, String couponId) {
        for (State.Coupon c : state.couponsOf(user)) {
            if (c.couponId.equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean usable(State.Coupon c) {
        return c.status() == 0 && c.startTime <= now();
    }

    /** Why the prizes cannot ship to the address, or null when they can. */
    private String cannotShip(List<State.Prize> list, State.Address address) {
        if (address == null) {
            return "请选择收货地址";
        }
        if (list == null || list.isEmpty()) {
            return "请先选择一个奖品";
        }
        if (list.size() > state.postCountLimit) {
            return "每单最多发货" + state.postCountLimit + "件";
        }
        for (State.Prize p : list) {
            if (status(p) == 5) {
                return goodsName(p.goodsId) + "已提交发货，不能重复发货";
            }
            if (status(p) != 1) {
                return goodsName(p.goodsId) + "不能发货";
            }
        }
        return null;
    }

    /** Moves the prizes into a new order to the address. */
    private State.Order order(State.User user, List<State.Prize> list, State.Address address, String comment,
            int payType, double money) {
        List<String> ids = new ArrayList<>();
        for (State.Prize p : list) {
            p.status = 5;
            ids.add(p.catchId);
        }
        State.Order order = new State.Order(String.format("SO%08d", numbers.getAndIncrement()), user.username, 1,
                Collections.synchronizedList(ids), address.toname, address.phone, fullAddress(address), comment, time(now()));
        order.payType = payType;
        order.money = money;
        synchronized (state.orders) {
            state.orders.add(order);
        }
        return order;
    }

    /** Ships without postage: with a free-shipping coupon, or enough prizes for a courier's free count. */
    private Object freeOrder(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            List<State.Prize> list = prizes(user, r.get("catchIds"));
            String refused = cannotShip(list, address(user, parse(r.get("addressId"), -1)));
            if (refused != null) {
                return GameServer.reply(201, refused, null);
            }
            State.Coupon coupon = r.get("couponId").isEmpty() ? null : coupon(user, r.get("couponId"));
            if (coupon != null && (!"express".equals(coupon.type) || !usable(coupon))) {
                return GameServer.reply(201, "包邮券不可用", null);
            }
            boolean free = coupon != null;
            for (State.Express e : state.expresses) {
                free |= e.freePostCount > 0 && list.size() >= e.freePostCount;
            }
            if (!free) {
                return GameServer.reply(201, "未满足包邮条件，请支付运费", null);
            }
            if (coupon != null) {
                coupon.useTime = now();
            }
            order(user, list, address(user, parse(r.get("addressId"), -1)), r.get("comment"), 0, 0);
            return GameServer.reply(200, "提交成功", null);
        }
    }

    /** A payment order for the postage, in the form the WeChat or the Alipay SDK takes. */
    private Object postagePay(GameServer.Request r, boolean weChat) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            String refused = cannotShip(prizes(user, r.get("catchIds")), address(user, parse(r.get("addressId"), -1)));
            State.Express express = express(parse(r.get("postageId"), -1));
            if (refused == null && express == null) {
                refused = "请选择快递";
            }
            if (refused != null) {
                return GameServer.reply(201, refused, null);
            }
            State.PostageOrder order = new State.PostageOrder("PO" + System.currentTimeMillis() + numbers.getAndIncrement(),
                    user.username, r.get("catchIds"), express.id, parse(r.get("addressId"), -1));
            state.postageOrders.put(order.orderNum, order);
            double yuan = Integer.parseInt(express.rmb) / 100.0;
            if (weChat) {
                return GameServer.ok(map("partnerid", "1900000109", "prepayid", "wx" + order.orderNum,
                        "packageValue", "Sign=WXPay", "noncestr", order.orderNum, "timestamp", String.valueOf(now()),
                        "sign", order.orderNum, "orderNo", order.orderNum, "orderNum", order.orderNum));
            }
            return GameServer.ok(map("sign", "out_trade_no='" + order.orderNum + "'&total_amount='" + yuan
                    + "'&subject='奖品运费'", "orderNo", order.orderNum, "orderNum", order.orderNum,
                    "timestamp", String.valueOf(now())));
        }
    }

    // Addresses. Every address change happens under the lock of state.addresses.

    private Object addressList(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Map<String, Object>> addrs = new ArrayList<>();
        synchronized (state.addresses) {
            for (State.Address a : state.addresses) {
                if (a.username.equals(user.username)) {
                    addrs.add(map("id", a.id, "toname", a.toname, "phone", a.phone, "addr", a.addr,
                            "province", a.province, "city", a.city, "area", a.area, "town", a.town,
                            "areaId", a.areaId, "is_default", a.isDefault ? 1 : 0));
                }
            }
        }
        return GameServer.ok(map("addrs", addrs));
    }

    private void makeDefault(State.Address address) {
        for (State.Address a : state.addresses) {
            if (a.username.equals(address.username)) {
                a.isDefault = a == address;
            }
        }
    }

    private Object saveAddress(GameServer.Request r, boolean add) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        if (r.get("toname").trim().isEmpty() || r.get("phone").trim().isEmpty() || r.get("addr").trim().isEmpty()) {
            return GameServer.reply(201, "请填写收件人、手机号和详细地址", null);
        }
        synchronized (state.addresses) {
            State.Address a;
            if (add) {
                int id = 1;
                for (State.Address other : state.addresses) {
                    id = Math.max(id, other.id + 1);
                }
                a = new State.Address(id, user.username);
            } else {
                a = address(user, parse(r.get("addressId"), -1));
                if (a == null) {
                    return GameServer.reply(201, "地址不存在", null);
                }
            }
            a.toname = r.get("toname").trim();
            a.phone = r.get("phone").trim();
            a.addr = r.get("addr").trim();
            a.province = r.get("province");
            a.city = r.get("city");
            a.area = r.get("area");
            a.town = r.get("town");
            a.areaId = r.get("areaId");
            if (add) {
                state.addresses.add(a);
            }
            if ("1".equals(r.get("isDefault"))) {
                makeDefault(a);
            } else {
                a.isDefault = false;
            }
            return GameServer.reply(200, add ? "添加成功" : "修改成功", null);
        }
    }

    private Object deleteAddress(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.addresses) {
            State.Address a = address(user, parse(r.get("addressId"), -1));
            if (a == null) {
                return GameServer.reply(201, "地址不存在", null);
            }
            state.addresses.remove(a);
            return GameServer.reply(200, "删除成功", null);
        }
    }

    private Object setDefault(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.addresses) {
            State.Address a = address(user, parse(r.get("addressId"), -1));
            if (a == null) {
                return GameServer.reply(201, "地址不存在", null);
            }
            makeDefault(a);
            return GameServer.reply(200, "设置成功", null);
        }
    }

    // Orders and tracking.

    private State.Order order(State.User user, String orderNo) {
        for (State.Order o : state.orders) {
            if (o.orderNo.equals(orderNo) && o.username.equals(user.username)) {
                return o;
            }
        }
        return null;
    }

    /** The order's goods, one line per kind with its count. */
    private List<Map<String, Object>> products(State.Order order) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (order.catchIds) {
            for (String id : order.catchIds) {
                for (State.Prize p : state.prizes) {
                    if (p.catchId.equals(id)) {
                        counts.merge(p.goodsId, 1, Integer::sum);
                    }
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            list.add(map("image", goodsImage(e.getKey()), "productName", goodsName(e.getKey()),
                    "count", String.valueOf(e.getValue())));
        }
        return list;
    }

    /** status 1 all, 2 waiting to ship, 3 shipped, 4 received. */
    private Object orderList(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int wanted = parse(r.get("status"), -1) - 2;
        int lookType = parse(r.get("lookType"), -1);
        int page = Math.max(1, parse(r.get("pageNo"), -1));
        int size = Math.max(1, parse(r.get("pageSize"), -1));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.prizes) {
            synchronized (state.orders) {
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    State.Order o = state.orders.get(i);
                    if (o.username.equals(user.username) && o.lookType == lookType && (wanted < 0 || o.status == wanted)) {
                        list.add(map("orderNo", o.orderNo, "orderType", 0, "status", o.status, "payType", o.payType,
                                "money", o.money, "orderProductNumber", String.valueOf(o.catchIds.size()),
                                "submitTime", o.submitTime, "sendId", o.sendId, "sendName", o.sendName,
                                "sendCode", o.sendCode, "productList", products(o)));
                    }
                }
            }
        }
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        return GameServer.ok(map("list", new ArrayList<>(list.subList(from, to))));
    }

    private Object orderInfo(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            synchronized (state.orders) {
                State.Order o = order(user, r.get("orderNo"));
                if (o == null) {
                    return GameServer.reply(201, "订单不存在", null);
                }
                Map<String, Object> position = null;
                synchronized (o.tracks) {
                    if (!o.tracks.isEmpty()) {
                        position = map("position", o.tracks.get(0).station, "time", o.tracks.get(0).time);
                    }
                }
                return GameServer.ok(map("orderNo", o.orderNo, "reOrderNo", "", "orderType", 0, "status", o.status,
                        "payType", o.payType, "money", o.money, "toName", o.toName, "phone", o.phone,
                        "address", o.address, "submitTime", o.submitTime, "deliveryTime", o.deliveryTime,
                        "sendId", o.sendId, "sendName", o.sendName, "sendCode", o.sendCode,
                        "currentPosition", position, "productList", products(o)));
            }
        }
    }

    private Object logistics(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.orders) {
            for (State.Order o : state.orders) {
                if (o.username.equals(user.username) && !o.sendId.isEmpty() && o.sendId.equals(r.get("sendId"))
                        && o.sendCode.equalsIgnoreCase(r.get("sendCode"))) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (o.tracks) {
                        for (State.Track t : o.tracks) {
                            list.add(map("acceptStation", t.station, "acceptTime", t.time));
                        }
                    }
                    return GameServer.ok(map("list", list));
                }
            }
        }
        return GameServer.reply(201, "暂无物流信息", null);
    }

    // Exchange plans: a prize in an order whose goods are not in stock yet may take other goods of
    // its series that are, or its points.

    /** The plans for the prize, or null when it is not one waiting for stock. */
    private List<Map<String, Object>> plans(State.Prize p) {
        State.BoxSeries series = seriesOf(p.goodsId);
        if (status(p) != 5 || series == null || inStock(p.goodsId)) {
            return null;
        }
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int i = 0; i < series.goods.size(); i++) {
            State.BoxGoods g = series.goods.get(i);
            if (!g.goodsId.equals(p.goodsId) && inStock(g.goodsId)) {
                plans.add(map("planId", i + 1, "excDollId", g.goodsId, "excDollName", g.name,
                        "excDollIcon", goodsImage(g.goodsId), "extraComStr", "", "imgShowIndex", 0));
            }
        }
        if (p.points > 0) {
            plans.add(map("planId", series.goods.size() + 1, "excDollId", "", "excDollName", "",
                    "excDollIcon", "", "extraComStr", p.points + "积分", "imgShowIndex", 0));
        }
        return plans;
    }

    private State.Order orderHolding(State.Prize p) {
        for (State.Order o : state.orders) {
            if (o.catchIds.contains(p.catchId)) {
                return o;
            }
        }
        return null;
    }

    private Object exchangePlans(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.prizes) {
            State.Prize p = prize(user, r.get("orderId"));
            List<Map<String, Object>> plans = p == null || !p.goodsId.equals(r.get("dollId")) ? null : plans(p);
            if (plans == null) {
                return GameServer.reply(201, "该奖品无需换货", null);
            }
            return GameServer.ok(map("settingId", parse(seriesOf(p.goodsId).seriesId, -1), "plans", plans));
        }
    }

    /**
     * Takes the chosen plan for each prize, all or none: other goods replace the prize's in its
     * order, points take it out of the order. count is how many of the orders' prizes still wait.
     */
    private Object exchangeGoods(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        JsonArray choices;
        try {
            choices = new Gson().fromJson(r.get("exchangeGoodVo"), JsonArray.class);
        } catch (RuntimeException e) {
            choices = null;
        }
        if (choices == null || choices.size() == 0) {
            return GameServer.reply(201, "请选择换货方案", null);
        }
        synchronized (state.prizes) {
            synchronized (state.orders) {
                List<State.Prize> prizes = new ArrayList<>();
                List<Map<String, Object>> chosen = new ArrayList<>();
                for (JsonElement element : choices) {
                    JsonObject choice = element.getAsJsonObject();
                    State.Prize p = prize(user, string(choice, "order_id"));
                    List<Map<String, Object>> plans = p == null ? null : plans(p);
                    State.Order order = p == null ? null : orderHolding(p);
                    Map<String, Object> plan = null;
                    for (Map<String, Object> each : plans == null ? Collections.<Map<String, Object>>emptyList() : plans) {
                        if (String.valueOf(each.get("planId")).equals(string(choice, "plan_id"))
                                && each.get("excDollId").equals(string(choice, "doll_id"))) {
                            plan = each;
                        }
                    }
                    if (plan == null || order == null || !r.get("submitId").isEmpty() && !order.orderNo.equals(r.get("submitId"))) {
                        return GameServer.reply(201, "换货方案不存在", null);
                    }
                    prizes.add(p);
                    chosen.add(plan);
                }
                List<State.Order> touched = new ArrayList<>();
                for (int i = 0; i < prizes.size(); i++) {
                    State.Prize p = prizes.get(i);
                    State.Order order = orderHolding(p);
                    touched.add(order);
                    String goods = (String) chosen.get(i).get("excDollId");
                    if (goods.isEmpty()) {
                        order.catchIds.remove(p.catchId);
                        p.status = 4;
                        p.desc = p.points + "积分";
                        state.points.merge(user.username, (long) p.points, Long::sum);
                    } else {
                        p.desc = "由" + goodsName(p.goodsId) + "换货";
                        p.goodsId = goods;
                    }
                }
                int waiting = 0;
                for (State.Prize p : state.prizes) {
                    for (State.Order o : touched) {
                        if (o.catchIds.contains(p.catchId) && !inStock(p.goodsId)) {
                            waiting++;
                            break;
                        }
                    }
                }
                return GameServer.reply(200, "换货成功", map("count", waiting));
            }
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
