/*
 * Builds a TextView's text from a list of styled segments. Callers create each Segment through
 * SegmentBuilder, add them with addSegment, then call applySegments. That call joins all segment
 * texts into one string and sets each segment's spans over its own character range. Nothing is
 * shown until applySegments runs, and clearSegments empties both the list and the displayed text.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends TextView {

    /**
     * Static and shared by all instances; SegmentBuilder reads it as its default relative size.
     */
    private static float defaultRelativeSize = 1.0f;
    /**
     * Static and reassigned by every instance's initSegments. A builder created afterwards
     * therefore defaults to the text size, in pixels, of the most recently constructed view.
     */
    private static int defaultTextSize;
    private List<Segment> segments;

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSegments();
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSegments();
    }

    private void initSegments() {
        segments = new ArrayList<>();
        defaultTextSize = (int) getTextSize();
    }

    public void addSegment(Segment segment) {
        segments.add(segment);
    }

    public void applySegments() {
        StringBuilder builder = new StringBuilder();

        // 构建文字
        for (Segment segment : segments) {
            builder.append(segment.text);
        }

        int offset = 0;
        SpannableString span = new SpannableString(builder.toString());
        // 应用格式
        for (Segment segment: segments) {
            // offset advances by each segment's length, so the ranges are contiguous. Example:
            // segments "12" and "s" cover 0–2 and 2–3.
            int start = offset;
            int end = start + segment.text.length();
            applySpans(segment, span, start, end);
            offset += segment.text.length();
        }

        // 应用到TextView中去
        setText(span);
    }

    private void applySpans(Segment segment, SpannableString span, int start, int end) {
        if (segment.subscript) {
            span.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (segment.superscript) {
            span.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (segment.strikethrough) {
            span.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (segment.underline) {
            span.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Style, absolute size, relative size and foreground colour are set on every segment, even
        // when the builder defaults were kept. The relative size scales the absolute pixel size.
        span.setSpan(new StyleSpan(segment.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(segment.absoluteSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(segment.relativeSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(segment.color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // -1 marks "no background"; because opaque white is also -1 as an ARGB int, that value is
        // treated as no background.
        if (segment.backgroundColor != -1) {
            span.setSpan(new BackgroundColorSpan(segment.backgroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Replaces the list rather than clearing it in place, and returns this so calls can be
     * chained.
     */
    public BabushkaText clearSegments() {
        segments = new ArrayList<>();
        setText("");
        return this;
    }

    public static class Segment {

        private final boolean strikethrough;

        private final boolean superscript;

        private final boolean subscript;

        private final boolean underline;

        private final int style;

        private final float relativeSize;

        private final int absoluteSize;

        private final int backgroundColor;

        private int color;

        private String text;

        /**
         * Copies every builder value, so later changes to the builder do not affect a built
         * segment.
         */
        public Segment(SegmentBuilder segmentBuilder) {
            this.text = segmentBuilder.text;
            this.absoluteSize = segmentBuilder.size;
            this.color = segmentBuilder.color;
            this.backgroundColor = segmentBuilder.backgroundColor;
            this.relativeSize = segmentBuilder.relativeSize;
            this.style = segmentBuilder.style;
            this.underline = segmentBuilder.underline;
            this.superscript = segmentBuilder.superscript;
            this.subscript = segmentBuilder.subscript;
            this.strikethrough = segmentBuilder.strikethrough;
        }

        /**
         * Only the colour can be changed after construction. Every other field keeps its default:
         * the view's text size, black text, no background, relative size 1, normal style and no
         * decorations.
         */
        public static class SegmentBuilder {
            private final String text;
            private int size = defaultTextSize;
            private int color = Color.BLACK;
            private int backgroundColor = -1;
            private float relativeSize = defaultRelativeSize;
            private int style = Typeface.NORMAL;
            private boolean underline = false;
            private boolean strikethrough = false;
            private boolean superscript = false;
            private boolean subscript = false;

            public SegmentBuilder(String text) {
                this.text = text;
            }

            /**
             * Returns the builder so calls can be chained before build().
             */
            public SegmentBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            public Segment build() {
                return new Segment(this);
            }
        }


    }

}
