/*
 * Plays an animation on an ImageView, built from an XML resource of item elements. play reads each
 * item's raw image bytes and duration off the main thread, posts the list back to the main looper,
 * runs onStart and then shows the frames in order. At most the current frame and the next one hold
 * decoded bitmaps, because each bitmap is recycled when its successor appears.
 */
package com.talrera.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimator {
    public static void play(int resId, final ImageView view, final Runnable onStart, final Runnable onEnd) {
        loadFrames(resId, view.getContext(), new FramesCallback() {
            @Override
            public void onFramesLoaded(List<Frame> frames) {
                if (onStart != null)
                    onStart.run();

                playFrames(frames, view, onEnd);
            }
        });
    }

    private static void loadFrames(final int resId, Context context, final FramesCallback callback) {
        readFrames(resId, context, callback);
    }

    /**
     * Frames parsed before an I/O or parse error are still delivered, because the exceptions are
     * only printed and the callback is posted to the context's main looper in every case.
     */
    private static void readFrames(final int resId, final Context context, final FramesCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Frame> frames = new ArrayList<Frame>();

                XmlResourceParser resourceParser = context.getResources().getXml(resId);

                try {
                    for (int event = resourceParser.getEventType();
                         event != XmlPullParser.END_DOCUMENT;
                         event = resourceParser.next()) {

                        if (event == XmlPullParser.START_TAG && resourceParser.getName().equals("item")) {
                            byte[] data = null;
                            // An item without a duration attribute lasts 1000 ms. Each item needs
                            // a drawable attribute, because showFrame reads data.length.
                            int duration = 1000;
                            for (int i = 0; i < resourceParser.getAttributeCount(); i++) {
                                String name = resourceParser.getAttributeName(i);
                                if (name.equals("drawable")) {
                                    String drawable = resourceParser.getAttributeValue(i);
                                    // The compiled attribute value is '@' followed by a decimal
                                    // resource id; that id is opened as a raw stream, and its
                                    // bytes are kept undecoded.
                                    int imageRes = Integer.parseInt(drawable.substring(1));
                                    InputStream in = context.getResources().openRawResource(imageRes);
                                    try {
                                        data = IOUtils.toByteArray(in);
                                    } finally {
                                        IOUtils.closeQuietly(in);
                                    }
                                } else if (name.equals("duration")) {
                                    duration = resourceParser.getAttributeIntValue(i, 1000);
                                }
                            }
                            Frame f = new Frame();
                            f.data = data;
                            f.duration = duration;
                            frames.add(f);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    resourceParser.close();
                }

                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFramesLoaded(frames);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Needs at least one frame, because showFrame begins with frames.get(0).
     */
    private static void playFrames(final List<Frame> frames, final ImageView view, final Runnable onEnd) {
        showFrame(frames, view, onEnd, 0);
    }

    private static void showFrame(final List<Frame> frames, final ImageView view, final Runnable onEnd, final int index) {
        final Frame curr = frames.get(index);
        // Only the first frame is decoded here, on the calling thread. Each later frame was
        // decoded by the thread that its predecessor started, and the predecessor's bitmap is
        // recycled once it leaves the view.
        if (index == 0) {
            curr.drawable = new BitmapDrawable(view.getContext().getResources(),
                    BitmapFactory.decodeByteArray(curr.data, 0, curr.data.length));
        } else {
            Frame lastFrame = frames.get(index - 1);
            ((BitmapDrawable)lastFrame.drawable).getBitmap().recycle();
            lastFrame.drawable = null;
            lastFrame.loaded = false;
        }

        view.setImageDrawable(curr.drawable);
        // Handler() binds to the current looper, which is the main one when reached through play,
        // so this timer and the view.post below run on the same thread and loaded needs no lock.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view now shows a different drawable, for example one set by a later play,
                // this sequence stops.
                if (view.getDrawable() != curr.drawable) {
                    return;
                }

                if (index + 1 < frames.size()) {
                    Frame next = frames.get(index + 1);
                    // loaded lets two events meet: whichever of the timer and the decode finishes
                    // first only sets the flag, and the second one shows the next frame. For
                    // example, a 100 ms frame whose successor takes 300 ms to decode advances at
                    // 300 ms.
                    if (next.loaded) {
                        showFrame(frames, view, onEnd, index + 1);
                    } else {
                        next.loaded = true;
                    }
                } else {
                    if (onEnd != null)
                        onEnd.run();
                }
            }
        }, curr.duration);

        if (index + 1 < frames.size()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Frame next = frames.get(index + 1);
                    next.drawable = new BitmapDrawable(view.getContext().getResources(),
                            BitmapFactory.decodeByteArray(next.data, 0, next.data.length));

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (next.loaded) {
                                showFrame(frames, view, onEnd, index + 1);
                            } else {
                                next.loaded = true;
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * data holds the raw bytes, drawable the bitmap while the frame is current or next, loaded the
     * meeting flag and duration the display time in ms.
     */
    public static class Frame {
        byte[] data;
        Drawable drawable;
        boolean loaded = false;
        int duration;
    }

    public interface FramesCallback {
        void onFramesLoaded(List<Frame> frames);
    }
}
