/*
 * Converts per-channel percentage levels to and from two-character hex bytes, and joins them with
 * minute-based times into uppercase hex strings that Hex2Bytes turns into byte arrays. Two
 * encodings run side by side. The direct one uses a 0 to 240 scale (sixTweenToTen, getPower,
 * getPowerData). The inverted one uses a 246 scale where larger bytes mean lower percentages
 * (sixTweenToTenMode, getModePower, getModePowerData), and its totals take a coefficient set
 * chosen by the voltage string. getPercent and getModelPercent are fixed lookup tables keyed by
 * preset position and channel index, and all scaling divisions in these helpers go through div,
 * which rounds with BigDecimal. A UTF-8 decoder and a zero-terminated reader turn byte arrays into
 * text, sharing only a per-thread StringBuilder between calls.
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
 * Holds only static members and declares no constructor, so the implicit public one exists but
 * instances carry no state.
 */
public class StringThreeTools {
    /**
     * 根据预设类型和电压得到模式下各波长设置百分比数据
     */
    public static double getModelPercent(int position, int value, String voltage) {
        // Only "V24" and "V36" select a table; any other voltage string, including null, falls
        // through to return 0, as does a position outside 0 to 6. In each table, values 0 to 3
        // read one fixed hex byte through sixTweenToTenMode, value 5 combines that row's four
        // bytes through getModePower, and any other value yields 100. Positions 3 and 6 differ:
        // value 4 gives 100 and every other value reads the byte f6.
        if ("V24".equals(voltage)) {
            if (position == 0) {
                if (value == 0) {
                    // Worked example: "60" parses to 96, and (246 - 96) / 246 rounds to 0.609756,
                    // so this returns 60.9756.
                    return sixTweenToTenMode("60");
                } else if (value == 1) {
                    return sixTweenToTenMode("02");
                } else if (value == 2) {
                    return sixTweenToTenMode("59");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    // The four strings repeat this row's value 0 to 3 bytes in order, so changing
                    // one of those cases needs the same change here to keep the total consistent;
                    // the int from getModePower is widened to double.
                    return getModePower("60", "02", "59", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 1) {
                if (value == 0) {
                    return sixTweenToTenMode("20");
                } else if (value == 1) {
                    return sixTweenToTenMode("30");
                } else if (value == 2) {
                    return sixTweenToTenMode("49");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("20", "30", "49", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 2) {
                if (value == 0) {
                    return sixTweenToTenMode("49");
                } else if (value == 1) {
                    return sixTweenToTenMode("02");
                } else if (value == 2) {
                    return sixTweenToTenMode("49");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("49", "02", "49", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 3) {
                if (value == 4) {
                    return 100;
                } else {
                    // "f6" is 246, so (246 - 246) / 246 makes this channel 0 for every value
                    // except 4.
                    return sixTweenToTenMode("f6");
                }
            } else if (position == 4) {
                if (value == 0) {
                    return sixTweenToTenMode("19");
                } else if (value == 1) {
                    return sixTweenToTenMode("88");
                } else if (value == 2) {
                    return sixTweenToTenMode("10");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("19", "88", "10", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 5) {
                if (value == 0) {
                    return sixTweenToTenMode("02");
                } else if (value == 1) {
                    return sixTweenToTenMode("90");
                } else if (value == 2) {
                    return sixTweenToTenMode("50");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("02", "90", "50", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 6) {
                if (value == 4) {
                    return 100;
                } else {
                    return sixTweenToTenMode("f6");
                }
            }
        } else if ("V36".equals(voltage)) {
            // Same layout as the V24 table with different bytes; the voltage is passed on to
            // getModePower so the total uses the matching coefficient set.
            if (position == 0) {
                if (value == 0) {
                    return sixTweenToTenMode("95");
                } else if (value == 1) {
                    return sixTweenToTenMode("20");
                } else if (value == 2) {
                    return sixTweenToTenMode("8d");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("95", "20", "8d", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 1) {
                if (value == 0) {
                    return sixTweenToTenMode("6c");
                } else if (value == 1) {
                    return sixTweenToTenMode("3c");
                } else if (value == 2) {
                    return sixTweenToTenMode("87");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("6c", "3c", "87", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 2) {
                if (value == 0) {
                    return sixTweenToTenMode("8d");
                } else if (value == 1) {
                    return sixTweenToTenMode("22");
                } else if (value == 2) {
                    return sixTweenToTenMode("8d");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("8d", "22", "8d", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 3) {
                if (value == 4) {
                    return 100;
                } else {
                    return sixTweenToTenMode("f6");
                }
            } else if (position == 4) {
                if (value == 0) {
                    return sixTweenToTenMode("4f");
                } else if (value == 1) {
                    return sixTweenToTenMode("90");
                } else if (value == 2) {
                    return sixTweenToTenMode("39");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("4f", "90", "39", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 5) {
                if (value == 0) {
                    return sixTweenToTenMode("25");
                } else if (value == 1) {
                    return sixTweenToTenMode("99");
                } else if (value == 2) {
                    return sixTweenToTenMode("60");
                } else if (value == 3) {
                    return sixTweenToTenMode("02");
                } else if (value == 5) {
                    return getModePower("25", "99", "60", "02", voltage);
                } else {
                    return 100;
                }
            } else if (position == 6) {
                if (value == 4) {
                    return 100;
                } else {
                    return sixTweenToTenMode("f6");
                }
            }
        }
        // Reached for an unrecognised voltage or a position outside 0 to 6; callers get 0 rather
        // than an exception, unlike an unknown value inside a known position, which gives 100.
        return 0;
    }

    /**
     * 根据预设类型得到各波长设置百分比数据
     */
    public static double getPercent(int position, int value) {
        // Positions 0 to 17 each hold seven fixed bytes, one per value 0 to 6, read on the 240
        // scale by sixTweenToTen. Value 7 passes the same seven bytes to getPower for a capped
        // total, any other value gives 100, and a position outside 0 to 17 gives 0.
        if (position == 0) {
            if (value == 0) {
                // Worked example: "c9" is 201, and 201 / 240 = 0.8375, so this returns 83.75; "f0"
                // is 240 and gives exactly 100, while "00" gives 0.
                return sixTweenToTen("c9");
            } else if (value == 1) {
                return sixTweenToTen("4f");
            } else if (value == 2) {
                return sixTweenToTen("7f");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                // The seven strings repeat this row's value 0 to 6 bytes in order, so editing one
                // value case needs the same edit here to keep the total in step.
                return getPower("c9", "4f", "7f", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 1) {
            if (value == 0) {
                return sixTweenToTen("00");
            } else if (value == 1) {
                return sixTweenToTen("00");
            } else if (value == 2) {
                return sixTweenToTen("00");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("d3");
            } else if (value == 5) {
                return sixTweenToTen("45");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("00", "00", "00", "f0", "d3", "45", "00",false);
            } else {
                return 100;
            }
        } else if (position == 2) {
            if (value == 0) {
                return sixTweenToTen("34");
            } else if (value == 1) {
                return sixTweenToTen("54");
            } else if (value == 2) {
                return sixTweenToTen("37");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("73");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("34", "54", "37", "f0", "73", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 3) {

            if (value == 0) {
                return sixTweenToTen("78");
            } else if (value == 1) {
                return sixTweenToTen("24");
            } else if (value == 2) {
                return sixTweenToTen("cc");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("78", "24", "cc", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 4) {
            if (value == 0) {
                return sixTweenToTen("4a");
            } else if (value == 1) {
                return sixTweenToTen("7a");
            } else if (value == 2) {
                return sixTweenToTen("84");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("4a", "7a", "84", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 5) {
            if (value == 0) {
                return sixTweenToTen("8d");
            } else if (value == 1) {
                return sixTweenToTen("6c");
            } else if (value == 2) {
                return sixTweenToTen("78");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("8d", "6c", "78", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 6) {
            if (value == 0) {
                return sixTweenToTen("d3");
            } else if (value == 1) {
                return sixTweenToTen("73");
            } else if (value == 2) {
                return sixTweenToTen("58");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("d3", "73", "58", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 7) {

            if (value == 0) {
                return sixTweenToTen("70");
            } else if (value == 1) {
                return sixTweenToTen("45");
            } else if (value == 2) {
                return sixTweenToTen("a8");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("70", "45", "a8", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 8) {
            if (value == 0) {
                return sixTweenToTen("f0");
            } else if (value == 1) {
                return sixTweenToTen("34");
            } else if (value == 2) {
                return sixTweenToTen("54");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("f0", "34", "54", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 9) {
            if (value == 0) {
                return sixTweenToTen("ce");
            } else if (value == 1) {
                return sixTweenToTen("6e");
            } else if (value == 2) {
                return sixTweenToTen("60");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("ce", "6e", "60", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 10) {
            if (value == 0) {
                return sixTweenToTen("60");
            } else if (value == 1) {
                return sixTweenToTen("7a");
            } else if (value == 2) {
                return sixTweenToTen("81");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("60", "7a", "81", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 11) {

            if (value == 0) {
                return sixTweenToTen("a8");
            } else if (value == 1) {
                return sixTweenToTen("af");
            } else if (value == 2) {
                return sixTweenToTen("37");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("a8", "af", "37", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 12) {
            // Rows 12, 13 and 14 each set only one of the last three channels to f0 and the rest
            // to 0, so value 7 gives 0.82, 0.85 and 0.84 divided by 1.06, rounded to 0.77, 0.80
            // and 0.79, and returned as 77, 80 and 79.
            if (value == 0) {
                return sixTweenToTen("00");
            } else if (value == 1) {
                return sixTweenToTen("00");
            } else if (value == 2) {
                return sixTweenToTen("00");
            } else if (value == 3) {
                return sixTweenToTen("00");
            } else if (value == 4) {
                return sixTweenToTen("f0");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("00", "00", "00", "00", "f0", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 13) {
            if (value == 0) {
                return sixTweenToTen("00");
            } else if (value == 1) {
                return sixTweenToTen("00");
            } else if (value == 2) {
                return sixTweenToTen("00");
            } else if (value == 3) {
                return sixTweenToTen("00");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("f0");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("00", "00", "00", "00", "00", "f0", "00",false);
            } else {
                return 100;
            }
        } else if (position == 14) {
            if (value == 0) {
                return sixTweenToTen("00");
            } else if (value == 1) {
                return sixTweenToTen("00");
            } else if (value == 2) {
                return sixTweenToTen("00");
            } else if (value == 3) {
                return sixTweenToTen("00");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("f0");
            } else if (value == 7) {
                return getPower("00", "00", "00", "00", "00", "00", "f0",false);
            } else {
                return 100;
            }
        } else if (position == 15) {

            if (value == 0) {
                return sixTweenToTen("f0");
            } else if (value == 1) {
                return sixTweenToTen("4a");
            } else if (value == 2) {
                return sixTweenToTen("48");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("f0", "4a", "48", "f0", "00", "00", "00",false);
            } else {
                return 100;
            }
        } else if (position == 16) {
            if (value == 0) {
                return sixTweenToTen("d0");
            } else if (value == 1) {
                return sixTweenToTen("30");
            } else if (value == 2) {
                return sixTweenToTen("62");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                // "1a" is 26, so each of the last three channels in this row reads 26 / 240 =
                // 0.108333, returned as 10.8333.
                return sixTweenToTen("1a");
            } else if (value == 5) {
                return sixTweenToTen("1a");
            } else if (value == 6) {
                return sixTweenToTen("1a");
            } else if (value == 7) {
                return getPower("d0", "30", "62", "f0", "1a", "1a", "1a",false);
            } else {
                return 100;
            }
        } else if (position == 17) {
            if (value == 0) {
                return sixTweenToTen("f0");
            } else if (value == 1) {
                return sixTweenToTen("a0");
            } else if (value == 2) {
                return sixTweenToTen("28");
            } else if (value == 3) {
                return sixTweenToTen("f0");
            } else if (value == 4) {
                return sixTweenToTen("00");
            } else if (value == 5) {
                return sixTweenToTen("00");
            } else if (value == 6) {
                return sixTweenToTen("00");
            } else if (value == 7) {
                return getPower("f0", "a0", "28", "f0", "00", "00", "00", false);
            } else {
                return 100;
            }
        }
        // Unknown positions give 0 here, while an unknown value inside a known position gives 100.
        return 0;
    }

    /**
     * 获取模式下总功率（按电压区分系数）
     */
    public static int getModePower(String r, String g, String b, String uv, String voltage) {
        // Each hex byte is inverted on a 246 scale, so "02" becomes 244 / 246 = 0.99187 and "f6"
        // becomes 0; larger bytes therefore mean lower levels. A string that is not valid hex
        // makes Integer.parseInt throw NumberFormatException.
        if ("V24".equals(voltage)) {
            double r1 = div(246 - Integer.parseInt(r, 16), 246, 6);
            double g1 = div(246 - Integer.parseInt(g, 16), 246, 6);
            double b1 = div(246 - Integer.parseInt(b, 16), 246, 6);
            double uv1 = div(246 - Integer.parseInt(uv, 16), 246, 6);
            // Rounding to two decimals happens before scaling, so the result moves in
            // whole-percent steps: for 60, 02, 59, 02 the weighted sum is 0.9372, rounded to 0.94
            // and returned as 94.
            double div = div(0.32 * r1 + 0.34 * g1 + 0.51 * b1 + 0.08 * uv1, 1, 2);
            double v = div * 100;
            // The weights here sum to 1.25, so four bytes at 00 give 125, which this cap cuts to
            // 100; the cast then drops any fraction left after rounding.
            if (v > 100) {
                v = 100;
            }
            return (int) v;
        } else {
            // Any voltage other than "V24", including "V36" and null, takes this coefficient set;
            // with every byte at 00 the sum is 0.43 + 0.44 + 0.58 + 0.11 = 1.56, which the cap
            // also cuts to 100.
            double r1 = div(246 - Integer.parseInt(r, 16), 246, 6);
            double g1 = div(246 - Integer.parseInt(g, 16), 246, 6);
            double b1 = div(246 - Integer.parseInt(b, 16), 246, 6);
            double uv1 = div(246 - Integer.parseInt(uv, 16), 246, 6);
            double div = div(0.43 * r1 + 0.44 * g1 + 0.58 * b1 + 0.11 * uv1, 1, 2);
            double v = div * 100;
            if (v > 100) {
                v = 100;
            }
            return (int) v;
        }
    }

    /**
     * 获取总功率
     */
    public static int getPower(String r, String g, String b, String uv, String ww,
                                  String w, String cw, boolean ismodel) {
        // Unlike getModePower, bytes are read directly on a 240 scale, so "f0" is 1.0 and "00" is
        // 0, each rounded to six places. Any string that is not valid hex makes Integer.parseInt
        // throw NumberFormatException.
        double rr = div(Integer.parseInt(r, 16), 240, 6);
        double gg = div(Integer.parseInt(g, 16), 240, 6);
        double bb = div(Integer.parseInt(b, 16), 240, 6);
        double uvV = div(Integer.parseInt(uv, 16), 240, 6);
        double wwW = div(Integer.parseInt(ww, 16), 240, 6);
        double ww1 = div(Integer.parseInt(w, 16), 240, 6);
        double cw1 = div(Integer.parseInt(cw, 16), 240, 6);

        // The seven weights sum to 4.32, so with every channel at f0 the quotient is 4.32 / 1.06 =
        // 4.08 and the cap below returns 100; a lone f0 in the first channel gives 0.29 / 1.06 =
        // 0.27, returned as 27.
        double d = div(0.29 * rr + 0.69 * gg + 0.73 * bb + 0.1 * uvV + 0.82 * wwW + 0.85 * ww1 + 0.84 * cw1, 1.06, 2);
        double i = d * 100;
        if (i > 100) {
            i = 100;
        }
        return (int) i;
    }

    /**
     * 得到设置光谱时转换后的功率
     */
    public static double getPowerInt(List<SpectralSetting> scalelist1, int position, int progress) {
        // The channel at position comes from progress and the other six from the list, so the list
        // needs at least seven entries or get throws IndexOutOfBoundsException. Any position
        // outside 0 to 6 ignores progress and reads all seven from the list.
        double rr = 0;
        double gg = 0;
        double bb = 0;
        double uvV = 0;
        double wwW = 0;
        double ww1 = 0;
        double cw1 = 0;
        if (position == 0) {
            rr = 0.29 * progress;
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 1) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * progress;
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 2) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * progress;
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 3) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * progress;
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 4) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * progress;
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 5) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * progress;
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        } else if (position == 6) {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * progress;
        } else {
            rr = 0.29 * scalelist1.get(0).getPercent();
            gg = 0.69 * scalelist1.get(1).getPercent();
            bb = 0.73 * scalelist1.get(2).getPercent();
            uvV = 0.1 * scalelist1.get(3).getPercent();
            wwW = 0.82 * scalelist1.get(4).getPercent();
            ww1 = 0.85 * scalelist1.get(5).getPercent();
            cw1 = 0.84 * scalelist1.get(6).getPercent();
        }
        // The sum is divided by 1.06 and rounded to two decimals but, unlike getPower, not capped
        // and not scaled: seven channels at 100 give 432 / 1.06 = 407.55.
        return div(rr + gg + bb + uvV + wwW + ww1 + cw1, 1.06, 2);
    }


    /**
     * 得到模式下设置光谱时转换后的功率（按电压区分系数）
     */
    public static double getModePowerInt(List<SpectralSetting> scalelist1, int position, int progress, String voltage) {
        // Only four channels take part. Position 0, 1 or 2 puts progress in that channel; any
        // other position, including a negative one, puts it in the fourth. The list therefore
        // needs at least four entries when position is 0 to 2, and three otherwise.
        if ("V24".equals(voltage)) {
            double rr = 0;
            double gg = 0;
            double bb = 0;
            double uvV = 0;

            if (position == 0) {
                rr = 0.32 * progress;
                gg = 0.34 * scalelist1.get(1).getPercent();
                bb = 0.51 * scalelist1.get(2).getPercent();
                uvV = 0.08 * scalelist1.get(3).getPercent();
            } else if (position == 1) {
                rr = 0.32 * scalelist1.get(0).getPercent();
                gg = 0.34 * progress;
                bb = 0.51 * scalelist1.get(2).getPercent();
                uvV = 0.08 * scalelist1.get(3).getPercent();
            } else if (position == 2) {
                rr = 0.32 * scalelist1.get(0).getPercent();
                gg = 0.34 * scalelist1.get(1).getPercent();
                bb = 0.51 * progress;
                uvV = 0.08 * scalelist1.get(3).getPercent();
            } else {
                rr = 0.32 * scalelist1.get(0).getPercent();
                gg = 0.34 * scalelist1.get(1).getPercent();
                bb = 0.51 * scalelist1.get(2).getPercent();
                uvV = 0.08 * progress;
            }

            // Dividing by 1 only rounds to two decimals, with no cap: progress 100 at position 0
            // and the other three at 0 gives 0.32 * 100 = 32.0, and four channels at 100 give
            // 125.0.
            return div(rr + gg + bb + uvV, 1, 2);
        } else {
            // Any voltage other than "V24" uses this set, whose weights sum to 1.56, so four
            // channels at 100 return 156.0.
            double rr = 0;
            double gg = 0;
            double bb = 0;
            double uvV = 0;

            if (position == 0) {
                rr = 0.43 * progress;
                gg = 0.44 * scalelist1.get(1).getPercent();
                bb = 0.58 * scalelist1.get(2).getPercent();
                uvV = 0.11 * scalelist1.get(3).getPercent();
            } else if (position == 1) {
                rr = 0.43 * scalelist1.get(0).getPercent();
                gg = 0.44 * progress;
                bb = 0.58 * scalelist1.get(2).getPercent();
                uvV = 0.11 * scalelist1.get(3).getPercent();
            } else if (position == 2) {
                rr = 0.43 * scalelist1.get(0).getPercent();
                gg = 0.44 * scalelist1.get(1).getPercent();
                bb = 0.58 * progress;
                uvV = 0.11 * scalelist1.get(3).getPercent();
            } else {
                rr = 0.43 * scalelist1.get(0).getPercent();
                gg = 0.44 * scalelist1.get(1).getPercent();
                bb = 0.58 * scalelist1.get(2).getPercent();
                uvV = 0.11 * progress;
            }

            return div(rr + gg + bb + uvV, 1, 2);
        }
    }

    /**
     * Reads a hex byte string as a fraction of 240, rounded to six places, then scales it to
     * percent: "78" is 120 and gives 50.0, and anything above f0 exceeds 100.
     */
    public static double sixTweenToTen(String value) {
        int i1 = Integer.parseInt(value, 16);
        double div = div(i1, 240, 6);
        return div * 100;
    }

    /**
     * Inverse reading on a 246 scale, so the percent falls as the hex value rises: "00" gives 100,
     * "7b" (123) gives 50.0 and "f6" gives 0.
     */
    public static double sixTweenToTenMode(String value) {
        int i1 = Integer.parseInt(value, 16);
        double div = div(246 - i1, 246, 6);
        return div * 100;
    }

    /**
     * Going through Double.toString keeps the short decimal form, so 0.1 is divided as exactly 0.1
     * rather than its binary expansion. The quotient is rounded half up to scale places: div(1, 3,
     * 2) is 0.33 and div(2, 3, 2) is 0.67. A zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取设备光谱名称
     */
    public static String getName(Context context, int position) {
        // Positions 0 to 10 and 12 to 16 read the resource with the same number, while 11 reads
        // item17 and 17 reads item18. Positions 18 to 26 append a number to the custom label, 1
        // for 18 up to 9 for 26. Anything else, including negatives, gives the spectral settings
        // label.
        String strName = "";
        switch (position) {
            case 0:
                strName = context.getString(R.string.item00);
                break;
            case 1:
                strName = context.getString(R.string.item01);
                break;
            case 2:
                strName = context.getString(R.string.item02);
                break;
            case 3:
                strName = context.getString(R.string.item03);
                break;
            case 4:
                strName = context.getString(R.string.item04);
                break;
            case 5:
                strName = context.getString(R.string.item05);
                break;
            case 6:
                strName = context.getString(R.string.item06);
                break;
            case 7:
                strName = context.getString(R.string.item07);
                break;
            case 8:
                strName = context.getString(R.string.item08);
                break;
            case 9:
                strName = context.getString(R.string.item09);
                break;
            case 10:
                strName = context.getString(R.string.item10);
                break;
            case 11:
                strName = context.getString(R.string.item17);
                break;
            case 12:
                strName = context.getString(R.string.item12);
                break;
            case 13:
                strName = context.getString(R.string.item13);
                break;
            case 14:
                strName = context.getString(R.string.item14);
                break;
            case 15:
                strName = context.getString(R.string.item15);
                break;
            case 16:
                strName = context.getString(R.string.item16);
                break;
            case 17:
                strName = context.getString(R.string.item18);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                strName = context.getString(R.string.custom) + (position - 17);
                break;
            default:
                strName = context.getString(R.string.spectral_settings);
                break;
        }
        return strName;
    }

    /**
     * 获取设备光谱名称
     */
    public static String getSpectralName(Context context, int position) {
        // Indexes 0 to 6 are fixed labels in the same order that getPowerInt uses for its seven
        // terms, and 7 is the total label from resources. Any other index returns an empty string,
        // and context is read only for index 7.
        String strName = "";
        switch (position) {
            case 0:
                strName = "R";
                break;
            case 1:
                strName = "G";
                break;
            case 2:
                strName = "B";
                break;
            case 3:
                strName = "UV";
                break;
            case 4:
                strName = "WW";
                break;
            case 5:
                strName = "W";
                break;
            case 6:
                strName = "CW";
                break;
            case 7:
                strName = context.getString(R.string.total_power);
                break;
        }
        return strName;
    }

    /**
     * 获取模式下设备光谱名称
     */
    public static String getModeSpectralName(Context context, int position) {
        // The four labels at 0 to 3 line up with the four channels that getModePowerInt weights;
        // the fan label sits at 4 and the total at 5, and any other index returns an empty string.
        String strName = "";
        switch (position) {
            case 0:
                strName = "R";
                break;
            case 1:
                strName = "G";
                break;
            case 2:
                strName = "B";
                break;
            case 3:
                strName = "UV";
                break;
            case 4:
                strName = context.getString(R.string.fan);
                break;
            case 5:
                strName = context.getString(R.string.total_power);
                break;
        }
        return strName;
    }

    /**
     * 获取设备光谱图片
     */
    public static int getSpectralRes(int position) {
        // Unlisted positions leave resID at 0, which Android treats as no resource, so callers
        // must keep position within 0 to 7.
        int resID = 0;
        switch (position) {
            case 0:
                resID = R.drawable.seek_bar_ba373f;
                break;
            case 1:
                resID = R.drawable.seek_bar_0fc92e;
                break;
            case 2:
                resID = R.drawable.seek_bar_149eff;
                break;
            case 3:
                resID = R.drawable.seek_bar_a414ff;
                break;
            case 4:
                resID = R.drawable.seek_bar_ffdead;
                break;
            case 5:
                resID = R.drawable.seek_bar_f0ffff;
                break;
            case 6:
                resID = R.drawable.seek_bar_ffe1ff;
                break;
            case 7:
                resID = R.drawable.seek_bar_ff8314;
                break;
        }
        return resID;
    }

    /*
    根据不同的模式设置title
     */
    public static String getTitle(Context context, int position) {
        // Positions 0 to 7 map to mode_1 through mode_8, one above the index; any other position
        // returns an empty string.
        String strName = "";
        switch (position) {
            case 0:
                strName = context.getString(R.string.mode_1);
                break;
            case 1:
                strName = context.getString(R.string.mode_2);
                break;
            case 2:
                strName = context.getString(R.string.mode_3);
                break;
            case 3:
                strName = context.getString(R.string.mode_4);
                break;
            case 4:
                strName = context.getString(R.string.mode_5);
                break;
            case 5:
                strName = context.getString(R.string.mode_6);
                break;
            case 6:
                strName = context.getString(R.string.mode_7);
                break;
            case 7:
                strName = context.getString(R.string.mode_8);
                break;
        }
        return strName;
    }


    /**
     * 获取模式下不同波长的颜色
     */
    public static int getModelSpectralRes(int position) {
        // Covers positions 0 to 5, the same range as getModeSpectralName, and returns 0 for any
        // other position.
        int resID = 0;
        switch (position) {
            case 0:
                resID = R.drawable.seek_bar_b92f38;
                break;
            case 1:
                resID = R.drawable.seek_bar_10c92e;
                break;
            case 2:
                resID = R.drawable.seek_bar_149eff;
                break;
            case 3:
                resID = R.drawable.seek_bar_cc31e5;
                break;
            case 4:
                resID = R.drawable.seek_bar_295cef;
                break;
            case 5:
                resID = R.drawable.seek_bar_ff8314;
                break;

        }
        return resID;
    }

    /**
     * Splits a minute count into hours and minutes and pads each to two digits: 75 gives "01:15".
     * Hours do not wrap at 24, so 1500 gives "25:00", and from 6000 minutes the hour part has
     * three digits.
     */
    public static String getPower(int power) {
        int h = power / 60;
        int i = power % 60;
        String hh;
        String mm;
        if (h < 10) {
            hh = "0" + h;
        } else {
            hh = String.valueOf(h);
        }

        if (i < 10) {
            mm = "0" + i;
        } else {
            mm = String.valueOf(i);
        }

        return hh + ":" + mm;
    }

    /**
     * Same HH:MM form as getPower(int), except that exactly zero returns "0" instead of "00:00"; 1
     * still gives "00:01".
     */
    public static String getPowerSetting(int power) {
        int h = power / 60;
        int i = power % 60;
        String hh;
        String mm;
        if (h < 10) {
            hh = "0" + h;
        } else {
            hh = String.valueOf(h);
        }

        if (i < 10) {
            mm = "0" + i;
        } else {
            mm = String.valueOf(i);
        }

        if (power == 0) {
            return "0";
        }

        return hh + ":" + mm;
    }


    /**
     * Decodes the whole array as UTF-8; a null array fails at data.length with
     * NullPointerException.
     */
    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    /**
     * U+FFFD, written once for each byte or cut-off sequence that the UTF-8 path cannot decode.
     */
    private static final char REPLACEMENT_CHAR = (char) 0xfffd;
    // number of continuation bytes needed, indexed by the low 6 bits of a lead byte
    private static final int[] TABLE_UTF8_NEEDED = {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};
    /**
     * Each thread gets its own builder, which is reused across calls on that thread, so concurrent
     * callers never share one instance.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * Defaults the charset to UTF-8, so the hand-written decoding path below is taken.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    /**
     * Decode using the specified charset
     *
     * @param data        Source "array of bytes" to decode
     * @param offset      Index of where to start reading from byte array
     * @param byteCount   Length of sequence being decoded
     * @param charsetName {@link Charset} to decode data with
     * @return String object created from the byte array with given charset
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charsetName) {
        // OR-ing offset and byteCount gives a negative number when either is negative, so one test
        // covers both. Comparing byteCount with data.length - offset, rather than offset +
        // byteCount with data.length, avoids int overflow on large counts.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length + "; regionStart="
                    + offset + "; regionLength=" + byteCount);
        }

        char[] decoded;
        int outIx = 0;

        // Charsets are compared by canonical name, so only a UTF-8 Charset takes the hand-written
        // decoder; all others go through Charset.decode.
        if (charsetName.name().equals("UTF-8")) {
            // One char per input byte is always enough: one- to three-byte sequences give one
            // char, four-byte sequences give two, and each rejected byte gives one replacement.
            decoded = new char[byteCount];
            final int outEnd = offset + byteCount;
            int utf8outstanding = 0;
            int utf8value = 0;
            // These bounds are the allowed range for the next continuation byte; they are narrowed
            // for a few lead bytes below.
            int utf8lowbound = 0x80;
            int utf8highbound = 0xBF;
            for (; offset < outEnd; ++offset) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so the comparisons
                // against 0x80 and above work.
                final int c = data[offset] & 0xFF;
                if (utf8outstanding == 0) {
                    // Bit 7 clear means a plain ASCII byte; a byte of the form 10xxxxxx with no
                    // sequence pending is a stray continuation and becomes one replacement char.
                    if ((c & 0x80) == 0) {
                        decoded[outIx++] = (char) c;
                    } else if ((c & 0x40) == 0) {
                        decoded[outIx++] = REPLACEMENT_CHAR;
                    } else {
                        // A zero entry rejects the lead byte outright, so only a nonzero count
                        // opens a sequence.
                        utf8outstanding = TABLE_UTF8_NEEDED[c & 0x3F];
                        if (utf8outstanding != 0) {
                            // The mask keeps the lead byte's payload bits: 0x1F when one
                            // continuation follows, 0x0F for two and 0x07 for three, so 0xE2 keeps
                            // 0x2.
                            utf8value = (0xff >> (utf8outstanding + 2)) & c;

                            if (c == 0xE0) {
                                // reject overlong 3-byte sequences
                                utf8lowbound = 0xA0;
                            } else if (c == 0xED) {
                                // reject encoded UTF-16 surrogates
                                utf8highbound = 0x9F;
                            } else if (c == 0xF0) {
                                // reject overlong 4-byte sequences
                                utf8lowbound = 0x90;
                            } else if (c == 0xF4) {
                                // reject code points above U+10FFFF
                                utf8highbound = 0x8F;
                            }
                        } else {
                            decoded[outIx++] = REPLACEMENT_CHAR;
                        }
                    }
                } else {
                    // A continuation must fall within the current bounds; right after E0, ED, F0
                    // or F4 this uses the narrowed range set above.
                    if (c < utf8lowbound || c > utf8highbound) {
                        // Not a valid continuation byte so treat as a replacement character
                        //   and reset, this byte may be a new lead code

                        decoded[outIx++] = REPLACEMENT_CHAR;

                        utf8value = 0;
                        utf8outstanding = 0;
                        utf8lowbound = 0x80;
                        utf8highbound = 0xBF;
                        // Stepping offset back makes the loop's ++offset revisit this byte, so it
                        // is decoded again as a possible lead instead of being skipped.
                        offset -= 1;
                        continue;
                    } else {
                        // The narrowed bounds apply to the first continuation only, so they are
                        // widened again as soon as it is accepted.
                        utf8lowbound = 0x80;
                        utf8highbound = 0xBF;
                    }

                    // Six payload bits are appended per continuation: the bytes E2 82 AC build
                    // 0x2, then 0x82, then 0x20AC.
                    utf8value = (utf8value << 6) | (c & 0x3F);
                    utf8outstanding--;

                    if (utf8outstanding == 0) {
                        // Code points at or above 0x10000 do not fit in one char and are written
                        // as a UTF-16 surrogate pair.
                        if (utf8value < 0x10000) {
                            decoded[outIx++] = (char) utf8value;
                        } else {
                            // 0xd7c0 + (v >> 10) equals 0xD800 + ((v - 0x10000) >> 10); for
                            // 0x1F600 this gives 0xD83D, and the low half below gives 0xDE00.
                            decoded[outIx++] = (char) (0xd7c0 + (utf8value >> 10));
                            decoded[outIx++] = (char) (0xdc00 + (utf8value & 0x3ff));
                        }
                        utf8value = 0;
                    }
                }
            }

            // A sequence cut off by the end of the range yields one replacement char, however many
            // of its bytes were read.
            if (utf8outstanding != 0) {
                decoded[outIx++] = REPLACEMENT_CHAR;
            }

            // Trims the buffer whenever the output came out shorter than byteCount, as happens
            // with any multi-byte sequence.
            if (outIx != decoded.length) {
                char[] new_decoded = new char[outIx];
                System.arraycopy(decoded, 0, new_decoded, 0, outIx);
                decoded = new_decoded;
            }
        } else {
            // The wrapped buffer covers only offset to offset + byteCount; outIx takes the decoded
            // length so only that many chars of the backing array are copied out.
            ByteBuffer bb = ByteBuffer.wrap(data, offset, byteCount);
            CharBuffer cb = charsetName.decode(bb);
            outIx = cb.length();
            decoded = cb.array();
        }

        StringBuilder sb = TMP_STRING_BUILDER.get();
        // Clearing is required because the per-thread builder still holds the previous call's
        // text; toString copies the chars out, so the builder can be reused safely on the next
        // call.
        sb.setLength(0);
        return sb.append(decoded, 0, outIx).toString();
    }

    /**
     * 截取byte[]数组中第一个0之前的数据，按UTF-8转为字符串
     */
    public static String byteToString(byte[] value) {
        // The length defaults to the full array, so input with no zero byte is decoded whole, and
        // an array starting with 0 yields an empty string.
        int len = value.length;
        for (int i = 0; i < value.length; i++) {
            if (value[i] == 0) {
                len = i;
                break;
            }
        }
        byte[] content = new byte[len];
        Arrays.fill(content, (byte) 0);
        System.arraycopy(value, 0, content, 0, len);
        try {
            return new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 lookup throws UnsupportedEncodingException, after its stack
        // trace is printed.
        return "";
    }

    /**
     * 根据光谱获取设置功率的hex字符串
     */
    public static String getPowerData(List<Double> scale) {
        // Each percent 0..100 maps to 0..240 and is rounded to one byte. For example, 50 gives
        // 120, which is "78", and 100 gives 240, which is "F0". Each value contributes two hex
        // chars while its rounded result is at most 255.
        StringBuilder pb = new StringBuilder();
        // Entries are written in list order with no separator, so a pair's place in the string is
        // its only link to its channel.
        for (double power : scale) {
            double div = div(power, 100, 6);
            // The rounded result is zero for power below about 0.21.
            float sixTweenToTen = (float) (div * 240);
            if (Math.round(sixTweenToTen) == 0) {
                pb.append("00");
            } else {
                pb.append(StringThreeTools.numToHex(Math.round(sixTweenToTen)));
            }
        }
        // numToHex writes lowercase digits, and this final toUpperCase makes every pair uppercase.
        return pb.toString().toUpperCase();
    }

    /**
     * 根据光谱获取模式下设置功率的hex字符串
     */
    public static String getModePowerData(List<Double> scale) {
        StringBuilder pb = new StringBuilder();
        for (double power : scale) {
            // Inverted mapping: a percent p becomes (100 - p) / 100 * 246, so 100 encodes as "00",
            // 50 as 123 ("7B") and 0 as 246 ("F6").
            double div = div(100 - power, 100, 6);
            float sixTweenToTen = (float) (div * 246);
            // The zero test compares the unrounded float, so only a value that scales to exactly
            // 0.0, such as 100 percent, takes the "00" branch.
            if (sixTweenToTen == 0) {
                pb.append("00");
            } else {
                pb.append(StringThreeTools.numToHex(Math.round(sixTweenToTen)));
            }
        }
        return pb.toString().toUpperCase();
    }


    /**
     * Emits the lowest byte first, two lowercase hex digits per byte, and stops once the remaining
     * value is zero: 0x78 gives "78", 300 (0x12C) gives "2c01", and 0 gives an empty string.
     */
    public static String numToHex(int num) {
        String info = "";
        while (num != 0) {
            String str = Integer.toString(num & 0xff, 16);// 16进制，两位
            if ((str.length() & 1) == 1) {// 如长度为单数，需补齐
                str = "0" + str;
            }
            info += str;
            num >>= 8;
        }
        return info;
    }


    /**
     * Builds FEFD, then start HHMM, end HHMM, a type pair that is "00" for type 0 and "01" for any
     * other type, a ramp pair and a closing 55. Start 480, end 1080, type 0 and ramp 3 give
     * "FEFD08001800000355".
     */
    public static String getModeSettingTime(ModeSettingTime time) {
        String hh = StringThreeTools.getHours(time.getStartTime());
        String mm = StringThreeTools.getMinutes(time.getStartTime());
        String eehh = StringThreeTools.getHours(time.getEndTime());
        String eemm = StringThreeTools.getMinutes(time.getEndTime());
        String type = "";
        if (time.getType() == 0) {
            type = "00";
        } else {
            type = "01";
        }
        // The single leading zero gives two chars only for ramp times 0 to 9; a ramp of 12 would
        // become "012" and lengthen the string.
        String ramp = "0" + time.getRampTime();
        return "FEFD" + hh + mm + eehh + eemm + type + ramp + "55";
    }


    public static String getHours(int time) {
        // A time of -1 is read as 0, so getHours(-1) and getMinutes(-1) both give "00"; 605
        // minutes gives "10" here and "05" from getMinutes.
        int h = time == -1 ? 0 : (time / 60);
        if (h < 10) {
            return "0" + h;
        } else {
            return String.valueOf(h);
        }
    }

    public static String getMinutes(int time) {
        // Minutes are the remainder after whole hours and are padded to two digits the same way as
        // getHours.
        int m = time == -1 ? 0 : (time % 60);
        if (m < 10) {
            return "0" + m;
        } else {
            return String.valueOf(m);
        }
    }


    /**
     * Copies each setting's percent in list order, so index i of the result still belongs to
     * channel i; an empty list gives an empty result.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> mMode1List) {
        ArrayList<Double> dbs = new ArrayList<>();
        for (int i = 0; i < mMode1List.size(); i++) {
            dbs.add(mMode1List.get(i).getPercent());
        }
        return dbs;
    }

    public static String getAdvancedTime(int position, AdvancedSetting a) {

        // The slot is position + 1. Slots 10 to 12 become the hex digits A to C so the prefix
        // stays four chars, and slots 1 to 9 are appended as one decimal digit; position 0 gives
        // "FEF1".
        int pos = position + 1;
        String posHex = pos == 10 ? "FEFA" : (pos == 11 ? "FEFB" : (pos == 12 ? "FEFC" : "FEF" + pos));
        // 1439 is sent as 24:00
        String ss;
        String ss1;
        if (a.getStartTime() == 1439) {
            ss = "24";
            ss1 = "00";
        } else {
            ss = getHours(a.getStartTime());
            ss1 = getMinutes(a.getStartTime());
        }

        String ss2 = "24";
        String ss3 = "00";
        // The end time follows the same 1439 rule as the start, with the 24:00 values set as
        // defaults. Position 0, start 360 and end 1439 give "FEF106002400555555".
        if (a.getEndTime() != 1439) {
            ss2 = getHours(a.getEndTime());
            ss3 = getMinutes(a.getEndTime());
        }

        return posHex + ss + ss1 + ss2 + ss3 + "555555";
    }

    /**
     * Unlike getModeSettingTime, the end time comes before the start time here: start 480 and end
     * 1080 give "FE18000800555555".
     */
    public static String getModeTime(Freshwater01 mMode1) {
        String hh = StringThreeTools.getHours(mMode1.getStartTime());
        String mm = StringThreeTools.getMinutes(mMode1.getStartTime());
        String eehh = StringThreeTools.getHours(mMode1.getEndTime());
        String eemm = StringThreeTools.getMinutes(mMode1.getEndTime());
        return "FE" + eehh + eemm + hh + mm + "555555";
    }


    public static String getPower(int position, List<Double> scale, int power, boolean mode) {

        // Channel values are scaled by power / 100, and index 7 of scale decides whether all seven
        // are forced to 0.0, so scale needs at least eight entries. With scale[0] at 80 and power
        // 50 the first value is 40.0, which getPowerData encodes as "60".
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (scale.get(7) == 0) {
                list.add(0.0);
            } else {
                list.add(scale.get(i) * power / 100.0);
            }
        }
        LogUtils.e(list);
        // Slots 10 to 12 become FBFA to FBFC, and any other slot is appended in decimal after FBF,
        // matching getAdvancedTime's numbering.
        int position1 = position + 1;
        if (position1 == 10) {
            return ("FBFA" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else if (position1 == 11) {
            return ("FBFB" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else if (position1 == 12) {
            return ("FBFC" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else {
            return ("FBF" + position1 + StringThreeTools.getPowerData(list)).toUpperCase();
        }
    }

    /**
     * Builds the same string as getPower(int, List, int, boolean) for the same position, scale and
     * power; only the values it logs differ.
     */
    public static String getPowerMode(int position, List<Double> scale, int power) {
        LogUtils.e(power);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (scale.get(7) == 0) {
                list.add(0.0);
            } else {
                list.add(scale.get(i) * power / 100.0);
            }
        }
        int position1 = position + 1;
        if (position1 == 10) {
            return ("FBFA" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else if (position1 == 11) {
            return ("FBFB" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else if (position1 == 12) {
            return ("FBFC" + StringThreeTools.getPowerData(list)).toUpperCase();
        } else {
            LogUtils.e(list);
            return ("FBF" + position1 + StringThreeTools.getPowerData(list)).toUpperCase();
        }
    }

    public static String getModePower(int position, List<Double> scale, int power) {

        // Reads four channels and uses index 5 as the all-zero switch, so scale needs at least six
        // entries. Each value is p - p * (100 - power) / 100, which is p scaled by power / 100: 80
        // at power 50 gives 40.0. The values are then encoded with getPowerData on the 240 scale,
        // not with the inverted getModePowerData.
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (scale.get(5) == 0) {
                list.add(0.0);
            } else {
                list.add(scale.get(i) - scale.get(i) * div(100 - power, 100, 6));
            }
        }
        LogUtils.e(list);
        // Positions 9..11 are written as A..C to keep a one-digit slot.
        return ("FBF" + (position >= 9 && position <= 11 ? Integer.toHexString(position + 1) : String.valueOf(position + 1))
                + StringThreeTools.getPowerData(list)).toUpperCase();
    }


    /**
     * Maps a percent onto 0 to 235 and writes one byte after FC, followed by twelve 5s: 100 gives
     * "FCEB555555555555", and 50 gives 117.5, rounded to 118, "FC76555555555555". A null percent
     * fails on unboxing.
     */
    public static String getFanString(Double percent) {
        double div = div(percent, 100, 6);
        float sixTweenToTen = (float) (div * 235);
        if (sixTweenToTen == 0) {
            return "FC00555555555555";
        } else {
            return "FC" + StringThreeTools.numToHex(Math.round(sixTweenToTen)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Inverted like getModePowerData: 100 gives 0 and the fixed "F900555555555555", while 0 gives
     * 246, "F9F6555555555555".
     */
    public static String getModeFanString(Double percent) {
        double div = div(100 - percent, 100, 6);
        float sixTweenToTen = (float) (div * 246);
        if (sixTweenToTen == 0) {
            return "F900555555555555";
        } else {
            return "F9" + StringThreeTools.numToHex(Math.round(sixTweenToTen)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Only the first seven settings are written after FBFD; a list shorter than seven gives fewer
     * pairs rather than zero-filled ones.
     */
    public static String getPower(ArrayList<SpectralSetting> mode4List) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < mode4List.size(); i++) {
            if (i < 7) {
                list.add(mode4List.get(i).getPercent());
            }
        }
        LogUtils.e(list);
        return ("FBFD" + StringThreeTools.getPowerData(list)).toUpperCase();
    }

    /**
     * Takes the first four settings, encodes them inverted on the 246 scale and appends 555555
     * after uppercasing, so four channels at 100 give "FB00000000555555".
     */
    public static String getModePower(ArrayList<SpectralSetting> mode4List) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < mode4List.size(); i++) {
            if (i < 4) {
                list.add(mode4List.get(i).getPercent());
            }
        }
        return ("FB" + StringThreeTools.getModePowerData(list)).toUpperCase() + "555555";
    }


    /**
     * Reads two chars at a time as one hex byte, so "FB0A" gives 0xFB and 0x0A, stored as -5 and
     * 10. The string must be hex digits of even length: an odd length makes the last two-char
     * slice run past the end and throw, and a non-hex pair makes parseInt throw
     * NumberFormatException.
     */
    public static byte[] Hex2Bytes(String source) {
        // getBytes uses the platform default charset; ASCII hex digits are one byte each there, so
        // byte indexes line up with characters.
        byte[] sourceBytes = source.getBytes();
        int bytesLen = sourceBytes.length;
        byte[] tempHex = new byte[bytesLen / 2];
        byte temp;

        String tempString;
        for (int i = 0; i < bytesLen; i += 2) {
            //将两位16进制的字符合成一个字节
            tempString = new String(sourceBytes, i, 2);
            // parseInt returns 0 to 255 for two digits, and the cast keeps the low eight bits, so
            // values above 127 become negative bytes.
            temp = (byte) Integer.parseInt(tempString, 16);
            tempHex[i / 2] = temp;
        }
        return tempHex;
    }

}
