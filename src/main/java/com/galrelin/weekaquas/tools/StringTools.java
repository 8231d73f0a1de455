/*
 * Static helpers that turn channel percentages and times into hex command strings, compute
 * combined power percentages, map list positions to labels and drawable ids, and convert between
 * bytes, hex text and strings. Percent values are scaled against two full-scale values: 235 for
 * the plain path (getPercent, getPower, getPowerData, getFanString) and 246 for the mode path,
 * where a byte is read as 246 minus its value, so a higher byte means a lower percent
 * (sixTweenToTenMode, getModePowerData, getModeFanString). Command builders join fixed prefixes,
 * per-channel hex from getPowerData or getModePowerData, and "55" padding. Helper order matters:
 * numToHex feeds getPowerData and getModePowerData, which in turn feed the frame builders, and div
 * does all rounding. The only shared state is a per-thread StringBuilder used by the UTF-8
 * decoder.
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

/**
 * 字符串和数据工具类
 */

public class StringTools {
    /**
     * U+FFFD is what newStringFromBytes writes for each malformed or truncated UTF-8 sequence.
     */
    private static final char REPLACEMENT_CHAR = (char) 0xfffd;

    /**
     * Each thread gets its own builder, so concurrent calls to newStringFromBytes never share one.
     * Callers must reset its length before use.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * 数据表，key值为首字节低6位，value值为还需读取的后续字节数，0表示无效的首字节
     */
    private static final int[] TABLE_UTF8_NEEDED = {
            /* 00 */ 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, //
            /* 10 */ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, //
            /* 20 */ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, //
            /* 30 */ 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, //
    };

    /**
     * Positions 0 to 11 map to fixed string resources. Positions 12 to 23 map to the custom label
     * plus a number, and any other value, including negatives, falls through to the spectral
     * settings label.
     */
    public static String getName(Context context, int pos) {
        switch (pos) {
            case 0:
                return context.getString(R.string.green_grass);
            case 1:
                return context.getString(R.string.red_grass);
            case 2:
                return context.getString(R.string.polyculture);
            case 3:
                return context.getString(R.string.goldfish);
            case 4:
                return context.getString(R.string.arowana);
            case 5:
                return context.getString(R.string.explosive_algae);
            case 6:
                return context.getString(R.string.itemThree06);
            case 7:
                return context.getString(R.string.itemThree07);
            case 8:
                return context.getString(R.string.itemThree08);
            case 9:
                return context.getString(R.string.itemThree09);
            case 10:
                return context.getString(R.string.itemThree10);
            case 11:
                return context.getString(R.string.itemThree11);
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                // Numbering starts at 1: pos 12 gives the custom label plus "1", and pos 23 gives
                // it plus "12".
                return context.getString(R.string.custom) + (pos - 11);
            default:
                return context.getString(R.string.spectral_settings);
        }
    }

    /**
     * 获取相应的光谱名称
     *
     * @param context context
     * @param pos     positiom
     * @return String
     */
    public static String getSpectralName(Context context, int pos) {
        // Positions 0 to 3 return literal channel codes and 4 and 5 read resources. Any other
        // position returns an empty string rather than throwing.
        switch (pos) {
            case 0:
                return "R";
            case 1:
                return "G";
            case 2:
                return "B";
            case 3:
                return "UV";
            case 4:
                return context.getString(R.string.fan);
            case 5:
                return context.getString(R.string.total_power);
            default:
                return "";
        }
    }

    /**
     * 获取相应的模式光谱名称
     *
     * @param context context
     * @param pos     positiom
     * @return String
     */
    public static String getModeSpectralName(Context context, int pos) {
        // Same mapping as getSpectralName. Unknown positions also yield an empty string.
        switch (pos) {
            case 0:
                return "R";
            case 1:
                return "G";
            case 2:
                return "B";
            case 3:
                return "UV";
            case 4:
                return context.getString(R.string.fan);
            case 5:
                return context.getString(R.string.total_power);
            default:
                return "";
        }
    }

