// Stand-in for the game's own servers: the cash wallet (balance, Alipay binding, withdrawals,
// conversion to coins and the cash record), gold, pay-on-behalf history, the task centre and the
// daily sign-in, the activity centre, flash-sale orders, and the H5 pages the app's browser screens
// open (plain HTML whose links and buttons use the app's app:// links and its "client" JS bridge).
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.page;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Rewards {

    private final GameServer server;
    private final State state;

    Rewards(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("amountController/api/user/rmb", r -> signedIn(r, u -> GameServer.ok(cash(u))));
        server.route("sys/api/redpackage/cash", r -> signedIn(r, u -> GameServer.ok(withdrawAmounts())));
        server.route("sys/api/isbindingalipay", r -> signedIn(r, this::alipayAccount));
        server.route("sys/api/bindingAlipay", r -> signedIn(r, u -> bindAlipay(u, r)));
        server.route("amountController/api/withDrawBywx", r -> signedIn(r, u -> withdraw(u, r)));
        server.route("sys/api/tocoin/items", r -> signedIn(r, u -> GameServer.ok(coinConverts())));
        server.route("amountController/api/convertCoins", r -> signedIn(r, u -> convertCoins(u, r)));
        server.route("amountController/api/withdrawflow", r -> signedIn(r, u -> cashRecords(u, r)));
        server.route("sys/api/invitation_switch", r -> map("code", 200, "msg", "success",
                "data", map("url", server.baseUrl() + "client/share_act/index")));
        server.route("amountController/myGold", r -> signedIn(r, u -> GameServer.ok(gold(u))));
        server.route("amountController/ChangeGoldToAmount", r -> signedIn(r, u -> changeGold(u, r)));
        server.route("amountController/myAmount", r -> signedIn(r, u -> map("amount", 200, "detail", map("count", u.coins))));
        server.route("amountController/api/otherpayhistory", r -> signedIn(r, u -> otherPays(u, r)));
        server.route("task/userTasks", r -> signedIn(r, this::tasks));
        server.route("task/reward", r -> signedIn(r, u -> claim(u, r.get("taskId"))));
        server.route("task/completeTask", r -> signedIn(r, u -> complete(u, r.get("taskId"))));
        server.route("userController/loginsignnew", r -> signedIn(r, u -> GameServer.ok(signWeek(u))));
        server.route("userController/signrewardnew", r -> signedIn(r, u -> signIn(u, r.get("signId"))));
        server.route("business/activity/list", this::activities);
        server.route("alipay/secKillCreateOrder", r -> signedIn(r, u -> saleOrder(u, r, true)));
        server.route("wx/secKillUnifiedorder", r -> signedIn(r, u -> saleOrder(u, r, false)));
        for (String name : new String[]{"user_protocol", "privacy_protocol", "question", "weibo"}) {
            server.openRoute("h5/" + name + ".html", r -> textPage(name));
        }
        server.openRoute("h5/mall.html", this::mallPage);
        server.openRoute("h5/cash.html", this::cashPage);
        server.openRoute("h5/seckill.html", r -> salePage());
        server.openRoute("client/share_act/index", this::invitePage);
    }

    private interface ForUser {
        Object answer(State.User user) throws Exception;
    }

    private Object signedIn(GameServer.Request r, ForUser then) throws Exception {
        State.User user = state.current(r);
        return user == null ? signedOut() : then.answer(user);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private void coinBill(State.User user, String title, long coins) {
        synchronized (state.coinBills) {
            state.coinBills.add(new State.CoinBill(user.username, title, coins, System.currentTimeMillis() / 1000));
        }
    }

    // The cash wallet.

    private Map<String, Object> cash(State.User user) {
        return map("rmb", state.walletOf(user).cash, "acount", user.coins);
    }

    private List<Map<String, Object>> withdrawAmounts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int rmb : state.withdrawAmounts) {
            list.add(map("rmb", rmb));
        }
        return list;
    }

    /** The bound account, or no data while none is bound. */
    private Object alipayAccount(State.User user) {
        State.Wallet wallet = state.walletOf(user);
        return GameServer.ok(wallet.alipay.isEmpty() ? null : map("alipay", wallet.alipay, "name", wallet.alipayName));
    }

    private Object bindAlipay(State.User user, GameServer.Request r) {
        if (r.get("alipayacount").trim().isEmpty() || r.get("alipayname").trim().isEmpty()) {
            return GameServer.reply(201, "请填写支付宝账号和姓名", null);
        }
        State.Wallet wallet = state.walletOf(user);
        synchronized (wallet) {
            wallet.alipay = r.get("alipayacount").trim();
            wallet.alipayName = r.get("alipayname").trim();
        }
        return GameServer.ok(null);
    }

    /** Pays an offered amount to the bound Alipay account; the record waits for review. */
    private Object withdraw(State.User user, GameServer.Request r) {
        State.Wallet wallet = state.walletOf(user);
        int rmb = parse(r.get("rmb"), 0);
        synchronized (wallet) {
            if (wallet.alipay.isEmpty() || !wallet.alipay.equals(r.get("account"))) {
                return GameServer.reply(201, "请先绑定支付宝账号", null);
            }
            if (!state.withdrawAmounts.contains(rmb)) {
                return GameServer.reply(201, "没有这个提现金额", null);
            }
            if (wallet.cash < rmb) {
                return GameServer.reply(201, "余额不足", null);
            }
            wallet.cash -= rmb;
        }
        record(new State.CashRecord(user.username, 1, rmb, 0));
        return GameServer.ok(cash(user));
    }

    private List<Map<String, Object>> coinConverts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.CoinConvert c : state.coinConverts) {
            list.add(map("amount", c.coins, "rmb", c.rmb));
        }
        return list;
    }

    /** Turns count yuan of cash into ten coins a yuan. */
    private Object convertCoins(State.User user, GameServer.Request r) {
        int count = parse(r.get("count"), 0);
        State.Wallet wallet = state.walletOf(user);
        if (count <= 0) {
            return GameServer.reply(201, "请输入大于0的金额", null);
        }
        synchronized (wallet) {
            if (wallet.cash < count) {
                return GameServer.reply(201, "余额不足", null);
            }
            wallet.cash -= count;
            user.coins += count * 10L;
        }
        record(new State.CashRecord(user.username, 2, count, 2));
        coinBill(user, "现金兑换", count * 10L);
        return GameServer.ok(cash(user));
    }

    private void record(State.CashRecord record) {
        synchronized (state.cashRecords) {
            state.cashRecords.add(record);
        }
    }

    /** One page (pagebegin counts from 1) of the player's cash record, newest first. */
    private Object cashRecords(State.User user, GameServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (state.cashRecords) {
            for (int i = state.cashRecords.size() - 1; i >= 0; i--) {
                State.CashRecord c = state.cashRecords.get(i);
                if (c.username.equals(user.username)) {
                    String yuan = c.cash == Math.floor(c.cash) ? String.valueOf((long) c.cash) : String.valueOf(c.cash);
                    mine.add(map("type", c.type, "cash", yuan, "dateline", c.time, "status", c.status));
                }
            }
        }
        return GameServer.ok(map("list", page(mine, parse(r.get("pagebegin"), 1), parse(r.get("pagecount"), 20))));
    }

    // Gold.

    private Map<String, Object> gold(State.User user) {
        return map("total", String.valueOf(state.walletOf(user).gold));
    }

    /** Ten gold make a coin; what does not make a whole coin stays gold. */
    private Object changeGold(State.User user, GameServer.Request r) {
        int gold = parse(r.get("gold"), 0);
        State.Wallet wallet = state.walletOf(user);
        if (gold < 10) {
            return GameServer.reply(201, "至少兑换10金币", null);
        }
        synchronized (wallet) {
            if (gold > wallet.gold) {
                return GameServer.reply(201, "金币不足", null);
            }
            wallet.gold -= gold / 10 * 10;
            user.coins += gold / 10;
        }
        coinBill(user, "金币兑换", gold / 10);
        return GameServer.ok(gold(user));
    }

    /** One page of what friends paid for the player, newest first. */
    private Object otherPays(State.User user, GameServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (state.otherPays) {
            for (int i = state.otherPays.size() - 1; i >= 0; i--) {
                State.OtherPay p = state.otherPays.get(i);
                if (p.username.equals(user.username)) {
                    mine.add(map("title", p.title, "amount", p.amount, "imageUrl", p.image, "time", p.time));
                }
            }
        }
        int page = parse(r.get("page"), 1);
        int size = parse(r.get("pageSize"), 15);
        return GameServer.ok(map("more", page * size < mine.size(), "record", page(mine, page, size)));
    }

    // Tasks and the daily sign-in.

    private boolean signedToday(State.User user) {
        return today().equals(state.lastSignIn.get(user.username));
    }

    /** 1 the reward can be claimed, 2 still to do, 3 claimed (or signed in today). */
    private int status(State.User user, State.Task task) {
        if ("app://signIn".equals(task.link)) {
            return signedToday(user) ? 3 : 1;
        }
        String claimed = state.taskClaims.getOrDefault(user.username, Collections.emptyMap()).get(task.id);
        if (claimed != null && (task.type == 0 || claimed.equals(today()))) {
            return 3;
        }
        return progress(user, task) >= task.target ? 1 : 2;
    }

    private int progress(State.User user, State.Task task) {
        return state.taskProgress.getOrDefault(user.username, Collections.emptyMap()).getOrDefault(task.id, 0);
    }

    private Object tasks(State.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 0; type <= 1; type++) {
            for (State.Task t : state.tasks) {
                if (t.type == type) {
                    list.add(map("id", t.id, "task_list_id", parse(t.id, 0), "task_type", t.type, "task_name", t.name,
                            "icon", "task/" + t.id + ".png", "link_url", t.link, "target", String.valueOf(t.target),
                            "current", String.valueOf(progress(user, t)), "status", status(user, t),
                            "award_type", t.awardType, "award_coin", t.awardCoins,
                            "vip_time", "vip".equals(t.awardType) ? t.awardCoins * 86400 : 0,
                            "username", parse(user.username, 0)));
                }
            }
        }
        return map("code", 200, "msg", "success", "data", list);
    }

    private State.Task task(String id) {
        for (State.Task t : state.tasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Gives a done task's reward once, into the store of its kind; a claimed task answers without data. */
    private Object claim(State.User user, String taskId) {
        State.Task task = task(taskId);
        if (task == null || "app://signIn".equals(task.link)) {
            return map("msg", "任务不存在", "data", null);
        }
        synchronized (state.taskClaims) {
            int status = status(user, task);
            if (status == 3) {
                return map("msg", "奖励已领取", "data", null);
            }
            if (status != 1) {
                return map("msg", "任务还没有完成", "data", null);
            }
            state.taskClaims.computeIfAbsent(user.username, k -> new ConcurrentHashMap<>()).put(task.id, today());
            long now = System.currentTimeMillis() / 1000;
            if ("coin".equals(task.awardType)) {
                user.coins += task.awardCoins;
                coinBill(user, "任务奖励", task.awardCoins);
            } else if ("vip".equals(task.awardType)) {
                state.vipExpiry.merge(user.username, now + task.awardCoins * 86400L,
                        (expiry, more) -> Math.max(expiry, now) + task.awardCoins * 86400L);
            } else {
                // Coupons valid for a week: free shipping, or 2 yuan off a payment of at least 10.
                boolean express = "express".equals(task.awardType);
                for (int i = 0; i < task.awardCoins; i++) {
                    state.addCoupon(user, task.awardType, express ? "包邮券" : "优惠券", express ? 0 : 10, express ? 0 : 2,
                            now, now + 7 * 86400);
                }
            }
        }
        return map("msg", "领取成功", "data", map("amount", String.valueOf(user.coins)));
    }

    private Object complete(State.User user, String taskId) {
        State.Task task = task(taskId);
        if (task == null) {
            return GameServer.reply(201, "任务不存在", null);
        }
        state.taskProgress.computeIfAbsent(user.username, k -> new ConcurrentHashMap<>()).put(task.id, task.target);
        return GameServer.ok(null);
    }

    /** Days signed in a row, counting only a run that reaches yesterday or today. */
    private int daysInARow(State.User user) {
        String last = state.lastSignIn.get(user.username);
        boolean running = today().equals(last) || LocalDate.now().minusDays(1).toString().equals(last);
        return running ? state.signDays.getOrDefault(user.username, 0) : 0;
    }

    /** The week of sign-in days: 1 signed, 2 the day to sign today, 0 to come. */
    private Map<String, Object> signWeek(State.User user) {
        int days = daysInARow(user);
        boolean signed = signedToday(user);
        int done = days % 7 == 0 && days > 0 && signed ? 7 : days % 7;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < state.signCoins.size(); i++) {
            int status = i < done ? 1 : i == done && !signed ? 2 : 0;
            list.add(map("id", String.valueOf(i + 1), "signId", String.valueOf(i + 1), "day", "第" + (i + 1) + "天",
                    "icon", "sign/coin.png", "coin", "+" + state.signCoins.get(i), "flag", i == 6 ? 1 : 0,
                    "status", status));
        }
        return map("hasSign", signed ? "1" : "0", "days", String.valueOf(days), "signList", list);
    }

    private Object signIn(State.User user, String signId) {
        synchronized (state.signDays) {
            if (signedToday(user)) {
                return GameServer.reply(201, "今天已经签到过了", null);
            }
            int days = daysInARow(user);
            int day = days % 7;
            if (!String.valueOf(day + 1).equals(signId)) {
                return GameServer.reply(201, "今天签到第" + (day + 1) + "天", null);
            }
            int coins = state.signCoins.get(day);
            state.signDays.put(user.username, days + 1);
            state.lastSignIn.put(user.username, today());
            user.coins += coins;
            coinBill(user, "签到奖励", coins);
            return GameServer.ok(map("value", "签到成功，获得" + coins + "乐币"));
        }
    }

    // The activity centre and flash sales.

    private String absolute(String url) {
        return url.contains("://") ? url : server.baseUrl() + url;
    }

    private Object activities(GameServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state.activities) {
            for (State.Activity a : state.activities) {
                list.add(map("title", a.title, "img", a.image, "url", absolute(a.url), "status", a.status,
                        "startTime", a.start, "endTime", a.end));
            }
        }
        return map("code", 200, "msg", "success", "data",
                map("activityList", page(list, parse(r.get("pageNo"), 1), parse(r.get("pageSize"), 20))));
    }

    /** An unpaid order for flash-sale goods (seckill_id), in Alipay's or WeChat's form. */
    private Object saleOrder(State.User user, GameServer.Request r, boolean alipay) {
        for (State.SaleGoods g : state.saleGoods) {
            if (g.goodsId.equals(r.get("seckill_id"))) {
                State.PayOrder order = state.order(user, "seckill", g.goodsId, g.rmb, "");
                return alipay ? Payments.aliPay(order) : Payments.weChatPay(order);
            }
        }
        return GameServer.reply(201, "商品已抢光", null);
    }

    // The H5 pages.

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n<h3>"
                + escape(title) + "</h3>\n" + body + "</body></html>\n";
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + escape(href) + "\">" + escape(text) + "</a></p>\n";
    }

    /** A button that hands its argument to a method of the app's "client" bridge. */
    private static String button(String method, String argument, String text) {
        return "<p><button onclick=\"client." + method + "('" + escape(argument.replace("'", "\\'")) + "')\">"
                + escape(text) + "</button></p>\n";
    }

    private static String plain(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The player the app's browser names in its sessionId header, or null. */
    private State.User reader(GameServer.Request r) {
        return r.header("sessionId").isEmpty() ? null : state.bySession(r.header("sessionId"));
    }

    private Object textPage(String name) {
        String[] page = state.pageTexts.getOrDefault(name, name + "#").split("#", 2);
        return html(page[0], "<p>" + escape(page[1]) + "</p>\n");
    }

    private Object mallPage(GameServer.Request r) {
        State.User user = reader(r);
        StringBuilder body = new StringBuilder();
        if (user != null) {
            body.append("<p>我的乐币：").append(user.coins).append("</p>\n");
        }
        for (State.CoinProduct p : state.coinProducts) {
            if (p.chargeType == 0) {
                body.append(link("app://purchaseItem?goods_id=" + p.productId + "&product_type=coin", p.desc + " ¥" + plain(p.rmb)));
            }
        }
        for (State.SaleGoods g : state.saleGoods) {
            body.append(link("app://pay?banner_id=mall&goods_id=" + g.goodsId + "&site=mall&product_type=seckill",
                    "秒杀 " + g.name + " ¥" + plain(g.rmb)));
        }
        body.append(link("app://update_gold", "刷新乐币"));
        body.append(link("app://addAddress", "收货地址"));
        body.append(link("app://myWallet", "我的钱包"));
        body.append(link("app://goldConvert", "金币兑换"));
        body.append(link("app://otherPayHistory", "代付记录"));
        body.append(link("app://lookRank", "排行榜"));
        body.append(link("app://signIn", "每日签到"));
        body.append(button("sharePoster", "{\"title\":\"积分商城上新\",\"desc\":\"好友扫码领乐币\",\"imageUrl\":\"poster/mall.png\"}", "分享海报"));
        body.append(button("goToWebView", server.baseUrl() + "h5/question.html", "常见问题"));
        return html("积分商城", body.toString());
    }

    private Object cashPage(GameServer.Request r) {
        State.User user = reader(r);
        String body = user == null ? "<p>请先登录</p>\n"
                : "<p>现金余额：" + plain(state.walletOf(user).cash) + "元</p>\n" + link("app://myWallet", "去提现");
        return html("我的现金", body);
    }

    private Object salePage() {
        StringBuilder body = new StringBuilder();
        for (State.SaleGoods g : state.saleGoods) {
            body.append(link("app://pay?banner_id=act&goods_id=" + g.goodsId + "&site=seckill&product_type=seckill",
                    "立即抢购 " + g.name + " ¥" + plain(g.rmb)));
        }
        return html("限时秒杀", body.toString());
    }

    private Object invitePage(GameServer.Request r) {
        State.User user = reader(r);
        String code = user == null ? "" : user.username;
        return html("邀请好友", "<p>我的邀请口令：" + code + "</p>\n"
                + button("shareCopywriting", "复制口令" + code + "，打开App领乐币", "复制口令去微信"));
    }
}
