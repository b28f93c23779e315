// Stand-in for the game's own servers: the claw-machine rooms. The room feed, room lists and
// favourites; entering a room, reserving it and its audience; the rounds, started and played over
// the IM link (GameIm), with the result decided by the room's win rate and a won doll put in the
// player's prizes; the play records and their appeals.
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.page;
import static gameserver.GameServer.parse;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class ClawRooms {

    /** Seconds a round lasts. */
    private static final int ROUND_SECONDS = 30;
    private final GameServer server;
    private final State state;
    private final GameIm im;
    private final Random random = new Random();
    private final AtomicLong flows = new AtomicLong(900001);

    ClawRooms(GameServer server) {
        this.server = server;
        this.state = server.state;
        this.im = server.gameIm;
        im.handler = this::iq;
        server.route("roomController/recommendRoomInfo", this::feed);
        server.route("roomController/recommendRoomAvatar", this::roomCard);
        server.route("roomController/newRecommendRoom", this::pagerRooms);
        server.route("roomController/dollRoomList", this::dollRooms);
        server.route("roomController/recommendDollList", r -> GameServer.ok(map("dolls", dolls())));
        server.route("userController/collectionDolls", this::favourites);
        server.route("userController/collectDoll", this::collect);
        server.route("userController/dislikeDoll", r -> GameServer.ok(null));
        server.route("roomController/enterRoom", this::enter);
        server.route("roomController/outRoom", this::leave);
        server.route("roomController/audienceList", this::audience);
        server.route("roomController/reserve", this::reserve);
        server.route("userController/reserveRank", this::rank);
        server.route("game/startGame", this::startByHttp);
        server.route("game/giveupKeep", this::giveUp);
        server.route("game/getGameResult", this::result);
        server.route("roomController/callWorkerPullDoll", r -> room(r) == null ? GameServer.reply(201, "房间不存在", null) : GameServer.ok(null));
        server.route("roomController/playerForbiddenRoomUser", this::ban);
        server.route("log/holdMachineLog", r -> GameServer.ok(null));
        server.route("amountController/holdMachineItem", r -> GameServer.ok(map("occupyItem", holdItems())));
        server.route("order/holdMachineCreateOrder", this::holdOrder);
        server.route("userController/getRecordTitle", r -> GameServer.ok(map("title", "抓娃娃达人", "content", "快来和我一起抓娃娃")));
        server.route("userController/getGameRecord", this::records);
        server.route("userController/myAppeal", this::appealForm);
        server.route("userController/meToAppeal", this::appeal);
        server.route("userController/getFeedbackList", this::appeals);
    }

    private State.ClawRoom room(GameServer.Request r) {
        String id = r.get("roomId").isEmpty() ? r.get("boxId") : r.get("roomId");
        return state.clawRoom(id.isEmpty() ? r.get("machineId") : id);
    }

    private String stream(State.ClawRoom room, String camera) {
        return server.baseUrl() + "live/" + room.roomId + "/" + camera + ".flv";
    }

    // The feed, the lists and favourites.

    private Object feed(GameServer.Request r) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (State.ClawRoom room : page(state.clawRooms, parse(r.get("start"), 1), parse(r.get("pageSize"), 10))) {
            Map<String, Object> m = card(room);
            m.put("roomId", room.roomId);
            m.put("dollName", room.dollName);
            m.put("price", String.valueOf(room.price));
            m.put("sid1", stream(room, "front"));
            m.put("game_sid", stream(room, "game"));
            m.put("message", new ArrayList<>(room.chat));
            rooms.add(m);
        }
        return map("code", 200, "data", map("roomRecommendInfo", rooms));
    }

    /** Who plays and who watches in a room. */
    private Map<String, Object> card(State.ClawRoom room) {
        State.User player = room.player == null ? null : state.users.get(room.player);
        List<Map<String, Object>> watchers = new ArrayList<>();
        for (String username : room.audience) {
            State.User u = state.users.get(username);
            if (u != null) {
                watchers.add(map("username", u.username, "avatar", Boxes.avatar(u)));
            }
        }
        return map("userNick", player == null ? "" : player.nickName, "avatar", player == null ? "" : Boxes.avatar(player),
                "dollImage", room.image, "audience", room.audience.size(), "reviveNum", 0, "userBasicInfos", watchers);
    }

    private Object roomCard(GameServer.Request r) {
        State.ClawRoom room = room(r);
        return room == null ? map("code", 201, "msg", "房间不存在") : map("code", 200, "data", card(room));
    }

    /** The live-room pager: the asked room first, then the others in catalogue order. */
    private Object pagerRooms(GameServer.Request r) {
        List<State.ClawRoom> all = new ArrayList<>(state.clawRooms);
        State.ClawRoom first = room(r);
        int at = first == null ? 0 : all.indexOf(first);
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            State.ClawRoom room = all.get((at + i) % all.size());
            rooms.add(map("roomId", room.roomId, "dollImage", room.image, "sid1", stream(room, "front")));
        }
        return map("code", 200, "data", map("recommendRoomInfo", rooms));
    }

    private Map<String, Object> listItem(State.ClawRoom room, State.User user) {
        return map("roomId", room.roomId, "price", String.valueOf(room.price), "dollName", room.dollName,
                "dollImage", room.image, "orderd", String.valueOf(room.queue.contains(user.username)),
                "audience", String.valueOf(room.queue.size()), "sid1", stream(room, "front"), "sid2", stream(room, "top"),
                "game_sid", stream(room, "game"), "doll_cover", room.image, "cover", room.image, "machineId", room.machineId,
                "status", room.player == null ? 0 : 1, "dollId", room.dollId);
    }

    /** The rooms of one doll (groupId is the doll). */
    private Object dollRooms(GameServer.Request r) {
        State.User user = state.current(r);
        List<State.ClawRoom> rooms = new ArrayList<>();
        for (State.ClawRoom room : state.clawRooms) {
            if (room.dollId.equals(r.get("groupId"))) {
                rooms.add(room);
            }
        }
        if (rooms.isEmpty()) {
            return GameServer.reply(201, "没有这个娃娃", null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        int size = parse(r.get("pageSize"), 10);
        List<State.ClawRoom> shown = page(rooms, parse(r.get("start"), 1), size);
        for (State.ClawRoom room : shown) {
            items.add(listItem(room, user));
        }
        State.ClawRoom first = rooms.get(0);
        return GameServer.ok(map("rooms", items, "dollName", first.dollName, "dollImg", first.image,
                "price", String.valueOf(first.price), "priceVip", String.valueOf(first.price), "amount", String.valueOf(user.coins),
                "more", shown.size() == size, "isReservation", 1));
    }

    private List<Map<String, Object>> dolls() {
        List<Map<String, Object>> dolls = new ArrayList<>();
        Set<String> seen = ConcurrentHashMap.newKeySet();
        for (State.ClawRoom room : state.clawRooms) {
            if (seen.add(room.dollId)) {
                dolls.add(map("seriesId", parse(room.dollId, 0), "seriesName", room.dollName, "pic", room.image,
                        "price", String.valueOf(room.price)));
            }
        }
        return dolls;
    }

    private Object favourites(GameServer.Request r) {
        Set<String> ids = state.favourites.getOrDefault(state.current(r).username, ConcurrentHashMap.newKeySet());
        List<Map<String, Object>> dolls = new ArrayList<>();
        Set<String> seen = ConcurrentHashMap.newKeySet();
        for (State.ClawRoom room : state.clawRooms) {
            if (ids.contains(room.dollId) && seen.add(room.dollId)) {
                dolls.add(map("dollId", room.dollId, "name", room.dollName, "cover", room.image,
                        "price", String.valueOf(room.price), "originalPrice", String.valueOf(room.price), "shelfState", room.shelfState));
            }
        }
        int size = parse(r.get("pageSize"), 20);
        List<Map<String, Object>> shown = page(dolls, parse(r.get("page"), 1), size);
        return GameServer.ok(map("collectionDolls", shown, "more", String.valueOf(shown.size() == size)));
    }

    /** collectType 1 adds the dolls (ids joined by commas) to the favourites, 0 removes them. */
    private Object collect(GameServer.Request r) {
        Set<String> ids = state.favourites.computeIfAbsent(state.current(r).username, k -> ConcurrentHashMap.newKeySet());
        for (String id : r.get("dollId").split(",")) {
            if ("1".equals(r.get("collectType"))) {
                ids.add(id);
            } else {
                ids.remove(id);
            }
        }
        return GameServer.ok(null);
    }

    // Entering, watching and reserving a room.

    private Object enter(GameServer.Request r) {
        State.User user = state.current(r);
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        room.audience.add(user.username);
        State.User player = room.player == null ? null : state.users.get(room.player);
        State.ClawRound round = running(room);
        int left = round == null ? 0 : (int) Math.max(0, round.start + ROUND_SECONDS - System.currentTimeMillis() / 1000);
        Map<String, Object> enterRoom = map("act_id", 0, "id", room.roomId, "nick", player == null ? "" : player.nickName,
                "username", player == null ? "" : player.username, "avatar", player == null ? "" : player.avatar,
                "price", String.valueOf(room.price), "reserve", String.valueOf(room.queue.size()), "doll_name", room.dollName,
                "icon", room.image, "doll_cover", room.image, "priceVip", String.valueOf(room.price), "machineId", room.machineId,
                "game_sid", stream(room, "game"), "sid1", stream(room, "front"), "sid2", stream(room, "top"),
                "isCollectionDoll", state.favourites.getOrDefault(user.username, ConcurrentHashMap.newKeySet()).contains(room.dollId) ? "1" : "0",
                "flow", round == null ? "0" : round.flow, "status", room.player == null ? "0" : "1", "doll_id", room.dollId,
                "redpacket_num", 0, "is_put_doll", 1, "isReservation", 1, "left_time", left, "callLimitTime", 30,
                "callLeftTime", 0, "isDoubleReward", 0, "totalTradingValue", 0, "currentTradingValue", 0,
                "holdMachineStatus", false, "message", new ArrayList<>(room.chat), "headWearImage", "");
        int rank = room.queue.indexOf(user.username) + 1;
        // played: the machine is free, so the player may start at once.
        Map<String, Object> enterSelf = map("rank", String.valueOf(rank), "amount", String.valueOf(user.coins),
                "ordered", rank > 0, "played", room.player == null, "nextUser", false, "nextUserTime", 0, "isVip", 0, "reviveAmount", 0);
        return GameServer.ok(map("enterRoom", enterRoom, "enterSelf", enterSelf));
    }

    private Object leave(GameServer.Request r) {
        State.User user = state.current(r);
        State.ClawRoom room = room(r);
        if (room != null) {
            room.audience.remove(user.username);
            if (user.username.equals(room.player) && running(room) == null) {
                release(room);
            }
        }
        return GameServer.ok(null);
    }

    private Object audience(GameServer.Request r) {
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String username : room.audience) {
            State.User u = state.users.get(username);
            if (u != null) {
                // The app reads the avatar from name and the headwear from avatar.
                list.add(map("name", u.avatar, "avatar", ""));
            }
        }
        return GameServer.ok(map("count", list.size(), "audiences", list));
    }

    /** isReserve "true" queues the player for a busy machine, anything else leaves the queue. */
    private Object reserve(GameServer.Request r) {
        State.User user = state.current(r);
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        boolean join = "true".equals(r.get("isReserve"));
        if (join && (room.player == null || room.player.equals(user.username))) {
            return GameServer.reply(2101, "机器空闲，可以直接开始", null);
        }
        if (join && !room.queue.contains(user.username)) {
            room.queue.add(user.username);
        } else if (!join) {
            room.queue.remove(user.username);
        }
        im.toRoom(room, "<iq type=\"set\" roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:roomReserve\"><reserveCount>"
                + room.queue.size() + "</reserveCount><userid>" + user.username + "</userid></query></iq>", null);
        return GameServer.ok(map("name", String.valueOf(join), "value", String.valueOf(room.queue.size()),
                "reserveState", join ? "1" : "0"));
    }

    private Object rank(GameServer.Request r) {
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        return GameServer.ok(map("myRank", String.valueOf(room.queue.indexOf(state.current(r).username) + 1),
                "userList", String.join(",", room.queue)));
    }

    private Object ban(GameServer.Request r) {
        State.ClawRoom room = room(r);
        if (room == null || state.users.get(r.get("forbiddenUserId")) == null) {
            return GameServer.reply(201, "用户不存在", null);
        }
        room.banned.add(r.get("forbiddenUserId"));
        return GameServer.reply(200, "已禁言", null);
    }

    // Rounds.

    private State.ClawRound running(State.ClawRoom room) {
        State.ClawRound round = round(room.flow);
        return round != null && round.result < 0 ? round : null;
    }

    private State.ClawRound round(String flow) {
        for (State.ClawRound round : state.clawRounds) {
            if (round.flow.equals(flow)) {
                return round;
            }
        }
        return null;
    }

    private String to(State.User user) {
        return " to=\"" + user.username + "@mk\"";
    }

    /** The game iqs: gameStart StartNew, and operatDoll moves and Catch. */
    private void iq(State.User user, Element iq) {
        State.ClawRoom room = state.clawRoom(iq.getAttribute("roomid"));
        NodeList queries = iq.getElementsByTagName("query");
        if (room == null || queries.getLength() == 0) {
            return;
        }
        Element query = (Element) queries.item(0);
        String xmlns = query.getAttribute("xmlns");
        String req = text(query, "req");
        if ("jabber:iq:doll:gameStart".equals(xmlns) && "StartNew".equals(req)) {
            String error = start(user, room, iq.getAttribute("id"));
            if (error != null) {
                im.send(user.username, "<iq type=\"error\" id=\"" + GameIm.esc(iq.getAttribute("id")) + "\" roomid=\"" + room.roomId
                        + "\"" + to(user) + "><query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req></query>" + error + "</iq>");
            }
        } else if ("jabber:iq:doll:operatDoll".equals(xmlns)) {
            operate(user, room, req, text(query, "flow"));
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    /**
     * Starts a round when the machine is free or kept by this player and the coins cover the
     * price; returns the error element otherwise.
     */
    private String start(State.User user, State.ClawRoom room, String id) {
        State.ClawRound round;
        synchronized (room) {
            if (room.player != null && !room.player.equals(user.username)) {
                return "<error code=\"505\" msg=\"机器正在使用中，请预约\"/>";
            }
            if (user.coins < room.price) {
                // The player keeping the machine while others wait may hold it while buying coins.
                boolean keeping = user.username.equals(room.player) && !room.queue.isEmpty();
                return keeping ? "<error code=\"536\" msg=\"余额不足，可以霸机\"/>" : "<error code=\"506\" msg=\"余额不足\"/>";
            }
            user.coins -= room.price;
            round = new State.ClawRound(String.valueOf(flows.getAndIncrement()), user.username, room);
            state.clawRounds.add(round);
            room.player = user.username;
            room.flow = round.flow;
            room.queue.remove(user.username);
        }
        im.send(user.username, "<iq type=\"result\" id=\"" + GameIm.esc(id) + "\" from=\"" + room.machineId + "@doll\"" + to(user)
                + " roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:gameStart\"><flow>" + round.flow
                + "</flow><amount>" + user.coins + "</amount><callMachineLeftTime>0</callMachineLeftTime>"
                + "<guaranteeCatch currentTradingValue=\"0\" totalTradingValue=\"0\" tradingCatch=\"0\"/></query></iq>");
        im.toRoom(room, "<iq type=\"set\" roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:startNotice\"><gamingUser userid=\""
                + user.username + "\" nick=\"" + GameIm.esc(user.nickName) + "\" avatar=\"" + GameIm.esc(user.avatar)
                + "\" headWearImage=\"\"/></query></iq>", user.username);
        return null;
    }

    /** The next user in the queue may start over HTTP; the start notice still comes over IM. */
    private Object startByHttp(GameServer.Request r) {
        State.User user = state.current(r);
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        String error = start(user, room, "");
        if (error != null) {
            return GameServer.reply(parse(error.replaceAll(".*code=\"(\\d+)\".*", "$1"), 500),
                    error.replaceAll(".*msg=\"([^\"]*)\".*", "$1"), null);
        }
        return GameServer.ok(map("flow", room.flow, "amount", String.valueOf(user.coins)));
    }

    /** Moves are echoed as the machine does; Catch decides the round. */
    private void operate(State.User user, State.ClawRoom room, String req, String flow) {
        State.ClawRound round = round(flow);
        String head = "<iq type=\"result\" from=\"" + room.machineId + "@doll\"" + to(user) + " roomid=\"" + room.roomId + "\">";
        if (round == null || !round.username.equals(user.username) || round.room != room) {
            im.send(user.username, head + "<query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + GameIm.esc(req)
                    + "</req><msg>这台机器不属于你</msg></query></iq>");
            return;
        }
        if (round.result >= 0) {
            im.send(user.username, head + "<query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + GameIm.esc(req)
                    + "</req><msg>本局游戏已结束</msg></query></iq>");
            return;
        }
        im.send(user.username, head + "<query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + GameIm.esc(req) + "</req><flow>"
                + flow + "</flow></query></iq>");
        if ("Catch".equals(req)) {
            boolean firstInRoom = true;
            for (State.ClawRound r : state.clawRounds) {
                firstInRoom &= r.room != room || r.result != 1;
            }
            boolean won = random.nextInt(100) < room.winRate;
            round.result = won ? 1 : 0;
            if (won) {
                synchronized (state.prizes) {
                    state.prizes.add(new State.Prize(round.flow, user.username, room.dollId, 0, 10, System.currentTimeMillis() / 1000));
                }
                // The catch counts in the rankings and in the room's catch history.
                State.Win win = new State.Win(user.nickName, room.dollName);
                win.catchId = round.flow;
                synchronized (state.wins) {
                    state.wins.add(win);
                }
                state.roomCatches.computeIfAbsent(room.roomId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(win);
            }
            String result = "<iq type=\"set\" roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:gameResult\"><flow>"
                    + round.flow + "</flow><hit ret=\"" + won + "\" roomid=\"" + room.roomId + "\" userid=\"" + user.username
                    + "\" nick=\"" + GameIm.esc(user.nickName) + "\" avatar=\"" + GameIm.esc(user.avatar) + "\" dollname=\""
                    + GameIm.esc(room.dollName) + "\" roomFirstCaught=\"" + (won && firstInRoom ? "1" : "0")
                    + "\"/><guaranteeCatch currentTradingValue=\"0\" totalTradingValue=\"0\" tradingCatch=\"0\"/></query></iq>";
            im.send(user.username, result);
            im.toRoom(room, result, user.username);
        }
    }

    /** The player leaves the machine: the room hears it is free, the first in line that it is theirs. */
    private void release(State.ClawRoom room) {
        room.player = null;
        room.flow = null;
        im.toRoom(room, "<iq type=\"set\" roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:gameStatus\"></query></iq>", null);
        if (!room.queue.isEmpty()) {
            im.send(room.queue.get(0), "<iq type=\"set\" roomid=\"" + room.roomId + "\"><query xmlns=\"jabber:iq:doll:nextUser\"><req>"
                    + room.roomId + "</req></query></iq>");
        }
    }

    /** After a round the player gives up the machine instead of playing again. */
    private Object giveUp(GameServer.Request r) {
        State.User user = state.current(r);
        State.ClawRoom room = room(r);
        if (room == null) {
            return GameServer.reply(201, "房间不存在", null);
        }
        if (user.username.equals(room.player) && running(room) == null) {
            release(room);
        }
        return GameServer.ok(map("count", String.valueOf(room.queue.size()), "next", room.queue.isEmpty() ? "" : room.queue.get(0),
                "updateTime", System.currentTimeMillis() / 1000));
    }

    private Object result(GameServer.Request r) {
        State.ClawRound round = round(r.get("flow"));
        if (round == null) {
            return GameServer.reply(201, "没有这局游戏", null);
        }
        return GameServer.ok(map("result", round.result, "integral", 0, "roomFirstCatch", "0"));
    }

    private List<Map<String, Object>> holdItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(map("productId", 501, "productName", "霸机30秒", "price", "6", "amountValue", 60, "subtitle", "60乐币"));
        items.add(map("productId", 502, "productName", "霸机60秒", "price", "12", "amountValue", 120, "subtitle", "120乐币"));
        return items;
    }

    /** A payment order for holding the machine, which the billing stand-ins leave unpaid. */
    private Object holdOrder(GameServer.Request r) {
        for (Map<String, Object> item : holdItems()) {
            if (String.valueOf(item.get("productId")).equals(r.get("productId"))) {
                State.PayOrder order = state.order(state.current(r), "hold", r.get("productId"),
                        Double.parseDouble((String) item.get("price")), null);
                return "alipay".equals(r.get("payType")) ? Payments.aliPay(order) : Payments.weChatPay(order);
            }
        }
        return GameServer.reply(201, "请选择霸机商品", null);
    }

    // Play records and appeals.

    private List<State.ClawRound> roundsOf(State.User user) {
        List<State.ClawRound> rounds = new ArrayList<>();
        for (State.ClawRound round : state.clawRounds) {
            if (round.username.equals(user.username) && round.result >= 0) {
                rounds.add(0, round);
            }
        }
        return rounds;
    }

    private Object records(GameServer.Request r) {
        List<State.ClawRound> rounds = roundsOf(state.current(r));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.ClawRound round : page(rounds, parse(r.get("page"), 1), parse(r.get("pageSize"), 20))) {
            list.add(map("id", round.flow, "roomid", round.room.roomId, "machine_id", round.room.machineId,
                    "dollname", round.room.dollName, "icon", round.room.image, "start_time", String.valueOf(round.start),
                    "result", String.valueOf(round.result), "appeal_state", round.appealState, "unCatchState", "0"));
        }
        int appealed = 0;
        for (State.ClawRound round : rounds) {
            appealed += round.appealState;
        }
        return GameServer.ok(map("leftNum", rounds.size() - appealed, "totalNum", rounds.size(), "playList", list));
    }

    /** The round asked for, or the player's last round in the room. */
    private State.ClawRound appealRound(GameServer.Request r) {
        State.ClawRound round = round(r.get("gameRecordId"));
        if (round != null) {
            return round.username.equals(state.current(r).username) ? round : null;
        }
        for (State.ClawRound last : roundsOf(state.current(r))) {
            if (last.room.roomId.equals(r.get("roomId"))) {
                return last;
            }
        }
        return null;
    }

    private State.Appeal appealOf(State.ClawRound round) {
        for (State.Appeal a : state.appeals) {
            if (a.round == round) {
                return a;
            }
        }
        return null;
    }

    /** The appeal form's record and the catalogue of reasons. */
    private Object appealForm(GameServer.Request r) {
        List<Map<String, Object>> catalogue = new ArrayList<>();
        for (String[] reason : state.appealReasons) {
            catalogue.add(map("id", reason[0], "index", reason[0], "problem_name", reason[1], "other_content", "", "wordMinNumber", 0));
        }
        State.ClawRound round = appealRound(r);
        if (round == null) {
            return GameServer.ok(map("appeal_catalog", catalogue));
        }
        State.Appeal appeal = appealOf(round);
        // The record's fields as the app reads them: name the record id, type the picture,
        // remark the doll, content the order number, reply the reason of an appeal made.
        Map<String, Object> record = map("name", round.flow, "type", round.room.image, "remark", round.room.dollName,
                "content", round.flow, "time", round.start, "state", appeal == null ? 0 : appeal.state,
                "reply", appeal == null ? "" : appeal.reasonId, "attachment", appeal == null ? "" : appeal.text);
        return GameServer.ok(map("gameRecord", record, "appeal_catalog", catalogue));
    }

    private Object appeal(GameServer.Request r) {
        State.ClawRound round = round(r.get("gameRecordId"));
        if (round == null || !round.username.equals(state.current(r).username)) {
            return GameServer.reply(201, "没有这局游戏", null);
        }
        if (round.appealState != 0) {
            return GameServer.reply(201, "本局游戏已经申诉过了", null);
        }
        if (r.get("other_content").trim().length() < 8) {
            return GameServer.reply(201, "申诉内容不少于8个字", null);
        }
        state.appeals.add(new State.Appeal(round, r.get("reasonId"), r.get("problemName"), r.get("other_content")));
        round.appealState = 1;
        return GameServer.reply(200, "申诉已提交", null);
    }

    private Object appeals(GameServer.Request r) {
        String username = state.current(r).username;
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Appeal a : state.appeals) {
            if (a.round.username.equals(username)) {
                list.add(0, map("id", a.round.flow, "dollName", a.round.room.dollName, "icon", a.round.room.image,
                        "appeal_reason", a.reason, "doll_id", a.round.room.dollId, "game_id", a.round.flow,
                        "machine_id", a.round.room.machineId, "reason_id", a.reasonId, "start", String.valueOf(a.time),
                        "user_id", username, "other_content", a.text, "appeal_state", a.state));
            }
        }
        int size = parse(r.get("pageSize"), 20);
        List<Map<String, Object>> shown = page(list, parse(r.get("page"), 1), size);
        return GameServer.ok(map("describe", "申诉结果会在3个工作日内通知您", "more", String.valueOf(shown.size() == size),
                "UserAppealRecord", shown));
    }
}