    /**
     * 获取模式下百分比
     *
     * @param modelPos model pos
     * @param pos      position
     * @return double
     */
    public static double getModelPercent(int modelPos, int pos, String model) {
        // Only the exact strings "V24" and "V36" are matched. Any other model, including null,
        // skips both blocks and returns 0. Within a model, modelPos picks a preset of four hex
        // bytes, pos 0 to 3 picks one channel, pos 5 combines all four through getModePower, and
        // any other pos returns 100. Example: "V24", modelPos 0, pos 0 reads "60" = 96, and (246 -
        // 96) / 246 = 0.609756, which gives 60.9756.
        if ("V24".equals(model)) {
            if (modelPos == 0) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("60");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("02");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("59");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("60", "02", "59", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 1) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("20");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("30");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("49");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("20", "30", "49", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 2) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("49");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("02");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("49");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("49", "02", "49", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 3) {
                // In presets 3 and 6, pos 4 returns 100. Every other pos, pos 5 included, reads
                // "f6" = 246, and 246 - 246 = 0 gives 0 percent.
                if (pos == 4) {
                    return 100;
                }
                // Because "f6" equals the 246 full scale, this branch always yields 0.0.
                return sixTweenToTenMode("f6");
            } else if (modelPos == 4) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("19");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("88");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("10");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("19", "88", "10", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 5) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("02");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("90");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("50");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("02", "90", "50", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 6) {
                if (pos == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            }
        }else if("V36".equals(model)){
            // The "V36" presets follow the same layout as "V24", with different bytes.
            // getModePower then uses the non-"V24" weights for their pos 5 result.
            if (modelPos == 0) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("95");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("20");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("8d");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("95", "20", "8d", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 1) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("6c");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("3c");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("87");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("6c", "3c", "87", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 2) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("8d");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("22");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("8d");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("8d", "22", "8d", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 3) {
                if (pos == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            } else if (modelPos == 4) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("4f");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("90");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("39");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("4f", "90", "39", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 5) {
                if (pos == 0) {//r
                    return sixTweenToTenMode("25");
                } else if (pos == 1) {//g
                    return sixTweenToTenMode("99");
                } else if (pos == 2) {//b
                    return sixTweenToTenMode("60");
                } else if (pos == 3) {//uv
                    return sixTweenToTenMode("02");
                } else if (pos == 5) {//power
                    return getModePower("25", "99", "60", "02",model);
                } else {
                    return 100;
                }
            } else if (modelPos == 6) {
                if (pos == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            }
        }
        // Reached for an unknown model, or for a modelPos outside 0 to 6.
        return 0;
    }

    /**
     * 获取百分比
     *
     * @param modelPos model pos
     * @param pos      position
     * @return double
     */
    public static double getPercent(int modelPos, int pos) {
        // Presets 0 to 11 hold four hex bytes each on the 235 scale, so a higher byte means a
        // higher percent. Example: "6c" = 108, 108 / 235 = 0.459574, which gives 45.9574, while
        // "eb" = 235 gives exactly 100. Pos 5 combines the preset through getPower, and any other
        // pos returns 100.
        if (modelPos == 0) {
            if (pos == 0) {//r
                return sixTweenToTen("6c");
            } else if (pos == 1) {//g
                return sixTweenToTen("e3");
            } else if (pos == 2) {//b
                return sixTweenToTen("73");
            } else if (pos == 3) {//uv
                return sixTweenToTen("eb");
            } else if (pos == 5) {//power
                return getPower("6c", "e3", "73", "eb", false);
            } else {
                return 100;
            }
        } else if (modelPos == 1) {
            if (pos == 0) {//r
                return sixTweenToTen("a7");
            } else if (pos == 1) {//g
                return sixTweenToTen("b9");
            } else if (pos == 2) {//b
                return sixTweenToTen("74");
            } else if (pos == 3) {//uv
                return sixTweenToTen("eb");
            } else if (pos == 5) {//power
                return getPower("a7", "b9", "74", "eb", false);
            } else {
                return 100;
            }
        } else if (modelPos == 2) {
            if (pos == 0) {//r
                return sixTweenToTen("79");
            } else if (pos == 1) {//g
                return sixTweenToTen("df");
            } else if (pos == 2) {//b
                return sixTweenToTen("74");
            } else if (pos == 3) {//uv
                return sixTweenToTen("eb");
            } else if (pos == 5) {//power
                return getPower("79", "df", "74", "eb", false);
            } else {
                return 100;
            }
        } else if (modelPos == 3) {
            if (pos == 0) {//r
                return sixTweenToTen("c1");
            } else if (pos == 1) {//g
                return sixTweenToTen("5e");
            } else if (pos == 2) {//b
                return sixTweenToTen("bc");
            } else if (pos == 3) {//uv
                return sixTweenToTen("eb");
            } else if (pos == 5) {//power
                return getPower("c1", "5e", "bc", "eb", false);
            } else {
                return 100;
            }
        } else if (modelPos == 4) {
            if (pos == 0) {//r
                return sixTweenToTen("eb");
            } else if (pos == 1) {//g
                return sixTweenToTen("5e");
            } else if (pos == 2) {//b
                return sixTweenToTen("94");
            } else if (pos == 3) {//uv
                return sixTweenToTen("eb");
            } else if (pos == 5) {//power
                return getPower("eb", "5e", "94", "eb", false);
            } else {
                return 100;
            }
        } else if (modelPos == 5) {
            if (pos == 0) {//r
                return sixTweenToTen("a3");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("70");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("a3", "eb", "70", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 6) {
            if (pos == 0) {//r
                return sixTweenToTen("77");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("77");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("77", "eb", "77", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 7) {
            if (pos == 0) {//r
                return sixTweenToTen("83");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("85");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("83", "eb", "85", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 8) {
            if (pos == 0) {//r
                return sixTweenToTen("5e");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("5e");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("5e", "eb", "5e", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 9) {
            if (pos == 0) {//r
                return sixTweenToTen("59");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("60");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("59", "eb", "60", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 10) {
            if (pos == 0) {//r
                return sixTweenToTen("6e");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("65");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("6e", "eb", "65", "00", false);
            } else {
                return 100;
            }
        } else if (modelPos == 11) {
            if (pos == 0) {//r
                return sixTweenToTen("7e");
            } else if (pos == 1) {//g
                return sixTweenToTen("eb");
            } else if (pos == 2) {//b
                return sixTweenToTen("69");
            } else if (pos == 3) {//uv
                return sixTweenToTen("00");
            } else if (pos == 5) {//power
                return getPower("7e", "eb", "69", "00", false);
            } else {
                return 100;
            }
        } else {
            // For a modelPos outside 0 to 11, only pos 4 gets 100. Every other pos falls through
            // to 0.
            if (pos == 4) {
                return 100;
            }
        }
        return 0;
    }

    /**
     * 模式的功率 百分比
     *
     * @param r
     * @param b
     * @param g
     * @param uv
     * @return
     */
    public static int getModePower(String r, String b, String g, String uv,String model) {
        // The arguments are hex byte strings read on the inverted 246 scale, so "02" contributes
        // (246 - 2) / 246 = 0.991870 of its weight. The weights differ for "V24" and every other
        // model. The weighted sum is rounded to two places, multiplied by 100, capped at 100, then
        // truncated to int.
        if("V24".equals(model)){
            int allLight=246;
            double speedRed = 0.32;
            double speedBlue = 0.34;
            double speedGreen = 0.51;
            double speedWhite = 0.08;
            // parseInt with radix 16 throws NumberFormatException for a null-free string that is
            // not hex. A byte above 246 gives a negative share.
            double redPercent = div(246 - Integer.parseInt(r, 16), allLight, 6);
            double bluePercent = div(246 - Integer.parseInt(b, 16), allLight, 6);
            double greenPercent = div(246 - Integer.parseInt(g, 16), allLight, 6);
            double whitePercent = div(246 - Integer.parseInt(uv, 16), allLight, 6);
            double red = redPercent * speedRed;
            double blue = bluePercent * speedBlue;
            double green = greenPercent * speedGreen;
            double white = whitePercent * speedWhite;
            double all = red + blue + green + white;
            // Example for "60", "02", "59", "02" on "V24": the shares are 0.609756, 0.991870,
            // 0.638211 and 0.991870. Weighted, they sum to about 0.937, which rounds to 0.94
            // before scaling.
            double power = div(all, 1, 2) * 100;
            if (power > 100) power = 100;
            return (int) power;
        }else{
            // This branch serves every model except "V24", "V36" included, with larger weights.
            // With all four bytes at "00", the weights sum to 1.56, and the result is capped to
            // 100.
            int allLight=246;
            double speedRed = 0.43;
            double speedBlue = 0.44;
            double speedGreen = 0.58;
            double speedWhite = 0.11;
            double redPercent = div(246 - Integer.parseInt(r, 16), allLight, 6);
            double bluePercent = div(246 - Integer.parseInt(b, 16), allLight, 6);
            double greenPercent = div(246 - Integer.parseInt(g, 16), allLight, 6);
            double whitePercent = div(246 - Integer.parseInt(uv, 16), allLight, 6);
            double red = redPercent * speedRed;
            double blue = bluePercent * speedBlue;
            double green = greenPercent * speedGreen;
            double white = whitePercent * speedWhite;
            double all = red + blue + green + white;
            double power = div(all, 1, 2) * 100;
            if (power > 100) power = 100;
            return (int) power;
        }
    }

    /**
     * 获取所有的功率百分比
     *
     * @param r red
     * @param b blue
     * @param g green
     * @param uv uv
     * @param isFresh isFresh
     * @return int
     */
    public static int getPower(String r, String b, String g, String uv, boolean isFresh) {
        // Unlike getModePower, bytes are read directly against 235, so "eb" counts as a full
        // share. isFresh does not affect the result.
        int allLight = 235;
        double speedRed = 0.39;
        double speedBlue = 0.41;
        double speedGreen = 0.53;
        double speedWhite = 0.11;
        // Example for "6c", "e3", "73", "eb": the shares are 0.459574, 0.965957, 0.489362 and 1.0.
        double redPercent = div(Integer.parseInt(r, 16), allLight, 6);
        double bluePercent = div(Integer.parseInt(b, 16), allLight, 6);
        double greenPercent = div(Integer.parseInt(g, 16), allLight, 6);
        double whitePercent = div(Integer.parseInt(uv, 16), allLight, 6);
        double red = redPercent * speedRed;
        double blue = bluePercent * speedBlue;
        double green = greenPercent * speedGreen;
        double white = whitePercent * speedWhite;
        double all = red + blue + green + white;
        // Continuing the example, the weighted parts 0.179, 0.396, 0.259 and 0.11 sum to about
        // 0.945, which rounds to 0.94. When all four shares are 1, the weights add up to 1.44, so
        // the 100 cap applies.
        double power = div(all, 1, 2) * 100;
        if (power > 100) power = 100;
        return (int) power;
    }

    /**
     * 获取所有的功率 百分比
     *
     * @param spectralSettingList list
     * @param pos                 pos
     * @param pro                 progress
     * @return double
     */
    public static double getPowerInt(List<SpectralSetting> spectralSettingList, int pos, int pro) {
        // These are the same weights as getPower, but they are applied to raw percents of 0 to 100
        // instead of 0 to 1 shares. The result is therefore already on a percent-like scale, is
        // not multiplied by 100 and is not capped.
        double speedRed = 0.39;
        double speedBlue = 0.41;
        double speedGreen = 0.53;
        double speedWhite = 0.11;
        double redPercent;
        double bluePercent;
        double greenPercent;
        double whitePercent;
        // The slider value pro replaces the channel at pos, and the other three come from the
        // list, so the list needs at least four entries. Any pos other than 0, 1 or 2 replaces the
        // fourth channel.
        if (pos == 0) {
            redPercent = pro;
            bluePercent = spectralSettingList.get(1).getPercent();
            greenPercent = spectralSettingList.get(2).getPercent();
            whitePercent = spectralSettingList.get(3).getPercent();
        } else if (pos == 1) {
            redPercent = spectralSettingList.get(0).getPercent();
            bluePercent = pro;
            greenPercent = spectralSettingList.get(2).getPercent();
            whitePercent = spectralSettingList.get(3).getPercent();
        } else if (pos == 2) {
            redPercent = spectralSettingList.get(0).getPercent();
            bluePercent = spectralSettingList.get(1).getPercent();
            greenPercent = pro;
            whitePercent = spectralSettingList.get(3).getPercent();
        } else {
            redPercent = spectralSettingList.get(0).getPercent();
            bluePercent = spectralSettingList.get(1).getPercent();
            greenPercent = spectralSettingList.get(2).getPercent();
            whitePercent = pro;
        }
        double red = redPercent * speedRed;
        double blue = bluePercent * speedBlue;
        double green = greenPercent * speedGreen;
        double white = whitePercent * speedWhite;
        double all = red + blue + green + white;
        // Example: list percents 50, 50, 50, 50 with pos 0 and pro 100 give 39 + 20.5 + 26.5 + 5.5
        // = 91.5. With all four at 100 the result is 144.
        double power = div(all, 1, 2);
        return power;
    }

    /**
     * 获取模式的所有的功率 百分比
     *
     * @param spectralSettingList list
     * @param pos                 pos
     * @param pro                 progress
     * @return double
     */
    public static double getModePowerInt(List<SpectralSetting> spectralSettingList, int pos, int pro, String model) {
        // This mirrors getModePower's weight selection for percent inputs: "V24" gets the smaller
        // weights, and any other model gets the larger set. The pos and pro substitution works as
        // in getPowerInt, and the result is only rounded to two places, not capped.
        if("V24".equals(model)){
            double speedRed = 0.32;
            double speedBlue = 0.34;
            double speedGreen = 0.51;
            double speedWhite = 0.08;
            double redPercent;
            double bluePercent;
            double greenPercent;
            double whitePercent;
            if (pos == 0) {
                redPercent = pro;
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = spectralSettingList.get(3).getPercent();
            } else if (pos == 1) {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = pro;
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = spectralSettingList.get(3).getPercent();
            } else if (pos == 2) {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = pro;
                whitePercent = spectralSettingList.get(3).getPercent();
            } else {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = pro;
            }
            double red = redPercent * speedRed;
            double blue = bluePercent * speedBlue;
            double green = greenPercent * speedGreen;
            double white = whitePercent * speedWhite;
            double all = red + blue + green + white;
            double power = div(all, 1, 2);
            return power;
        }else{
            // With all four channels at 100, this branch returns 156.0.
            double speedRed = 0.43;
            double speedBlue = 0.44;
            double speedGreen = 0.58;
            double speedWhite = 0.11;
            double redPercent;
            double bluePercent;
            double greenPercent;
            double whitePercent;
            if (pos == 0) {
                redPercent = pro;
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = spectralSettingList.get(3).getPercent();
            } else if (pos == 1) {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = pro;
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = spectralSettingList.get(3).getPercent();
            } else if (pos == 2) {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = pro;
                whitePercent = spectralSettingList.get(3).getPercent();
            } else {
                redPercent = spectralSettingList.get(0).getPercent();
                bluePercent = spectralSettingList.get(1).getPercent();
                greenPercent = spectralSettingList.get(2).getPercent();
                whitePercent = pro;
            }
            double red = redPercent * speedRed;
            double blue = bluePercent * speedBlue;
            double green = greenPercent * speedGreen;
            double white = whitePercent * speedWhite;
            double all = red + blue + green + white;
            double power = div(all, 1, 2);
            return power;
        }
    }

    /**
     * Reads a two-digit hex byte as a percent of 235, rounded to six places before scaling. For
     * example, "a7" = 167 gives 71.0638.
     */
    public static double sixTweenToTen(String number) {
        int max = 235;
        return div(Integer.parseInt(number, 16), max, 6) * 100;
    }

    /**
     * Inverted reading: "02" gives (246 - 2) / 246 = 0.991870, which becomes 99.187, and "f6"
     * gives 0. A byte above "f6" gives a negative percent.
     */
    public static double sixTweenToTenMode(String number) {
        int max = 246;
        return div(246 - Integer.parseInt(number, 16), max, 6) * 100;
    }

    /**
     * 提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *  @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // BigDecimal.divide throws ArithmeticException for a zero divisor. The BigDecimal
        // constructor throws NumberFormatException when either value is NaN or infinite, because
        // Double.toString then yields non-numeric text.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form of the double. For example,
        // 0.1 becomes exactly 0.1 rather than its full binary expansion, so HALF_UP rounding acts
        // on the digits the caller sees.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: div(108, 235, 6) gives 0.4595744... rounded half-up to 0.459574.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getTitle(Context context, int position) {
        // Only positions 0 to 7 have titles. Any other value returns an empty string.
        switch (position) {
            case 0:
                return context.getString(R.string.mode_1);
            case 1:
                return context.getString(R.string.mode_2);
            case 2:
                return context.getString(R.string.mode_3);
            case 3:
                return context.getString(R.string.mode_4);
            case 4:
                return context.getString(R.string.mode_5);
            case 5:
                return context.getString(R.string.mode_6);
            case 6:
                return context.getString(R.string.mode_7);
            case 7:
                return context.getString(R.string.mode_8);
        }
        return "";
    }

    public static String getPower(int pro) {
        // Treats pro as a count of minutes and formats it as two-digit hours and minutes: 605
        // gives "10:05". Hours are not wrapped, so 1500 gives "25:00".
        int hour = pro / 60;
        int minute = pro % 60;
        String hourStr, minuteStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }

        return hourStr + ":" + minuteStr;
    }

    public static String getPowerSetting(int pro) {
        int hour = pro / 60;
        int minute = pro % 60;
        String hourStr, minuteStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        // Identical formatting to getPower(int), except that zero yields the bare string "0"
        // instead of "00:00".
        return pro == 0 ? "0" : hourStr + ":" + minuteStr;
    }

    /**
     * 按 UTF-8 将字节数组解码为字符串
     */
    public static String newStringFromBytes(byte[] data) {
        // data must not be null, because its length is read before any check.
        return newStringFromBytes(data, 0, data.length);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        // OR-ing the two values is negative when either sign bit is set, so one test rejects a
        // negative offset or count. Comparing byteCount against length minus offset avoids the int
        // overflow that offset plus byteCount could cause.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length
                    + "; regionStart=" + offset + "; regionLength=" + byteCount);
        }

        char[] value;
        int valueCount;
        // Only a charset whose canonical name is "UTF-8" takes the hand-written decoder. Every
        // other charset goes through Charset.decode.
        if (charset.name().equals("UTF-8")) {
            // bytes will be UTF-8, chars will be UTF-16
            value = new char[byteCount]; // bytes.length is an upper bound for the output length
            // Each input byte emits at most one char. A four-byte sequence emits two, and a broken
            // sequence emits one replacement for the lead byte and then re-reads the offending
            // byte. The output therefore never exceeds byteCount chars.
            valueCount = 0;

            int expectedUtf8Bytes = 0;
            int utf8BytesSeen = 0;
            int expectedUtf8Value = 0;
            int minimumValue = 0x80;
            int maximumValue = 0xbf;

            int end = offset + byteCount;
            for (int i = offset; i < end; ++i) {
                // Masking with 0xff turns the signed byte into 0 to 255, so the bit tests and
                // range comparisons below see unsigned values.
                int b = data[i] & 0xff;

                if (expectedUtf8Bytes == 0) {
                    if ((b & 0x80) == 0) { // 0xxxxxxx
                        // valid single-byte UTF-8 understood by Java.
                        value[valueCount++] = (char) b;
                        continue;
                    }
                    // A byte of the form 10xxxxxx arriving with no sequence open becomes a single
                    // replacement char.
                    if ((b & 0x40) == 0) { // 10xxxxxx
                        // unexpected continuation byte.
                        value[valueCount++] = REPLACEMENT_CHAR;
                        continue;
                    }
                    // Expect a specific number of continuation bytes depending on how many
                    // high bits were set.
                    expectedUtf8Bytes = TABLE_UTF8_NEEDED[b & 0x3f];
                    // Lead bytes whose table entry is zero (0xC0, 0xC1 and 0xF5 and above, per the
                    // table's index layout) are rejected here. A valid lead such as 0xE2 maps
                    // through index 0x22 to 2 continuation bytes.
                    if (expectedUtf8Bytes == 0) {
                        // unexpected start byte.
                        value[valueCount++] = REPLACEMENT_CHAR;
                        continue;
                    }
                    // Extract the relevant bits of the start byte that form the initial part of
                    // the codepoint value.
                    // e.g.
                    //       110x xxxx -> 5 bits
                    //       1110 xxxx -> 4 bits
                    //       1111 0xxx -> 3 bits
                    expectedUtf8Value = b & (0x3f >> expectedUtf8Bytes);
                    // By default, expect to see a continuation byte first.
                    minimumValue = 0x80;
                    // The four special lead bytes narrow only the next byte's range. For example,
                    // after 0xE0, a second byte below 0xA0 counts as out of range, so the overlong
                    // three-byte forms are refused.
                    maximumValue = 0xbf;
                    // Narrow the range of the second byte to rule out overlong forms,
                    // surrogates and values above U+10FFFF.
                    if (b == 0xe0) {
                        minimumValue = 0xa0;
                    } else if (b == 0xed) {
                        maximumValue = 0x9f;
                    } else if (b == 0xf0) {
                        minimumValue = 0x90;
                    } else if (b == 0xf4) {
                        maximumValue = 0x8f;
                    }
                } else if (b < minimumValue || b > maximumValue) {
                    // The byte is out of the expected range: emit a replacement for the
                    // broken sequence and read the same byte again as a new start byte.
                    --i;
                    expectedUtf8Bytes = 0;
                    utf8BytesSeen = 0;
                    expectedUtf8Value = 0;
                    minimumValue = 0x80;
                    maximumValue = 0xbf;
                    value[valueCount++] = REPLACEMENT_CHAR;
                } else {
                    // Each continuation contributes its low six bits. For bytes F0 9F 98 80, the
                    // value builds up from 0 to 0x1F, 0x7D8, and then 0x1F600.
                    expectedUtf8Value = (expectedUtf8Value << 6) | (b & 0x3f);
                    // The first byte controls the valid range of subsequent bytes. After that
                    // the range is always 0x80..0xbf.
                    minimumValue = 0x80;
                    maximumValue = 0xbf;
                    // The char is emitted only once the count of continuation bytes matches what
                    // the lead byte announced.
                    if (++utf8BytesSeen != expectedUtf8Bytes) {
                        continue;
                    }
                    if (expectedUtf8Value < 0x10000) {
                        value[valueCount++] = (char) expectedUtf8Value;
                    } else {
                        // Split the codepoint value across two chars
                        value[valueCount++] = (char) ((expectedUtf8Value >> 10) + 0xd7c0);
                        // 0xD7C0 equals 0xD800 minus 0x40, which folds the usual subtraction of
                        // 0x10000 into the offset. 0x1F600 gives the high char 0x7D + 0xD7C0 =
                        // 0xD83D and the low char 0x200 + 0xDC00 = 0xDE00.
                        value[valueCount++] = (char) ((expectedUtf8Value & 0x3ff) + 0xdc00);
                    }
                    expectedUtf8Bytes = 0;
                    utf8BytesSeen = 0;
                    expectedUtf8Value = 0;
                }
            }

            // Input that ends partway through a sequence yields exactly one trailing replacement
            // char, whatever the number of bytes already seen.
            if (expectedUtf8Bytes != 0) {
                // bytes.length didn't match the sequence we saw.
                value[valueCount++] = REPLACEMENT_CHAR;
            }

            // The buffer was sized for the worst case, so it is trimmed whenever fewer chars were
            // produced. Pure ASCII input keeps the original array.
            if (valueCount != byteCount) {
                char[] newValue = new char[valueCount];
                System.arraycopy(value, 0, newValue, 0, valueCount);
                value = newValue;
            }
        } else {
            // For other charsets, the decoder's CharBuffer may hold a backing array longer than
            // its content, so valueCount bounds what is copied below.
            CharBuffer cb = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
            valueCount = cb.length();
            value = cb.array();
        }

        // Clearing the per-thread builder drops text left by an earlier call on the same thread.
        // toString makes a new String, so reusing the builder later does not change the returned
        // value.
        StringBuilder tmpStringBuilder = TMP_STRING_BUILDER.get();
        tmpStringBuilder.setLength(0);
        return tmpStringBuilder.append(value, 0, valueCount).toString();
    }

    /**
     * byte[] to hex string
     *
     * @param bytes byte[]
     * @return String
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes exactly two hex digits: 0x0A becomes "0a" through the padding step,
        // and the final result is uppercased. An empty array returns an empty string.
        for (int i = 0; i < bytes.length; i++) {
            // 子字符串转16进制
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                // 补位
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString().toUpperCase();
    }

    public static String byteToString(byte[] bytes) {
        // Only bytes before the first zero byte are decoded. If there is no zero byte, the whole
        // array is used, and a zero at index 0 gives an empty string.
        int i = bytes.length;// 给i赋初值为字节数组的长度
        for (int j = 0; j < bytes.length; j++) {
            if (bytes[j] == 0) {// 判断是否为空字符
                i = j;// 是的话把空字符的位置赋给i，并跳出循环
                break;
            }
        }
        byte[] buf = new byte[i];// 根据得到的i值，创建一个长度不包含空字符的length的字节数组
        Arrays.fill(buf, (byte) 0);
        System.arraycopy(bytes, 0, buf, 0, i);
        try {
            // UTF-8 support is required on every Java platform, so the empty-string fallback below
            // does not run for this charset name.
            return new String(buf, "UTF-8");// buf进行字符串的转换
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取功率
     *
     * @param settingList list
     * @return String
     */
    public static String getPowerData(List<Double> settingList) {
        StringBuilder builder = new StringBuilder();
        //0x6c 0xe3 0x73 0xeb
        for (Double power : settingList) {
            // Each percent is scaled to the 235 range and rounded. Example: 50 gives 0.5 × 235 =
            // 117.5, which rounds to 118 = 0x76, so "76" is appended. A value of 150 scales to
            // 353, and numToHex emits four digits "6101" for it.
            float value = (float) (div(power, 100, 6) * 235);
            if (value == 0) {
                builder.append("00");
            } else {
                builder.append(numToHex(Math.round(value)));
            }
        }
        // Four entries give eight hex digits. "5555" is appended after them.
        return builder.toString().toUpperCase() + "5555";
    }

    /**
     * 获取最终模式的功率
     *
     * @param settingList list
     * @return String
     */
    public static String getModePowerData(List<Double> settingList) {
        StringBuilder builder = new StringBuilder();
        //0x6c 0xe3 0x73 0xeb
        for (Double light : settingList) {
            // Inverted 246 scale: 100 percent gives 0, emitted as "00". 0 percent gives 246,
            // emitted as "f6", and 60 percent gives 0.4 × 246 = 98.4, which rounds to 98, emitted
            // as "62". Reading "62" back through sixTweenToTenMode gives about 60.16.
            double percent = div(100 - light, 100, 6);
            float power = (float) (percent * 246);
            if (power == 0) {
                builder.append("00");
            } else {
                builder.append(numToHex(Math.round(power)));
            }
        }
        // Unlike getPowerData, no padding is appended here. The callers add their own.
        return builder.toString().toUpperCase();
    }

    /**
     * 10进制数转16进制数，低字节在前
     *
     * @param num int
     * @return String
     */
    public static String numToHex(int num) {
        // Zero is handled up front because the loop below would not run and would leave an empty
        // string.
        if (num == 0) {
            return "00";
        }
        String hex = "";
        int residue = num;
        while (residue != 0) {
            int temp = residue;
            // Bytes are emitted least significant first, each padded to two lowercase digits. 418
            // = 0x1A2 gives "a2" and then "01", so the result is "a201". Values below 256 give
            // exactly two digits.
            String element = Integer.toString(temp & 0xff, 16);
            if ((element.length() & 1) == 1) {
                element = "0" + element;
            }
            hex = hex + element;
            // The shift is arithmetic, so for non-negative input the loop ends once every nonzero
            // byte has been emitted.
            residue = residue >> 8;
        }
        return hex;
    }

    /**
     * 获取定时设置
     *
     * @param settingTime 定时设置
     * @return String
     */
    public static String getModeSettingTime(ModeSettingTime settingTime) {
        // Frame layout: "FEF9", then start as HHMM, end as HHMM, the type flag, and the ramp
        // value.
        String time = "FEF9";
        String timeStart = StringTools.getHours(settingTime.getStartTime()) + StringTools.getMinutes(settingTime.getStartTime());
        String timeStop = StringTools.getHours(settingTime.getEndTime()) + StringTools.getMinutes(settingTime.getEndTime());
        // A type of 0 maps to "00". Any other type value maps to "01".
        String typeStr = settingTime.getType() == 0 ? "00" : "01";
        // Only a single leading "0" is added. A one-digit ramp time such as 5 becomes "05", and a
        // two-digit value yields three characters.
        String rampTime = "0" + settingTime.getRampTime();
        return time + timeStart + timeStop + typeStr + rampTime;
    }

    /**
     * 获取小时
     *
     * @param time time
     * @return String
     */
    public static String getHours(int time) {
        int hours;
        // -1 is treated as midnight. Other values are minutes of the day, so 1439 gives "23" and
        // 90 gives "01".
        if (time == -1) {
            hours = 0;
        } else {
            hours = time / 60;
        }

        if (hours < 10) {
            return "0" + hours;
        }
        return String.valueOf(hours);
    }

    /**
     * 获取分钟
     *
     * @param time time
     * @return String
     */

    public static String getMinutes(int time) {
        int minutes;
        // Matches getHours: -1 gives "00", and 1439 gives "59".
        if (time == -1) {
            minutes = 0;
        } else {
            minutes = time % 60;
        }

        if (minutes < 10) {
            return "0" + minutes;
        }
        return String.valueOf(minutes);
    }

    /**
     * Returns a new list holding each setting's percent in list order. The input list is not
     * modified.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> settings) {
        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < settings.size(); i++) {
            doubles.add((double) settings.get(i).getPercent());
        }
        return doubles;
    }

    /**
     * 获取高级调光器命令
     *
     * @param pos     position
     * @param setting setting
     * @return String
     */
    public static String getAdvancedTime(int pos, AdvancedSetting setting) {
        // The prefix embeds pos + 1 in decimal, so pos 0 gives "FEF1". A pos of 9 or more makes
        // the prefix longer than four characters.
        String time = "FEF" + (pos + 1);
        String hours;
        String minutes;
        String hoursStop;
        String minutesStop;
        // 1439 minutes is sent as "2400" rather than "2359". Every other value goes through
        // getHours and getMinutes.
        if (setting.getStartTime() == 24 * 60 - 1) {
            hours = "24";
            minutes = "00";
        } else {
            hours = getHours(setting.getStartTime());
            minutes = getMinutes(setting.getStartTime());
        }

        if (setting.getEndTime() == 24 * 60 - 1) {
            hoursStop = "24";
            minutesStop = "00";
        } else {
            hoursStop = getHours(setting.getEndTime());
            minutesStop = getMinutes(setting.getEndTime());
        }

        return time + hours + minutes + hoursStop + minutesStop + "5555";
    }

    /**
     * 模式的时间
     *
     * @param setting settimg
     * @return String
     */
    public static String getModeTime(Freshwater01 setting) {
        String startTime = StringTools.getHours(setting.getStartTime()) + StringTools.getMinutes(setting.getStartTime());
        String endTime = StringTools.getHours(setting.getEndTime()) + StringTools.getMinutes(setting.getEndTime());
        // The end time comes before the start time in this frame, followed by "555555".
        return "FE" + endTime + startTime + "555555";
    }

    /**
     * 获取功率命令 有4个位置
     *
     * @param jobNumber      job number
     * @param data           data
     * @param allPowerLength power
     * @return Power
     */
    public static String getPower(int jobNumber, List<Double> data, int allPowerLength, boolean isModel) {
        List<Double> actualData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // data needs at least six entries, because index 5 acts as a master value. A zero
            // there forces all four channels to zero, and a null entry fails on unboxing.
            if (data.get(5) == 0) {
                actualData.add(0d);
            } else {
                // Each of the first four percents is scaled by allPowerLength out of 100. For
                // example, 80 with allPowerLength 50 becomes 40, which getPowerData turns into 0.4
                // × 235 = 94 = "5E".
                actualData.add(data.get(i) * allPowerLength / 100);
            }
        }
        LogUtils.e(actualData);
        // The job number is written 1-based after "FBF", so job 0 gives "FBF1". getPowerData adds
        // the channel hex and its "5555" padding. isModel does not affect the output.
        return ("FBF" + (jobNumber + 1) + getPowerData(actualData)).toUpperCase();
    }

    /**
     * 获取模式的功率命令 有4个位置
     *
     * @param jobNumber      job number
     * @param data           data
     * @param allPowerLength power
     * @return Power
     */
    public static String getPowerMode(int jobNumber, List<Double> data, int allPowerLength) {
        // Apart from this extra log line, this builds the same frame as the four-argument
        // getPower.
        LogUtils.e(allPowerLength);
        List<Double> actualData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (data.get(5) == 0) {
                actualData.add(0d);
            } else {
                actualData.add(data.get(i) * allPowerLength / 100);
            }
        }
        LogUtils.e(actualData);
        return ("FBF" + (jobNumber + 1) + getPowerData(actualData)).toUpperCase();

    }

    /**
     * 获取模式功率 4个位置
     *
     * @param jobNumber      jobNumber
     * @param data           data
     * @param allPowerLength power
     * @return String
     */
    public static String getModePower(int jobNumber, List<Double> data, int allPowerLength) {
        List<Double> actualData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (data.get(5) == 0) {
                actualData.add(0d);
            } else {
                // v - v × (100 - len) / 100 equals v × len / 100, with the factor rounded to six
                // places first. 80 with allPowerLength 50 gives 80 - 40 = 40. The result is
                // encoded on the 235 scale through getPowerData, not the inverted mode scale.
                actualData.add(data.get(i) - (data.get(i) * div((100 - allPowerLength), 100, 6)));
            }
        }
        LogUtils.e(actualData);
        // The output has the same "FBF" plus 1-based job number layout as getPower.
        return ("FBF" + (jobNumber + 1) + getPowerData(actualData)).toUpperCase();
    }


    /**
     * 获取风扇命令
     *
     * @param fan fan
     * @return String
     */
    public static String getFanString(Double fan) {
        // The fan percent is scaled to 235 like a channel: 100 gives 235 = "EB" and 50 gives
        // 117.5, which rounds to 118 = "76". Twelve "5" characters pad the frame.
        float value = (float) (div(fan, 100, 6) * 235);
        if (value == 0) {
            return "FC00555555555555";
        } else {
            return "FC" + numToHex(Math.round(value)).toUpperCase() + "555555555555";
        }
    }

    /**
     * 模式下的风扇命令
     *
     * @param fan fan
     * @return String
     */
    public static String getModeFanString(Double fan) {
        // Inverted 246 scale: a fan of 100 sends "00", a fan of 0 sends 246 = "F6", and a fan of
        // 50 sends 123 = "7B".
        float value = (float) (div(100 - fan, 100, 6) * 246);
        if (value == 0) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex(Math.round(value)).toUpperCase() + "555555555555";
        }
    }

    /**
     * 获取功率
     *
     * @param settingList list
     * @return String
     */
    public static String getPower(ArrayList<SpectralSetting> settingList) {
        List<Double> actualData = new ArrayList<>();
        for (int i = 0; i < settingList.size(); i++) {
            // Only the first four settings are sent. Extra entries are skipped, and a shorter list
            // simply yields fewer channel bytes.
            if (i < 4) {
                actualData.add(settingList.get(i).getPercent());
            }
        }
        LogUtils.e(actualData);
        // getPowerData already ends with "5555", so the frame is "FBF9", the channel hex, and then
        // that padding.
        return "FBF9" + getPowerData(actualData).toUpperCase();
    }

    /**
     * 模式下的功率
     *
     * @param settingList setting list
     * @return String
     */
    public static String getModePower(ArrayList<SpectralSetting> settingList) {
        List<Double> actualData = new ArrayList<>();
        for (int i = 0; i < settingList.size(); i++) {
            if (i < 4) {
                actualData.add(settingList.get(i).getPercent());
            }
        }
        // The mode variant encodes the channels on the inverted 246 scale and supplies its own
        // "555555" padding, since getModePowerData adds none.
        return "FB" + getModePowerData(actualData).toUpperCase() + "555555";
    }

    /**
     * 16进制数字字符串转成 byte 数组
     *
     * @return byte[]
     * @hexStr 16进制数字字符串
     */
    public static byte[] Hex2Bytes(String hexStr) {
        // Characters are assumed to be ASCII hex, two per output byte. For example, "FB0A" gives
        // {(byte) 0xFB = -5, 0x0A}.
        byte[] b = hexStr.getBytes();
        int iLen = b.length;
        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] bytes = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            // 每两个字符描述一个字节
            String strTemp = new String(b, i, 2);
            // With odd-length input, the final two-byte slice runs past the array and throws
            // IndexOutOfBoundsException. A non-hex pair throws NumberFormatException.
            bytes[i / 2] = (byte) Integer.parseInt(strTemp, 16);
        }
        return bytes;
    }
    /**
     * 获取模式光谱的实现效果
     * @param pos
     * @return
     */
    public static int getModelSpectralRes(int pos){
        // Positions 0 to 5 select a drawable. Any other position returns 0, which is not a
        // resource id.
        switch (pos){
            case 0:
                return R.drawable.seek_bar_b92f38;
            case 1:
                return R.drawable.seek_bar_10c92e;
            case 2:
                return R.drawable.seek_bar_149eff;
            case 3:
                return R.drawable.seek_bar_cc31e5;
            case 4:
                return R.drawable.seek_bar_295cef;
            case 5:
                return R.drawable.seek_bar_ff8314;
        }
        return 0;
    }
    /**
     * 获取光谱的实现效果
     * @param pos
     * @return
     */
    public static int getSpectralRes(int pos){
        // Positions 0 to 7 select a drawable. Other positions return 0, as in getModelSpectralRes.
        switch (pos){
            case 0:
                return R.drawable.seek_bar_b92f38;
            case 1:
                return R.drawable.seek_bar_0fc92e;
            case 2:
                return R.drawable.seek_bar_17c2f6;
            case 3:
                return R.drawable.seek_bar_a414ff;
            case 4:
                return R.drawable.seek_bar_841639;
            case 5:
                return R.drawable.seek_bar_a0164a;
            case 6:
                return R.drawable.seek_bar_162fe5;
            case 7:
                return R.drawable.seek_bar_ff8314;
        }
        return 0;
    }
}
