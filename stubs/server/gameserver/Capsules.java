// Stand-in for the game's own servers: capsule (egg) machines and their draws, the player's egg
// coupons and balance, egg-coupon packages with their orders, and the egg-coupon bills.
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Capsules {

    private final GameServer server;
    private final State state;
    private final Random random = new Random();

    Capsules(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("capsule/room/capsuleType", r -> types());
        server.route("capsule/room/capsuleList", this::machines);
        server.route("capsule/room/enterRoom", this::enterRoom);
        server.route("capsule/game/startCapsule", this::startCapsule);
        server.route("user/user/myBalance", this::balance);
        server.route("economy/amountController/PurchaseItemTicket", this::tickets);
        server.route("economy/product/productAliPay", this::aliPay);
        server.route("economy/product/productWeChatPay", this::weChatPay);
        server.route("economy/bill/billHistory", this::bills);
    }

    private int eggs(State.User user) {
        return state.eggCoupons.getOrDefault(user.username, 0);
    }

    private State.CapsuleMachine machine(String roomId) {
        for (State.CapsuleMachine m : state.capsuleMachines) {
            if (m.roomId.equals(roomId)) {
                return m;
            }
        }
        return null;
    }

    private Object types() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (State.CapsuleType t : state.capsuleTypes) {
            types.add(map("roomTypeId", t.id, "typeName", t.name));
        }
        return GameServer.ok(map("roomTypes", types));
    }

    private Object machines(GameServer.Request r) {
        int page = Math.max(1, parse(r.get("pageNo"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 10));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (State.CapsuleMachine m : state.capsuleMachines) {
            if (r.get("roomTypeId").isEmpty() || r.get("roomTypeId").equals(m.typeId)) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (State.CapsulePrize p : m.prizes) {
                    products.add(map("image", p.image));
                }
                rooms.add(map("roomId", m.roomId, "title", m.title, "desc", m.desc,
                        "onePrice", String.valueOf(m.onePrice), "maxRewardRmb", m.maxRewardRmb, "productList", products));
            }
        }
        int from = Math.min(rooms.size(), (page - 1) * size);
        int to = Math.min(rooms.size(), from + size);
        return GameServer.ok(map("list", rooms.subList(from, to), "more", String.valueOf(to < rooms.size())));
    }

    private Object enterRoom(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.CapsuleMachine m = machine(r.get("roomId"));
        if (m == null) {
            return GameServer.reply(201, "扭蛋机不存在", null);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (State.CapsulePrize p : m.prizes) {
            products.add(map("productName", p.name, "image", p.image, "level", p.level));
        }
        Map<String, Object> room = map("roomId", m.roomId, "title", m.title, "onePrice", String.valueOf(m.onePrice),
                "threePrice", String.valueOf(m.threePrice), "tenPrice", String.valueOf(m.tenPrice), "productList", products);
        return GameServer.ok(map("roomInfo", room, "eggCoupon", eggs(user)));
    }

    /**
     * Draws playType prizes (1, 3 or 10) for the price the machine asks, paid in egg coupons:
     * 805 when the player has too few, 800 when the machine holds too few prizes.
     */
    private Object startCapsule(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.CapsuleMachine m = machine(r.get("roomId"));
        int count = parse(r.get("playType"), 0);
        if (m == null || (count != 1 && count != 3 && count != 10)) {
            return GameServer.reply(201, "参数错误", null);
        }
        int price = count == 1 ? m.onePrice : count == 3 ? m.threePrice : m.tenPrice;
        synchronized (m) {
            if (eggs(user) < price) {
                return GameServer.reply(805, "蛋券不足", null);
            }
            int stock = 0;
            for (State.CapsulePrize p : m.prizes) {
                stock += p.stock;
            }
            if (stock < count) {
                return GameServer.reply(800, "扭蛋机里的奖品不够了，请换一台扭蛋机", null);
            }
            int left = state.addEggCoupons(user.username, -price, m.title + " 扭" + count + "次");
            Map<State.CapsulePrize, Integer> won = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                State.CapsulePrize prize = draw(m);
                prize.stock--;
                won.merge(prize, 1, Integer::sum);
            }
            List<Map<String, Object>> rewards = new ArrayList<>();
            State.PlayedGame game = state.played(new State.PlayedGame(user.username, "2", m.roomId, m.title,
                    m.prizes.get(0).image, String.valueOf(price)));
            for (Map.Entry<State.CapsulePrize, Integer> e : won.entrySet()) {
                State.CapsulePrize p = e.getKey();
                rewards.add(map("productName", p.name, "image", p.image, "level", p.level, "count", e.getValue()));
                game.prizes.add(new State.PlayedPrize(p.name, p.image, p.level, e.getValue()));
                synchronized (state.prizes) {
                    for (int i = 0; i < e.getValue(); i++) {
                        state.prizes.add(new State.Prize(game.id + "-" + p.name + i, user.username, p.name, 2, 10, game.time));
                    }
                }
                State.Win win = new State.Win(user.nickName, p.name);
                win.level = p.level;
                server.im.announceWin(win);
            }
            return GameServer.ok(map("rewardList", rewards, "eggCoupon", left));
        }
    }

    /** One prize, each remaining piece as likely as any other. */
    private State.CapsulePrize draw(State.CapsuleMachine m) {
        int stock = 0;
        for (State.CapsulePrize p : m.prizes) {
            stock += p.stock;
        }
        int pick = random.nextInt(stock);
        for (State.CapsulePrize p : m.prizes) {
            pick -= p.stock;
            if (pick < 0) {
                return p;
            }
        }
        throw new IllegalStateException("empty machine");
    }

    private Object balance(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        return GameServer.ok(map("goldCoin", String.valueOf(user.coins), "eggCoupon", String.valueOf(eggs(user))));
    }

    private Object tickets(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.EggTicket t : state.eggTickets) {
            list.add(map("id", t.id, "buyDes", t.buyDes, "rmb", t.rmb, "amount", t.eggs, "itemType", t.itemType,
                    "isBenefit", t.isBenefit, "picture", "ticket/" + t.id + ".png", "productType", 2));
        }
        return GameServer.ok(map("ticket", String.valueOf(eggs(user)), "ticketList", list));
    }

    private static String plain(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A new unpaid order for the package, less the coupon when it applies; null when none is for sale. */
    private State.PayOrder order(State.User user, GameServer.Request r) {
        for (State.EggTicket t : state.eggTickets) {
            if (t.id.equals(r.get("productId"))) {
                return state.order(user, "egg", t.id, t.rmb, r.get("couponId"));
            }
        }
        return null;
    }

    /** Alipay orders carry no code; data is null when no order was made. */
    private Object aliPay(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.PayOrder order = order(user, r);
        if (order == null) {
            return map("msg", "商品不存在", "data", null);
        }
        String sign = "out_trade_no='" + order.orderNum + "'&total_amount='" + plain(order.rmb) + "'&subject='蛋券'";
        return map("msg", "success", "data", map("ordersign", sign, "out_trade_no", order.orderNum));
    }

    private Object weChatPay(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.PayOrder order = order(user, r);
        if (order == null) {
            return GameServer.reply(201, "商品不存在", null);
        }
        return GameServer.ok(map("partnerid", "1900000109", "prepayid", "wx" + order.orderNum, "package", "Sign=WXPay",
                "noncestr", order.orderNum.substring(3), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString(order.orderNum.hashCode()), "orderNum", order.orderNum));
    }

    /** Egg-coupon bills (type 2), newest first. */
    private Object bills(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("2".equals(r.get("type"))) {
            List<State.EggBill> bills = new ArrayList<>(state.eggBills.getOrDefault(user.username, new ArrayList<>()));
            for (int i = bills.size() - 1; i >= 0; i--) {
                State.EggBill b = bills.get(i);
                rows.add(map("time", b.time, "title", b.title, "count", b.count));
            }
        }
        int page = Math.max(1, parse(r.get("pageNo"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return GameServer.ok(map("billHistory", rows.subList(from, to), "more", to < rows.size()));
    }
}
