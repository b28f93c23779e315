package com.talrera.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the page engine that Robolectric's web view lacks, for the app's X5 web views (which run
 * on the system view inside them): it fetches the page the app asked the view to load, with the
 * headers the app sent, tells the page's clients its title and that it has loaded, and follows a
 * link or presses a button of the page as a player does. Buttons call the app's "client" bridge.
 */
public final class Browser {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");
    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>");
    private static final Pattern BUTTON = Pattern.compile("<button onclick=\"client\\.(\\w+)\\('(.*?)'\\)\">(.*?)</button>");

    private final WebView view;
    private String page = "";

    private Browser(WebView view) {
        this.view = view;
    }

    /** The browser of an X5 web view of the app. */
    public static Browser of(com.tencent.smtt.sdk.WebView x5) {
        return new Browser((WebView) x5.getView());
    }

    /** The browser of a system web view of the app. */
    public static Browser ofSystemView(WebView view) {
        return new Browser(view);
    }

    private ShadowWebView shadow() {
        return shadowOf(view);
    }

    /** The address the app last asked the view to load. */
    public String url() {
        return shadow().getLastLoadedUrl();
    }

    /** The script the app last ran in the page. */
    public String lastScript() {
        return shadow().getLastEvaluatedJavascript();
    }

    /** The headers the app sent with that load. */
    public Map<String, String> headers() {
        return shadow().getLastAdditionalHttpHeaders();
    }

    /** Loads the page the app asked for, as a web view does, and returns its html. */
    public String load() {
        String url = url();
        page = fetch(url, headers());
        Matcher title = TITLE.matcher(page);
        shadow().getWebViewClient().onPageStarted(view, url, null);
        shadow().getWebChromeClient().onProgressChanged(view, 100);
        if (title.find()) {
            shadow().getWebChromeClient().onReceivedTitle(view, unescape(title.group(1)));
        }
        shadow().getWebViewClient().onPageFinished(view, url);
        return page;
    }

    /** Follows the link showing text: the app is asked first, as a web view asks it. */
    public void follow(String text) {
        Matcher link = LINK.matcher(page);
        while (link.find()) {
            if (unescape(link.group(2)).equals(text)) {
                String url = unescape(link.group(1));
                if (!shadow().getWebViewClient().shouldOverrideUrlLoading(view, url)) {
                    view.loadUrl(url);
                }
                return;
            }
        }
        fail("the page has no link " + text + ": " + page);
    }

    /** Presses the button showing text, which hands its argument to the app's "client" bridge. */
    public Object press(String text) {
        Matcher button = BUTTON.matcher(page);
        while (button.find()) {
            if (unescape(button.group(3)).equals(text)) {
                Object bridge = shadow().getJavascriptInterface("client");
                try {
                    Method method = bridge.getClass().getMethod(button.group(1), String.class);
                    return method.invoke(bridge, unescape(button.group(2)).replace("\\'", "'"));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        fail("the page has no button " + text + ": " + page);
        return null;
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String fetch(String url, Map<String, String> headers) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (!h.getKey().isEmpty() && h.getValue() != null) {
                        http.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError("the page " + url + " did not load", e);
        }
    }
}
