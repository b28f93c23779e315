package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APPUtilsTest {

    @Test
    public void dealUrlOpensTheScreenAnAppLinkNamesAndWebLinksInTheBrowserPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        APPUtils.dealUrl(from, "app://mydolls");
        assertEquals(MyDollActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        APPUtils.dealUrl(from, "https://example.org/page");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/page", web.getStringExtra("url"));

        APPUtils.dealUrl(from, "app://noSuchPage");
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
