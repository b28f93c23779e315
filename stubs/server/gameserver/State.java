// Stand-in for the game's own servers: the accounts and everything else the server remembers,
// kept in memory for as long as it runs.
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class State {

    public volatile boolean maintain;
    /** Set to a version newer than the app's to offer an update. */
    public volatile String newestVersion = "";
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, Boolean> activated = new ConcurrentHashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(100001);

    public static class User {
        public String username;
        public String phone = "";
        public String nickName;
        public String avatar = "";
        public String sex = "0";
        public String token;
        public String sessionId;
        /** 0 free, 1400 or 1401 banned. */
        public int banCode;
        /** "weixin:<union id>" for a WeChat sign-in. */
        public String thirdParty;
        public long coins;
        /** "1" until the newcomer reward is claimed. */
        public String newcomerReward = "1";
    }

    /** A lucky-bag category, and a lucky-bag machine in one. */
    public static class LuckyType {
        public final String id;
        public final String name;

        public LuckyType(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class LuckyRoom {
        public final int roomId;
        public final String typeId;
        public final String title;
        public final String subtitle;
        public final String onePrice;
        public final List<String> images;

        public LuckyRoom(int roomId, String typeId, String title, String subtitle, String onePrice, String... images) {
            this.roomId = roomId;
            this.typeId = typeId;
            this.title = title;
            this.subtitle = subtitle;
            this.onePrice = onePrice;
            this.images = Arrays.asList(images);
        }
    }

    /** A picture with a link: banners, home icons, activity pop-ups. */
    public static class Link {
        public final String title;
        public final String image;
        public final String url;

        public Link(String title, String image, String url) {
            this.title = title;
            this.image = image;
            this.url = url;
        }
    }

    /** A prize someone won, shown in the home marquee. */
    public static class Win {
        public final String nick;
        public final String goodsName;
        /** The prize's level, 1 the commonest. */
        public int level = 1;
        public final long time = System.currentTimeMillis() / 1000;

        public Win(String nick, String goodsName) {
            this.nick = nick;
            this.goodsName = goodsName;
        }
    }

    public final List<LuckyType> luckyTypes = new ArrayList<>();
    public final List<LuckyRoom> luckyRooms = new ArrayList<>();
    public final List<Link> banners = new ArrayList<>();
    public final List<Link> homeIcons = new ArrayList<>();
    public final List<Link> alertWindows = new ArrayList<>();
    public final List<Win> wins = new ArrayList<>();
    /** The charge offer the home screen pops up; null for none. */
    public volatile String payWindowProduct = "coin_60";
    public volatile String sensitiveWords = "外挂,作弊";

    /** A small catalogue to start with; tests and runs add what they need. */
    public State() {
        luckyTypes.add(new LuckyType("1", "热门"));
        luckyTypes.add(new LuckyType("2", "潮玩"));
        luckyRooms.add(new LuckyRoom(1001, "1", "萌宠福袋", "毛绒玩偶", "9.9", "goods/cat.png", "goods/dog.png"));
        luckyRooms.add(new LuckyRoom(1002, "1", "数码福袋", "耳机音箱", "19.9", "goods/phone.png"));
        luckyRooms.add(new LuckyRoom(1003, "2", "盲盒福袋", "潮玩手办", "29.9", "goods/figure.png"));
        banners.add(new Link("新人礼", "banner/newcomer.png", "app://mydolls"));
        homeIcons.add(new Link("排行榜", "icon/rank.png", "app://lookRank"));
        homeIcons.add(new Link("我的钱包", "icon/wallet.png", "app://myWallet"));
    }

    public User create(String nickName) {
        User u = new User();
        u.username = String.valueOf(nextUser.getAndIncrement());
        u.nickName = nickName;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.username, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User byToken(String token) {
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public User byThirdParty(String key) {
        for (User u : users.values()) {
            if (key.equals(u.thirdParty)) {
                return u;
            }
        }
        return null;
    }

    /** The user a request comes from: its sessionId parameter or header. */
    public User current(GameServer.Request r) {
        String session = r.get("sessionId").isEmpty() ? r.header("sessionId") : r.get("sessionId");
        return session.isEmpty() ? null : bySession(session);
    }

    public User bySession(String sessionId) {
        for (User u : users.values()) {
            if (sessionId.equals(u.sessionId)) {
                return u;
            }
        }
        return null;
    }

    // Claw-machine rooms (issue 9): the machines, their rounds, favourites, prizes and appeals.

    /** A claw machine with one kind of doll. */
    public static class ClawRoom {
        public final String roomId;
        public final String dollId;
        public final String dollName;
        public final String image;
        public final int price;
        public final String machineId;
        /** Percent of catches the stand-in decides as won. */
        public volatile int winRate = 30;
        /** "1" on sale; "0" taken off the shelf. */
        public volatile String shelfState = "1";
        /** The player of the round running now, or keeping the machine after it; null when free. */
        public volatile String player;
        public volatile String flow;
        /** Users waiting for the machine, first in line first. */
        public final List<String> queue = new CopyOnWriteArrayList<>();
        /** Users in the room. */
        public final Set<String> audience = ConcurrentHashMap.newKeySet();
        /** Recent room chat, as the message stanzas, oldest first. */
        public final List<String> chat = new CopyOnWriteArrayList<>();
        /** Users the room's players banned from its chat. */
        public final Set<String> banned = ConcurrentHashMap.newKeySet();

        public ClawRoom(String roomId, String dollId, String dollName, String image, int price) {
            this.roomId = roomId;
            this.dollId = dollId;
            this.dollName = dollName;
            this.image = image;
            this.price = price;
            this.machineId = "M" + roomId;
        }
    }

    /** One claw round; result -1 while running, then 0 lost or 1 won. */
    public static class ClawRound {
        public final String flow;
        public final String username;
        public final ClawRoom room;
        public final long start = System.currentTimeMillis() / 1000;
        public volatile int result = -1;
        /** 0 none, 1 appealed. */
        public volatile int appealState;

        public ClawRound(String flow, String username, ClawRoom room) {
            this.flow = flow;
            this.username = username;
            this.room = room;
        }
    }

    /** A won doll waiting in the winner's prizes. */
    public static class Prize {
        public final String catchId;
        public final String name;
        public final String image;
        public final long time = System.currentTimeMillis() / 1000;

        public Prize(String catchId, String name, String image) {
            this.catchId = catchId;
            this.name = name;
            this.image = image;
        }
    }

    /** An appeal of a round: the reason picked from the catalogue and the player's words. */
    public static class Appeal {
        public final ClawRound round;
        public final String reasonId;
        public final String reason;
        public final String text;
        public final long time = System.currentTimeMillis() / 1000;
        /** 1 under review, 2 accepted, 3 refused. */
        public volatile int state = 1;

        public Appeal(ClawRound round, String reasonId, String reason, String text) {
            this.round = round;
            this.reasonId = reasonId;
            this.reason = reason;
            this.text = text;
        }
    }

    public final List<ClawRoom> clawRooms = new CopyOnWriteArrayList<>(Arrays.asList(
            new ClawRoom("2001", "301", "皮卡丘", "doll/pikachu.png", 20),
            new ClawRoom("2002", "301", "皮卡丘", "doll/pikachu.png", 20),
            new ClawRoom("2003", "302", "小黄鸭", "doll/duck.png", 10)));
    public final List<ClawRound> clawRounds = new CopyOnWriteArrayList<>();
    /** Favourite dolls by username. */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** Won dolls by username. */
    public final Map<String, List<Prize>> prizes = new ConcurrentHashMap<>();
    public final List<Appeal> appeals = new CopyOnWriteArrayList<>();
    /** The appeal catalogue: id and reason. */
    public final List<String[]> appealReasons = Arrays.asList(new String[]{"1", "抓中了没有算"},
            new String[]{"2", "操作没有反应"}, new String[]{"3", "其他"});

    public ClawRoom clawRoom(String roomId) {
        for (ClawRoom room : clawRooms) {
            if (room.roomId.equals(roomId) || room.machineId.equals(roomId)) {
                return room;
            }
        }
        return null;
    }
}
