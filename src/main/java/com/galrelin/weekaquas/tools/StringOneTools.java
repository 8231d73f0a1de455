/*
 * Static helpers that turn channel percentages into hex command strings, turn hex bytes back into
 * display percentages and weighted totals, look up labels and drawables by index, format minute
 * counts, and decode UTF-8 bytes. Outgoing values pass through getPowerData, getModePowerData or
 * the fan builders. These scale each percentage to 235 or 246, encode it with numToHex and wrap
 * the bytes in fixed prefixes and trailing 55 padding. Incoming hex bytes go through sixTweenToTen
 * or sixTweenToTenMode, and the preset tables in getPercent and getModelPercent combine them with
 * the weighted totals from getPower and getModePower. The V24 string picks one weight set, and
 * every other value, null included, takes the second. The only shared mutable state is a
 * per-thread StringBuilder used by newStringFromBytes.
 */
package com.galrelin.weekaquas.tools;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.entity.AdvancedSetting;
import com.galrelin.weekaquas.entity.Freshwater01;
import com.galrelin.weekaquas.entity.ModeSettingTime;
import com.galrelin.weekaquas.entity.SpectralSetting;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringOneTools {


    /**
     * Maps an index to a display label: ids 0 to 4 get fixed labels. Ids 5 to 9 get the custom
     * label followed by id minus 4, so 5 gives "…1" and 9 gives "…5". Every other id, negative
     * ones included, falls to the spectral settings label.
     */
    public static String getName(Context context, int id) {
        String s = "";
        switch (id) {
            case 0:
                s = context.getString(R.string.green_grass);
                break;
            case 1:
                s = context.getString(R.string.red_grass);
                break;
            case 2:
                s = context.getString(R.string.polyculture);
                break;
            case 3:
                s = context.getString(R.string.goldfish);
                break;
            case 4:
                s = context.getString(R.string.arowana);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // The numeral is appended directly with no separator, so the text depends on how
                // the custom string resource ends.
                s = context.getString(R.string.custom) + (id - 4);
                break;
            default:
                s = context.getString(R.string.spectral_settings);
                break;
        }

        return s;
    }

    /**
     * Ids 0 to 3 return literal channel letters, 4 the fan label and 5 the total power label. Any
     * other id returns an empty string, so callers must stay within 0 to 5.
     */
    public static String getSpectralName(Context context, int id) {
        String s = "";
        switch (id) {
            case 0:
                s = "R";
                break;
            case 1:
                s = "G";
                break;
            case 2:
                s = "B";
                break;
            case 3:
                s = "UV";
                break;
            case 4:
                s = context.getString(R.string.fan);
                break;
            case 5:
                s = context.getString(R.string.total_power);
                break;

        }
        return s;
    }

    /**
     * Same lookup as getSpectralName, but 4 and 5 are swapped: 4 is total power and 5 is fan. The
     * variant must match the order of the list it labels.
     */
    public static String getModeSpectralName(Context context, int id) {
        String s = "";
        switch (id) {
            case 0:
                s = "R";
                break;
            case 1:
                s = "G";
                break;
            case 2:
                s = "B";
                break;
            case 3:
                s = "UV";
                break;
            case 4:
                s = context.getString(R.string.total_power);
                break;
            case 5:
                s = context.getString(R.string.fan);
                break;

        }
        return s;
    }

    /**
     * Returns the seek bar drawable for a channel index in the getSpectralName order. Unknown ids
     * return 0, which is not a usable resource id.
     */
    public static int getSpectralRes(int id) {
        int s = 0;
        switch (id) {
            case 0:
                s = R.drawable.seek_bar_b92f38;
                break;
            case 1:
                s = R.drawable.seek_bar_10c92e;
                break;
            case 2:
                s = R.drawable.seek_bar_149eff;
                break;
            case 3:
                s = R.drawable.seek_bar_cc31e5;
                break;
            case 4:
                s = R.drawable.seek_bar_295cef;
                break;
            case 5:
                s = R.drawable.seek_bar_ff8314;
                break;

        }
        return s;
    }

    /**
     * Same drawables as getSpectralRes with entries 4 and 5 swapped, matching the order of
     * getModeSpectralName.
     */
    public static int getModelSpectralRes(int id) {
        int s = 0;
        switch (id) {
            case 0:
                s = R.drawable.seek_bar_b92f38;
                break;
            case 1:
                s = R.drawable.seek_bar_10c92e;
                break;
            case 2:
                s = R.drawable.seek_bar_149eff;
                break;
            case 3:
                s = R.drawable.seek_bar_cc31e5;
                break;
            case 4:
                s = R.drawable.seek_bar_ff8314;
                break;
            case 5:
                s = R.drawable.seek_bar_295cef;
                break;

        }
        return s;
    }

    /**
     * Looks up the preset display value for slider p of preset position, choosing the table by the
     * V24 or V36 string. For p 0 to 3, the entry is a hex byte on the 246 scale. For p 4, it is
     * getModePower of that row's four bytes. For p 5, "f6" gives 246/246·100 = 100.0. Any other p
     * gives 100. Positions 3 and 7 give 100 except for p 5. Any other value string, null included,
     * or a position outside 0 to 7 leaves the initial 0.0.
     */
    public static double getModelPercent(int position, int p, String value) {
        double v = 0.0;
        if (V24.equals(value)) {
            if (position == 0) {
                if (p == 0) {
                    // Traced example: "60" is 96, 96/246 rounds to 0.390244, and ×100 gives about
                    // 39.0244.
                    v = StringOneTools.sixTweenToTenMode("60");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("59");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    // Traced example: bytes 96, 2, 89, 2 under the V24 weights give
                    // 0.124878+0.002764+0.184512+0.000650 = 0.312804. This rounds to 0.31 and
                    // returns 31, and the int is widened to double here.
                    v = StringOneTools.getModePower("60", "02", "59", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 1) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("20");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("30");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("49");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("20", "30", "49", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 2) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("49");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("49");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("49", "02", "49", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }
            } else if (position == 3 || position == 7) {

                if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }
            } else if (position == 4) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("19");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("88");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("10");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("19", "88", "10", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }
            } else if (position == 5) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("90");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("50");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("02", "90", "50", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }
            } else if (position == 6) {

                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("31");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("6c");
                } else if (p == 3) {
                    // In this row the fourth channel is "f6", so it shows full scale (100.0)
                    // rather than the small value the other rows use.
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("31", "02", "6c", "f6", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            }
        } else if (V36.equals(value)) {
            if (position == 0) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("95");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("20");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("8d");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("95", "20", "8d", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 1) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("6c");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("3c");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("87");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("6c", "3c", "87", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 2) {

                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("8d");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("22");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("8d");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("8d", "22", "8d", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 3 || position == 7) {

                if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 4) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("4f");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("90");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("39");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("4f", "90", "39", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 5) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("25");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("99");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("60");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("02");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("25", "99", "60", "02", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }

            } else if (position == 6) {


                if (p == 0) {
                    v = StringOneTools.sixTweenToTenMode("5b");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTenMode("1f");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTenMode("87");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else if (p == 4) {
                    v = StringOneTools.getModePower("5b", "1f", "87", "f6", value);
                } else if (p == 5) {
                    v = StringOneTools.sixTweenToTenMode("f6");
                } else {
                    v = 100;
                }


            }
        }

        return v;
    }

    /**
     * Counterpart of getModelPercent on the 235 scale, with a different layout. For p 0 to 3, the
     * entry is a hex byte through sixTweenToTen. For p 5, it is the weighted total from getPower.
     * For p 4 and any other p in positions 0 to 4, the value is 100. The V24 check chooses the
     * first tables, and every other value string, null and V36 included, uses the second tables.
     */
    public static double getPercent(int position, int p, String value) {
        double v = 0.0;
        if (V24.equals(value)) {
            if (position == 0) {
                if (p == 0) {
                    // Traced example: "90" is 144, 144/235 rounds to 0.612766, and ×100 gives
                    // about 61.2766.
                    v = StringOneTools.sixTweenToTen("90");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("99");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    // Traced example: bytes 144, 235, 153, 235 give 0.31·0.612766 + 0.35·1 +
                    // 0.51·0.651064 + 0.08·1 ≈ 0.952. This rounds to 0.95 and returns 95.
                    v = StringOneTools.getPower("90", "eb", "99", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 1) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("ea");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("c0");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("9d");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("ea", "c0", "9d", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 2) {

                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("9b");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("9b");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("9b", "eb", "9b", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 3) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("e0");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("60");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("e0", "60", "eb", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 4) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("e9");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("40");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("b0");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("e9", "40", "b0", "eb", false, value);
                } else {
                    v = 100;
                }

            } else {
                // Positions outside 0 to 4, negatives included, set only p 4 to 100. Every other
                // slider stays 0.0.
                if (p == 4) {
                    v = 100;
                }
            }

        } else {
            if (position == 0) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("6c");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("e3");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("73");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("6c", "e3", "73", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 1) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("a7");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("b9");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("74");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("a7", "b9", "74", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 2) {

                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("70");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("df");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("70");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("70", "df", "70", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 3) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("cc");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("65");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("d9");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("cc", "65", "d9", "eb", false, value);
                } else {
                    v = 100;
                }

            } else if (position == 4) {
                if (p == 0) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 1) {
                    v = StringOneTools.sixTweenToTen("5e");
                } else if (p == 2) {
                    v = StringOneTools.sixTweenToTen("94");
                } else if (p == 3) {
                    v = StringOneTools.sixTweenToTen("eb");
                } else if (p == 5) {
                    v = StringOneTools.getPower("eb", "5e", "94", "eb", false, value);
                } else {
                    v = 100;
                }

            } else {
                // Same fallback as in the V24 branch: only p 4 becomes 100 for positions outside 0
                // to 4.
                if (p == 4) {
                    v = 100;
                }
            }
        }
        return v;
    }

    /**
     * Converts four hex channel bytes (full scale 246) into a weighted total percent, rounded to
     * int. The weights sum to more than 1: all four at 246 gives 0.32+0.34+0.51+0.08 = 1.25, so
     * 125, which the clamp below cuts to 100. Any value other than "V24", including null, uses the
     * second weight set (sum 1.56).
     */
    public static int getModePower(String r1, String r2, String r3, String r4, String value) {
        int power = 0;
        if (V24.equals(value)) {
            // Integer.parseInt with radix 16 throws NumberFormatException for null, empty or
            // non-hex text. Bytes above 246 give ratios above 1, and only the clamp bounds the
            // result.
            int rPower = Integer.parseInt(r1, 16);
            int bPower = Integer.parseInt(r2, 16);
            int wPredPower = Integer.parseInt(r3, 16);
            int wWarmPower = Integer.parseInt(r4, 16);

            double c1 = div(rPower, 246.0, 6);
            double c2 = div(bPower, 246.0, 6);
            double c3 = div(wPredPower, 246.0, 6);
            double c4 = div(wWarmPower, 246.0, 6);

            double c = 0.32 * c1 + 0.34 * c2 + 0.51 * c3 + 0.08 * c4;
            // Rounds the weighted sum to 2 decimals before scaling. The final rounding to int then
            // absorbs any tiny binary error left by the ×100.
            double result = div(c, 1, 2);
            result = result * 100;
            if (result > 100.0) {
                result = 100;
            }
            power = (int) Math.round(result);
        } else {
            int rPower = Integer.parseInt(r1, 16);
            int bPower = Integer.parseInt(r2, 16);
            int wPredPower = Integer.parseInt(r3, 16);
            int wWarmPower = Integer.parseInt(r4, 16);

            // Here each weight is applied after the ratio is rounded to 6 decimals, unlike the V24
            // branch, which weights inside one expression. The result is the same up to rounding.
            // All four at 246 give 1.56, which becomes 156 and is clamped to 100.
            double c1 = div(rPower, 246.0, 6) * 0.43;
            double c2 = div(bPower, 246.0, 6) * 0.44;
            double c3 = div(wPredPower, 246.0, 6) * 0.58;
            double c4 = div(wWarmPower, 246.0, 6) * 0.11;
            double c = c1 + c2 + c3 + c4;
            c = div(c, 1, 2);
            c = c * 100;
            if (c > 100.0) {
                c = 100;
            }
            power = (int) Math.round(c);
        }

        return power;
    }

    /**
     * Weighted total of four hex channel bytes, like getModePower but on the 235 full scale. The
     * V24 weights are 0.31, 0.35, 0.51 and 0.08, with sum 1.25. Every other value string uses
     * 0.39, 0.41, 0.53 and 0.11, with sum 1.44. The sum is rounded to 2 decimals, ×100, clamped to
     * 100 and rounded to int, so the range is 0 to 100 for non-negative input. The boolean
     * parameter does not enter the calculation.
     */
    public static int getPower(String r1, String r2, String r3, String r4, boolean isCustom, String value) {
        int power = 0;
        if (V24.equals(value)) {
            int rPower = Integer.parseInt(r1, 16);
            int bPower = Integer.parseInt(r2, 16);
            int wPredPower = Integer.parseInt(r3, 16);
            int wWarmPower = Integer.parseInt(r4, 16);

            // Dividing by 235 with 6-decimal rounding makes "eb" (235) exactly 1.0, so a channel
            // at full scale contributes its whole weight.
            double c1 = div(rPower, 235.0, 6);
            double c2 = div(bPower, 235.0, 6);
            double c3 = div(wPredPower, 235.0, 6);
            double c4 = div(wWarmPower, 235.0, 6);

            double c = 0.31 * c1 + 0.35 * c2 + 0.51 * c3 + 0.08 * c4;
            double result = div(c, 1, 2);
            result = result * 100;
            if (result > 100.0) {
                result = 100;
            }
            power = (int) Math.round(result);
        } else {
            int rPower = Integer.parseInt(r1, 16);
            int bPower = Integer.parseInt(r2, 16);
            int wPredPower = Integer.parseInt(r3, 16);
            int wWarmPower = Integer.parseInt(r4, 16);

            double c1 = div(rPower, 235.0, 6) * 0.39;
            double c2 = div(bPower, 235.0, 6) * 0.41;
            double c3 = div(wPredPower, 235.0, 6) * 0.53;
            double c4 = div(wWarmPower, 235.0, 6) * 0.11;
            double c = c1 + c2 + c3 + c4;
            c = div(c, 1, 2);
            c = c * 100;
            if (c > 100.0) {
                c = 100;
            }
            power = (int) Math.round(c);
        }
        return power;
    }

    /**
     * Estimates a total from percentages when slider p is moved to power. Index p (0, 1 or 2)
     * takes power in place of its stored percent. Any other p replaces index 3. The list must hold
     * at least six entries because indexes 0 to 5 are read. The weighted sum (weights total 1.56)
     * is divided by 1.1 and rounded to 2 decimals, with no clamp. For example, all six at 100 give
     * 156/1.1 = 141.82.
     */
    public static double getPowerInt(List<SpectralSetting> spectralSettings, int p, int power) {
        double c1 = 0;
        double c2 = 0;
        double c3 = 0;
        double c4 = 0;
        double c5 = 0;
        double c6 = 0;
        if (p == 0) {
            c1 = power * 0.41;
            c2 = spectralSettings.get(1).getPercent() * 0.42;
            c3 = spectralSettings.get(2).getPercent() * 0.49;
            c4 = spectralSettings.get(3).getPercent() * 0.08;
            c5 = spectralSettings.get(4).getPercent() * 0.08;
            c6 = spectralSettings.get(5).getPercent() * 0.08;
        } else if (p == 1) {
            c1 = spectralSettings.get(0).getPercent() * 0.41;
            c2 = power * 0.42;
            c3 = spectralSettings.get(2).getPercent() * 0.49;
            c4 = spectralSettings.get(3).getPercent() * 0.08;
            c5 = spectralSettings.get(4).getPercent() * 0.08;
            c6 = spectralSettings.get(5).getPercent() * 0.08;
        } else if (p == 2) {
            c1 = spectralSettings.get(0).getPercent() * 0.41;
            c2 = spectralSettings.get(1).getPercent() * 0.42;
            c3 = power * 0.49;
            c4 = spectralSettings.get(3).getPercent() * 0.08;
            c5 = spectralSettings.get(4).getPercent() * 0.08;
            c6 = spectralSettings.get(5).getPercent() * 0.08;
        } else {
            c1 = spectralSettings.get(0).getPercent() * 0.41;
            c2 = spectralSettings.get(1).getPercent() * 0.42;
            c3 = spectralSettings.get(2).getPercent() * 0.49;
            c4 = power * 0.08;
            c5 = spectralSettings.get(4).getPercent() * 0.08;
            c6 = spectralSettings.get(5).getPercent() * 0.08;
        }
        double c = c1 + c2 + c3 + c4 + c5 + c6;
        c = div(c, 1.1, 2);

        return c;
    }

    /**
     * Same substitution scheme as getPowerInt, but over four channels with the getPower weights:
     * V24 uses 0.31, 0.35, 0.51 and 0.08, and other values use 0.39, 0.41, 0.53 and 0.11. Only
     * indexes 0 to 3 are read, and the result is rounded to 2 decimals with no clamp. Example:
     * V24, p 0, power 50, others 100 gives 15.5+35+51+8 = 109.5.
     */
    public static double getModePowerInt(List<SpectralSetting> spectralSettings, int p, int power, String value) {

        if (V24.equals(value)) {
            double c1 = 0;
            double c2 = 0;
            double c3 = 0;
            double c4 = 0;
            if (p == 0) {
                c1 = power * 0.31;
                c2 = spectralSettings.get(1).getPercent() * 0.35;
                c3 = spectralSettings.get(2).getPercent() * 0.51;
                c4 = spectralSettings.get(3).getPercent() * 0.08;
            } else if (p == 1) {
                c1 = spectralSettings.get(0).getPercent() * 0.31;
                c2 = power * 0.35;
                c3 = spectralSettings.get(2).getPercent() * 0.51;
                c4 = spectralSettings.get(3).getPercent() * 0.08;
            } else if (p == 2) {
                c1 = spectralSettings.get(0).getPercent() * 0.31;
                c2 = spectralSettings.get(1).getPercent() * 0.35;
                c3 = power * 0.51;
                c4 = spectralSettings.get(3).getPercent() * 0.08;
            } else {
                c1 = spectralSettings.get(0).getPercent() * 0.31;
                c2 = spectralSettings.get(1).getPercent() * 0.35;
                c3 = spectralSettings.get(2).getPercent() * 0.51;
                c4 = power * 0.08;
            }
            double c = c1 + c2 + c3 + c4;
            c = div(c, 1, 2);

            return c;
        } else {
            double c1 = 0;
            double c2 = 0;
            double c3 = 0;
            double c4 = 0;
            if (p == 0) {
                c1 = power * 0.39;
                c2 = spectralSettings.get(1).getPercent() * 0.41;
                c3 = spectralSettings.get(2).getPercent() * 0.53;
                c4 = spectralSettings.get(3).getPercent() * 0.11;
            } else if (p == 1) {
                c1 = spectralSettings.get(0).getPercent() * 0.39;
                c2 = power * 0.41;
                c3 = spectralSettings.get(2).getPercent() * 0.53;
                c4 = spectralSettings.get(3).getPercent() * 0.11;
            } else if (p == 2) {
                c1 = spectralSettings.get(0).getPercent() * 0.39;
                c2 = spectralSettings.get(1).getPercent() * 0.41;
                c3 = power * 0.53;
                c4 = spectralSettings.get(3).getPercent() * 0.11;
            } else {
                c1 = spectralSettings.get(0).getPercent() * 0.39;
                c2 = spectralSettings.get(1).getPercent() * 0.41;
                c3 = spectralSettings.get(2).getPercent() * 0.53;
                c4 = power * 0.11;
            }
            double c = c1 + c2 + c3 + c4;
            c = div(c, 1, 2);

            return c;
        }


    }

    /**
     * Converts one hex byte to a percentage of 235. The ratio is rounded to 6 decimals before
     * ×100, so results can carry binary noise, for example "75" (117) gives about 49.7872. "eb"
     * gives 100.0, and larger bytes give more than 100. Non-hex text throws NumberFormatException.
     */
    public static double sixTweenToTen(String r1) {

        int rPower = Integer.parseInt(r1, 16);
        double per = div(rPower, 235.0, 6) * 100.0;

        return per;
    }

    /**
     * Same as sixTweenToTen on the 246 scale, so "f6" maps to 100.0.
     */
    public static double sixTweenToTenMode(String r1) {

        int rPower = Integer.parseInt(r1, 16);
        double per = div(rPower, 246.0, 6) * 100.0;

        return per;
    }

    /**
     * Divides through BigDecimal built from Double.toString, so 0.1 is read as the decimal 0.1
     * rather than its binary expansion, and rounds HALF_UP to scale digits. For example, div(2, 3,
     * 2) gives 0.67. A zero divisor throws ArithmeticException, and NaN or infinite inputs fail in
     * the BigDecimal constructor.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * Maps 0 to 7 to the mode title strings. Any other id returns an empty string.
     */
    public static String getTitle(Context context, int id) {
        String s = "";
        switch (id) {
            case 0:
                s = context.getString(R.string.mode_1);
                break;
            case 1:
                s = context.getString(R.string.mode_2);
                break;
            case 2:
                s = context.getString(R.string.mode_3);
                break;
            case 3:
                s = context.getString(R.string.mode_4);
                break;
            case 4:
                s = context.getString(R.string.mode_5);
                break;
            case 5:
                s = context.getString(R.string.mode_6);
                break;
            case 6:
                s = context.getString(R.string.mode_7);
                break;
            case 7:
                s = context.getString(R.string.mode_8);
                break;
        }
        return s;
    }

    /**
     * Formats a minute count as zero-padded "HH:MM", with no wrap at 24 hours. For example, 1439
     * gives "23:59", 1440 gives "24:00" and 0 gives "00:00". Hours of 100 or more print with three
     * digits.
     */
    public static String getPower(int sumMin) {
        int min = sumMin;
        int hour = 0;
        String sHour = "";
        String sMin = "";
        hour = min / 60;
        min = min % 60;
        if (hour < 10) {
            sHour = "0" + hour;
        } else {
            sHour = String.valueOf(hour);
        }
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = String.valueOf(min);
        }
        return sHour + ":" + sMin;
    }

    /**
     * Same formatting as getPower(int), except that a zero input returns the single string "0"
     * instead of "00:00".
     */
    public static String getPowerSetting(int sumMin) {
        int min = sumMin;
        int hour = 0;
        String sHour = "";
        String sMin = "";
        hour = min / 60;
        min = min % 60;
        if (hour < 10) {
            sHour = "0" + hour;
        } else {
            sHour = String.valueOf(hour);
        }
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = String.valueOf(min);
        }
        if (sumMin == 0) {
            return "0";
        } else {
            return sHour + ":" + sMin;
        }

    }

    // Number of continuation bytes needed, indexed by (leadByte & 0x3F); 0 marks an invalid lead byte
    private static final int[] TABLE_UTF8_NEEDED =
            {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
                    3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Decodes the whole array as UTF-8. A null array fails on the length read.
     */
    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    /**
     * Decodes the byte region with the given charset, building the String through a per-thread
     * builder.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {

        // OR-ing offset and byteCount is negative if either is negative, and comparing against
        // length minus offset avoids the overflow that offset plus byteCount could hit.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length
                    + "; regionStart=" + offset
                    + "; regionLength=" + byteCount);
        }

        char[] value;
        int valueCount;

        // StandardCharsets.UTF_8 reports the name "UTF-8", so both shorter overloads take the
        // hand-written decoder below. Every other charset goes through Charset.decode.
        if (charset.name().equals("UTF-8")) {
            // byteCount chars are enough. Each byte adds at most one char: a four-byte sequence
            // yields two chars, and a broken sequence's replacement stands in for its
            // already-consumed lead byte.
            value = new char[byteCount];
            int last = offset + byteCount;
            valueCount = 0;

            // Continuation bytes the current sequence still needs in total
            int expectedBytes = 0;
            // Allowed range of the next continuation byte
            int lowerBound = 0x80;
            int upperBound = 0xBF;
            int unicode = 0;
            int seenBytes = 0;

            while (offset < last) {
                // Masks the signed Java byte to 0 to 255 so the bit tests and range comparisons
                // work on the unsigned value.
                int b = data[offset] & 0xFF;
                if (expectedBytes == 0) {
                    if ((b & 0x80) == 0) { // 1 byte, 7 bits: 0xxxxxxx
                        value[valueCount++] = (char) b;
                    } else if ((b & 0x40) == 0) { // stray continuation byte
                        value[valueCount++] = REPLACEMENT_CHAR;
                    } else {
                        // A lead byte of the form 11xxxxxx selects its continuation count from the
                        // table by its low six bits.
                        expectedBytes = TABLE_UTF8_NEEDED[b & 0x3F];
                        if (expectedBytes != 0) {
                            // Keeps only the payload bits of the lead byte. One expected byte
                            // masks with 0x1F, two with 0x0F and three with 0x07. For example,
                            // 0xC3 leaves 0x03.
                            unicode = (0x3F >> expectedBytes) & b;
                            // Narrow the range to reject overlong forms, surrogates and values above U+10FFFF
                            if (b == 0xE0) {
                                lowerBound = 0xA0;
                            } else if (b == 0xED) {
                                upperBound = 0x9F;
                            } else if (b == 0xF0) {
                                lowerBound = 0x90;
                            } else if (b == 0xF4) {
                                upperBound = 0x8F;
                            }
                        } else {
                            value[valueCount++] = REPLACEMENT_CHAR;
                        }
                    }
                } else {
                    if (b < lowerBound || b > upperBound) {
                        // Invalid sequence: emit a replacement and decode this byte again as a new start
                        value[valueCount++] = REPLACEMENT_CHAR;
                        expectedBytes = 0;
                        lowerBound = 0x80;
                        upperBound = 0xBF;
                        unicode = 0;
                        seenBytes = 0;
                        // Skipping offset++ makes the rejected byte be examined again as the start
                        // of a new sequence, so a valid ASCII byte after a truncated sequence is
                        // not lost.
                        continue;
                    }
                    // Shifts in six payload bits per continuation byte. For example, C3 A9 gives
                    // (0x03<<6)|0x29 = 0xE9.
                    unicode = (unicode << 6) | (b & 0x3F);
                    // seenBytes is pre-incremented, so the comparison counts the current byte.
                    // Until the sequence is complete, the bounds return to 80 to BF because the
                    // narrowed range only applies to the first continuation byte.
                    if (expectedBytes != ++seenBytes) {
                        offset++;
                        lowerBound = 0x80;
                        upperBound = 0xBF;
                        continue;
                    }
                    // Java encodes UTF-16, convert >= 0x10000 into surrogates
                    if (unicode < 0x10000) {
                        value[valueCount++] = (char) unicode;
                    } else {
                        // Adding 0xD7C0 to the shifted value equals 0xD800 plus (code point minus
                        // 0x10000) shifted right by 10. For example, U+1F600 yields the pair D83D
                        // and DE00.
                        value[valueCount++] = (char) ((unicode >> 10) + 0xD7C0);
                        value[valueCount++] = (char) ((unicode & 0x3FF) + 0xDC00);
                    }
                    expectedBytes = 0;
                    lowerBound = 0x80;
                    upperBound = 0xBF;
                    unicode = 0;
                    seenBytes = 0;
                }
                offset++;
            }
            // Incomplete sequence at the end
            if (expectedBytes != 0) {
                // One replacement char stands for the whole unfinished tail, however many of its
                // bytes were read.
                value[valueCount++] = REPLACEMENT_CHAR;
            }

            // Trims the oversized buffer to the decoded length when malformed or multi-byte input
            // produced fewer chars than bytes.
            if (valueCount < value.length) {
                char[] tmp = new char[valueCount];
                System.arraycopy(value, 0, tmp, 0, valueCount);
                value = tmp;
            }
        } else {
            // The decoded buffer's backing array can be longer than its content, so valueCount
            // from length() limits what is copied below.
            CharBuffer cb = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
            valueCount = cb.length();
            value = cb.array();
        }
        // Reuses this thread's builder after clearing it. toString makes a new String, so the
        // returned text does not change when the builder is reused.
        StringBuilder sb = TMP_STRING_BUILDER.get();
        sb.setLength(0);
        return sb.append(value, 0, valueCount).toString();
    }

    private static final char REPLACEMENT_CHAR = (char) 0xfffd;
    /**
     * One builder per thread keeps concurrent decodes from sharing a buffer. Each builder keeps
     * the capacity of the longest string decoded on its thread.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER =
            new ThreadLocal<StringBuilder>() {
                @Override
                protected StringBuilder initialValue() {
                    return new StringBuilder();
                }
            };

    /**
     * 将字节数组中第一个 0 之前的部分按 UTF-8 转换成字符串
     */
    public static String byteToString(byte[] data) {
        // Without a zero byte the whole array is decoded. A zero at index 0 gives an empty string.
        int length = data.length;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                length = i;
                break;
            }
        }
        byte[] message = new byte[length];
        Arrays.fill(message, (byte) 0);
        System.arraycopy(data, 0, message, 0, length);
        try {
            return new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * These are compared with the constant on the left of equals, so a null value string never
     * throws and simply takes the non-V24 branch.
     */
    private static String V24 = "V24";
    private static String V36 = "V36";

    /**
     * Encodes each percentage as one byte on the 235 scale and appends "5555". For example, 50.0
     * gives 117.5, which rounds to 118 and encodes as "76", and 100.0 gives "EB". Each entry stays
     * two hex digits only while the rounded value is within 0 to 255. Above that, numToHex emits
     * extra bytes.
     */
    public static String getPowerData(List<Double> doubles) {
        StringBuilder sb = new StringBuilder();
        for (Double aDouble : doubles) {
            float v = (float) (div(aDouble, 100.0, 6) * 235.0);
            if (v == 0) {
                sb.append("00");
            } else {
                // Math.round on a float returns an int and rounds halves up, so 117.5 becomes 118.
                sb.append(numToHex(Math.round(v)));
            }
        }

        return sb.toString().toUpperCase() + "5555";
    }

    /**
     * Same encoding as getPowerData on the 246 scale, with no suffix, so 100.0 becomes "F6".
     */
    public static String getModePowerData(List<Double> doubles) {
        StringBuilder sb = new StringBuilder();
        for (Double aDouble : doubles) {
            float v = (float) (div(aDouble, 100.0, 6) * 246.0);
            if (v == 0) {
                sb.append("00");
            } else {
                sb.append(numToHex(Math.round(v)));
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Emits each byte of n as two lowercase hex digits, low byte first. For example, 0x1234 gives
     * "3412" and 256 gives "0001". Zero returns "00" directly because the loop would otherwise
     * produce an empty string.
     */
    public static String numToHex(int n) {
        if (n == 0) {
            return "00";
        }
        String sb = "";
        while (n != 0) {
            String stemp = Integer.toString(n & 0xFF, 16);
            // 如果长度为奇数，则在前面补0
            if ((stemp.length() & 1) == 1) {
                stemp = "0" + stemp;
            }
            sb = sb + stemp;
            n = n >> 8;
        }
        return sb;
    }

    /**
     * Builds "FEEF" plus two HHMM times and "5555". Type 0 sends the start time first. Any other
     * type sends the end time first. Times are in minutes, and -1 encodes as "0000". Example: type
     * 0 with start 480 and end 1200 gives "FEEF080020005555".
     */
    public static String getModeSettingTime(ModeSettingTime time) {
        String data = "FEEF";
        data += getHours(time.getType() == 0 ? time.getStartTime() : time.getEndTime());
        data += getMinutes(time.getType() == 0 ? time.getStartTime() : time.getEndTime());
        data += getHours(time.getType() != 0 ? time.getStartTime() : time.getEndTime());
        data += getMinutes(time.getType() != 0 ? time.getStartTime() : time.getEndTime());
        data += "5555";
        return data;
    }

    /**
     * Turns a minute count into a two-digit hour. -1 becomes "00", 1440 gives "24", and counts of
     * 6000 or more give three digits.
     */
    public static String getHours(int hours) {
        int h = 0;
        if (hours == -1) {
            h = 0;
        } else {
            h = hours / 60;
        }

        String sHour = "";

        if (h < 10) {
            sHour = "0" + h;
        } else {
            sHour = String.valueOf(h);
        }

        return sHour;
    }

    /**
     * Turns a minute count into its two-digit minute part. -1 becomes "00", and 485 gives "05".
     */
    public static String getMinutes(int min) {
        int m = 0;
        if (min == -1) {
            m = 0;
        } else {
            m = min % 60;
        }

        String sMin = "";

        if (m < 10) {
            sMin = "0" + m;
        } else {
            sMin = String.valueOf(m);
        }

        return sMin;
    }

    /**
     * Copies each setting's percentage in list order.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> spectralSettings) {

        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            doubles.add(spectralSettings.get(i).getPercent());
        }
        return doubles;
    }

    /**
     * Builds "FEF", the one-based position, start and end as HHMM, and "5555". The position stays
     * a single digit only for 0 to 8. Example: position 0 with 390 and 1080 gives "FEF106301800"
     * followed by "5555".
     */
    public static String getAdvancedTime(int position, AdvancedSetting advancedSetting) {
        String advanced = "FEF";
        advanced += (position + 1);
        advanced += getHours(advancedSetting.getStartTime());
        advanced += getMinutes(advancedSetting.getStartTime());
        advanced += getHours(advancedSetting.getEndTime());
        advanced += getMinutes(advancedSetting.getEndTime());
        advanced += "5555";
        return advanced;
    }

    /**
     * Encodes start and end as HHMM after "FE" and before "555555". The value 1439 is sent as
     * "2400" instead of "2359", so the full day can be expressed. Example: start 0 and end 1439
     * give "FE00002400555555".
     */
    public static String getModeTime(Freshwater01 freshwater01) {

        String startHours = "00";
        String startMin = "00";
        String endHours = "24";
        String endMin = "00";

        if (freshwater01.getStartTime() == 1439) {
            startHours = "24";
            startMin = "00";
        } else {
            startHours = getHours(freshwater01.getStartTime());
            startMin = getMinutes(freshwater01.getStartTime());
        }
        if (freshwater01.getEndTime() == 1439) {
            endHours = "24";
            endMin = "00";
        } else {
            endHours = getHours(freshwater01.getEndTime());
            endMin = getMinutes(freshwater01.getEndTime());
        }

        String modeTime = "FE";
        modeTime += startHours + startMin;
        modeTime += endHours + endMin;
        modeTime += "555555";


        return modeTime;
    }

    /**
     * Scales the first four percentages by power/100 and sends them as "FBF", the one-based
     * position and getPowerData. If index 5 is 0, all four are sent as zero instead. At least six
     * entries are needed, and a null entry fails when unboxed. Example: position 1, entries 100,
     * 50, 0 and 20, and power 50 give "FBF2763B00185555". The boolean parameter does not change
     * the output.
     */
    public static String getPower(int position, List<Double> doubles, int power, boolean mode) {
        List<Double> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (doubles.get(5) == 0) {
                datas.add(0.0);
            } else {
                datas.add(doubles.get(i) * power / 100);
            }
        }
        LogUtils.e(datas);
        String s = "FBF" + (position + 1) + getPowerData(datas);
        return s.toUpperCase();
    }

    /**
     * Builds the same string as the four-argument getPower for the same position, list and power.
     */
    public static String getPowerMode(int position, List<Double> doubles, int power) {
        List<Double> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (doubles.get(5) == 0) {
                datas.add(0.0);
            } else {
                datas.add(doubles.get(i) * power / 100);
            }
        }
        LogUtils.e(datas);
        String s = "FBF" + (position + 1) + getPowerData(datas);
        return s.toUpperCase();
    }

    /**
     * Computes x − ((100 − power)/100)·x, which equals x·power/100 except that the factor is
     * rounded to 6 decimals first. For example, power 30 turns 100 into 30. The output uses the
     * same "FBF" prefix and 235-scale encoding as getPower.
     */
    public static String getModePower(int position, List<Double> doubles, int power) {
        List<Double> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (doubles.get(5) == 0) {
                datas.add(0.0);
            } else {
                double m_power = div((100 - power), 100.0, 6);
                datas.add(doubles.get(i) - m_power * doubles.get(i));
            }
        }
        LogUtils.e(datas);
        String s = "FBF" + (position + 1) + getPowerData(datas);
        return s.toUpperCase();
    }


    /**
     * Encodes the fan percentage on the 235 scale as "F9", one hex byte and twelve padding digits.
     * 0 gives "F900555555555555" and 100 gives "F9EB555555555555".
     */
    public static String getFanString(Double aDouble) {

        float v1 = (float) (div(aDouble, 100.0, 6) * 235.0);
        String fan = "F9";

        if (v1 == 0) {
            fan = "F900555555555555";
        } else {
            fan += numToHex(Math.round(v1)).toUpperCase();
            fan += "555555555555";
        }

        return fan;
    }

    /**
     * Uses the 246 scale. A zero value returns the "FC" form, but any non-zero value is built with
     * the "F9" prefix. For example, 100 gives "F9F6555555555555".
     */
    public static String getModeFanString(Double aDouble) {

        float v1 = (float) (div(aDouble, 100.0, 6) * 246.0);
        String fan = "FC";

        if (v1 == 0) {
            fan = "FC00555555555555";
        } else {
            fan = "F9";
            fan += numToHex(Math.round(v1)).toUpperCase();
            fan += "555555555555";
        }

        return fan;
    }

    /**
     * Sends the first four setting percentages as "FBEF" plus getPowerData, which already ends in
     * "5555". With fewer than four settings, fewer data bytes are sent.
     */
    public static String getPower(ArrayList<SpectralSetting> spectralSettings) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            if (i < 4) {
                doubles.add(spectralSettings.get(i).getPercent());
            }
        }
        LogUtils.e(doubles);
        String s = "FBEF" + getPowerData(doubles);
        return s.toUpperCase();
    }


    /**
     * Sends the first four percentages on the 246 scale as "FB", the data and "555555", since
     * getModePowerData adds no suffix of its own.
     */
    public static String getModePower(ArrayList<SpectralSetting> spectralSettings) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            if (i < 4) {
                doubles.add(spectralSettings.get(i).getPercent());
            }
        }
        LogUtils.e(doubles);
        String s = "FB" + getModePowerData(doubles);
        return s.toUpperCase() + "555555";
    }

    /**
     * Parses each pair of characters as one hex byte. For example, "FB76" gives 0xFB and 0x76, and
     * values above 7F wrap to negative bytes. An odd-length string makes the last two-character
     * read run past the end and throw, and non-hex pairs throw NumberFormatException.
     */
    public static byte[] Hex2Bytes(String src) {
        byte[] byteArray = src.getBytes();
        int len = byteArray.length;
        byte[] bT = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String s = new String(byteArray, i, 2);
            int newByte = Integer.parseInt(s, 16);
            bT[i / 2] = (byte) newByte;
        }
        return bT;
    }

    /**
     * A switch time of 0 selects the F2 command. Any other value, negative ones included, selects
     * F1.
     */
    public static String getModeSettingSwitchTime(int switchTime) {
        return switchTime == 0 ? "F6F2555555555555" : "F6F1555555555555";
    }
}
