package com.talrera.module.main;

import java.util.List;

/**
 * The splash ad shown by WelcomeActivity.
 */
public class SplashInfo {

    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class AdInfo {

        /**
         * Opened in WebViewActivity when the ad is tapped.
         */
        private String url;
        /**
         * Image or GIF urls; one is picked at random. Images win over the video.
         */
        private List<String> images;
        private String video;
        /**
         * 0 shows the skip button (and allows GIFs); other values hide it.
         */
        private int showType;
        /**
         * Seconds to show the ad, as a whole-number string.
         */
        private String countdown;

        public String getUrl() {
            return url;
        }

        public List<String> getImages() {
            return images;
        }

        public String getVideo() {
            return video;
        }

        public int getShowType() {
            return showType;
        }

        public String getCountdown() {
            return countdown;
        }
    }
}
