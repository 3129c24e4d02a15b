/*
 * Blurs a bitmap with a stack blur. Pixels are read into one ARGB array, a horizontal pass
 * averages each row into separate red, green and blue arrays, and a vertical pass averages those
 * columns back into the ARGB array, keeping each pixel's alpha. Each pass slides a triangular
 * weighted window along a line, updating running sums per pixel instead of re-summing the window.
 */
package dotc.mobi.swift.browser.helper;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class BlurUtil {
    // Stack blur, horizontal pass then vertical pass; returns null when radius < 1
    public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap true the input is blurred in place; otherwise a mutable copy in
        // the same config is blurred and returned.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius >= 1) {
            int w = bitmap.getWidth();
            int g = bitmap.getHeight();
            int[] pix = new int[w * g];
            bitmap.getPixels(pix, 0, w, 0, 0, w, g);
            int wm = w - 1;
            int hm = g - 1;
            int wh = w * g;
            int pixIndex = 0;
            int yw = 0;
            // Window length; radius 2 gives 5 pixels weighted 1, 2, 3, 2, 1.
            int div = (radius + radius) + 1;
            int[] r = new int[wh];
            int[] g2 = new int[wh];
            int[] b = new int[wh];
            int wh2 = Math.max(w, g);
            int[] vmin = new int[wh2];
            int w2 = div + 1;
            // divsum equals radius + 1, and the weights always total divsum squared (radius 2:
            // 1+2+3+2+1 = 9 = 3*3).
            int divsum = w2 >> 1;
            // Lookup table turning a weighted channel sum into its average, dv[i] = i / divsum².
            // Its 256 * divsum² entries cover the largest sum, 255 * divsum²; for radius 2 that is
            // 2295 within 2304 entries.
            int[] dv = new int[(divsum * 256) * divsum];
            for (int i = 0; i < (divsum * 256) * divsum; i++) {
                dv[i] = i / (divsum * divsum);
            }
            // int[div][3] ring buffer of the RGB triples currently in the window, refilled at the
            // start of each row and column.
            int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
            int r1 = radius + 1;
            // Horizontal pass, one iteration per row: x counts rows and g is the height, while
            // pixIndex and yw each advance one row width per iteration.
            for (int x = 0; x < g; x++) {
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rsum = 0;
                int b2 = 0;
                int gsum2 = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Primes the window around the row's first pixel; offsets left of the row repeat
                // pixel 0 and offsets past the end repeat the last pixel, so narrow images stay in
                // bounds.
                for (int i2 = -radius; i2 <= radius; i2++) {
                    int p = pix[pixIndex + Math.min(wm, Math.max(i2, 0))];
                    int[] sir = stack[radius + i2];
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & 65280) >> 8;
                    sir[2] = p & 255;
                    // Triangle weight: radius + 1 at the center, one less per step outward.
                    int rbs = r1 - Math.abs(i2);
                    rsum += sir[0] * rbs;
                    gsum2 += sir[1] * rbs;
                    b2 += sir[2] * rbs;
                    // outsum holds the center and left half, insum the right half; together they
                    // let the weighted sum shift by one pixel in constant time.
                    if (i2 > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                int stackpointer = radius;
                for (int i3 = 0; i3 < w; i3++) {
                    int rSum = rsum;
                    r[pixIndex] = dv[rSum];
                    g2[pixIndex] = dv[gsum2];
                    b[pixIndex] = dv[b2];
                    // Subtracting outsum lowers every left-half weight by one, removing the oldest
                    // pixel's last unit of weight.
                    int r3 = rSum - routsum;
                    int gsum3 = gsum2 - goutsum;
                    int gsum4 = b2 - boutsum;
                    // The oldest entry sits radius slots behind the center pointer; its slot is
                    // reused for the incoming pixel.
                    int[] sir2 = stack[((stackpointer - radius) + div) % div];
                    int routsum2 = routsum - sir2[0];
                    int goutsum2 = goutsum - sir2[1];
                    int boutsum2 = boutsum - sir2[2];
                    // Incoming columns are the same for every row, so they are computed on the
                    // first row only, clamped to the last column.
                    if (x == 0) {
                        vmin[i3] = Math.min(i3 + radius + 1, wm);
                    }
                    int p2 = pix[vmin[i3] + yw];
                    sir2[0] = (p2 & 16711680) >> 16;
                    sir2[1] = (p2 & 65280) >> 8;
                    sir2[2] = p2 & 255;
                    int rinsum2 = rinsum + sir2[0];
                    int ginsum2 = ginsum + sir2[1];
                    int binsum2 = binsum + sir2[2];
                    // Adding insum raises every right-half weight by one, giving the new pixel
                    // weight 1.
                    int rsum2 = r3 + rinsum2;
                    int gsum5 = gsum3 + ginsum2;
                    int bsum = gsum4 + binsum2;
                    // After advancing, the new center pixel moves from the right-half sums to the
                    // left-half sums.
                    stackpointer = (stackpointer + 1) % div;
                    int[] sir3 = stack[stackpointer % div];
                    int routsum3 = routsum2 + sir3[0];
                    int goutsum3 = goutsum2 + sir3[1];
                    int boutsum3 = boutsum2 + sir3[2];
                    int rinsum3 = rinsum2 - sir3[0];
                    int binsum3 = binsum2 - sir3[2];
                    rsum = rsum2;
                    pixIndex++;
                    routsum = routsum3;
                    goutsum = goutsum3;
                    boutsum = boutsum3;
                    rinsum = rinsum3;
                    ginsum = ginsum2 - sir3[1];
                    gsum2 = gsum5;
                    binsum = binsum3;
                    b2 = bsum;
                }
                yw += w;
            }
            // Vertical pass, one iteration per column, reading the row-averaged channel arrays and
            // writing final pixels into pix.
            for (int i4 = 0; i4 < w; i4++) {
                int gsum6 = 0;
                int r4 = 0;
                int gsum7 = 0;
                int routsum4 = 0;
                int goutsum4 = 0;
                int boutsum4 = 0;
                // Row offset of the window's top, starting radius rows above row 0; Math.max below
                // makes offsets above the image repeat row 0.
                int value = 0 - (radius * w);
                int rinsum4 = 0;
                int ginsum3 = 0;
                int binsum4 = 0;
                for (int i5 = -radius; i5 <= radius; i5++) {
                    int yi = Math.max(0, value) + i4;
                    int[] sir4 = stack[i5 + radius];
                    sir4[0] = r[yi];
                    sir4[1] = g2[yi];
                    sir4[2] = b[yi];
                    int rbs2 = r1 - Math.abs(i5);
                    int r5 = r4 + (r[yi] * rbs2);
                    gsum7 += g2[yi] * rbs2;
                    gsum6 += b[yi] * rbs2;
                    if (i5 > 0) {
                        rinsum4 += sir4[0];
                        ginsum3 += sir4[1];
                        binsum4 += sir4[2];
                    } else {
                        routsum4 += sir4[0];
                        goutsum4 += sir4[1];
                        boutsum4 += sir4[2];
                    }
                    // The offset advances only while i5 < hm, so a window reaching past the last
                    // row keeps reading that row.
                    if (i5 < hm) {
                        value += w;
                    }
                    r4 = r5;
                }
                int stackpointer2 = radius;
                int yi2 = i4;
                for (int i6 = 0; i6 < g; i6++) {
                    // Keeps the original alpha byte and packs the column-averaged red, green and
                    // blue.
                    pix[yi2] = (pix[yi2] & (-16777216)) | (dv[r4] << 16) | (dv[gsum7] << 8) | dv[gsum6];
                    int r6 = r4 - routsum4;
                    int gsum8 = gsum7 - goutsum4;
                    int gsum9 = gsum6 - boutsum4;
                    int[] sir5 = stack[((stackpointer2 - radius) + div) % div];
                    int routsum5 = routsum4 - sir5[0];
                    int goutsum5 = goutsum4 - sir5[1];
                    int boutsum5 = boutsum4 - sir5[2];
                    // Start offset of the incoming row, clamped to the last row and computed on
                    // column 0; this overwrites the horizontal pass's vmin entries before any
                    // read.
                    if (i4 == 0) {
                        vmin[i6] = Math.min(i6 + r1, hm) * w;
                    }
                    int p3 = i4 + vmin[i6];
                    sir5[0] = r[p3];
                    sir5[1] = g2[p3];
                    sir5[2] = b[p3];
                    int rinsum5 = rinsum4 + sir5[0];
                    int ginsum4 = ginsum3 + sir5[1];
                    int binsum5 = binsum4 + sir5[2];
                    r4 = r6 + rinsum5;
                    gsum7 = gsum8 + ginsum4;
                    gsum6 = gsum9 + binsum5;
                    stackpointer2 = (stackpointer2 + 1) % div;
                    int[] sir6 = stack[stackpointer2];
                    routsum4 = routsum5 + sir6[0];
                    goutsum4 = goutsum5 + sir6[1];
                    boutsum4 = boutsum5 + sir6[2];
                    rinsum4 = rinsum5 - sir6[0];
                    ginsum3 = ginsum4 - sir6[1];
                    binsum4 = binsum5 - sir6[2];
                    yi2 += w;
                }
            }
            // When canReuseInBitmap is true the returned bitmap is sentBitmap itself.
            bitmap.setPixels(pix, 0, w, 0, 0, w, g);
            return bitmap;
        }
        return null;
    }
}
