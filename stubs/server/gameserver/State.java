// Stand-in for the game's own servers: the accounts and everything else the server remembers,
// kept in memory for as long as it runs.
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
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
}
