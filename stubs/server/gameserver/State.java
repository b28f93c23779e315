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

    // Lucky-bag rooms and blind-box rooms: prize pools, draw records, orders, boxes and their queues.

    /** A prize in a lucky-bag room's pool; level 1 is the top prize. */
    public static class LuckyPrize {
        public final String goodsId;
        public final String name;
        public final String image;
        public final String level;

        public LuckyPrize(String goodsId, String name, String image, String level) {
            this.goodsId = goodsId;
            this.name = name;
            this.image = image;
            this.level = level;
        }
    }

    /** A prize someone drew in a lucky-bag room, listed in its records. */
    public static class LuckyDraw {
        public final int roomId;
        public final String nick;
        public final String prizeName;
        public final int level;
        public final long time = System.currentTimeMillis() / 1000;

        public LuckyDraw(int roomId, String nick, String prizeName, int level) {
            this.roomId = roomId;
            this.nick = nick;
            this.prizeName = prizeName;
            this.level = level;
        }
    }

    /** A lucky-bag draw of count bags at price, and its payment order once the player picks how to pay. */
    public static class LuckyOrder {
        public final String mark = UUID.randomUUID().toString().replace("-", "");
        public final String username;
        public final int roomId;
        public final int count;
        public final double price;
        public volatile String payNo;

        public LuckyOrder(String username, int roomId, int count, double price) {
            this.username = username;
            this.roomId = roomId;
            this.count = count;
            this.price = price;
        }
    }

    /** A blind-box series: the goods its boxes hold. */
    public static class BoxSeries {
        public final String seriesId;
        public final String name;
        public final String price;
        public final List<BoxGoods> goods;

        public BoxSeries(String seriesId, String name, String price, BoxGoods... goods) {
            this.seriesId = seriesId;
            this.name = name;
            this.price = price;
            this.goods = Arrays.asList(goods);
        }
    }

    /** Goods of a series; presaleTime is when it ships, in seconds, 0 for in stock. */
    public static class BoxGoods {
        public final String goodsId;
        public final String name;
        public final long presaleTime;

        public BoxGoods(String goodsId, String name, long presaleTime) {
            this.goodsId = goodsId;
            this.name = name;
            this.presaleTime = presaleTime;
        }
    }

    /** A box of a series with its cells, the player picking now and the queue behind. */
    public static class Box {
        public final String seriesId;
        public final String boxId;
        /** goodsId in each cell, drawn when the cell is first picked; "" until then. */
        public final List<String> cells = new ArrayList<>();
        /** Who bought each cell, "" while it is unsold. */
        public final List<String> buyers = new ArrayList<>();
        public final List<String> queue = new ArrayList<>();
        public volatile String player;
        public volatile String flow;
        public volatile int picked = -1;

        public Box(String seriesId, String boxId, int cellCount) {
            this.seriesId = seriesId;
            this.boxId = boxId;
            for (int i = 0; i < cellCount; i++) {
                cells.add("");
                buyers.add("");
            }
        }
    }

    /** What the stand-in pushes to a player over the IM link: a queue change, or that it is their turn. */
    public static class BoxNotice {
        public final String username;
        public final boolean turn;
        public final String seriesId;
        public final String boxId;

        public BoxNotice(String username, boolean turn, String seriesId, String boxId) {
            this.username = username;
            this.turn = turn;
            this.seriesId = seriesId;
            this.boxId = boxId;
        }
    }

    public final Map<Integer, List<LuckyPrize>> luckyPrizes = new ConcurrentHashMap<>();
    public final List<LuckyDraw> luckyDraws = new ArrayList<>();
    public final Map<String, LuckyOrder> luckyOrders = new ConcurrentHashMap<>();
    /** Who came into each lucky-bag room. */
    public final Map<Integer, List<String>> luckyAudience = new ConcurrentHashMap<>();
    public final List<BoxSeries> boxSeries = new ArrayList<>();
    public final List<Box> boxes = new ArrayList<>();
    /** The goods each account has collected from blind boxes. */
    public final Map<String, List<String>> boxCollections = new ConcurrentHashMap<>();
    public final List<BoxNotice> boxNotices = new ArrayList<>();

    {
        luckyPrizes.put(1001, Arrays.asList(new LuckyPrize("g1", "招财猫公仔", "goods/cat.png", "1"),
                new LuckyPrize("g2", "柴犬抱枕", "goods/dog.png", "2"), new LuckyPrize("g3", "萌宠钥匙扣", "goods/key.png", "3")));
        luckyPrizes.put(1002, Arrays.asList(new LuckyPrize("g4", "蓝牙耳机", "goods/phone.png", "1"),
                new LuckyPrize("g5", "数据线", "goods/cable.png", "3")));
        luckyPrizes.put(1003, Arrays.asList(new LuckyPrize("g6", "限量手办", "goods/figure.png", "1"),
                new LuckyPrize("g7", "盲盒挂件", "goods/charm.png", "3")));
        luckyDraws.add(new LuckyDraw(1001, "阿强", "柴犬抱枕", 2));
        luckyDraws.add(new LuckyDraw(1001, "小美", "招财猫公仔", 1));
        boxSeries.add(new BoxSeries("11", "星空系列", "59", new BoxGoods("s1", "星空兔", 0),
                new BoxGoods("s2", "月亮熊", 1893456000L), new BoxGoods("s3", "彗星猫", 0)));
        boxes.add(new Box("11", "1101", 9));
        boxes.add(new Box("11", "1102", 9));
    }

    // Buy coins, VIP and coupons (issue 11): the coin offers, the VIP offer, players' coupons,
    // pay orders for coins and VIP, coin bills and VIP expiry times.
    /** A coin offer; chargeType 4 or 5 is a week card, shown apart from the plain offers. */
    public static class CoinProduct {
        public final String productId;
        /** "title#subtitle" for week cards. */
        public final String desc;
        public final int amount;
        public final double rmb;
        public final int chargeType;

        public CoinProduct(String productId, String desc, int amount, double rmb, int chargeType) {
            this.productId = productId;
            this.desc = desc;
            this.amount = amount;
            this.rmb = rmb;
            this.chargeType = chargeType;
        }
    }

    /** A player's coupon: "express" ships prizes free, "charge" takes extra yuan off a payment of condition yuan. */
    public static class Coupon {
        public final String couponId;
        public final String username;
        public final String type;
        public final String couponName;
        public final double condition;
        public final double extra;
        /** Seconds; useTime is 0 while the coupon is unused. */
        public final long startTime;
        public final long endTime;
        public long useTime;

        public Coupon(String couponId, String username, String type, String couponName, double condition, double extra,
                      long startTime, long endTime) {
            this.couponId = couponId;
            this.username = username;
            this.type = type;
            this.couponName = couponName;
            this.condition = condition;
            this.extra = extra;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /** 0 unused, 1 used, 2 expired, as the coupon list asks for them. */
        public int status() {
            return useTime > 0 ? 1 : endTime < System.currentTimeMillis() / 1000 ? 2 : 0;
        }
    }

    /** An order for coins, VIP or egg coupons; paid only when a payment is confirmed, which the billing stand-ins never do. */
    public static class PayOrder {
        public final String orderNum;
        public final String username;
        /** "coin", "vip" or "egg". */
        public final String productType;
        public final String productId;
        public final String couponId;
        public final double rmb;
        public boolean paid;

        public PayOrder(String orderNum, String username, String productType, String productId, String couponId, double rmb) {
            this.orderNum = orderNum;
            this.username = username;
            this.productType = productType;
            this.productId = productId;
            this.couponId = couponId;
            this.rmb = rmb;
        }
    }

    /** A benefit of VIP, shown in the VIP screen's grid. */
    public static class VipPower {
        public final String name;
        public final String describe;
        public final String icon;

        public VipPower(String name, String describe, String icon) {
            this.name = name;
            this.describe = describe;
            this.icon = icon;
        }
    }

    /** A line of a player's coin bill. */
    public static class CoinBill {
        public final String username;
        public final String title;
        public final long coins;
        public final long time;

        public CoinBill(String username, String title, long coins, long time) {
            this.username = username;
            this.title = title;
            this.coins = coins;
            this.time = time;
        }
    }

    public final List<CoinProduct> coinProducts = new ArrayList<>(Arrays.asList(
            new CoinProduct("week_card", "周卡#每天领20金币", 140, 12, 4),
            new CoinProduct("coin_60", "60金币", 60, 6, 0),
            new CoinProduct("coin_300", "300金币", 300, 30, 0),
            new CoinProduct("coin_980", "980金币", 980, 98, 0)));
    /** The VIP offer: its id, prices in yuan and length in seconds. */
    public volatile String vipId = "vip_90";
    public volatile String vipPrice = "30";
    public volatile String vipOriginalPrice = "45";
    public volatile long vipSeconds = 90L * 24 * 3600;
    public final List<VipPower> vipPowers = new ArrayList<>(Arrays.asList(
            new VipPower("VIP专享价", "购买更优惠", "vip/price.png"), new VipPower("每日领币", "每天领取金币", "vip/coin.png"),
            new VipPower("尊贵标识", "昵称旁显示VIP", "vip/badge.png")));
    public final List<Coupon> coupons = new ArrayList<>();
    public final Map<String, PayOrder> payOrders = new ConcurrentHashMap<>();
    public final List<CoinBill> coinBills = new ArrayList<>();
    /** VIP expiry per player, in seconds. */
    public final Map<String, Long> vipExpiry = new ConcurrentHashMap<>();
    private final AtomicInteger nextCoupon = new AtomicInteger(1);

    /** The player's coupons. */
    public List<Coupon> couponsOf(User user) {
        List<Coupon> mine = new ArrayList<>();
        synchronized (coupons) {
            for (Coupon c : coupons) {
                if (c.username.equals(user.username)) {
                    mine.add(c);
                }
            }
        }
        return mine;
    }

    /** A new unpaid order, less a usable charge coupon of the player when one is named. */
    public PayOrder order(User user, String type, String productId, double rmb, String couponId) {
        for (Coupon c : couponsOf(user)) {
            if (c.couponId.equals(couponId) && "charge".equals(c.type) && c.status() == 0 && c.condition <= rmb) {
                rmb -= c.extra;
            }
        }
        String orderNum = type + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        PayOrder order = new PayOrder(orderNum, user.username, type, productId, couponId, rmb);
        payOrders.put(orderNum, order);
        return order;
    }

    /** Gives the player a coupon valid from start to end (seconds). */
    public Coupon addCoupon(User user, String type, String name, double condition, double extra, long start, long end) {
        Coupon c = new Coupon(String.valueOf(nextCoupon.getAndIncrement()), user.username, type, name, condition, extra,
                start, end);
        synchronized (coupons) {
            coupons.add(c);
        }
        return c;
    }

    // Capsule machines, egg coupons and their bills (issue 10).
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


    public final List<CapsuleType> capsuleTypes = new ArrayList<>();
    public final List<CapsuleMachine> capsuleMachines = new ArrayList<>();
    /** The capsule page's banners (position turnEgg). */
    public final List<Link> capsuleBanners = new ArrayList<>();
    public final List<EggTicket> eggTickets = new ArrayList<>();
    public final Map<String, Integer> eggCoupons = new ConcurrentHashMap<>();
    public final Map<String, List<EggBill>> eggBills = new ConcurrentHashMap<>();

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

    // The Me tab, profile, phone binding, pay password and customer service (issue 16).
    /** The pictures at the top of the Me tab. */
    public final List<Link> meAds = new ArrayList<>(Arrays.asList(new Link("会员日", "ad/me_top.png", "app://mydolls")));
    /** Each account's points. */
    public final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** What entering an invitation code earns, shown on the Me tab's invitation-code row. */
    public volatile String inviteCodeAward = "填写邀请码得100金币";
    /** Each account's pay password, hashed as the app hashes it. */
    public final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** Uploaded files (avatars), by the address the upload answered. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The customer-service robot's greeting to a visitor. */
    public volatile String kefuGreeting = "您好，我是客服小乐，请问有什么可以帮您？";
}
