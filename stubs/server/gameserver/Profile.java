// Stand-in for the game's own servers: the Me tab's summary and pictures, profile changes, phone
// binding, the pay password, and the customer-service robot's greeting (Easemob's kefu REST
// address, pointed here by the amuse.kefu setting).
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.signedOut;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Profile {

    /** The salt the app hashes pay passwords with. */
    static final String PAY_PASSWORD_SALT = "YOUR_PAY_PASSWORD_SALT";
    /** The Easemob tenant the app asks for its greeting. */
    static final String TENANT = "YOUR_TENANT_ID";

    private final State state;
    private final Random random = new Random();

    Profile(GameServer server) {
        this.state = server.state;
        server.route("user/user/myPersonalCenter", this::personalCentre);
        server.route("userController/getAdvertiseInfo", r -> ads());
        server.route("user/user/updateUserInfo", this::updateUserInfo);
        server.openRoute("business/sys/bindPhone/sendSms", this::sendBindSms);
        server.route("user/user/changePhone", this::changePhone);
        server.route("businessController/updateBusinessPayPassword", this::updatePayPassword);
        server.openRoute("kefu/v1/Tenants/" + TENANT + "/robots/visitor/greetings/app", r -> map("greeting", state.kefuGreeting));
    }

    private Object personalCentre(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int coupons = 0;
        synchronized (state.coupons) {
            for (State.Coupon c : state.coupons) {
                if (c.username.equals(user.username) && c.status() == 0) {
                    coupons++;
                }
            }
        }
        List<String> prizes = state.boxCollections.get(user.username);
        int vip = state.vipExpiry.getOrDefault(user.username, 0L) > System.currentTimeMillis() / 1000 ? 1 : 0;
        return GameServer.ok(map("username", user.username, "nickName", user.nickName, "avatar", user.avatar,
                "amount", String.valueOf(user.coins), "dollNum", prizes == null ? 0 : prizes.size(),
                "integral", state.points.getOrDefault(user.username, 0L), "couponNum", coupons,
                "eggCouponNum", state.eggCoupons.getOrDefault(user.username, 0),
                "inviteCodeAward", state.inviteCodeAward, "isvip", vip));
    }

    private Object ads() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < state.meAds.size(); i++) {
            State.Link ad = state.meAds.get(i);
            list.add(map("bannerId", i + 1, "fileId", ad.image, "url", ad.url));
        }
        return GameServer.ok(map("list", list));
    }

    /** Changes whichever of nickName, avatar and sex the request names. */
    private Object updateUserInfo(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        if (r.query.containsKey("nickName")) {
            String nick = r.get("nickName").trim();
            if (nick.isEmpty()) {
                return GameServer.reply(400, "昵称不能为空", null);
            }
            for (String word : state.sensitiveWords.split(",")) {
                if (!word.isEmpty() && nick.contains(word)) {
                    return GameServer.reply(400, "昵称含有敏感词", null);
                }
            }
            user.nickName = nick;
        }
        if (r.query.containsKey("avatar")) {
            user.avatar = r.get("avatar");
        }
        if (r.query.containsKey("sex")) {
            user.sex = r.get("sex");
        }
        return GameServer.ok(null);
    }

    /** An SMS code to sign in (type login) or to bind the number (type bindingPhone). */
    private Object sendBindSms(GameServer.Request r) {
        String phone = r.get("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return GameServer.reply(400, "手机号格式不正确", null);
        }
        if ("bindingPhone".equals(r.get("type")) && state.byPhone(phone) != null) {
            return GameServer.reply(400, "该手机号已被绑定", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(phone, code);
        System.out.println("[game server] SMS code for " + phone + ": " + code);
        return GameServer.ok(null);
    }

    private Object changePhone(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        String phone = r.get("phone");
        if (!r.get("verifyCode").equals(state.smsCodes.get(phone))) {
            return GameServer.reply(5002, "验证码错误", null);
        }
        state.smsCodes.remove(phone);
        user.phone = phone;
        return GameServer.ok(null);
    }

    /**
     * type addPayPass sets a first password and codePayPass resets one with the SMS code sent to the
     * bound phone; both send the digits, which are kept hashed as the app hashes them. updatePayPass
     * sends the old and the new password already hashed and needs the old one to match.
     */
    private Object updatePayPassword(GameServer.Request r) throws Exception {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        String fresh = r.get("newPayPassword");
        String stored = state.payPasswords.get(user.username);
        switch (r.get("type")) {
            case "addPayPass":
                if (stored != null) {
                    return GameServer.reply(90021, "已设置过支付密码", null);
                }
                if (!fresh.matches("\\d{6}")) {
                    return GameServer.reply(400, "请输入6位数字密码", null);
                }
                state.payPasswords.put(user.username, Accounts.md5(fresh + PAY_PASSWORD_SALT));
                break;
            case "codePayPass":
                if (user.phone.isEmpty() || !r.get("code").equals(state.smsCodes.get(user.phone))) {
                    return GameServer.reply(5002, "验证码错误", null);
                }
                if (!fresh.matches("\\d{6}")) {
                    return GameServer.reply(400, "请输入6位数字密码", null);
                }
                state.smsCodes.remove(user.phone);
                state.payPasswords.put(user.username, Accounts.md5(fresh + PAY_PASSWORD_SALT));
                break;
            case "updatePayPass":
                if (stored == null) {
                    return GameServer.reply(90020, "尚未设置支付密码", null);
                }
                if (!stored.equals(r.get("code"))) {
                    return GameServer.reply(90013, "原支付密码错误", null);
                }
                state.payPasswords.put(user.username, fresh);
                break;
            default:
                return GameServer.reply(400, "未知操作", null);
        }
        return GameServer.ok(map("isPayPassword", "1"));
    }
}
