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

    /** A coupon of an account; type "express" ships for free. Times in seconds. */
    public static class Coupon {
        public final String couponId;
        public final String username;
        public final String type;
        public final String name;
        public final long startTime;
        public final long endTime;
        public volatile boolean used;

        public Coupon(String couponId, String username, String type, String name, long startTime, long endTime) {
            this.couponId = couponId;
            this.username = username;
            this.type = type;
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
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
    public final List<Coupon> coupons = new ArrayList<>();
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
}
