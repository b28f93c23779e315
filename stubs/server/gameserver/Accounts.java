// Stand-in for the game's own servers: dispatch, device activation, SMS codes and login (with the
// account's VIP state), and the default avatar every new account gets.
package gameserver;

import static gameserver.GameServer.signedOut;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts {

    /** The salt the app signs its activation with. */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private final GameServer server;
    private final State state;
    private final Random random = new Random();

    Accounts(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.openRoute("client/dispatch/index", r -> dispatch());
        server.openRoute("client/activateuser/index", this::activate);
        server.openRoute("business/sys/sendSmS", this::sendSms);
        server.openRoute("user/user/login", this::login);
        // The update package: a stand-in file named after the newest version.
        server.openRoute("download/amuse.apk", r -> ("amuse " + state.newestVersion).getBytes(StandardCharsets.UTF_8));
        // The default avatar: a plain grey square.
        server.openRoute("img/" + State.DEFAULT_AVATAR, r -> Boxes.png(0xFFB0B0B0));
    }

    private Object dispatch() {
        String base = server.baseUrl();
        Map<String, String> info = new HashMap<>();
        for (String key : new String[]{"api", "economic", "gamehall", "log", "activate", "h5"}) {
            info.put(key, base);
        }
        info.put("image", base + "img/");
        info.put("upload", base + "upload");
        info.put("maintain", state.maintain ? "1" : "0");
        info.put("netty_host", "127.0.0.1");
        info.put("netty_port", String.valueOf(server.im.port()));
        info.put("im_host", "127.0.0.1");
        info.put("im_port", String.valueOf(server.gameIm.port()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infoMap", info);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("newestVersion", state.newestVersion);
        version.put("verIntro", "修复问题，提升体验");
        version.put("downloadAddr", base + "download/amuse.apk");
        data.put("versionInfo", version);
        return GameServer.ok(data);
    }

    private Object activate(GameServer.Request r) throws Exception {
        String imei = r.get("imei");
        if (imei.isEmpty() || !md5(md5(imei + SIGN_SALT) + r.get("key")).equals(r.get("sign"))) {
            return GameServer.reply(0, "sign error", null);
        }
        state.activated.put(imei, true);
        return GameServer.reply(1, "success", null);
    }

    private Object sendSms(GameServer.Request r) {
        String phone = r.get("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return GameServer.reply(400, "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(phone, code);
        System.out.println("[game server] SMS code for " + phone + ": " + code);
        return GameServer.ok(null);
    }

    private Object login(GameServer.Request r) {
        State.User user;
        if (!r.get("verifycode").isEmpty()) {
            String phone = r.get("phone");
            if (!r.get("verifycode").equals(state.smsCodes.get(phone))) {
                return GameServer.reply(5002, "验证码错误", null);
            }
            state.smsCodes.remove(phone);
            user = state.byPhone(phone);
            if (user == null) {
                user = state.create("玩家" + phone.substring(phone.length() - 4));
                user.phone = phone;
            }
        } else if (!r.get("thirdToken").isEmpty()) {
            String key = r.get("thirdType") + ":" + r.get("thirdToken");
            user = state.byThirdParty(key);
            if (user == null) {
                user = state.create(r.get("nickName").isEmpty() ? "玩家" : r.get("nickName"));
                user.thirdParty = key;
                user.avatar = r.get("avatar");
            }
        } else if (!r.get("token").isEmpty()) {
            user = state.byToken(r.get("token"));
            if (user == null) {
                return signedOut();
            }
        } else {
            return GameServer.reply(400, "缺少登录凭证", null);
        }
        user.sessionId = UUID.randomUUID().toString().replace("-", "");
        int code = user.banCode != 0 ? user.banCode : 200;
        Map<String, Object> data = accountData(user);
        data.put("isPayPassword", state.payPasswords.containsKey(user.username) ? "1" : "");
        long expiry = state.vipExpiry.getOrDefault(user.username, 0L);
        int vip = expiry > GameServer.now() ? 1 : 0;
        data.put("isvip", vip);
        data.put("realVip", vip);
        data.put("vip_expiry_time", expiry);
        return GameServer.reply(code, code == 200 ? "success" : "账号已被封禁", data);
    }

    static Map<String, Object> accountData(State.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("username", u.username);
        d.put("nickName", u.nickName);
        d.put("avatar", u.avatar);
        d.put("phone", u.phone);
        d.put("sex", u.sex);
        d.put("token", u.token);
        d.put("sessionId", u.sessionId);
        d.put("amount", String.valueOf(u.coins));
        d.put("now_time", System.currentTimeMillis() / 1000);
        d.put("isNewUserReward", u.newcomerReward);
        return d;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
