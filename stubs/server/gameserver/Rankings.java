// Stand-in for the game's own servers: the weekly rankings of the players' wins and the headwear
// last week's top three may claim, the rank card to share, each player's dolls page with its likes,
// a claw room's catches, and the games a player played.
package gameserver;

import static gameserver.GameServer.map;
import static gameserver.GameServer.page;
import static gameserver.GameServer.parse;
import static gameserver.GameServer.signedOut;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Rankings {

    private final GameServer server;
    private final State state;

    Rankings(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("rankController/findLastRankList", this::lastWeek);
        server.route("rankController/findHistoryRankList", r -> history());
        server.route("roomController/rank", this::thisWeek);
        server.route("userController/userReceiveAvatar", this::headwearWindow);
        server.route("userController/handleReceiveAvatar", this::claimHeadwear);
        server.route("shareController/shareWeekRecord", this::rankCard);
        server.route("roomController/userdolls", this::dolls);
        server.route("userController/userPageLikes", this::like);
        server.route("roomController/catchhistory", this::catches);
        server.route("business/gameRecord/list", this::games);
        server.route("business/gameRecord/gameRecordInfo", this::game);
    }

    /** The items of a 1-based page, and whether more follow. */

    // The weeks run from Monday 0:00; week 0 is this one, week 1 the last.

    private static LocalDate monday(int weeksAgo) {
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(weeksAgo);
    }

    private static long weekStart(int weeksAgo) {
        return monday(weeksAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A player's place in a week: the account and how many wins it had. */
    private static final class Place {
        final State.User user;
        int count;

        Place(State.User user) {
            this.user = user;
        }
    }

    /** The account a win was announced under (a win keeps only the nick); the oldest if several share it. */
    private State.User byNick(String nick) {
        State.User found = null;
        for (State.User u : state.users.values()) {
            if (nick.equals(u.nickName) && (found == null || u.username.compareTo(found.username) < 0)) {
                found = u;
            }
        }
        return found;
    }

    /** The week's accounts ordered by their wins, most first. */
    private List<Place> ranking(int weeksAgo) {
        long from = weekStart(weeksAgo);
        long to = weekStart(weeksAgo - 1);
        Map<String, Place> places = new LinkedHashMap<>();
        for (State.Win w : wins()) {
            State.User u = w.time >= from && w.time < to ? byNick(w.nick) : null;
            if (u != null) {
                places.computeIfAbsent(u.username, k -> new Place(u)).count++;
            }
        }
        List<Place> list = new ArrayList<>(places.values());
        list.sort((a, b) -> a.count != b.count ? b.count - a.count : a.user.username.compareTo(b.user.username));
        return list;
    }

    private List<State.Win> wins() {
        synchronized (state.wins) {
            return new ArrayList<>(state.wins);
        }
    }

    /** 1 for the first, 0 for a player the week did not rank. */
    private static int rankOf(List<Place> ranking, State.User user) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).user.username.equals(user.username)) {
                return i + 1;
            }
        }
        return 0;
    }

    private Map<String, Object> row(Place p) {
        return map("username", p.user.username, "nick", p.user.nickName, "avatar", p.user.avatar,
                "headWearImage", state.headwears.get(p.user.username), "count", String.valueOf(p.count));
    }

    private Object lastWeek(GameServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Place p : ranking(1)) {
            rows.add(row(p));
        }
        return GameServer.ok(map("lastWeekRank", rows));
    }

    /** Every past week with wins, newest first, with its top three (empty places stay null). */
    private Object history() {
        long first = Long.MAX_VALUE;
        for (State.Win w : wins()) {
            first = Math.min(first, w.time);
        }
        DateTimeFormatter day = DateTimeFormatter.ofPattern("M.dd");
        List<Map<String, Object>> weeks = new ArrayList<>();
        for (int w = 1; w <= 52 && weekStart(w - 1) > first; w++) {
            List<Place> ranking = ranking(w);
            if (ranking.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> top = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                top.add(i < ranking.size() ? row(ranking.get(i)) : null);
            }
            weeks.add(map("startDate", monday(w).format(day), "endDate", monday(w).plusDays(6).format(day),
                    "catchRankList", top));
        }
        return GameServer.ok(weeks);
    }

    /** This week's ranking a page at a time ("start" is the page), and the player's own place. */
    private Object thisWeek(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Place> ranking = ranking(0);
        int rank = rankOf(ranking, user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Place p : page(ranking, parse(r.get("start"), 1), parse(r.get("pageSize"), 20))) {
            rows.add(row(p));
        }
        return GameServer.ok(map("myRank", rank == 0 ? "-1" : String.valueOf(rank),
                "dolls", String.valueOf(rank == 0 ? 0 : ranking.get(rank - 1).count), "list", rows));
    }

    /** The headwear offer of a player last week ranked among the top three. */
    private Object headwearWindow(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int rank = rankOf(ranking(1), user);
        if (rank == 0 || rank > 3) {
            return GameServer.reply(201, "上周没有进入前三名", null);
        }
        return GameServer.ok(map("avatar", user.avatar, "top", "三", "headwear", state.weekHeadwear));
    }

    private Object claimHeadwear(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        int rank = rankOf(ranking(1), user);
        if (rank == 0 || rank > 3) {
            return GameServer.reply(201, "上周没有进入前三名", null);
        }
        state.headwears.put(user.username, state.weekHeadwear);
        return GameServer.ok(map("headWearImage", state.weekHeadwear));
    }

    /** The player's card of last week: wins, place, the first's wins and a link to share. */
    private Object rankCard(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<Place> ranking = ranking(1);
        int rank = rankOf(ranking, user);
        if (rank == 0) {
            return GameServer.reply(201, "上周没有上榜", null);
        }
        long from = weekStart(1);
        long to = weekStart(0);
        List<Map<String, Object>> dolls = new ArrayList<>();
        for (State.Win w : wins()) {
            if (w.time >= from && w.time < to && byNick(w.nick) == user) {
                dolls.add(map("dollImg", ""));
            }
        }
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        return GameServer.ok(map("userInfo", map("avatar", user.avatar, "headWearImage",
                        state.headwears.get(user.username), "nickName", user.nickName),
                "catchDolls", ranking.get(rank - 1).count, "firstCatchDolls", ranking.get(0).count,
                "startTime", monday(1).format(day), "endTime", monday(1).plusDays(6).format(day),
                "catchDollRank", rank, "catchDollImgRank", dolls,
                "shareUrl", server.baseUrl() + "share/week?invite_code=" + user.username + "&platform=" + r.get("platform")));
    }

    /** A player's dolls page: what they won, newest first, their likes and last week's place. */
    private Object dolls(GameServer.Request r) {
        State.User me = state.current(r);
        if (me == null) {
            return signedOut();
        }
        State.User owner = state.users.get(r.get("userid"));
        if (owner == null) {
            return GameServer.reply(201, "用户不存在", null);
        }
        List<Map<String, Object>> dolls = new ArrayList<>();
        List<State.Win> wins = wins();
        Collections.reverse(wins);
        for (State.Win w : wins) {
            if (byNick(w.nick) == owner) {
                dolls.add(map("catchId", w.catchId != null ? w.catchId : owner.username + "-" + w.time + "-" + dolls.size(), "dollName", w.goodsName,
                        "dollImage", "", "catchTime", w.time));
            }
        }
        Set<String> likers = likers(owner);
        int rank = rankOf(ranking(1), owner);
        return GameServer.ok(map("avatar", owner.avatar, "headWearImage", state.headwears.get(owner.username),
                "likeNumber", String.valueOf(likers.size()), "isLike", likers.contains(me.username),
                "count", dolls.size(), "descType", rank == 0 ? "no_rank" : "num_rank",
                "rankDesc", rank == 0 ? null : "上周第" + rank + "名",
                "list", page(dolls, parse(r.get("start"), 1), parse(r.get("pageSize"), 10))));
    }

    private Set<String> likers(State.User owner) {
        return state.pageLikes.computeIfAbsent(owner.username, k -> ConcurrentHashMap.newKeySet());
    }

    /** Likes the page, or takes the like back: a player's like counts once. Answers the new count. */
    private Object like(GameServer.Request r) {
        State.User me = state.current(r);
        if (me == null) {
            return signedOut();
        }
        State.User owner = state.users.get(r.get("hisId"));
        if (owner == null) {
            return GameServer.reply(201, "用户不存在", null);
        }
        Set<String> likers = likers(owner);
        synchronized (likers) {
            if (!likers.remove(me.username)) {
                likers.add(me.username);
            }
            return GameServer.ok(String.valueOf(likers.size()));
        }
    }

    /** A claw room's catches, newest first, a page at a time. */
    private Object catches(GameServer.Request r) {
        List<State.Win> caught = new ArrayList<>(state.roomCatches.getOrDefault(r.get("roomid"), Collections.emptyList()));
        Collections.reverse(caught);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Win w : page(caught, parse(r.get("pagebegin"), 1), parse(r.get("pagecount"), 20))) {
            State.User u = byNick(w.nick);
            rows.add(map("username", u == null ? "" : u.username, "nick", w.nick, "avatar", u == null ? "" : u.avatar,
                    "time", w.time));
        }
        return GameServer.ok(map("list", rows));
    }

    private List<State.PlayedGame> gamesOf(State.User user, String lookType) {
        List<State.PlayedGame> mine = new ArrayList<>();
        synchronized (state.playedGames) {
            for (State.PlayedGame g : state.playedGames) {
                if (g.username.equals(user.username) && g.lookType.equals(lookType)) {
                    mine.add(0, g);
                }
            }
        }
        return mine;
    }

    /** The player's games of one kind, newest first. */
    private Object games(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        List<State.PlayedGame> all = gamesOf(user, r.get("lookType"));
        int page = parse(r.get("pageNo"), 1);
        int size = parse(r.get("pageSize"), 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.PlayedGame g : page(all, page, size)) {
            rows.add(map("price", g.price, "gameTime", g.time, "title", g.title, "roomId", g.roomId, "status", 1,
                    "gameRecordId", g.id, "image", g.image));
        }
        return GameServer.ok(map("more", Math.max(1, page) * Math.max(1, size) < all.size(), "list", rows));
    }

    /** What one of the player's games gave. */
    private Object game(GameServer.Request r) {
        State.User user = state.current(r);
        if (user == null) {
            return signedOut();
        }
        for (State.PlayedGame g : gamesOf(user, r.get("lookType"))) {
            if (g.id.equals(r.get("gameRecordId"))) {
                List<Map<String, Object>> prizes = new ArrayList<>();
                for (State.PlayedPrize p : g.prizes) {
                    prizes.add(map("productName", p.name, "image", p.image, "level", String.valueOf(p.level),
                            "desc", "x" + p.count));
                }
                return GameServer.ok(map("more", false, "list", prizes));
            }
        }
        return GameServer.reply(201, "记录不存在", null);
    }
}
