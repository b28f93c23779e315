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

    /** The picture every new account has until it uploads its own, served under img/. */
    public static final String DEFAULT_AVATAR = "avatar/default.png";

    public static class User {
        public String username;
        public String phone = "";
        public String nickName;
        public String avatar = DEFAULT_AVATAR;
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
        /** Seconds; a run may date a win earlier, into a past week of the rankings. */
        public long time = System.currentTimeMillis() / 1000;
        /** The prize it brought the player, where one was kept. */
        public String catchId;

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
        homeIcons.add(new Link("任务中心", "icon/task.png", "app://taskCenter"));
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

    public final Map<Integer, List<LuckyPrize>> luckyPrizes = new ConcurrentHashMap<>();
    public final List<LuckyDraw> luckyDraws = new ArrayList<>();
    public final Map<String, LuckyOrder> luckyOrders = new ConcurrentHashMap<>();
    /** Who came into each lucky-bag room. */
    public final Map<Integer, List<String>> luckyAudience = new ConcurrentHashMap<>();
    public final List<BoxSeries> boxSeries = new ArrayList<>();
    public final List<Box> boxes = new ArrayList<>();
    /** The goods each account has collected from blind boxes. */
    public final Map<String, List<String>> boxCollections = new ConcurrentHashMap<>();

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

    /** An order for coins, VIP, egg coupons or a blind-box cell; paid only when a payment is confirmed, which the billing stand-ins never do. */
    public static class PayOrder {
        public final String orderNum;
        public final String username;
        /** "coin", "vip", "egg" or "box" (its productId the cellId). */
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

    // Invites (issue 14): invite codes, who joined by whose code, SMS invitations, the reward a
    // joining friend gets, and the files the upload server keeps.
    /** An account that joined by another's code; status 0 joined, 1 may be called back, 2 called back. */
    public static class Invite {
        public final String inviter;
        public final String invitee;
        public final long time = System.currentTimeMillis() / 1000;
        public volatile int status;

        public Invite(String inviter, String invitee) {
            this.inviter = inviter;
            this.invitee = invitee;
        }
    }

    /** A phone number a player sent an invitation SMS to. */
    public static class SmsInvite {
        public final String inviter;
        public final String phone;

        public SmsInvite(String inviter, String phone) {
            this.inviter = inviter;
            this.phone = phone;
        }
    }

    public final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<SmsInvite> smsInvites = new ArrayList<>();
    /** The coupon a friend gets for joining: type "express" or "charge", its name, yuan off and days valid. */
    public volatile String inviteRewardType = "charge";
    public volatile String inviteRewardName = "新人抵用券";
    public volatile String inviteRewardExtra = "10.00";
    public volatile String inviteRewardDays = "7";
    /** Whether invited friends who stopped playing can be called back. */
    public volatile boolean callBackOpen = true;
    /** Uploaded files by their key, served under img/. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** The player's invite code, made on first use. */
    public String inviteCode(User user) {
        return inviteCodes.computeIfAbsent(user.username,
                k -> Integer.toString(Integer.parseInt(k) * 7 + 31, 36).toUpperCase());
    }

    public User byInviteCode(String code) {
        for (User u : users.values()) {
            if (inviteCode(u).equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    /** The accounts that joined by the player's code, newest first. */
    public List<Invite> invitedBy(User user) {
        List<Invite> mine = new ArrayList<>();
        synchronized (invites) {
            for (Invite i : invites) {
                if (i.inviter.equals(user.username)) {
                    mine.add(0, i);
                }
            }
        }
        return mine;
    }

    // Log reports and emotion packs
    /** A log file the app reported at log/index after uploading it. */
    public static class LogReport {
        public final String userId, app, os, fileId;

        LogReport(String userId, String app, String os, String fileId) {
            this.userId = userId;
            this.app = app;
            this.os = os;
            this.fileId = fileId;
        }
    }

    /** An emotion pack served as name.zip: its faces are named [..] and drawn as small squares. */
    public static class EmotionPack {
        public final String name;
        public final List<String> faces;

        EmotionPack(String name, String... faces) {
            this.name = name;
            this.faces = Arrays.asList(faces);
        }
    }

    public final List<LogReport> logReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<EmotionPack> emotionPacks = new ArrayList<>(Arrays.asList(
            new EmotionPack("cat", "[喵]", "[蹭蹭]", "[睡觉]")));

    // Cash wallet, gold, pay-on-behalf history, tasks and sign-in, the activity centre and the H5
    // pages (issue 13).
    /** A player's cash (yuan), gold and the Alipay account withdrawals are paid to ("" until bound). */
    public static class Wallet {
        public double cash;
        public long gold;
        public String alipay = "";
        public String alipayName = "";
    }

    /** A line of a player's cash record: type 1 a withdrawal, 2 a conversion to coins, 3 an award; status 0 awaits review. */
    public static class CashRecord {
        public final String username;
        public final int type;
        public final double cash;
        public final int status;
        public final long time = System.currentTimeMillis() / 1000;

        public CashRecord(String username, int type, double cash, int status) {
            this.username = username;
            this.type = type;
            this.cash = cash;
            this.status = status;
        }
    }

    /** A preset conversion: coins for rmb yuan of cash. */
    public static class CoinConvert {
        public final int coins;
        public final long rmb;

        public CoinConvert(int coins, long rmb) {
            this.coins = coins;
            this.rmb = rmb;
        }
    }

    /** Something a friend paid for the player; time in milliseconds. */
    public static class OtherPay {
        public final String username;
        public final String title;
        public final String amount;
        public final String image;
        public final long time = System.currentTimeMillis();

        public OtherPay(String username, String title, String amount, String image) {
            this.username = username;
            this.title = title;
            this.amount = amount;
            this.image = image;
        }
    }

    /** A task of the task centre: type 0 for newcomers, 1 daily; done when a player's progress reaches target. */
    public static class Task {
        public final String id;
        public final int type;
        public final String name;
        public final String link;
        public final int target;
        /** "coin", "vip", "charge" or "express". */
        public final String awardType;
        /** The coins, the days of VIP or the coupons it gives. */
        public final int awardCoins;

        public Task(String id, int type, String name, String link, int target, String awardType, int awardCoins) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.link = link;
            this.target = target;
            this.awardType = awardType;
            this.awardCoins = awardCoins;
        }
    }

    /** An entry of the activity centre: status 1 running, 2 not started, 0 ended; times in seconds. */
    public static class Activity {
        public final String title;
        public final String image;
        public final String url;
        public final int status;
        public final long start;
        public final long end;

        public Activity(String title, String image, String url, int status, long start, long end) {
            this.title = title;
            this.image = image;
            this.url = url;
            this.status = status;
            this.start = start;
            this.end = end;
        }
    }

    /** Goods sold at a fixed price from H5 pages (flash sales). */
    public static class SaleGoods {
        public final String goodsId;
        public final String name;
        public final double rmb;

        public SaleGoods(String goodsId, String name, double rmb) {
            this.goodsId = goodsId;
            this.name = name;
            this.rmb = rmb;
        }
    }

    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    public final List<CashRecord> cashRecords = new ArrayList<>();
    /** The withdrawal amounts offered, in yuan. */
    public final List<Integer> withdrawAmounts = new ArrayList<>(Arrays.asList(10, 20, 50));
    public final List<CoinConvert> coinConverts = new ArrayList<>(Arrays.asList(
            new CoinConvert(100, 10), new CoinConvert(500, 50), new CoinConvert(1000, 100)));
    public final List<OtherPay> otherPays = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>(Arrays.asList(
            new Task("10", 0, "给我们好评", "app://appStore", 1, "coin", 20),
            new Task("1", 1, "每日签到", "app://signIn", 1, "coin", 0),
            new Task("2", 1, "抽3次福袋", "app://mydolls", 3, "coin", 10),
            new Task("3", 1, "查看排行榜", "app://lookRank", 1, "express", 1)));
    /** Each player's progress in each task, by task id. */
    public final Map<String, Map<String, Integer>> taskProgress = new ConcurrentHashMap<>();
    /** The tasks each player has claimed the reward of; a daily task's claim counts for the day. */
    public final Map<String, Map<String, String>> taskClaims = new ConcurrentHashMap<>();
    /** The coins of each day of the sign-in week. */
    public final List<Integer> signCoins = new ArrayList<>(Arrays.asList(5, 5, 10, 10, 15, 15, 30));
    /** Each player's days signed in a row, and the day of the last sign-in (yyyy-MM-dd). */
    public final Map<String, Integer> signDays = new ConcurrentHashMap<>();
    public final Map<String, String> lastSignIn = new ConcurrentHashMap<>();
    public final List<Activity> activities = new ArrayList<>();
    public final List<SaleGoods> saleGoods = new ArrayList<>(Arrays.asList(
            new SaleGoods("s101", "招财猫公仔", 9.9), new SaleGoods("s102", "蓝牙耳机", 49)));
    /** The pages' titles and texts the H5 server shows, by page name. */
    public final Map<String, String> pageTexts = new ConcurrentHashMap<>();

    {
        long now = System.currentTimeMillis() / 1000;
        activities.add(new Activity("限时秒杀", "act/seckill.png", "h5/seckill.html", 1, now - 86400, now + 6 * 86400));
        activities.add(new Activity("现金红包", "act/cash.png", "h5/cash.html", 1, now - 86400, now + 29 * 86400));
        activities.add(new Activity("周年庆", "act/party.png", "h5/party.html", 2, now + 86400, now + 8 * 86400));
        activities.add(new Activity("春节福袋", "act/spring.png", "h5/spring.html", 0, now - 40 * 86400, now - 30 * 86400));
        pageTexts.put("user_protocol", "用户使用协议#使用本应用即表示您同意遵守本协议。");
        pageTexts.put("privacy_protocol", "隐私保护声明#我们只在提供服务所需的范围内使用您的信息。");
        pageTexts.put("question", "常见问题#抓取失败可在游戏记录里申诉。");
        pageTexts.put("weibo", "官方微博#关注我们，获取最新活动。");
    }

    public Wallet walletOf(User user) {
        return wallets.computeIfAbsent(user.username, k -> new Wallet());
    }

    // Rankings, players' dolls pages and game records (issue 15): headwears, page likes, played games.
    /** The headwear last week's top three may claim. */
    public volatile String weekHeadwear = "headwear/week.png";
    /** The headwear each player has claimed. */
    public final Map<String, String> headwears = new ConcurrentHashMap<>();
    /** Who liked each player's dolls page: owner's username to the likers' usernames. */
    public final Map<String, Set<String>> pageLikes = new ConcurrentHashMap<>();
    /** The catches made in each claw room, by room id, oldest first. */
    public final Map<String, List<Win>> roomCatches = new ConcurrentHashMap<>();

    /** A game a player played: lookType "3" a lucky-bag draw, "2" a capsule draw; price in yuan or egg coupons. */
    public static class PlayedGame {
        public final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public final String username;
        public final String lookType;
        public final String roomId;
        public final String title;
        public final String image;
        public final String price;
        public final long time = System.currentTimeMillis() / 1000;
        public final List<PlayedPrize> prizes = new ArrayList<>();

        public PlayedGame(String username, String lookType, String roomId, String title, String image, String price) {
            this.username = username;
            this.lookType = lookType;
            this.roomId = roomId;
            this.title = title;
            this.image = image;
            this.price = price;
        }
    }

    /** What a played game gave; level 1 the rarest. */
    public static class PlayedPrize {
        public final String name;
        public final String image;
        public final int level;
        public final int count;

        public PlayedPrize(String name, String image, int level, int count) {
            this.name = name;
            this.image = image;
            this.level = level;
            this.count = count;
        }
    }

    public final List<PlayedGame> playedGames = new ArrayList<>();

    /** Keeps a game the player played and returns it, for its prizes to be added. */
    public PlayedGame played(PlayedGame game) {
        synchronized (playedGames) {
            playedGames.add(game);
        }
        return game;
    }

    // My prizes: what each account won, its addresses, shipping orders and their tracking, coupons and points.

    /**
     * A prize an account won: goods of a lucky-bag pool or a blind-box series, by goodsId. status
     * 1 not submitted, 2 expired, 3 void, 4 exchanged for points, 5 in a shipping order; source 1
     * a lucky bag, 2 a capsule. Times in seconds; a prize expires 15 days after it was won.
     */
    public static class Prize {
        public final String catchId;
        public final String username;
        public volatile String goodsId;
        public final int source;
        /** The points it is worth when exchanged; 0 for none. */
        public final int points;
        public volatile int status = 1;
        public final long createTime;
        public final long expireTime;
        /** Why it was voided, or what it was exchanged for. */
        public volatile String desc = "";

        public Prize(String catchId, String username, String goodsId, int source, int points, long createTime) {
            this.catchId = catchId;
            this.username = username;
            this.goodsId = goodsId;
            this.source = source;
            this.points = points;
            this.createTime = createTime;
            this.expireTime = createTime + 15 * 24 * 3600;
        }
    }

    /** A shipping address; areaId is the district's code, towns are looked up by it. */
    public static class Address {
        public final int id;
        public final String username;
        public volatile String toname;
        public volatile String phone;
        public volatile String addr;
        public volatile String province;
        public volatile String city;
        public volatile String area;
        public volatile String town;
        public volatile String areaId;
        public volatile boolean isDefault;

        public Address(int id, String username) {
            this.id = id;
            this.username = username;
        }
    }

    /** A courier the prizes ship with; rmb in fen, free from freePostCount prizes (0 never). */
    public static class Express {
        public final int id;
        public final String postName;
        public final String sendName;
        public final String rmb;
        public final int freePostCount;
        public final boolean isDefault;

        public Express(int id, String postName, String sendName, String rmb, int freePostCount, boolean isDefault) {
            this.id = id;
            this.postName = postName;
            this.sendName = sendName;
            this.rmb = rmb;
            this.freePostCount = freePostCount;
            this.isDefault = isDefault;
        }
    }

    /** One step of a parcel's way. */
    public static class Track {
        public final String station;
        public final String time;

        public Track(String station, String time) {
            this.station = station;
            this.time = time;
        }
    }

    /**
     * An order: lookType 1 ships won prizes, 2 came from the points mall. status 0 waiting to
     * ship, 1 shipped, 2 received, 3 void; payType 0 free, 1 postage paid, 2 points.
     */
    public static class Order {
        public final String orderNo;
        public final String username;
        public final int lookType;
        public final List<String> catchIds;
        public final String toName;
        public final String phone;
        public final String address;
        public final String comment;
        public final String submitTime;
        public volatile int status;
        public volatile int payType;
        public volatile double money;
        public volatile String deliveryTime = "";
        public volatile String sendId = "";
        public volatile String sendName = "";
        public volatile String sendCode = "";
        /** Newest first. */
        public final List<Track> tracks = new ArrayList<>();

        public Order(String orderNo, String username, int lookType, List<String> catchIds, String toName, String phone,
                String address, String comment, String submitTime) {
            this.orderNo = orderNo;
            this.username = username;
            this.lookType = lookType;
            this.catchIds = catchIds;
            this.toName = toName;
            this.phone = phone;
            this.address = address;
            this.comment = comment;
            this.submitTime = submitTime;
        }
    }

    /** Postage waiting for payment: the order is made once it is paid. */
    public static class PostageOrder {
        public final String orderNum;
        public final String username;
        public final String catchIds;
        public final int expressId;
        public final int addressId;

        public PostageOrder(String orderNum, String username, String catchIds, int expressId, int addressId) {
            this.orderNum = orderNum;
            this.username = username;
            this.catchIds = catchIds;
            this.expressId = expressId;
            this.addressId = addressId;
        }
    }

    /** A notice shown on the page its url names. */
    public static class Bulletin {
        public final String url;
        public final String title;
        public final String content;

        public Bulletin(String url, String title, String content) {
            this.url = url;
            this.title = title;
            this.content = content;
        }
    }

    public final List<Prize> prizes = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Express> expresses = new ArrayList<>();
    /** Most prizes one order may hold. */
    public volatile int postCountLimit = 7;
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, PostageOrder> postageOrders = new ConcurrentHashMap<>();
    public final Map<String, Long> points = new ConcurrentHashMap<>();
    public final List<Bulletin> bulletins = new ArrayList<>();
    /** The towns of each district, by its area id. */
    public final Map<String, List<String>> towns = new ConcurrentHashMap<>();

    {
        expresses.add(new Express(1, "YTO", "圆通快递", "1000", 3, true));
        expresses.add(new Express(2, "SF", "顺丰速运", "2300", 0, false));
        towns.put("110101", Arrays.asList("东华门街道", "景山街道"));
        towns.put("110102", Arrays.asList("西长安街街道", "金融街街道"));
    }

    // The Me tab, profile, phone binding, pay password and customer service (issue 16).
    /** The pictures at the top of the Me tab. */
    public final List<Link> meAds = new ArrayList<>(Arrays.asList(new Link("会员日", "ad/me_top.png", "app://mydolls")));
    /** What entering an invitation code earns, shown on the Me tab's invitation-code row. */
    public volatile String inviteCodeAward = "填写邀请码得100金币";
    /** Each account's pay password, hashed as the app hashes it. */
    public final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** The customer-service robot's greeting to a visitor. */
    public volatile String kefuGreeting = "您好，我是客服小乐，请问有什么可以帮您？";
}
