// Stand-in for the game's own servers: lucky-bag rooms (the room and its prize pool, who is
// watching, draw orders and their payment orders, the draw record) and blind-box rooms (the
// boxes of a series, the queue for each box, picking a cell and its payment order, what the player
// collected, and the box-opening animation as a small zip it builds).
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Boxes {

    private final GameServer server;
    private final State state;
    private final Random random = new Random();
    private final AtomicInteger numbers = new AtomicInteger(1);

    Boxes(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("luckybag/room/enterLuckyRoom", this::enterLuckyRoom);
        server.route("business/room/getRoomAudience", this::audience);
        server.route("luckybag/game/luckyGameStart", this::luckyGameStart);
        server.route("economy/product/luckyWeChatPay", r -> luckyPay(r, true));
        server.route("economy/product/luckyAliPay", r -> luckyPay(r, false));
        server.route("luckybag/game/resultLuckyGame", this::luckyResult);
        server.route("luckybag/room/luckyBagRecord", this::luckyRecord);
        server.share("roomController/enterRoom", (r, before) -> enterBox(r));
        server.share("roomController/reserve", (r, before) -> reserve(r));
        server.share("userController/reserveRank", (r, before) -> reserveRank(r));
        server.route("roomController/startGame", this::startGame);
        server.route("roomController/giveUpOpenBox", this::giveUp);
        server.route("roomController/myCollect", this::myCollect);
        server.route("roomController/selectBox", this::selectBox);
        server.route("roomController/changeGoods", this::changeGoods);
        server.share("alipay/createOrder", (r, before) -> boxOrder(r, false));
        server.share("wx/unifiedorder", (r, before) -> boxOrder(r, true));
        for (State.BoxSeries series : state.boxSeries) {
            server.openRoute("box/anim/" + series.seriesId + ".zip", r -> animation());
        }
    }

    private State.LuckyRoom luckyRoom(String roomId) {
        for (State.LuckyRoom room : state.luckyRooms) {
            if (String.valueOf(room.roomId).equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    private static double price(State.LuckyRoom room, int count) {
        return Math.round(Double.parseDouble(room.onePrice) * count * 100) / 100.0;
    }

    static String avatar(State.User user) {
        return user.avatar.isEmpty() ? "avatar/" + user.username + ".png" : user.avatar;
    }

    private Object enterLuckyRoom(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.LuckyRoom room = luckyRoom(r.get("roomId"));
        if (room == null) {
            return GameServer.reply(501, "幸运盒子已下架", null);
        }
        List<String> audience = state.luckyAudience.computeIfAbsent(room.roomId, k -> Collections.synchronizedList(new ArrayList<>()));
        if (!audience.contains(user.username)) {
            audience.add(user.username);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (State.LuckyPrize p : state.luckyPrizes.getOrDefault(room.roomId, Collections.emptyList())) {
            products.add(map("goodsId", p.goodsId, "image", p.image, "level", p.level, "goodsName", p.name,
                    "goodsBrief", room.subtitle));
        }
        return GameServer.ok(map("roomId", String.valueOf(room.roomId), "title", room.title, "desc", room.subtitle,
                "pic", room.images.get(0), "onePrice", price(room, 1), "threePrice", price(room, 3),
                "tenPrice", price(room, 10), "productList", products));
    }

    /** Who is in a lucky-bag room; other kinds of room are not kept here. */
    private Object audience(GameServer.Request r) {
        if (!"lucky".equals(r.get("roomType"))) {
            return GameServer.reply(201, "房间不存在", null);
        }
        List<Map<String, Object>> audiences = new ArrayList<>();
        List<String> names = state.luckyAudience.getOrDefault(parse(r.get("roomId"), -1), Collections.emptyList());
        synchronized (names) {
            for (String name : names) {
                State.User u = state.users.get(name);
                audiences.add(map("avatar", avatar(u), "nick", u.nickName, "userId", u.username));
            }
        }
        return GameServer.ok(map("audienceNum", audiences.size(), "audiences", audiences));
    }

    /** Opens a draw of 1, 3 or 10 bags at the room's price; the player then pays for it. */
    private Object luckyGameStart(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.LuckyRoom room = luckyRoom(r.get("roomId"));
        if (room == null) {
            return GameServer.reply(501, "幸运盒子已下架", null);
        }
        int count = parse(r.get("playType"), -1);
        if (count != 1 && count != 3 && count != 10) {
            return GameServer.reply(400, "没有这种玩法", null);
        }
        State.LuckyOrder order = new State.LuckyOrder(user.username, room.roomId, count, price(room, count));
        state.luckyOrders.put(order.mark, order);
        return GameServer.ok(map("onlyMark", order.mark));
    }

    /** The payment order for a draw, in the form the WeChat or the Alipay SDK takes. */
    private Object luckyPay(GameServer.Request r, boolean weChat) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.LuckyOrder order = state.luckyOrders.get(r.get("productId"));
        if (order == null || !order.username.equals(user.username)) {
            return GameServer.reply(404, "订单不存在", null);
        }
        order.payNo = "LB" + System.currentTimeMillis() + numbers.getAndIncrement();
        if (weChat) {
            return GameServer.ok(map("partnerId", "1900000109", "prepayId", "wx" + order.payNo,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                    "noncestr", order.mark, "sign", order.mark.substring(0, 16), "orderNum", order.payNo));
        }
        return GameServer.ok(map("ordersign", "out_trade_no='" + order.payNo + "'&total_amount='" + order.price
                + "'&subject='福袋" + order.count + "次'", "out_trade_no", order.payNo));
    }

    /** Prizes are drawn once a draw is paid; the billing stand-ins never pay one. */
    private Object luckyResult(GameServer.Request r) {
        for (State.LuckyOrder order : state.luckyOrders.values()) {
            if (r.get("orderId").equals(order.payNo)) {
                return GameServer.reply(201, "订单未支付", null);
            }
        }
        return GameServer.reply(404, "订单不存在", null);
    }

    private Object luckyRecord(GameServer.Request r) {
        int roomId = parse(r.get("roomId"), -1);
        int page = Math.max(1, parse(r.get("pageNo"), -1));
        int size = Math.max(1, parse(r.get("pageSize"), -1));
        List<Map<String, Object>> history = new ArrayList<>();
        synchronized (state.luckyDraws) {
            for (int i = state.luckyDraws.size() - 1; i >= 0; i--) {
                State.LuckyDraw d = state.luckyDraws.get(i);
                if (d.roomId == roomId) {
                    history.add(map("nick", d.nick, "desc", "抽中了" + d.prizeName, "time", d.time, "bagType", d.level));
                }
            }
        }
        int from = Math.min(history.size(), (page - 1) * size);
        int to = Math.min(history.size(), from + size);
        return GameServer.ok(map("more", to < history.size(), "history", new ArrayList<>(history.subList(from, to))));
    }

    // Blind boxes. Every box change happens under the lock of state.boxes.

    private State.Box box(String boxId) {
        for (State.Box b : state.boxes) {
            if (b.boxId.equals(boxId)) {
                return b;
            }
        }
        return null;
    }

    private State.BoxSeries series(String seriesId) {
        for (State.BoxSeries s : state.boxSeries) {
            if (s.seriesId.equals(seriesId)) {
                return s;
            }
        }
        return null;
    }

    /** The box whose queue the player waits in, or null. */
    private State.Box queuedAt(String username) {
        for (State.Box b : state.boxes) {
            if (b.queue.contains(username)) {
                return b;
            }
        }
        return null;
    }

    /** Nobody picks in the box and the player is first in line, or the player picks in it now. */
    private static boolean freeFor(State.Box box, String username) {
        return username.equals(box.player)
                || box.player == null && (box.queue.isEmpty() || box.queue.get(0).equals(username));
    }

    /**
     * Tells everyone at the box over the IM link that the queue changed, and the first in line
     * when the box is theirs.
     */
    private void queueChanged(State.Box box) {
        if (box.player != null) {
            server.gameIm.send(box.player, "<iq type=\"set\" from=\"mk\"><query xmlns=\"jabber:iq:box:queueChange\"/></iq>");
        }
        for (int i = 0; i < box.queue.size(); i++) {
            String query = i == 0 && box.player == null
                    ? "<query xmlns=\"jabber:iq:box:playingUser\"><seriesId>" + box.seriesId + "</seriesId><game_sid>"
                    + box.boxId + "</game_sid><req>" + box.boxId + "</req></query>"
                    : "<query xmlns=\"jabber:iq:box:queueChange\"/>";
            server.gameIm.send(box.queue.get(i), "<iq type=\"set\" from=\"mk\">" + query + "</iq>");
        }
    }

    private String avatars(State.Box box) {
        List<String> list = new ArrayList<>();
        if (box.player != null) {
            list.add(avatar(state.users.get(box.player)));
        }
        for (String name : box.queue) {
            list.add(avatar(state.users.get(name)));
        }
        return String.join(",", list);
    }

    /** How many are ahead of the player in the box's line, or "" when they are not in it. */
    private static String rank(State.Box box, String username) {
        int at = box.queue.indexOf(username);
        return at < 0 ? "" : String.valueOf(at + (box.player == null ? 0 : 1));
    }

    private Map<String, Object> boxData(State.Box box, State.User user) {
        State.BoxSeries series = series(box.seriesId);
        List<String> collected = state.boxCollections.getOrDefault(user.username, Collections.emptyList());
        int collectNum = 0;
        for (State.BoxGoods g : series.goods) {
            if (collected.contains(g.goodsId)) {
                collectNum++;
            }
        }
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < box.cells.size(); i++) {
            String buyer = box.buyers.get(i);
            cells.add(map("cellId", box.boxId + "-" + (i + 1), "status", buyer.isEmpty() ? "1" : "2",
                    "myBuy", buyer.equals(user.username) ? "1" : "0"));
        }
        State.Box reserved = queuedAt(user.username);
        return map("seriesId", box.seriesId, "boxId", box.boxId, "name", series.name, "price", series.price,
                "kindsNum", String.valueOf(series.goods.size()), "cell", cells, "boxPic", "box/" + box.seriesId + ".png",
                "detailPic", "box/" + box.seriesId + "_detail1.png,box/" + box.seriesId + "_detail2.png",
                "isBuyRemind", "0", "collectNum", String.valueOf(collectNum),
                "reserveSeriesId", reserved == null ? "0" : reserved.seriesId,
                "reserveBoxId", reserved == null ? "0" : reserved.boxId,
                "isFree", freeFor(box, user.username) ? "1" : "0", "background", "", "backcolor", "#FFF3E0",
                "presaleTime", 0, "soldPic", "box/sold.png", "unsoldPic", "box/unsold.png");
    }

    /**
     * A box of the series: the one asked for, the next one when isReplace is "1", or else the one
     * the player queues at, else the series' first. Requests without isReplace are not for boxes.
     */
    private Object enterBox(GameServer.Request r) {
        if (!r.query.containsKey("isReplace")) {
            return null;
        }
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box != null && "1".equals(r.get("isReplace"))) {
                List<State.Box> inSeries = new ArrayList<>();
                for (State.Box b : state.boxes) {
                    if (b.seriesId.equals(box.seriesId)) {
                        inSeries.add(b);
                    }
                }
                box = inSeries.get((inSeries.indexOf(box) + 1) % inSeries.size());
            }
            if (box == null) {
                State.Box queued = queuedAt(user.username);
                if (queued != null && (r.get("seriesId").isEmpty() || queued.seriesId.equals(r.get("seriesId")))) {
                    box = queued;
                }
            }
            if (box == null) {
                for (State.Box b : state.boxes) {
                    if (b.seriesId.equals(r.get("seriesId"))) {
                        box = b;
                        break;
                    }
                }
            }
            if (box == null) {
                return GameServer.reply(201, "盲盒系列不存在", null);
            }
            return GameServer.ok(map("userList", avatars(box), "reserveCount", String.valueOf(box.queue.size()),
                    "myRank", rank(box, user.username), "box", boxData(box, user)));
        }
    }

    /** isReserve "true" joins the box's line (leaving any other); anything else leaves it. */
    private Object reserve(GameServer.Request r) {
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null) {
                return null;
            }
            State.User user = state.current(r);
            if (user == null) {
                return signedOut();
            }
            if (!"true".equals(r.get("isReserve"))) {
                if (!box.queue.remove(user.username)) {
                    return GameServer.reply(103, "您没有在排队", null);
                }
                queueChanged(box);
                return GameServer.ok(map("reserveState", "false"));
            }
            if (user.username.equals(box.player)) {
                return GameServer.reply(201, "您正在选盒中", null);
            }
            if (freeFor(box, user.username)) {
                return GameServer.reply(105, "盒子空闲，快来选盒吧", null);
            }
            State.Box before = queuedAt(user.username);
            if (before != null && before != box) {
                before.queue.remove(user.username);
                queueChanged(before);
            }
            if (!box.queue.contains(user.username)) {
                box.queue.add(user.username);
            }
            queueChanged(box);
            return GameServer.ok(map("reserveState", "true"));
        }
    }

    private Object reserveRank(GameServer.Request r) {
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null) {
                return null;
            }
            State.User user = state.current(r);
            if (user == null) {
                return signedOut();
            }
            return GameServer.ok(map("myRank", rank(box, user.username), "userList", avatars(box)));
        }
    }

    /** The player's turn at a free box begins; its flow names the turn. */
    private Object startGame(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null) {
                return GameServer.reply(201, "盒子不存在", null);
            }
            if (!freeFor(box, user.username)) {
                return GameServer.reply(201, "还没有排到您，请耐心等待～", null);
            }
            if (!user.username.equals(box.player)) {
                box.player = user.username;
                box.flow = "F" + numbers.getAndIncrement();
                box.picked = -1;
                box.queue.remove(user.username);
                queueChanged(box);
            }
            return GameServer.ok(map("flow", box.flow));
        }
    }

    /** Ends the player's turn (by its flow), or with flow "0" lets a turn that came go by. */
    private Object giveUp(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null) {
                return GameServer.reply(201, "盒子不存在", null);
            }
            if (user.username.equals(box.player) && r.get("flow").equals(box.flow)) {
                box.player = null;
                box.flow = null;
                box.picked = -1;
            } else if ("0".equals(r.get("flow")) && box.player == null && !box.queue.isEmpty()
                    && box.queue.get(0).equals(user.username)) {
                box.queue.remove(0);
            } else {
                return GameServer.reply(201, "没有可放弃的盒子", null);
            }
            queueChanged(box);
            return GameServer.ok(null);
        }
    }

    private Object myCollect(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        State.BoxSeries series = series(r.get("seriesId"));
        if (series == null) {
            return GameServer.reply(201, "盲盒系列不存在", null);
        }
        List<String> collected = state.boxCollections.getOrDefault(user.username, Collections.emptyList());
        List<Map<String, Object>> collect = new ArrayList<>();
        int collectNum = 0;
        for (State.BoxGoods g : series.goods) {
            boolean has = collected.contains(g.goodsId);
            collectNum += has ? 1 : 0;
            collect.add(map("goodsId", g.goodsId, "goodsName", g.name, "pic", "box/goods/" + g.goodsId + ".png",
                    "isCollect", has ? "1" : "0"));
        }
        return GameServer.ok(map("goodsNum", String.valueOf(series.goods.size()), "collectNum", String.valueOf(collectNum),
                "collect", collect));
    }

    /** What a picked cell holds, drawn from the series' goods the first time the cell is picked. */
    private Map<String, Object> picked(State.Box box, int cell) {
        State.BoxSeries series = series(box.seriesId);
        if (box.cells.get(cell).isEmpty()) {
            box.cells.set(cell, series.goods.get(random.nextInt(series.goods.size())).goodsId);
        }
        box.picked = cell;
        State.BoxGoods goods = null;
        for (State.BoxGoods g : series.goods) {
            if (g.goodsId.equals(box.cells.get(cell))) {
                goods = g;
            }
        }
        return GameServer.ok(map("goods", map("goodsId", goods.goodsId, "serialId", box.seriesId,
                "cellId", box.boxId + "-" + (cell + 1), "boxAnimation", server.baseUrl() + "box/anim/" + box.seriesId + ".zip",
                "pic", "box/" + box.seriesId + "_box.png", "cardpic", "box/card/" + goods.goodsId + ".png",
                "presaleTime", String.valueOf(goods.presaleTime), "price", series.price, "boxId", box.boxId)));
    }

    private Object selectBox(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null || !user.username.equals(box.player) || !r.get("flow").equals(box.flow)) {
                return GameServer.reply(201, "还没有排到您，请耐心等待～", null);
            }
            int cell = box.boxId.length() + 1 <= r.get("cellId").length()
                    ? parse(r.get("cellId").substring(box.boxId.length() + 1), -1) - 1 : -1;
            if (cell < 0 || cell >= box.cells.size()) {
                return GameServer.reply(201, "格子不存在", null);
            }
            if (!box.buyers.get(cell).isEmpty()) {
                return GameServer.reply(201, "该盲盒已售出哦～", null);
            }
            return picked(box, cell);
        }
    }

    /** Another unsold cell of the box the player picks in. */
    private Object changeGoods(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            for (State.Box box : state.boxes) {
                if (user.username.equals(box.player) && r.get("flow").equals(box.flow)) {
                    List<Integer> others = new ArrayList<>();
                    for (int i = 0; i < box.cells.size(); i++) {
                        if (i != box.picked && box.buyers.get(i).isEmpty()) {
                            others.add(i);
                        }
                    }
                    if (others.isEmpty()) {
                        return GameServer.reply(201, "没有别的盲盒了", null);
                    }
                    return picked(box, others.get(random.nextInt(others.size())));
                }
            }
            return GameServer.reply(201, "选盒时间已结束", null);
        }
    }

    /**
     * An unpaid order at the series' price for the cell the player picked in their turn, in the
     * form the WeChat or the Alipay SDK takes; requests without a boxId are not for boxes.
     */
    private Object boxOrder(GameServer.Request r, boolean weChat) {
        if (r.get("boxId").isEmpty()) {
            return null;
        }
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        synchronized (state.boxes) {
            State.Box box = box(r.get("boxId"));
            if (box == null || !user.username.equals(box.player) || !r.get("flow").equals(box.flow) || box.picked < 0
                    || !r.get("cellId").equals(box.boxId + "-" + (box.picked + 1))) {
                return GameServer.reply(201, "选盒时间已结束", null);
            }
            State.PayOrder order = state.order(user, "box", r.get("cellId"),
                    Double.parseDouble(series(box.seriesId).price), "");
            return weChat ? Payments.weChatPay(order) : Payments.aliPay(order);
        }
    }

    /** The opening animation: 13 frames and the cover, as the app unpacks them. */
    private byte[] animation() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 0; i <= 12; i++) {
                out.putNextEntry(new ZipEntry(String.format("kaihedonghua/kaihedonghua_%05d.png", i)));
                out.write(png(0xFF000000 | (0x10 * i) << 16 | 0x8040));
            }
            out.putNextEntry(new ZipEntry("kaihedonghua/fenmian.png"));
            out.write(png(0xFFFFE66B));
        }
        return zip.toByteArray();
    }

    static byte[] png(int argb) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

}
