/*
 * Two static helpers on packed ARGB ints: a darkness test on a weighted grey level and a
 * per-channel blend of two colors.
 */
package dotc.mobi.swift.browser.helper;

public class ColorUtil {
    // Weighted grey level of the color, compared against a fixed threshold
    public static boolean isDarkColor(int color) {
        float weightedRed = 0.3f * ((float) ((color >> 16) & 0xff));
        double weightedGreen = 0.59 * ((float) ((color >> 8) & 0xff));
        double weightedBlue = ((float) (color & 0xff)) * 0.11;
        int redPart = ((int) weightedRed) & 0xff;
        int greenPart = ((int) weightedGreen) & 0xff;
        int bluePart = ((int) weightedBlue) & 0xff;
        // grey is at most 254 (76 + 150 + 28), so the masks below change nothing; for example
        // 0x808080 gives 38 + 75 + 14 = 127.
        int grey = redPart + greenPart + bluePart;
        int bg = (grey & 0xff) << 16;
        int color1 = ((grey & 0xff) << 8) + (grey & 0xff);
        // bg + color1 equals grey * 65793, and 7500402 is 114 * 65793, so a color is dark exactly
        // when grey < 114; the example above is not dark.
        return (bg + color1) < 7500402;
    }

    /**
     * ratio weights color1 and 1 - ratio weights color2, each channel truncated toward zero, and
     * alpha is always 0xFF; ratio 0.25 with reds 200 and 100 gives 50 + 75 = 125.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0f - ratio;
        float r = (((float) ((color1 >> 16) & 0xff)) * ratio) + (((float) ((color2 >> 16) & 0xff)) * inverseRatio);
        float g = (((float) ((color1 >> 8) & 0xff)) * ratio) + (((float) ((color2 >> 8) & 0xff)) * inverseRatio);
        return (((int) ((((float) (color1 & 0xff)) * ratio) + (((float) (color2 & 0xff)) * inverseRatio))) & 0xff) | -16777216 | ((((int) r) & 0xff) << 16) | ((((int) g) & 0xff) << 8);
    }
}
