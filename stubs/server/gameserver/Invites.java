// Stand-in for the game's own servers: invite codes and the invite page, invitation SMS, the list
// of invited friends and calling them back, and the upload server (multipart POST; the stored file
// is then served under img/ by its key).
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Invites {

    private final GameServer server;
    private final State state;

    Invites(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("user/user/myInviteInfo", this::inviteInfo);
        server.route("user/user/sendSMSInvitation", this::sendSms);
        server.route("userController/api/sms/others", this::sendSms);
        server.route("user/user/queryInvitation", this::queryInvitation);
        server.route("user/user/invitation", this::invitation);
        server.route("chargeController/inviteFriendList", this::friendList);
        server.route("activity/callUser", this::callUser);
        server.openRoute("upload", this::upload);
    }

    /** The invite page: code, friends who joined, the friend's reward, recent rewards and the SMS-invited phones. */
    private Object inviteInfo(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<State.Invite> mine = state.invitedBy(user);
        List<String> avatars = new ArrayList<>();
        for (State.Invite i : mine) {
            avatars.add(state.users.get(i.invitee).avatar);
        }
        List<Map<String, Object>> awards = new ArrayList<>();
        synchronized (state.invites) {
            for (int i = state.invites.size() - 1; i >= 0 && awards.size() < 10; i--) {
                awards.add(map("nick", state.users.get(state.invites.get(i).inviter).nickName,
                        "desc", state.inviteRewardName));
            }
        }
        List<Map<String, Object>> phones = new ArrayList<>();
        synchronized (state.smsInvites) {
            for (State.SmsInvite s : state.smsInvites) {
                if (s.inviter.equals(user.username)) {
                    phones.add(map("phone", s.phone, "state", state.byPhone(s.phone) != null ? "2" : "1"));
                }
            }
        }
        Map<String, Object> reward = map("type", state.inviteRewardType, "couponName", state.inviteRewardName,
                "extra", state.inviteRewardExtra, "effectiveTime", state.inviteRewardDays);
        return GameServer.ok(map("inviteCode", state.inviteCode(user), "inviteNum", String.valueOf(mine.size()),
                "url", server.baseUrl() + "share/invite", "inviteFriends", avatars, "rewardInfo", reward,
                "inviteAwardInfos", awards, "friendPhones", phones));
    }

    /** An invitation SMS to a phone: refused for a number already registered or already invited by this player. */
    private Object sendSms(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        String phone = r.get("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return GameServer.reply(400, "手机号格式不正确", null);
        }
        if (state.byPhone(phone) != null) {
            return GameServer.reply(7505, "该好友已经注册过", null);
        }
        synchronized (state.smsInvites) {
            for (State.SmsInvite s : state.smsInvites) {
                if (s.inviter.equals(user.username) && s.phone.equals(phone)) {
                    return GameServer.reply(7506, "该好友已经邀请过", null);
                }
            }
            state.smsInvites.add(new State.SmsInvite(user.username, phone));
        }
        System.out.println("[game server] invitation SMS to " + phone + ": code " + state.inviteCode(user));
        return GameServer.ok(phone);
    }

    private State.Invite inviteOf(State.User user) {
        synchronized (state.invites) {
            for (State.Invite i : state.invites) {
                if (i.invitee.equals(user.username)) {
                    return i;
                }
            }
        }
        return null;
    }

    /** 200 while the player may still enter a code, 702 once one is entered. */
    private Object queryInvitation(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        return inviteOf(user) == null ? GameServer.ok(null) : GameServer.reply(702, "您已填写过邀请码", null);
    }

    /** Links the player to the account whose code they entered; an empty, own or unknown code is refused. */
    private Object invitation(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        String code = r.get("inviteCode").trim();
        if (code.isEmpty()) {
            return GameServer.reply(701, "请输入邀请码", null);
        }
        State.User inviter = state.byInviteCode(code);
        if (inviter == null) {
            return GameServer.reply(704, "邀请码不存在", null);
        }
        if (inviter == user) {
            return GameServer.reply(703, "不能填写自己的邀请码", null);
        }
        synchronized (state.invites) {
            if (inviteOf(user) != null) {
                return GameServer.reply(702, "您已填写过邀请码", null);
            }
            state.invites.add(new State.Invite(inviter.username, user.username));
        }
        return GameServer.reply(200, "填写成功", null);
    }

    /** A page (start counts pages from 1) of the friends who joined by the player's code. */
    private Object friendList(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int page = Math.max(1, parse(r.get("start"), 1));
        int size = Math.max(1, parse(r.get("pageSize"), 20));
        List<State.Invite> mine = state.invitedBy(user);
        List<Map<String, Object>> friends = new ArrayList<>();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            State.Invite invite = mine.get(i);
            State.User friend = state.users.get(invite.invitee);
            friends.add(map("nickname", friend.nickName, "time", invite.time, "friendId", friend.username,
                    "avatar", friend.avatar, "status", state.callBackOpen ? invite.status : 0));
        }
        return GameServer.ok(map("open", state.callBackOpen, "friends", friends));
    }

    /** Calls back a friend the player invited, once, while the friend may be called back. */
    private Object callUser(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        for (State.Invite invite : state.invitedBy(user)) {
            if (invite.invitee.equals(r.get("callId"))) {
                if (!state.callBackOpen || invite.status != 1) {
                    return GameServer.reply(201, invite.status == 2 ? "已经召回过了" : "该好友不需要召回", null);
                }
                invite.status = 2;
                return GameServer.reply(200, "success", null);
            }
        }
        return GameServer.reply(201, "不是你邀请的好友", null);
    }

    /**
     * Stores the file part under the key part (or a new key) and answers with that key; a request
     * without a file fails with HTTP 500.
     */
    private Object upload(GameServer.Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) {
            throw new IllegalArgumentException("not a multipart upload");
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file part comes back byte for byte.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, head).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null) {
            throw new IllegalArgumentException("no file in the upload");
        }
        String key = fields.containsKey("key") && !fields.get("key").isEmpty() ? fields.get("key")
                : UUID.randomUUID().toString().replace("-", "");
        state.uploads.put(key, file);
        server.openRoute("img/" + key, q -> state.uploads.get(key));
        return key;
    }
}
