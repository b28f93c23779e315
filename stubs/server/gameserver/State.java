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

    // Capsule machines, egg coupons, their orders and bills, and charge coupons (issue 10).
    public static class CapsuleType {
        public final String id;
        public final String name;

        public CapsuleType(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A prize in a capsule machine; level 1 is the rarest. */
    public static class CapsulePrize {
        public final String name;
        public final String image;
        public final int level;
        public int stock;

        public CapsulePrize(String name, String image, int level, int stock) {
            this.name = name;
            this.image = image;
            this.level = level;
            this.stock = stock;
        }
    }

    /** Prices are in egg coupons: one draw, three draws, ten draws. */
    public static class CapsuleMachine {
        public final String roomId;
        public final String typeId;
        public final String title;
        public final String desc;
        public final int onePrice;
        public final int threePrice;
        public final int tenPrice;
        public final String maxRewardRmb;
        public final List<CapsulePrize> prizes;

        public CapsuleMachine(String roomId, String typeId, String title, String desc, int onePrice, int threePrice,
                              int tenPrice, String maxRewardRmb, CapsulePrize... prizes) {
            this.roomId = roomId;
            this.typeId = typeId;
            this.title = title;
            this.desc = desc;
            this.onePrice = onePrice;
            this.threePrice = threePrice;
            this.tenPrice = tenPrice;
            this.maxRewardRmb = maxRewardRmb;
            this.prizes = new ArrayList<>(Arrays.asList(prizes));
        }
    }

    /** An egg-coupon package for sale; itemType 0 the plain list, other values the offers grid. */
    public static class EggTicket {
        public final String id;
        public final String buyDes;
        public final double rmb;
        public final int eggs;
        public final int itemType;
        public final int isBenefit;

        public EggTicket(String id, String buyDes, double rmb, int eggs, int itemType, int isBenefit) {
            this.id = id;
            this.buyDes = buyDes;
            this.rmb = rmb;
            this.eggs = eggs;
            this.itemType = itemType;
            this.isBenefit = isBenefit;
        }
    }

    /** An order for a package; paid only when a payment is confirmed, which the stand-ins never do. */
    public static class EggOrder {
        public final String orderNum;
        public final String username;
        public final String ticketId;
        public final String couponId;
        public final double rmb;
        public boolean paid;

        public EggOrder(String orderNum, String username, String ticketId, String couponId, double rmb) {
            this.orderNum = orderNum;
            this.username = username;
            this.ticketId = ticketId;
            this.couponId = couponId;
            this.rmb = rmb;
        }
    }

    /** A change of a player's egg coupons: the count reads "+5" or "-3". */
    public static class EggBill {
        public final long time = System.currentTimeMillis() / 1000;
        public final String title;
        public final String count;

        public EggBill(String title, String count) {
            this.title = title;
            this.count = count;
        }
    }

    /** A coupon off a payment of at least condition yuan, for payments of the given type. */
    public static class ChargeCoupon {
        public final String couponId;
        public final String type;
        public final String couponName;
        public final double condition;
        public final double extra;
        public final long startTime = System.currentTimeMillis() / 1000 - 3600;
        public final long endTime = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;

        public ChargeCoupon(String couponId, String type, String couponName, double condition, double extra) {
            this.couponId = couponId;
            this.type = type;
            this.couponName = couponName;
            this.condition = condition;
            this.extra = extra;
        }
    }

    public final List<CapsuleType> capsuleTypes = new ArrayList<>();
    public final List<CapsuleMachine> capsuleMachines = new ArrayList<>();
    /** The capsule page's banners (position turnEgg). */
    public final List<Link> capsuleBanners = new ArrayList<>();
    public final List<EggTicket> eggTickets = new ArrayList<>();
    public final Map<String, Integer> eggCoupons = new ConcurrentHashMap<>();
    public final Map<String, List<EggBill>> eggBills = new ConcurrentHashMap<>();
    public final Map<String, EggOrder> eggOrders = new ConcurrentHashMap<>();
    public final Map<String, List<ChargeCoupon>> chargeCoupons = new ConcurrentHashMap<>();

    {
        capsuleTypes.add(new CapsuleType("11", "人气"));
        capsuleTypes.add(new CapsuleType("12", "数码"));
        capsuleMachines.add(new CapsuleMachine("2001", "11", "萌宠扭蛋机", "毛绒挂件随机出", 2, 6, 18, "99",
                new CapsulePrize("柴犬挂件", "capsule/shiba.png", 2, 50),
                new CapsulePrize("猫咪挂件", "capsule/cat.png", 3, 50)));
        capsuleMachines.add(new CapsuleMachine("2002", "12", "数码扭蛋机", "耳机音箱随机出", 5, 15, 45, "399",
                new CapsulePrize("蓝牙耳机", "capsule/earphone.png", 1, 5),
                new CapsulePrize("数据线", "capsule/cable.png", 3, 80)));
        capsuleBanners.add(new Link("扭蛋上新", "banner/capsule.png", "app://mydolls"));
        eggTickets.add(new EggTicket("egg_10", "10蛋券", 10, 10, 0, 0));
        eggTickets.add(new EggTicket("egg_50", "50蛋券#多送5券", 50, 55, 1, 1));
    }

    /** Adds (or with a negative n takes) egg coupons and records the change in the player's bills. */
    public int addEggCoupons(String username, int n, String title) {
        int left = eggCoupons.merge(username, n, Integer::sum);
        eggBills.computeIfAbsent(username, k -> new ArrayList<>())
                .add(new EggBill(title, (n >= 0 ? "+" : "") + n));
        return left;
    }
}
