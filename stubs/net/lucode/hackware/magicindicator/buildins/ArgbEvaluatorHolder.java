// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): written for this app's calls.
package net.lucode.hackware.magicindicator.buildins;

/**
 * Colour helper: interpolates between two ARGB colours.
 */
public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {
    }

    /** ARGB interpolation: fraction 0 gives startColor, 1 gives endColor. */
    public static int eval(float fraction, int startColor, int endColor) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int start = (startColor >>> shift) & 0xff;
            int end = (endColor >>> shift) & 0xff;
            result |= (start + Math.round((end - start) * fraction)) << shift;
        }
        return result;
    }
}
