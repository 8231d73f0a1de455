/*
 * Static helpers that turn light-channel levels, preset positions and minute counts into display
 * strings and uppercase hex strings. Levels are scaled against 240: a level byte of "f0" (240) is
 * 100 percent. Percent lists go through getPowerData or getModePowerData, which call numToHex once
 * per value, and the result is wrapped in a fixed prefix such as "FBF" plus a position digit, with
 * "55" padding at the end. Times are minutes since midnight, split by getHours and getMinutes into
 * two-digit fields. A separate UTF-8 decoder replaces malformed input with U+FFFD, and a
 * per-thread StringBuilder is the only state the class keeps.
 */
package com.galrelin.weekaquas.tools;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.entity.AdvancedSetting;
import com.galrelin.weekaquas.entity.Freshwater01;
import com.galrelin.weekaquas.entity.ModeSettingTime;
import com.galrelin.weekaquas.entity.SpectralSetting;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StringNineTools {


    /**
     * Maps a list position to a localized label. Positions 0 to 17 each pick a fixed string
     * resource, 18 to 26 share one "custom" label with a number appended, and any other value,
     * including negatives, falls to the default label.
     */
    public static String getName(Context context, int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.item00);
            case 1:
                return context.getString(R.string.item01);
            case 2:
                return context.getString(R.string.item02);
            case 3:
                return context.getString(R.string.item03);
            case 4:
                return context.getString(R.string.item04);
            case 5:
                return context.getString(R.string.item05);
            case 6:
                return context.getString(R.string.item06);
            case 7:
                return context.getString(R.string.item07);
            case 8:
                return context.getString(R.string.item08);
            case 9:
                return context.getString(R.string.item09);
            case 10:
                return context.getString(R.string.item10);
            case 11:
                return context.getString(R.string.item17);
            case 12:
                return context.getString(R.string.explosive_algae);
            case 13:
                return context.getString(R.string.item131);
            case 14:
                return context.getString(R.string.itemFiveName011);
            case 15:
                return context.getString(R.string.item15);
            case 16:
                return context.getString(R.string.item16);
            case 17:
                return context.getString(R.string.item18);
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                // Appends position minus 17, so position 18 gives the custom label followed by 1
                // and position 26 gives it followed by 9.
                return context.getString(R.string.custom) + (position - 17);
            default:
                return context.getString(R.string.spectral_settings);
        }
    }

    /**
     * Returns the short label for channel index part. Indices 0 to 4 are fixed letters, 5 is a
     * localized total label, and context is only used in that case.
     */
    public static String getSpectralName(Context context, int part) {
        if (part == 0) {
            return "R";
        } else if (part == 1) {
            return "G";
        } else if (part == 2) {
            return "B";
        } else if (part == 3) {
            return "UV";
        } else if (part == 4) {
            return "W";
        } else if (part == 5) {
            return context.getString(R.string.total_power);
        }
        // Any index outside 0 to 5 gives an empty label rather than an exception.
        return "";
    }

    /**
     * Returns the stored level of one channel for a built-in preset. position selects the preset
     * (0 to 17), and spectrumIndex 0 to 4 selects a channel whose hex level is turned into a
     * percent by sixTweenToTen. Index 5 returns the combined weighted figure from getPower, and
     * any other index gives 100.
     */
    public static double getPercent(int position, int spectrumIndex) {
        if (position == 0) {//白天
            if (spectrumIndex == 0) {
                // Worked value: "c9" is 201, 201 / 240 = 0.8375, so this returns 83.75.
                return sixTweenToTen("c9");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("4f");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("7f");
            }
            if (spectrumIndex == 3) {
                // "f0" is 240, the full scale, so this channel reads 100.0 percent.
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                // Traced through getPower, the five levels give about 1.044 before the cap, so
                // this returns 100.
                return getPower("c9", "4f", "7f", "f0", "00", false);
            }
            return 100;
        }
        if (position == 1) {// 中午
            if (spectrumIndex == 0) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("6e");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("05");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("5e");
            }
            if (spectrumIndex == 5) {
                return getPower("f0", "6e", "05", "f0", "5e", false);
            }
            return 100;
        }
        if (position == 2) {//黎明 黄昏
            if (spectrumIndex == 0) {
                return sixTweenToTen("b6");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("54");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("4f");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("b6", "54", "4f", "f0", "00", false);
            }
            return 100;
        }
        if (position == 3) {//月光
            if (spectrumIndex == 0) {
                return sixTweenToTen("78");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("24");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("cc");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("78", "24", "cc", "f0", "00", false);
            }
            return 100;
        }
        if (position == 4) {//对话模式
            if (spectrumIndex == 0) {
                return sixTweenToTen("4a");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("7a");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("84");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("4a", "7a", "84", "f0", "00", false);
            }
            return 100;
        }
        if (position == 5) { //长尾燕
            if (spectrumIndex == 0) {
                return sixTweenToTen("8d");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("6c");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("78");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("8d", "6c", "78", "f0", "00", false);
            }
            return 100;
        }
        if (position == 6) {//罗汉鱼
            if (spectrumIndex == 0) {
                return sixTweenToTen("d3");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("73");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("58");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("d3", "73", "58", "f0", "00", false);
            }
            return 100;
        }
        if (position == 7) {//灵猴鱼
            if (spectrumIndex == 0) {
                return sixTweenToTen("70");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("45");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("a8");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("70", "45", "a8", "f0", "00", false);
            }
            return 100;
        }
        if (position == 8) {//小丑鱼
            if (spectrumIndex == 0) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("34");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("54");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("f0", "34", "54", "f0", "00", false);
            }
            return 100;
        }
        if (position == 9) {//水果篮
            if (spectrumIndex == 0) {
                return sixTweenToTen("ce");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("6e");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("60");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("ce", "6e", "60", "f0", "00", false);
            }
            return 100;
        }
        if (position == 10) {//海星草
            if (spectrumIndex == 0) {
                return sixTweenToTen("60");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("7a");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("81");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("60", "7a", "81", "f0", "00", false);
            }
            return 100;
        }
        if (position == 11) {//紫丽道
            if (spectrumIndex == 0) {
                return sixTweenToTen("a8");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("af");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("37");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("a8", "af", "37", "f0", "00", false);
            }
            return 100;
        }
        if (position == 12) {//爆藻
            if (spectrumIndex == 0) {
                return sixTweenToTen("e4");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("af");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("32");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("e4", "af", "32", "00", "00", false);
            }
            return 100;
        }
        if (position == 13) {//养鱼模式
            if (spectrumIndex == 0) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 5) {
                // Only the fifth channel is set, at full scale: 1.0 × 0.6 = 0.6, rounded and
                // multiplied gives 60.
                return getPower("00", "00", "00", "00", "f0", false);
            }
            return 100;
        }
        if (position == 14) {//养草模式
            if (spectrumIndex == 0) {
                return sixTweenToTen("e9");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("73");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("62");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("e9", "73", "62", "00", "00", false);
            }
            return 100;
        }
        if (position == 15) {// 彩蓝模式
            if (spectrumIndex == 0) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("4a");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("48");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("f0", "4a", "48", "f0", "00", false);
            }
            return 100;
        }
        if (position == 16) {//彩红模式
            if (spectrumIndex == 0) {
                return sixTweenToTen("d0");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("30");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("62");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("43");
            }
            if (spectrumIndex == 5) {
                return getPower("d0", "30", "62", "f0", "43", false);
            }
            return 100;
        }
        if (position == 17) {//极光鱼缸 星黛露
            if (spectrumIndex == 0) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 1) {
                return sixTweenToTen("a0");
            }
            if (spectrumIndex == 2) {
                return sixTweenToTen("28");
            }
            if (spectrumIndex == 3) {
                return sixTweenToTen("f0");
            }
            if (spectrumIndex == 4) {
                return sixTweenToTen("00");
            }
            if (spectrumIndex == 5) {
                return getPower("f0", "a0", "28", "f0", "00", false);
            }
            return 100;
        }
        // A position outside 0 to 17 returns 0 for every spectrumIndex.
        return 0;
    }

    /**
     * Combines five two-digit hex levels into one weighted total in the range 0 to 100. Each level
     * is parsed as base 16 and divided by 240 to six decimal places, so each share runs from 0 to
     * about 1.06 for "ff".
     */
    public static int getPower(String red, String green, String blue, String uv, String white, boolean isCustom) {
        // The five weights add up to 2.53, so several bright channels together can easily pass 1.0
        // before the cap is applied.
        double power = div(Integer.parseInt(red, 16), 240, 6) * 0.35
                + div(Integer.parseInt(green, 16), 240, 6) * 0.66
                + div(Integer.parseInt(blue, 16), 240, 6) * 0.82
                + div(Integer.parseInt(uv, 16), 240, 6) * 0.1
                + div(Integer.parseInt(white, 16), 240, 6) * 0.6;
        // Rounds to two places before scaling, so the result only moves in whole percents. Example
        // for preset 0: 0.293125 + 0.217250 + 0.433917 + 0.1 + 0 = 1.044292, which rounds to 1.04
        // and scales to 104.
        power = div(power, 1, 2);
        power *= 100;
        // Totals above 100 are clamped to 100; anything else is truncated toward zero by the int
        // cast, not rounded.
        return (int) (power > 100 ? 100 : power);
    }

    /**
     * Computes the same weighted total as getPower, but from percent values (0 to 100) already
     * held in list, while a slider for channel index is being moved. list must have at least five
     * entries, since indices 0 to 4 are always read.
     */
    public static double getPowerInt(List<SpectralSetting> list, int index, int progress) {
        double power = 0;
        // For index 0 to 4, progress replaces the stored percent of that one channel, so the total
        // shows the new slider value before it is written back to list.
        if (index == 0) {
            power = progress * 0.35 + list.get(1).getPercent() * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else if (index == 1) {
            power = 0.35 * list.get(0).getPercent()
                    + progress * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else if (index == 2) {
            power = 0.35 * list.get(0).getPercent()
                    + 0.66 * list.get(1).getPercent()
                    + progress * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else if (index == 3) {
            power = 0.35 * list.get(0).getPercent()
                    + 0.66 * list.get(1).getPercent()
                    + list.get(2).getPercent() * 0.82
                    + progress * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else if (index == 4) {
            power = list.get(0).getPercent() * 0.35
                    + list.get(1).getPercent() * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + progress * 0.6;
        } else if (index == 5) {
            // For index 5, 6 and any other value, progress is ignored and only the stored percents
            // are used.
            power = list.get(0).getPercent() * 0.35
                    + list.get(1).getPercent() * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else if (index == 6) {
            power = list.get(0).getPercent() * 0.35
                    + list.get(1).getPercent() * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        } else {
            power = list.get(0).getPercent() * 0.35
                    + list.get(1).getPercent() * 0.66
                    + list.get(2).getPercent() * 0.82
                    + list.get(3).getPercent() * 0.1
                    + list.get(4).getPercent() * 0.6;
        }
        // Rounded to two places but not capped and not scaled, so with every channel at 100 the
        // result is 253.0.
        power = div(power, 1, 2);
        return power;
    }


    /**
     * Parses ten as a base-16 level and returns it as a percent of 240. Example: "78" is 120, and
     * 120 / 240 × 100 = 50.0. A string that is not valid hex throws NumberFormatException.
     */
    public static double sixTweenToTen(String ten) {
        return div(Integer.parseInt(ten, 16), 240, 6) * 100;
    }

    /**
     * Divides v1 by v2 and rounds the quotient half-up to scale decimal places. Every level and
     * percent conversion in this class goes through it.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            // Building through Double.toString makes the BigDecimal hold the shortest decimal that
            // prints for the double, not its full binary expansion, so 0.1 stays 0.1.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // A v2 of zero makes BigDecimal.divide throw ArithmeticException. A quotient exactly
            // halfway rounds away from zero, so 1.005 at scale 2 gives 1.01.
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    // 将分钟转换为 06:08
    public static String getPower(int progress) {
        // Formats a minute count as "HH:MM" with zero padding. Hours are not wrapped at 24, so
        // 1500 minutes gives "25:00".
        String hour;
        String minute;
        // Example: 368 gives h = 6 and m = 8, which pad to "06:08".
        int h = progress / 60;
        int m = progress % 60;
        if (h < 10) {
            hour = "0" + h;
        } else {
            hour = String.valueOf(h);
        }
        if (m < 10) {
            minute = "0" + m;
        } else {
            minute = String.valueOf(m);
        }
        return hour + ":" + minute;
    }

    /**
     * Decodes the whole array as UTF-8. A null data throws at data.length before any decoding
     * starts.
     */
    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    /**
     * Builds a new {@code String} from the given region of a byte array,
     * decoded as UTF-8.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        // OR-ing the two ints is negative if either of them is negative. Comparing against
        // data.length - offset instead of offset + byteCount avoids int overflow for large
        // offsets.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length + "; regionStart=" +
                    offset + "; regionLength=" + byteCount);
        }
        char[] v;
        int length;
        // UTF-8 is decoded by hand below, and every other charset goes through Charset.decode.
        if (charset.name().equals("UTF-8")) {
            // byteCount chars is always enough: each input byte produces at most one char, and a
            // four-byte sequence produces two chars, a surrogate pair.
            v = new char[byteCount];
            int i = offset;
            int last = offset + byteCount;
            // number of continuation bytes the current sequence needs
            int needed = 0;
            // length counts the chars written into v and becomes the final string length.
            length = 0;
            // The labelled outer loop exists only so a broken continuation byte can restart the
            // inner loop with fresh bounds, cp and seen without advancing i.
            mainLoop:
            while (true) {
                // allowed range of the next continuation byte
                int lowerBound = 0x80;
                int upperBound = 0xbf;
                // cp accumulates the code point bits, and seen counts the continuation bytes
                // accepted so far for the current sequence.
                int cp = 0;
                int seen = 0;
                while (i < last) {
                    // Masking with 0xff turns the signed Java byte into 0 to 255, so the range
                    // checks below work on unsigned values.
                    final int b = data[i] & 0xff;
                    // With no sequence open, this byte is a lead byte: ASCII, a stray continuation
                    // byte, or the start of a multi-byte sequence.
                    if (needed == 0) {
                        if ((b & 0x80) == 0) {
                            // 0b0xxxxxxx -> 7 bits codepoint
                            v[length++] = (char) b;
                        } else if ((b & 0x40) == 0) {
                            // 0b10xxxxxx -> broken sequence
                            v[length++] = REPLACEMENT_CHAR;
                        } else {
                            // 11xx xxxx
                            needed = TABLE_UTF8_NEEDED[b & 0x3f];
                            // A table entry of zero marks a lead byte that can never start a valid
                            // sequence, and it becomes a single replacement char.
                            if (needed != 0) {
                                // Keeps only the payload bits of the lead byte. For needed = 1 the
                                // mask is 0x3f >> 1 = 0x1f (five bits), for 2 it is 0x0f, and for
                                // 3 it is 0x07.
                                cp = (0x3f >> needed) & b;
                                if (b == 0xe0) {
                                    // rejects overlong three byte forms
                                    lowerBound = 0xa0;
                                } else if (b == 0xed) {
                                    // rejects surrogates 0xd800 - 0xdfff
                                    upperBound = 0x9f;
                                } else if (b == 0xf0) {
                                    // rejects overlong four byte forms
                                    lowerBound = 0x90;
                                } else if (b == 0xf4) {
                                    // rejects code points above 0x10ffff
                                    upperBound = 0x8f;
                                }
                            } else {
                                // invalid lead byte
                                v[length++] = REPLACEMENT_CHAR;
                            }
                        }
                    } else {
                        // lowerBound and upperBound are narrowed only for the first continuation
                        // byte after the lead bytes listed above, and are reset to 0x80 to 0xbf
                        // after it.
                        if (b < lowerBound || b > upperBound) {
                            // broken: the byte is read again as a new lead byte
                            v[length++] = REPLACEMENT_CHAR;
                            needed = 0;
                            // Restarting mainLoop skips the i++ at the bottom, so the offending
                            // byte is examined again as a possible lead byte instead of being
                            // lost.
                            continue mainLoop;
                        }
                        // Each accepted continuation byte shifts six more bits into cp. For 0xC3
                        // 0xA9: cp starts as 0x03, and (0x03 << 6) | 0x29 = 0xE9.
                        cp = (cp << 6) | (b & 0x3f);
                        // The pre-increment counts this byte. If more bytes are still needed, it
                        // advances and restores the default bounds for the next continuation byte.
                        if (needed != ++seen) {
                            i++;
                            lowerBound = 0x80;
                            upperBound = 0xbf;
                            continue;
                        }
                        // We are done, it's valid
                        if (cp < 0x10000) {
                            // Code points below 0x10000 fit in one char.
                            v[length++] = (char) cp;
                        } else {
                            // >= 0x10000 -> surrogate pair
                            v[length++] = (char) ((cp >> 10) + 0xd7c0);
                            // The high half, (cp >> 10) + 0xd7c0, equals 0xd800 + ((cp - 0x10000)
                            // >> 10). Example: cp 0x1F600 gives 0x7D + 0xD7C0 = 0xD83D and 0x200 +
                            // 0xDC00 = 0xDE00.
                            v[length++] = (char) ((cp & 0x3ff) + 0xdc00);
                        }
                        // Clears all sequence state so the next byte is read as a lead byte. The
                        // shared i++ below then moves past this final continuation byte.
                        needed = 0;
                        lowerBound = 0x80;
                        upperBound = 0xbf;
                        cp = 0;
                        seen = 0;
                    }
                    i++;
                }
                // Input that ends inside a sequence yields one replacement char for the whole
                // unfinished sequence, however many of its bytes were present.
                if (needed != 0) {
                    // incomplete sequence at the end of the input
                    v[length++] = REPLACEMENT_CHAR;
                }
                // When multi-byte sequences made the text shorter than byteCount, v is trimmed.
                // The builder below only reads length chars anyway.
                if (length != byteCount) {
                    char[] newValue = new char[length];
                    System.arraycopy(v, 0, newValue, 0, length);
                    v = newValue;
                }
                // The outer loop always ends here once the inner loop has consumed the input; it
                // never iterates twice.
                break;
            }
        } else {
            // Only the byteCount bytes starting at offset are decoded, with the charset's own
            // rules for bad input.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data, offset, byteCount);
            CharBuffer cb = charset.decode(byteBuffer);
            length = cb.length();
            // The backing array of the decoded buffer can be longer than its content, which is why
            // length is taken from the buffer and not from the array.
            v = cb.array();
        }
        // Reuses one StringBuilder per thread. setLength(0) clears what the previous call on this
        // thread left behind, and toString() copies the chars out, so the builder can be reused
        // safely.
        StringBuilder builder = TMP_STRING_BUILDER.get();
        builder.setLength(0);
        return builder.append(v, 0, length).toString();
    }
    /**
     * U+FFFD, written once for each broken or unfinished sequence and for each invalid byte.
     */
    private static final char REPLACEMENT_CHAR = (char) 0xfffd;
    // continuation bytes needed after a lead byte 0b11xxxxxx, indexed by its low six bits
    private static final int[] TABLE_UTF8_NEEDED = {
            // 0xc0 - 0xcf
            0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            // 0xd0 - 0xdf
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            // 0xe0 - 0xef
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            // 0xf0 - 0xff
            3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
    /**
     * Each thread gets its own builder on first use, so concurrent calls never share one.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };
    /**
     * Encodes each percent (0 to 100) as one hex byte scaled to 240, appended in list order.
     * Example: 50 gives 0.5 × 240 = 120, which is "78", and 100 gives 240, which is "F0".
     */
    public static String getPowerData(List<Double> doubles) {
        StringBuilder powerData = new StringBuilder();
        for (Double aDouble : doubles) {
            // div keeps six places of the ratio, and the float cast of the product is what gets
            // rounded below.
            float mathRound = (float) (div(aDouble, 100, 6) * 240);
            // An exact zero is written as "00" directly. Values small enough to round down to 0
            // also produce "00" through numToHex.
            if (mathRound == 0) {
                powerData.append("00");
            } else {

                // Math.round rounds half up, so 0.2 percent gives 0.48, which rounds to 0, and 0.3
                // percent gives 0.72, which rounds to 1.
                int mathRound2 = Math.round(mathRound);
                String mathRound1 = numToHex(Math.round(mathRound));
                Log.i("TAG", "1测试测试" + mathRound);
                Log.i("TAG", "2测试测试" + mathRound2);
                Log.i("TAG", "3测试测试" + mathRound1);
                powerData.append(numToHex(Math.round(mathRound)));
            }
        }
        // Percents 0 to 100 map into 0 to 240, so each value contributes exactly two hex digits,
        // uppercased here.
        return powerData.toString().toUpperCase();
    }

    /**
     * 获取功率数据
     *
     * @param doubles 百分比  30 50...
     */
    public static String getModePowerData(List<Double> doubles) {
        // Encodes each percent inverted and scaled to 246. Example: 30 gives (100 - 30) / 100 ×
        // 246 = 172.2, which rounds to 172, "AC". 100 gives "00" and 0 gives 246, "F6".
        StringBuilder powerData = new StringBuilder();
        for (Double aDouble : doubles) {
            // The subtraction is done before div, so the inversion is exact to six places before
            // scaling.
            float mathRound = (float) (div((100 - aDouble), 100, 6) * 246);
            if (mathRound == 0) {
                powerData.append("00");
            } else {
                powerData.append(numToHex(Math.round(mathRound)));
            }
        }
        return powerData.toString().toUpperCase();
    }


    // 正整数(10进制) 转16进制
    public static String numToHex(int n) {
        // Zero must be handled here, because the loop below would not run for it and would return
        // an empty string.
        if (n == 0) {
            return "00";
        }
        String rs = "";
        // Emits bytes least significant first. Example: 300 is 0x12C; the first pass gives "2c"
        // and n becomes 1, and the second gives "1", padded to "01", so the result is "2c01".
        while (n != 0) {
            String tmp = Integer.toString(n & 0xff, 16);
            // Integer.toString of a byte gives one or two digits, and an odd length means one
            // digit, which is padded with a leading zero.
            rs = rs + ((tmp.length() & 1) == 1 ? "0" + tmp : tmp);
            n >>= 8;
        }
        return rs;
    }

    /**
     * Builds "FEFD" + start HH + start MM + end HH + end MM + a two-digit type + the ramp time +
     * "55". Example: start 390, end 1080, type 0, ramp 5 gives "FEFD06301800000555".
     */
    public static String getModeSettingTime(ModeSettingTime modeSettingTime) {
        String startHour = getHours(modeSettingTime.getStartTime());
        String startMinutes = getMinutes(modeSettingTime.getStartTime());
        String endHour = getHours(modeSettingTime.getEndTime());
        String endMinutes = getMinutes(modeSettingTime.getEndTime());
        String type;
        // Only type 0 maps to "00"; every other value, including negatives, is sent as "01".
        if (modeSettingTime.getType() == 0) {
            type = "00";
        } else {
            type = "01";
        }
        // The leading "0" gives two digits only for ramp times 0 to 9. A ramp time of 10 or more
        // makes this field three characters and shifts the trailing "55".
        String rampTime = "0" + modeSettingTime.getRampTime();
        return "FEFD" + startHour + startMinutes + endHour + endMinutes + type + rampTime + "55";
    }

    /**
     * Returns the hour part of a minute count, zero-padded to two digits. The -1 sentinel gives
     * "00", and values of 6000 or more give three digits.
     */
    public static String getHours(int startTime) {
        int hours;
        if (startTime == -1) {
            hours = 0;
        } else {
            hours = startTime / 60;
        }
        if (hours < 10) {
            return "0" + hours;
        }
        return String.valueOf(hours);
    }

    /**
     * Returns the minute-of-hour part, zero-padded to two digits. The -1 sentinel gives "00".
     */
    public static String getMinutes(int startTime) {
        int minutes;
        if (startTime == -1) {
            minutes = 0;
        } else {
            minutes = startTime % 60;
        }
        if (minutes < 10) {
            return "0" + minutes;
        }
        return String.valueOf(minutes);
    }


    /**
     * Copies each setting's percent into a new list in the same order. The settings themselves are
     * not changed.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> spectralSettingList) {
        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            doubles.add(spectralSettingList.get(i).getPercent());
        }
        return doubles;
    }

    /**
     * Builds a time string for slot Position: a "FEF" header followed by the start and end time,
     * each as HHMM, then "555555".
     */
    public static String getAdvancedTime(int Position, AdvancedSetting advancedSetting) {
        String time;
        int tem;
        String endHour;
        int startTime = advancedSetting.getStartTime();

        String startMinutes = "00";
        String startHour = "24";
        // 1439 is special-cased: getHours and getMinutes would render it as 23 and 59, but it is
        // sent as "2400" instead. Any other value, including -1, is formatted normally.
        if (startTime != 1439) {
            startHour = getHours(advancedSetting.getStartTime());
            startMinutes = getMinutes(advancedSetting.getStartTime());
        }
        String endMinutes = "00";
        endHour = "24";
        if (advancedSetting.getEndTime() != 1439) {
            endHour = getHours(advancedSetting.getEndTime());
            endMinutes = getMinutes(advancedSetting.getEndTime());
        }
        // Position 0 to 8 gives "FEF1" to "FEF9". Positions 9, 10 and 11 use the single hex
        // letters A, B and C, so the header stays four characters.
        tem = Position + 1;
        if (tem == 10) {
            time = "FEFA";
        } else if (tem == 11) {
            time = "FEFB";
        } else if (tem == 12) {
            time = "FEFC";
        } else {
            time = "FEF" + tem;
        }
        // Example: Position 2, start 480, end 1439 gives "FEF3" + "0800" + "2400" + "555555".
        return time + startHour + startMinutes + endHour + endMinutes + "555555";
    }

    /**
     * Builds "FE" + HHMM + HHMM + "555555" from the item's times. Unlike the other builders, the
     * end time comes before the start time.
     */
    public static String getModeTime(Freshwater01 item) {
        String startHour = getHours(item.getStartTime());
        String startMinutes = getMinutes(item.getStartTime());
        String endHour = getHours(item.getEndTime());
        String endMinutes = getMinutes(item.getEndTime());
        return "FE" + endHour + endMinutes + startHour + startMinutes + "555555";
    }

    public static String getPower(int Position, List<Double> spectralSet, int progress, boolean isMode) {
        List<Double> doubles = new ArrayList<>();
        // The bound size() - 1 leaves the last entry of spectralSet out of the encoded levels, so
        // a list of six gives five bytes.
        for (int i = 0; i < spectralSet.size() - 1; i++) {
            if (i == spectralSet.size() - 1 && spectralSet.get(i).doubleValue() == 0.0) {
                doubles.add(Double.valueOf(0));
            } else {
                double percent = spectralSet.get(i);
                // Each channel percent is scaled by the overall progress percent. Example: 80 at
                // progress 50 gives 40, which getPowerData encodes as "60".
                doubles.add(percent * progress / 100);
            }
        }
        LogUtils.e(doubles);
        String s;
        int tem = Position + 1;
        // Same header scheme as getAdvancedTime, with "FBF" in place of "FEF": positions 9 to 11
        // become "FBFA" to "FBFC", and the result ends with "5555".
        if (tem == 10) {
            s = ("FBFA" + getPowerData(doubles)).toUpperCase() + "5555";
        } else if (tem == 11) {
            s = ("FBFB" + getPowerData(doubles)).toUpperCase() + "5555";
        } else if (tem == 12) {
            s = ("FBFC" + getPowerData(doubles)).toUpperCase() + "5555";
        } else {
            s = ("FBF" + tem + getPowerData(doubles)).toUpperCase() + "5555";
        }
        return s;
    }

    /**
     * Same encoding as the list-based getPower, with power as the scale: every entry except the
     * last is multiplied by power / 100, then hex-encoded after a "FBF" header.
     */
    public static String getPowerMode(int Position, List<Double> numList, int power) {
        LogUtils.e(power);
        List<Double> doubles = new ArrayList<>();
        // As above, the last list entry is never included in the output bytes.
        for (int i = 0; i < numList.size() - 1; i++) {
            if (i == numList.size() - 1 && numList.get(i).doubleValue() == 0.0) {
                doubles.add(Double.valueOf(0));
            } else {
                double percent = numList.get(i);
                doubles.add(percent * power / 100);
            }
        }
        String s;
        int tem = Position + 1;
        if (tem == 10) {
            s = ("FBFA" + getPowerData(doubles)).toUpperCase() + "5555";
        } else if (tem == 11) {
            s = ("FBFB" + getPowerData(doubles)).toUpperCase() + "5555";
        } else if (tem == 12) {
            s = ("FBFC" + getPowerData(doubles)).toUpperCase() + "5555";
        } else {
            LogUtils.e(doubles);
            s = ("FBF" + tem + getPowerData(doubles)).toUpperCase() + "5555";
        }
        return s;
    }

    /**
     * Scales the first four channels of numList by power percent and encodes them. numList needs
     * at least six entries, because index 5 is read on every pass.
     */
    public static String getModePower(int position, List<Double> numList, int power) {
        List<Double> doubles = new ArrayList<>();
        for (int channel = 0; channel < 4; channel++) {
            // A zero at index 5 forces all four channels to 0, whatever their own values are.
            if (numList.get(5).doubleValue() == 0.0) {
                doubles.add(Double.valueOf(0));
            } else {
                // channel - channel × (100 - power) / 100 is channel × power / 100, with the
                // factor rounded to six places. Example: 80 at power 75 gives 80 - 0.25 × 80 = 60.
                doubles.add(numList.get(channel) - div(100 - power, 100, 6) * numList.get(channel));
            }
        }
        LogUtils.e(doubles);
        // Positions 9 to 11 become hex "a" to "c" and are uppercased with the rest; other
        // positions are written as decimal position + 1.
        return ("FBF" + (position >= 9 && position <= 11 ? Integer.toHexString(position + 1) : String.valueOf(position + 1))
                + getPowerData(doubles)).toUpperCase() + "5555";
    }

    /**
     * Encodes one percent as "FC" + one hex byte scaled to 235 + twelve characters of "5" padding.
     * Example: 100 gives 235, "EB", and 50 gives 117.5, which rounds to 118, "76".
     */
    public static String getFanString(Double aDouble) {
        float mathRound = (float) (div(aDouble, 100, 6) * 235);
        if (mathRound != 0) {
            return "FC" + numToHex(Math.round(mathRound)).toUpperCase() + "555555" +
                    "555555";
        } else {
            return "FC" + "00" +
                    "555555" + "555555";
        }
    }

    /**
     * Inverted form of the fan string with an "F9" prefix and scale 246. Example: 100 gives "F900"
     * followed by the padding, and 40 gives 0.6 × 246 = 147.6, which rounds to 148, "94".
     */
    public static String getModeFanString(Double aDouble) {
        float mathRound = (float) (div(100 - aDouble, 100, 6) * 246);
        if (mathRound != 0) {
            return "F9" + numToHex(Math.round(mathRound)).toUpperCase() + "555555" +
                    "555555";
        } else {
            return "F9" + "00" +
                    "555555" + "555555";
        }
    }

    /**
     * Encodes the percents of the first five settings after a "FBFD" header and before "5555".
     * Lists shorter than five give fewer bytes, and entries past the fifth are ignored.
     */
    public static String getPower(ArrayList<SpectralSetting> spectralSettingList) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            if (i < 5) {
                doubles.add(spectralSettingList.get(i).getPercent());
            }
        }
        LogUtils.e(doubles);
        return "FBFD" + (getPowerData(doubles)).toUpperCase() + "5555";
    }

    /**
     * Encodes the first four settings inverted through getModePowerData, between "FB" and
     * "555555".
     */
    public static String getModePower(ArrayList<SpectralSetting> spectralSettingList) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            if (i < 4) {
                doubles.add(spectralSettingList.get(i).getPercent());
            }
        }
        return "FB" + (getModePowerData(doubles)).toUpperCase() + "555555";
    }
    /**
     * Returns the seek bar drawable for channel index p, indexed 0 to 5 like getSpectralName.
     */
    public static int getSpectralRes(int p) {
        switch (p) {
            case 0:
                return R.drawable.seek_bar_ba373f;
            case 1:
                return R.drawable.seek_bar_0fc92e;
            case 2:
                return R.drawable.seek_bar_149eff;
            case 3:
                return R.drawable.seek_bar_a414ff;
            case 4:
                return R.drawable.seek_bar_f0ffff;
            case 5:
                return R.drawable.seek_bar_ff8314;
            default:
                // Any other index returns 0 instead of a drawable resource id.
                return 0;
        }
    }
}
