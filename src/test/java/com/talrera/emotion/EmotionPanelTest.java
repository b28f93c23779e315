package com.talrera.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.leyi.amuse.R;
import com.lidroid.xutils.exception.HttpException;
import com.talrera.emotion.UI.EmotionFragment;
import com.talrera.emotion.UI.FaceShowFragment;
import com.talrera.emotion.bean.Emotion;
import com.talrera.emotion.view.HorizontalListView;
import com.talrera.testing.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EmotionPanelTest extends AppTest {

    /** A screen with the face panel, as a chat input would host it. */
    public static class Host extends FragmentActivity implements FaceShowFragment.OnEmotionListener {
        final List<String> picked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EmotionManager.getInstance().init(this);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.custom);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new EmotionFragment()).commitNow();
        }

        @Override
        public void onEmotionClick(EmotionManager.EmotionType emotionType, Emotion emotion) {
            picked.add(emotionType + " " + emotion.getFaceName());
        }

        @Override
        public void onDeleteClick() {
            picked.add("delete");
        }

        @Override
        public void onFunctionClick(FaceShowFragment.ClickType clickType) {
            picked.add(clickType.name());
        }
    }

    @Test
    public void theBuiltInPackShowsAndADownloadedPackJoinsTheBar() {
        Host host = open(Host.class);
        ViewPager pager = host.findViewById(R.id.vp_face);
        HorizontalListView bar = host.findViewById(R.id.hlv_face_bar);
        frame();
        assertEquals(1, bar.getChildCount());
        GridView faces = currentGrid(pager);
        assertEquals(4, faces.getChildCount());
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        faces.performItemClick(faces.getChildAt(3), 3, 3);

        final boolean[] installed = {false};
        EmotionManager.getInstance().installEmotion(host, server.baseUrl() + "emotion/cat.zip",
                new EmotionManager.DownloadListener2() {
                    @Override
                    public void onInstalled() {
                        installed[0] = true;
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onError(HttpException arg0, String arg1) {
                        throw new AssertionError(arg1);
                    }
                });
        await("the cat pack", () -> installed[0]);
        frame();
        assertEquals(2, bar.getChildCount());
        assertEquals(2, pager.getAdapter().getCount());

        bar.performItemClick(bar.getChildAt(1), 1, 1);
        frame();
        faces = currentGrid(pager);
        assertEquals(3, faces.getChildCount());
        assertEquals(4, faces.getNumColumns());
        faces.performItemClick(faces.getChildAt(1), 1, 1);
        tap(host.findViewById(R.id.iv_add_emotion));

        assertEquals("[normal [微笑], delete, cartoon [蹭蹭], addEmo]", host.picked.toString());

        EmotionManager.getInstance().uninstallEmotion("cat");
        frame();
        assertEquals(1, bar.getChildCount());
        assertNull(EmotionManager.getInstance().getEmotionBykey("[喵]"));
    }

    private static GridView currentGrid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.gv_face);
            }
        }
        throw new AssertionError("no page shown");
    }
}
