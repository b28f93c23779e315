package com.talrera.module.main.catchTochatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.leyi.amuse.R;
import com.talrera.media.IjkVideoView;
import com.talrera.module.dolls.dollfavorites.DollsCollectionActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import gameserver.State;

public class CatchFeedTest extends AppTest {

    @Test
    public void theClawTabShowsTheRoomsWithTheirPlayerAndATapOpensTheRoom() {
        State.User other = server.state.create("阿强");
        State.ClawRoom room = server.state.clawRoom("2001");
        room.player = other.username;
        room.audience.add(other.username);
        HomeActivity home = startSignedIn(server.state.create("小明"));

        tap(find(home.getWindow().getDecorView(), "抓娃娃"));
        await("the room feed", () -> home.findViewById(R.id.a77) != null
                && find(home.findViewById(R.id.a77), "皮卡丘") != null);
        View feed = home.findViewById(R.id.a77);
        await("who plays", () -> texts(feed).contains("阿强"));
        assertTrue(texts(feed).containsAll(Arrays.asList("皮卡丘", "20币/次", "1人", "2001房间", "进入房间")));

        clickItem(feed, "皮卡丘");
        for (int i = 0; i < 20; i++) {
            frame();
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WaWaLiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2001", ((WaWaListInfo) intent.getSerializableExtra("info")).getRoomId());
    }

    @Test
    public void theClawVideoBehindAnotherTabStaysStoppedWhenTheAppComesBack() {
        ActivityController<HomeActivity> started = startHome(server.state.create("小明"));
        HomeActivity home = started.get();
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "抓娃娃"));
        await("the room video", () -> home.findViewById(R.id.aoi) != null
                && ((IjkVideoView) home.findViewById(R.id.aoi)).isPlaying());
        IjkVideoView video = home.findViewById(R.id.aoi);

        tap(find(screen, "福袋"));
        frame();
        assertFalse(video.isPlaying());
        started.pause().resume();
        frame();
        assertFalse(video.isPlaying());
    }

    @Test
    public void favouritesOpenTheMachinesOfADollAndManageModeRemovesThem() {
        State.User user = server.state.create("小明");
        server.state.favourites.put(user.username, ConcurrentHashMap.newKeySet());
        server.state.favourites.get(user.username).addAll(Arrays.asList("301", "302"));
        server.state.homeIcons.add(new State.Link("我的收藏", "icon/favourites.png", "app://jump_collection"));
        HomeActivity home = startSignedIn(user);
        await("the home icons", () -> find(home.getWindow().getDecorView(), "我的收藏") != null);

        clickItem(home.getWindow().getDecorView(), "我的收藏");
        DollsCollectionActivity favourites = follow(home, DollsCollectionActivity.class).get();
        View list = favourites.findViewById(R.id.a7i);
        await("the favourites", () -> texts(list).containsAll(Arrays.asList("皮卡丘", "小黄鸭")));

        // Two machines hold this doll, so its machines are listed to pick from.
        clickItem(list, "皮卡丘");
        await("the doll's machines", () -> shadowOf(favourites).peekNextStartedActivity() != null);
        WaWaListActivity machines = follow(favourites, WaWaListActivity.class).get();
        View rooms = machines.findViewById(R.id.a7q);
        await("the machines", () -> texts(rooms).containsAll(Arrays.asList("房间2001", "房间2002")));
        machines.finish();

        tap(favourites.findViewById(R.id.afv));
        clickItem(list, "小黄鸭");
        tap(favourites.findViewById(R.id.acz));
        tap(latestDialog().findViewById(R.id.a62));
        await("the favourite removed", () -> !server.state.favourites.get(user.username).contains("302"));
        await("the list without it", () -> !texts(list).contains("小黄鸭") && texts(list).contains("皮卡丘"));
        assertNull(find(favourites.getWindow().getDecorView(), "取消收藏"));
    }
}
