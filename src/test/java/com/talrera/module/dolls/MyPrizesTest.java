package com.talrera.module.dolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.dolls.dollsorder.ExpiredDollsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.notice.NoticeActivtiy;
import com.talrera.module.shop.ConvertCreaditActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import gameserver.State;

public class MyPrizesTest extends PrizesAppTest {

    @Test
    public void thePrizesTabShowsWhatThePlayerWonAndAPrizeOpensItsDetails() {
        State.User user = server.state.create("小明");
        win(user, "g1", 300, 2);
        win(user, "g2", 100, 20);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        View screen = home.getWindow().getDecorView();
        tap(screen.findViewById(R.id.cm));
        DollsSearchActivity search = follow(home, DollsSearchActivity.class).get();
        assertTrue(texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("待发货", "已兑换", "已过期")));
        search.finish();
        onTop(home);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("招财猫公仔", "13天后过期", "柴犬抱枕", "已过期", "申请发货", "兑换积分")));

        clickItem(screen, "招财猫公仔");
        WawaDetailsActivity details = follow(home, WawaDetailsActivity.class).get();
        View page = details.getWindow().getDecorView();
        await("the details", () -> find(page, "未提交") != null);
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("招财猫公仔", "g1", "福袋机", "300")));

        tap(details.findViewById(R.id.u9));
        BigPictureShowActivity picture = follow(details, BigPictureShowActivity.class).get();
        assertEquals("goods/cat.png", picture.getIntent().getStringExtra("picture_url"));
    }

    @Test
    public void aNoticeOfAnExpiredPrizeShowsWhenItWasWonAndWhenItExpired() {
        State.User user = server.state.create("小过");
        State.Prize dog = win(user, "g2", 100, 20);
        NoticeActivtiy notices = tapNotice(startSignedIn(user), user, "奖品已过期", "app://expiredDolls?dolls=" + Uri.encode(
                "{\"list\":[{\"orderId\":\"" + dog.catchId + "\",\"dollName\":\"柴犬抱枕\",\"catchTime\":" + dog.createTime + "}]}"));
        ExpiredDollsActivity expired = follow(notices, ExpiredDollsActivity.class).get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        View page = expired.getWindow().getDecorView();
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList(dog.catchId, "柴犬抱枕",
                format.format(new Date(dog.createTime * 1000)), format.format(new Date(dog.expireTime * 1000)))));
    }

    @Test
    public void tickedPrizesTradeForTheirPointsButAPrizeWonTodayWaitsADay() {
        State.User user = server.state.create("小红");
        State.Prize cat = win(user, "g1", 300, 2);
        State.Prize key = win(user, "g3", 50, 0);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        View screen = home.getWindow().getDecorView();
        tap(screen.findViewById(R.id.wq));
        ConvertCreaditActivity convert = follow(home, ConvertCreaditActivity.class).get();
        View page = convert.getWindow().getDecorView();
        await("the prizes to trade", () -> find(page, "萌宠钥匙扣") != null);
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("招财猫公仔", "300积分", "50积分", "获得24小时后可兑换")));

        clickItem(page, "萌宠钥匙扣");
        assertEquals("0积分", ((TextView) convert.findViewById(R.id.ao4).findViewById(R.id.aeb)).getText().toString());
        clickItem(page, "招财猫公仔");
        assertEquals("300积分", ((TextView) convert.findViewById(R.id.ao4).findViewById(R.id.aeb)).getText().toString());
        tap(convert.findViewById(R.id.adx));
        tap(dialogShowing("确定兑换300积分积分吗？").findViewById(R.id.a62));
        await("the trade", () -> convert.isFinishing());
        assertEquals(4, cat.status);
        assertEquals(1, key.status);
        assertEquals(Long.valueOf(300), server.state.points.get(user.username));

        onTop(home);
        await("the traded prize", () -> find(screen, "已兑换") != null);
    }

    @Test
    public void aTypedSearchFindsThePrizeByNameAndANameNoneHasShowsNothingFound() {
        State.User user = server.state.create("小搜");
        win(user, "g1", 300, 2);
        win(user, "g2", 100, 1);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        tap(home.findViewById(R.id.cm));
        DollsSearchActivity search = follow(home, DollsSearchActivity.class).get();
        View page = search.getWindow().getDecorView();
        EditText field = search.findViewById(R.id.jn);
        field.setText("招财");
        field.onEditorAction(EditorInfo.IME_NULL);
        await("the prize found", () -> find(page, "招财猫公仔") != null);
        assertNull(find(page, "柴犬抱枕"));
        // The found prize opens its details as the server holds them.
        clickItem(page, "招财猫公仔");
        WawaDetailsActivity details = follow(search, WawaDetailsActivity.class).get();
        await("the details", () -> find(details.getWindow().getDecorView(), "未提交") != null);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("招财猫公仔", "g1")));
        details.finish();
        onTop(search);

        field.setText("独角兽");
        field.onEditorAction(EditorInfo.IME_NULL);
        await("nothing found", () -> find(page, "没有找到相关奖品") != null);
        assertNull(find(page, "招财猫公仔"));
    }
}
