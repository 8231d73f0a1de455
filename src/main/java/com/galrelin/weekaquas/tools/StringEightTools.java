/*
 * Converts the app's light, fan, mode and timing settings to and from hexadecimal strings, and
 * decodes byte arrays to text. Percentages from 0 to 100 are scaled onto 0..235 and written as
 * uppercase two-digit hex by numToHex through getPowerData; the mode variants first invert them as
 * 100 minus the percent. getPercent, sixTweenToTen and the getPower overloads turn hex back into
 * percentages with div, which rounds through BigDecimal. Time helpers render minute counts as HHMM
 * pairs that the command builders join with fixed prefixes and suffixes, and newStringFromBytes
 * decodes UTF-8 inline using one StringBuilder per thread.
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

public class StringEightTools {

    /**
     * Maps a mode type 0 to 5 onto a localized label; any other value falls back to the same label
     * as type 4.
     */
    public static String getName(Context context, int type) {
        switch (type) {

            case 0:
                return context.getResources().getString(R.string.hengliu);
            case 1:
                return context.getResources().getString(R.string.chaoxi);
            case 2:
                return context.getResources().getString(R.string.zhouqi);
            case 3:
                return context.getResources().getString(R.string.langyong);
            case 4:
                return context.getResources().getString(R.string.jingdian);
            case 5:
                return context.getResources().getString(R.string.weishi);
            default:
                return context.getResources().getString(R.string.jingdian);
        }
    }

    /**
     * Positions 0 and 1 get fixed channel labels, 2 a localized label, and anything else an empty
     * string.
     */
    public static String getSpectralName(Context context, int pos) {
        switch (pos) {
            case 0:
                return "WW";
            case 1:
                return "CW";
            case 2:
                return context.getString(R.string.total_power);
            default:
                return "";
        }
    }

    /**
     * Returns preset percentages per light mode: positions 0 and 1 read a fixed hex level,
     * position 2 their combined power, higher positions 100, and modes other than 0 to 2 give 0.
     */
    public static double getPercent(int lightMode, int pos) {
        if (lightMode == 0) {
            if (pos == 0) {
                return sixTweenToTen("EB");
            } else if (pos == 1) {
                return sixTweenToTen("00");
            } else if (pos == 2) {
                return getPower("EB", "00", false);
            } else {
                return 100;
            }
        } else if (lightMode == 1) {
            if (pos == 0) {
                return sixTweenToTen("76");
            } else if (pos == 1) {
                return sixTweenToTen("76");
            } else if (pos == 2) {
                // Each "76" is 118/235 = 0.502 at three places; the sum 1.004 gives 100.4, which
                // getPower caps at 100.
                return getPower("76", "76", false);
            } else {
                return 100;
            }
        } else if (lightMode == 2) {
            if (pos == 0) {
                return sixTweenToTen("00");
            } else if (pos == 1) {
                return sixTweenToTen("EB");
            } else if (pos == 2) {
                return getPower("00", "EB", false);
            } else {
                return 100;
            }
        } else {
            return 0;
        }
    }

    /**
     * Inverts four hex levels against 235, sums the four fractions and scales the sum to an
     * integer percent. All four "00" give 4 × 1.0 × 100 = 400, capped to 100; all four "EB" give
     * 0. Non-hex input makes Integer.parseInt throw NumberFormatException.
     */
    public static int getModePower(String one, String two, String thr, String four, String type) {
        if ("V24".equals(type)) {
            double d = (div(235 - Integer.parseInt(one, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(two, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(thr, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(four, 16), 235, 6) * 1);
            double v = div(d, 1, 6) * 100;
            if (v > 100) {
                v = 100;
            }
            return (int) v;
        } else {
            double d = (div(235 - Integer.parseInt(one, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(two, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(thr, 16), 235, 6) * 1)
                    + (div(235 - Integer.parseInt(four, 16), 235, 6) * 1);
            double v = div(d, 1, 6) * 100;
            if (v > 100) {
                v = 100;
            }
            return (int) v;
        }
    }

    /**
     * Sums two hex levels as fractions of 235 at three decimals and returns the integer percent,
     * capped at 100; isSingle does not affect the result. "EB" and "00" give 1.000 × 100 = 100.
     */
    public static int getPower(String one, String two, boolean isSingle) {
        double d = (div(Integer.parseInt(one, 16), 235, 3) * 1)
                + (div(Integer.parseInt(two, 16), 235, 3) * 1);
        double v = div(d, 1, 3) * 100;
        if (v > 100) {
            v = 100;
        }
        return (int) v;
    }

    /**
     * Sums the first two entries' percents, with the entry at pos (0 or 1) replaced by
     * powerValues; any other pos sums the stored percents and ignores powerValues. The list needs
     * at least two entries.
     */
    public static double getPowerInt(List<SpectralSetting> list, int pos, int powerValues) {
        double d = 0;
        if (pos == 0) {
            d = (div((powerValues * 1) + (list.get(1).getPercent() * (1)), 1, 6));
        } else if (pos == 1) {
            d = (div((list.get(0).getPercent() * (1)) + (powerValues * 1), 1, 6));
        } else if (pos == 2) {
            d = (div((list.get(0).getPercent() * (1)) + (list.get(1).getPercent() * (1)), 1, 6));
        } else {
            d = (div((list.get(0).getPercent() * (1)) + (list.get(1).getPercent() * (1)), 1, 6));
        }

        return d;
    }

    /**
     * Hex level to percent: "EB" (235) gives 100.0, and "76" (118) gives 0.502128 × 100, about
     * 50.21.
     */
    public static double sixTweenToTen(String s) {
        return div(Integer.parseInt(s, 16), 235, 6) * 100;
    }

    /**
     * Inverse scale: "00" gives 100.0 and "EB" gives 0.0.
     */
    public static double sixTweenToTenMode(String s) {
        return div(235 - Integer.parseInt(s, 16), 235, 6) * 100;
    }

    /**
     * Builds each BigDecimal from Double.toString, so a value such as 0.1 keeps its printed
     * decimal form, then rounds half up to scale places. A zero divisor makes BigDecimal.divide
     * throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Splits time into units of 60 and a remainder, each padded to two digits: 125 gives "02:05";
     * 6000 or more gives a three-digit leading field.
     */
    public static String getPower(int time) {
        int m = time / 60;
        int s = time % 60;
        String mn = m < 10 ? "0" + m : String.valueOf(m);
        String sn = s < 10 ? "0" + s : String.valueOf(s);
        return mn + ":" + sn;
    }

    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    /**
     * Defaults to UTF-8, which takes the inline decoder below.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        // ORing offset and byteCount is negative when either one is negative, so one test rejects
        // both; the second test rejects regions that run past the end.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length
                    + "; regionStart=" + offset
                    + "; regionLength=" + byteCount);
        }

        char[] value = null;
        int valueCount = 0;
        // We inline the UTF-8 decoder for speed.
        String canonicalCharsetName = charset.name();
        if (canonicalCharsetName.equals("UTF-8")) {
            // Each byte yields at most one char, and a four-byte sequence yields two chars, so
            // byteCount chars are always enough.
            char[] v = new char[byteCount]; // bytes.length >= value.length
            int idx = offset, last = offset + byteCount;
            // s is how many continuation bytes the current sequence needs and bytesSeen how many
            // have arrived; s == 0 means the next byte starts a new character.
            int s = 0, codePoint = 0, bytesSeen = 0;
            // Allowed range of the next continuation byte
            int lowerBound = 0x80, upperBound = 0xbf;
            int b1;
            while (idx < last) {
                // Masking with 0xff turns the signed byte into 0..255.
                b1 = data[idx++] & 0xff;
                if (s == 0) {
                    if ((b1 & 0x80) == 0) {
                        v[valueCount++] = (char) b1;
                        continue;
                    }
                    // 10xxxxxx is illegal as a leading byte
                    if ((b1 & 0x40) == 0) {
                        v[valueCount++] = REPLACEMENT_CHAR;
                        continue;
                    }
                    // The table, indexed by the lead byte's low six bits, gives the continuation
                    // count; a zero entry marks a lead byte that cannot start a sequence.
                    s = TABLE_UTF8_NEEDED[b1 & 0x3f];
                    if (s == 0) {
                        v[valueCount++] = REPLACEMENT_CHAR;
                        continue;
                    }
                    // Keeps only the payload bits of the lead byte; the mask loses one bit for
                    // each extra continuation byte (0x1f, 0x0f, 0x07).
                    codePoint = b1 & (0x3f >> s);
                    // Reject overlong forms, surrogates and code points above U+10FFFF
                    if (b1 == 0xe0) {
                        lowerBound = 0xa0;
                    } else if (b1 == 0xed) {
                        upperBound = 0x9f;
                    } else if (b1 == 0xf0) {
                        lowerBound = 0x90;
                    } else if (b1 == 0xf4) {
                        upperBound = 0x8f;
                    }
                } else {
                    if (b1 < lowerBound || b1 > upperBound) {
                        // Invalid continuation byte: emit a replacement and reread it as a leading byte
                        v[valueCount++] = REPLACEMENT_CHAR;
                        // Stepping back makes the rejected byte be decoded again as a possible
                        // lead byte instead of being dropped.
                        idx--;
                        s = 0;
                        codePoint = 0;
                        bytesSeen = 0;
                        lowerBound = 0x80;
                        upperBound = 0xbf;
                        continue;
                    }
                    lowerBound = 0x80;
                    upperBound = 0xbf;
                    // Appends six payload bits per continuation byte: F0 9F 98 80 builds 0x1F,
                    // then 0x7D8, then U+1F600.
                    codePoint = (codePoint << 6) | (b1 & 0x3f);
                    if (++bytesSeen != s) {
                        continue;
                    }
                    // Valid 2, 3, or 4 octet sequence
                    if (codePoint < 0x10000) {
                        v[valueCount++] = (char) codePoint;
                    } else {
                        // Splits a supplementary code point into a surrogate pair, with 0xd7c0
                        // folding in the 0x10000 offset: U+1F600 gives 0x7D + 0xd7c0 = 0xD83D and
                        // 0x200 + 0xdc00 = 0xDE00.
                        v[valueCount++] = (char) ((codePoint >> 10) + 0xd7c0);
                        v[valueCount++] = (char) ((codePoint & 0x3ff) + 0xdc00);
                    }
                    s = 0;
                    codePoint = 0;
                    bytesSeen = 0;
                }
            }

            // Input that ends inside a sequence yields one replacement char for the unfinished
            // part.
            if (s != 0) {
                v[valueCount++] = REPLACEMENT_CHAR;
            }
            // The buffer is used as is only when each byte became exactly one char; otherwise it
            // is trimmed to valueCount.
            if (valueCount == byteCount) {
                value = v;
            } else {
                value = new char[valueCount];
                System.arraycopy(v, 0, value, 0, valueCount);
            }
        } else {
            // Other charsets go through the JDK decoder; only the first cb.length() chars of its
            // backing array are used.
            CharBuffer cb = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
            value = cb.array();
            valueCount = cb.length();
        }

        // Share a thread-local StringBuilder for the String constructor.
        StringBuilder sb = TMP_STRING_BUILDER.get();
        // Clearing is needed because the builder lives on per thread and still holds the previous
        // result; toString copies, so later reuse cannot change returned strings.
        sb.setLength(0);
        sb.append(value, 0, valueCount);
        return sb.toString();
    }

    /**
     * Consulted only for lead bytes whose top two bits are both set.
     */
    private static final int[] TABLE_UTF8_NEEDED = {
            0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    };

    private static final char REPLACEMENT_CHAR = (char) 0xfffd;

    /**
     * Each thread gets its own builder, so concurrent calls never share one.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER =
            new ThreadLocal<StringBuilder>() {
                @Override
                protected StringBuilder initialValue() {
                    return new StringBuilder();
                }
            };

    /**
     * Decodes as UTF-8 up to the first zero byte, or the whole array if there is none; an encoding
     * failure falls back to an empty string.
     */
    public static String byteToString(byte[] bytes) {
        int endIndex = bytes.length;
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] == 0) {
                endIndex = i;
                break;
            }
        }
        byte[] bytes1 = new byte[endIndex];
        Arrays.fill(bytes1, (byte) 0);
        System.arraycopy(bytes, 0, bytes1, 0, endIndex);
        try {
            return new String(bytes1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 数值转16进制
     */
    public static String getPowerData(List<Double> doubles) {
        StringBuilder builder = new StringBuilder();
        for (Double aDouble : doubles) {
            // Scales a 0..100 percent onto 0..235: 50 gives 117.5, which rounds to 118 and is
            // written "76"; 100 gives 235, written "EB" after uppercasing.
            float percent1 = (float) (div(aDouble, 100.0, 6) * 235);
            if (percent1 == 0) {
                builder.append("00");
            } else {
                builder.append(numToHex(Math.round(percent1)));
            }
        }
        // numToHex emits lowercase digits, so the joined string is uppercased once at the end.
        return builder.toString().toUpperCase();
    }

    public static String getModePowerData(List<Double> doubles) {
        StringBuilder builder = new StringBuilder();
        for (Double aDouble : doubles) {
            // Inverted scale: 70 gives 30/100 × 235 = 70.5, which rounds to 71 and is written
            // "47"; 100 gives "00".
            float percent1 = (float) (div(100 - aDouble, 100.0, 6) * 235);
            if (percent1 == 0) {
                builder.append("00");
            } else {
                builder.append(numToHex(Math.round(percent1)));
            }
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Writes n one byte at a time, lowest byte first, each as two lowercase hex digits: 10 gives
     * "0a" and 0x1A2B gives "2b1a".
     */
    public static String numToHex(int n) {
        if (n == 0)
            return "00";
        String str = "";
        while (n != 0) {
            String t = Integer.toString(n & 0xFF, 16);
            if ((t.length() & 1) == 1) {
                t = "0" + t;
            }
            str = str + t;
            n = n >> 8;
        }
        return str;
    }

    /**
     * Joins a fixed prefix, start HHMM, end HHMM, "00" for type 0 or "01" for any other type, and
     * a fixed suffix.
     */
    public static String getModeSettingTime(ModeSettingTime time) {
        String hours1 = getHours(time.getStartTime());
        String minutes1 = StringEightTools.getMinutes(time.getStartTime());
        String hours2 = StringEightTools.getHours(time.getEndTime());
        String minutes2 = StringEightTools.getMinutes(time.getEndTime());
        return "FEF9" + hours1 + minutes1 + hours2 + minutes2 + (time.getType() == 0 ? "00" : "01") + "55";
    }

    /**
     * Hours part of a minute count as two digits, with -1 mapped to "00"; 75 gives "01".
     */
    public static String getHours(int time) {
        int h;
        if (time == -1) {
            h = 0;
        } else {
            h = time / 60;
        }
        return h < 10 ? "0" + h : String.valueOf(h);
    }

    /**
     * Minutes past the hour as two digits, with -1 mapped to "00"; 75 gives "15".
     */
    public static String getMinutes(int time) {
        int m;
        if (time == -1) {
            m = 0;
        } else {
            m = time % 60;
        }
        return m < 10 ? "0" + m : String.valueOf(m);
    }

    /**
     * Copies every percent except the last entry's; an empty or one-entry list gives an empty
     * result.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> list) {
        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            doubles.add(list.get(i).getPercent());
        }
        return doubles;
    }

    public static String getAdvancedTime(int position, AdvancedSetting setting) {
        // position + 1 is appended in decimal, so positions from 9 on add two digits and lengthen
        // the string.
        String lineNumber = "FEF" + (position + 1);
        String hourStart;
        String minStart;
        String hourEnd;
        String minEnd;
        // 1439 would otherwise render as "2359"; it is sent as "2400" instead, for start and end
        // alike.
        if (setting.getStartTime() == 1439) {
            hourStart = "24";
            minStart = "00";
        } else {
            hourStart = StringEightTools.getHours(setting.getStartTime());
            minStart = StringEightTools.getMinutes(setting.getStartTime());
        }
        if (setting.getEndTime() == 1439) {
            hourEnd = "24";
            minEnd = "00";
        } else {
            hourEnd = StringEightTools.getHours(setting.getEndTime());
            minEnd = StringEightTools.getMinutes(setting.getEndTime());
        }

        return lineNumber + hourStart + minStart + hourEnd + minEnd + "5555";
    }

    public static String getModeTime(Freshwater01 freshwater01) {
        String startM = getMinutes(freshwater01.getStartTime());
        String startH = getHours(freshwater01.getStartTime());
        String endM = getMinutes(freshwater01.getEndTime());
        String endH = getHours(freshwater01.getEndTime());
        // Puts the end time before the start time, each as HHMM, which is the reverse of the order
        // in getModeSettingTime.
        return "FE" + endH + endM + startH + startM + "555555";
    }

    /**
     * Maps power steps of 10 from 10 to 100 onto fixed hex levels; any other power, including 0,
     * keeps the default "43" of step 10. type + 1 and powerValue go between the prefix and the
     * level.
     */
    public static String getPower(int type, int power, String powerValue) {
        String value = "43";
        switch (power) {
            default:
                break;
            case 100:
                value = "FD";
                break;
            case 90:
                value = "DD";
                break;
            case 80:
                value = "CA";
                break;
            case 70:
                value = "B6";
                break;
            case 60:
                value = "A3";
                break;
            case 50:
                value = "90";
                break;
            case 40:
                value = "7d";
                break;
            case 30:
                value = "6A";
                break;
            case 20:
                value = "56";
                break;
            case 10:
                value = "43";
                break;
        }

        return "FEF" + (type + 1) + powerValue + value + "55555555";
    }

    /**
     * Uses the same table as getPower except that 100 maps to "F0", and a different prefix; the
     * power is logged first.
     */
    public static String getPowerMode(int type, int power, String powerValue) {
        LogUtils.e(power);
        String value = "43";
        switch (power) {
            default:
                break;
            case 100:
                value = "F0";
                break;
            case 90:
                value = "DD";
                break;
            case 80:
                value = "CA";
                break;
            case 70:
                value = "B6";
                break;
            case 60:
                value = "A3";
                break;
            case 50:
                value = "90";
                break;
            case 40:
                value = "7d";
                break;
            case 30:
                value = "6A";
                break;
            case 20:
                value = "56";
                break;
            case 10:
                value = "43";
                break;
        }

        return "FBF" + (type + 1) + powerValue + value + "55555555";
    }

    /**
     * Needs at least six entries: if entry 5 is zero, all four outputs are 0; otherwise each of
     * the first four is scaled to value percent, since d − (100 − value)/100 × d = d × value/100.
     * With d = 80 and value = 50 the result is 40.
     */
    public static String getModePower(int position, List<Double> doubles, int value) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (doubles.get(5) == 0) {
                list.add(0.0);
            } else {
                list.add(doubles.get(i) - ((div(100 - value, 100.0, 6) * doubles.get(i))));
            }
        }
        LogUtils.e(list);
        // The four scaled percents become four hex bytes between the fixed runs.
        return ("FBF" + (position + 1) + "5555" + getPowerData(list)).toUpperCase() + "5555";
    }

    public static String getFanString(Double value) {
        // Uses the same scaling as getPowerData for one value: 0 gives "00" and 100 gives "EB".
        float percent1 = (float) (div(value, 100.0, 6) * 235);
        if (percent1 == 0) {
            return "FC00555555555555";
        } else {
            return "FC" + numToHex(Math.round(percent1)).toUpperCase() + "555555555555";
        }
    }

    public static String getModeFanString(Double aDouble) {
        // Inverted: 100 gives "00" and 0 gives "EB".
        float percent1 = (float) (div(100.0 - aDouble, 100.0, 6) * 235);
        if (percent1 == 0) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex(Math.round(percent1)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Encodes only the first two entries' percents; a shorter list encodes fewer.
     */
    public static String getPower(ArrayList<SpectralSetting> list) {
        List<Double> doubles1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i < 2) {
                doubles1.add(list.get(i).getPercent());
            }
        }
        LogUtils.e(doubles1);
        return "FBF9" + "5555" + StringEightTools.getPowerData(doubles1).toUpperCase() + "5555";
    }

    /**
     * Encodes up to the first four percents on the inverted scale.
     */
    public static String getModePower(ArrayList<SpectralSetting> list) {
        List<Double> doubles1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i < 4) {
                doubles1.add(list.get(i).getPercent());
            }
        }
        return "FB" + StringEightTools.getModePowerData(doubles1).toUpperCase() + "555555";
    }

    /**
     * Turns each pair of hex characters into one byte, so the string must have an even length;
     * otherwise reading the last pair runs past the end and throws. "FF" parses to 255 and casts
     * to byte -1.
     */
    public static byte[] Hex2Bytes(String src) {
        byte[] ret = src.getBytes();
        int length = ret.length;
        byte[] tmp = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {// 每两个16进制位组装成一个byte(两个ascii码组装成一个byte)
            String numStr = new String(ret, i, 2);
            tmp[i / 2] = (byte) Integer.parseInt(numStr, 16);
        }
        return tmp;
    }

    /**
     * Positions 0 to 2 get seek bar drawables; any other position returns 0, which names no
     * resource.
     */
    public static int getSpectralRes(int i) {
        switch (i) {
            case 0:
                return R.drawable.seek_bar_ffdead;
            case 1:
                return R.drawable.seek_bar_ffe1ff;
            case 2:
                return R.drawable.seek_bar_ff8314;
            default:
                return 0;
        }
    }
}
