/*
 * Converts lighting settings between percentages and hex command strings, and supplies labels,
 * times and byte-to-text decoding for the UI. Channel levels are carried as two hex digits on a 0
 * to 235 scale. sixTweenToTen and getPower read them back as percentages, and getPowerData and
 * getModePowerData write percentages out, with the mode variants inverting the scale so that 100%
 * becomes 00. Most arithmetic goes through div, which rounds half-up at a fixed scale. The only
 * mutable shared state is a per-thread StringBuilder used by the byte decoder.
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

public class StringSixTools {


    /**
     * Positions 0 to 2 map to fixed item labels, and positions 3 to 14 map to the custom label
     * numbered position minus 2, so position 3 gives custom "1". Any other position, including
     * negatives, falls back to the spectral settings label.
     */
    public static String getName(Context context, int currentPosition) {
        String res = "";
        switch (currentPosition) {
            case 0:
                res = context.getString(R.string.itemSix01);
                break;
            case 1:
                res = context.getString(R.string.itemSix02);
                break;
            case 2:
                res = context.getString(R.string.itemSix03);
                break;
            case 3:
                res = context.getString(R.string.custom) + "1";
                break;
            case 4:
                res = context.getString(R.string.custom) + "2";
                break;
            case 5:
                res = context.getString(R.string.custom) + "3";
                break;
            case 6:
                res = context.getString(R.string.custom) + "4";
                break;
            case 7:
                res = context.getString(R.string.custom) + "5";
                break;
            case 8:
                res = context.getString(R.string.custom) + "6";
                break;
            case 9:
                res = context.getString(R.string.custom) + "7";
                break;
            case 10:
                res = context.getString(R.string.custom) + "8";
                break;
            case 11:
                res = context.getString(R.string.custom) + "9";
                break;
            case 12:
                res = context.getString(R.string.custom) + "10";
                break;
            case 13:
                res = context.getString(R.string.custom) + "11";
                break;
            case 14:
                res = context.getString(R.string.custom) + "12";
                break;
            default:
                res = context.getString(R.string.spectral_settings);
                break;
        }
        return res;
    }

    /**
     * Returns an empty string for any position other than 0 to 2.
     */
    public static String getSpectralName(Context context, int position) {
        String res = "";
        switch (position) {
            case 0:
                res = "WW";
                break;
            case 1:
                res = "CW";
                break;
            case 2:
                res = context.getString(R.string.total_power);
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Gives the preset percentage for one channel of one of three presets. For example, type 1
     * position 0 parses "76" as 118, and 118/235*100 gives about 50.2128. Position 2 gives the
     * combined power. An unknown spectralPosition keeps the initial 100.0, and an unknown type
     * gives 0.
     */
    public static double getPercent(int type, int spectralPosition) {
        double percent = 100.0;
        if (type == 0) {
            switch (spectralPosition) {
                case 0:
                    percent = sixTweenToTen("EB");
                    break;
                case 1:
                    percent = sixTweenToTen("00");
                    break;
                case 2:
                    percent = getPower("EB", "00", false);
                    break;
            }
        } else if (type == 1) {
            switch (spectralPosition) {
                case 0:
                    percent = sixTweenToTen("76");
                    break;
                case 1:
                    percent = sixTweenToTen("76");
                    break;
                case 2:
                    percent = getPower("76", "76", false);
                    break;
            }
        } else if (type == 2) {
            switch (spectralPosition) {
                case 0:
                    percent = sixTweenToTen("00");
                    break;
                case 1:
                    percent = sixTweenToTen("EB");
                    break;
                case 2:
                    percent = getPower("00", "EB", false);
                    break;
            }
        } else {
            percent = 0;
        }
        return percent;
    }

    /**
     * Sums four inverted channel levels, each (235 - value)/235 at six decimals, then scales to
     * percent, caps at 100 and truncates. For example, all four at "EB" (235) give 0, and all at
     * "00" give 400, capped to 100. A non-hex string throws NumberFormatException from parseInt.
     */
    public static int getModePower(String act1, String act2, String ww, String cw, String voltage) {
        int power = 0;
        if ("V24".equals(voltage)) {
            double modePower = div(div(235 - Integer.parseInt(act1, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(act2, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(ww, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(cw, 16), 235, 6) * 1, 1, 6);
            modePower = modePower * 100;
            if (modePower > 100) {
                modePower = 100;
            }
            power = (int) modePower;
        } else {
            double modePower = div(div(235 - Integer.parseInt(act1, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(act2, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(ww, 16), 235, 6) * 1
                    + div(235 - Integer.parseInt(cw, 16), 235, 6) * 1, 1, 6) * 100;
            if (modePower > 100) {
                modePower = 100;
            }
            power = (int) modePower;
        }
        return power;
    }

    /**
     * Adds the two channel fractions value/235, each rounded to three decimals, then turns the sum
     * into a percent capped at 100 and truncated toward zero. For example, "76","76" gives 0.502 +
     * 0.502 = 1.004, so 100.4, capped to 100. The isCustom argument does not affect the result.
     */
    public static int getPower(String ww, String cw, boolean isCustom) {
        double power = -1;
        power = div(div(Integer.parseInt(ww, 16), 235, 3) * 1 + div(Integer.parseInt(cw, 16), 235, 3) * 1, 1, 3);
        power = power * 100;
        if (power > 100) {
            power = 100;
        }
        return (int) power;
    }

    /**
     * Totals channels 0 and 1, replacing the stored percent of the channel being edited (position
     * 0 or 1) with the live value passed in. The list needs at least two entries, or get throws.
     */
    public static double getPowerInt(List<SpectralSetting> spectralSettings, int spectralposition, int toString) {
        double power = 0;
        if (spectralposition == 0) {
            power = toString * 1 + spectralSettings.get(1).getPercent() * 1;

        } else if (spectralposition == 1) {
            power = spectralSettings.get(0).getPercent() * 1 + toString * 1;
        } else if (spectralposition == 2) {
            power = spectralSettings.get(0).getPercent() * 1 + spectralSettings.get(1).getPercent() * 1;
        } else {
            power = spectralSettings.get(0).getPercent() * 1 + spectralSettings.get(1).getPercent() * 1;
        }
        return div(power, 1, 6);
    }

    /**
     * Maps a hex level on the 0 to 235 scale to a percent, for example "EB" gives 100.0 and "00"
     * gives 0.0.
     */
    public static double sixTweenToTen(String power) {
        double powers = 0;
        powers = div(Integer.parseInt(power, 16), 235, 6);
        powers = powers * 100;
        return powers;
    }

    /**
     * Inverse mapping used for mode values: "00" gives 100.0 and "EB" gives 0.0.
     */
    public static double sixTweenToTenMode(String power) {
        double powers = 0;
        powers = div(235 - Integer.parseInt(power, 16), 235, 6);
        powers = powers * 100;
        return powers;
    }

    /**
     * Both operands pass through Double.toString, so the BigDecimal starts from the shortest
     * decimal form and not the exact binary value. For example, 0.1 stays 0.1. A zero divisor
     * makes BigDecimal.divide throw ArithmeticException.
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
     * Formats minutes since midnight as zero-padded "HH:MM", for example 75 gives "01:15". Hours
     * of 100 or more come out with three digits.
     */
    public static String getPower(int time) {
        int i = time / 60;
        int i1 = time % 60;
        String hour = i < 10 ? "0" + i : String.valueOf(i);
        String min = i1 < 10 ? "0" + i1 : String.valueOf(i1);
        return hour + ":" + min;
    }

    /**
     * Returns 0, not a valid resource id, for any index other than 0 to 2.
     */
    public static int getSpectralRes(int i) {
        switch (i) {
            case 0:
                return R.drawable.seek_bar_ffdead;
            case 1:
                return R.drawable.seek_bar_ffe1ff;
            case 2:
                return R.drawable.seek_bar_ff8314;
        }
        return 0;
    }

    /**
     * Indexed by the low six bits of a multi-byte lead byte, and gives how many continuation bytes
     * the decoder waits for. A zero entry makes that lead byte decode as a replacement character.
     */
    private static final int[] TABLE_UTF8_NEEDED = new int[]{0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final char REPLACEMENT_CHAR = (char) 65533;
    /**
     * One builder per thread, so concurrent decodes do not share a buffer. The String returned by
     * toString is separate from the builder, so reusing the builder does not change earlier
     * results.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER;

    static {
        TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
            @Override
            protected StringBuilder initialValue() {
                return new StringBuilder();
            }
        };
    }


    /**
     * Reads each pair of characters as one byte, for example "0AFF" gives {10, -1}. An odd-length
     * string throws when the last pair runs past the end, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] Hex2Bytes(String hexString) {
        byte[] bytes = hexString.getBytes();
        int nBytes = bytes.length;
        byte[] ret = new byte[nBytes / 2];
        for (int i = 0; i < nBytes; i += 2) {
            String tmp = new String(bytes, i, 2);
            ret[i / 2] = (byte) Integer.parseInt(tmp, 16);
        }
        return ret;
    }

    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        char[] v;
        int length;
        // OR-ing offset and byteCount is negative if either one is negative, so a single test
        // rejects both before the range check.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length + "; regionStart=" + offset + "; regionLength=" + byteCount);
        } else if (charset.name().equals("UTF-8")) {
            // Hand-written UTF-8 decoder; malformed sequences become REPLACEMENT_CHAR
            char[] v2 = new char[byteCount];
            int i = offset;
            int e = offset + byteCount;
            int count = 0;
            int expectedLength = 0;
            int state = 0;
            int codePoint = 0;
            int lowerBounds = 128;
            int upperBounds = 191;
            while (i < e) {
                // Masking with 255 turns the signed Java byte into 0 to 255 before the bit tests.
                int b = data[i] & 255;
                if (expectedLength == 0) {
                    i++;
                    if ((b & 128) == 0) {
                        v2[count++] = (char) b;
                    } else if ((b & 64) == 0) {
                        v2[count++] = REPLACEMENT_CHAR;
                    } else {
                        expectedLength = TABLE_UTF8_NEEDED[b & 63];
                        if (expectedLength == 0) {
                            v2[count++] = REPLACEMENT_CHAR;
                        } else {
                            // Keeps only the payload bits of the lead byte. The more continuation
                            // bytes are expected, the fewer lead bits are kept.
                            codePoint = b & (63 >> expectedLength);
                            // These lead bytes narrow the range allowed for the next byte. This
                            // rejects overlong forms after E0 and F0, UTF-16 surrogate code points
                            // after ED, and values above U+10FFFF after F4.
                            if (b == 224) {
                                lowerBounds = 160;
                            } else if (b == 237) {
                                upperBounds = 159;
                            } else if (b == 240) {
                                lowerBounds = 144;
                            } else if (b == 244) {
                                upperBounds = 143;
                            }
                        }
                    }
                } else if (lowerBounds <= b && b <= upperBounds) {
                    i++;
                    codePoint = codePoint << 6 | b & 63;
                    // The narrowed bounds apply only to the first continuation byte, so they are
                    // reset here for the rest of the sequence.
                    lowerBounds = 128;
                    upperBounds = 191;
                    // state counts the continuation bytes consumed so far, and the character is
                    // emitted only once all expected bytes have arrived.
                    if (expectedLength != ++state) {
                        continue;
                    }
                    if (codePoint < 65536) {
                        v2[count++] = (char) codePoint;
                    } else {
                        v2[count++] = Character.highSurrogate(codePoint);
                        v2[count++] = Character.lowSurrogate(codePoint);
                    }
                    expectedLength = 0;
                    state = 0;
                    codePoint = 0;
                } else {
                    // invalid continuation byte: it is read again as the start of a new sequence
                    v2[count++] = REPLACEMENT_CHAR;
                    expectedLength = 0;
                    state = 0;
                    codePoint = 0;
                    lowerBounds = 128;
                    upperBounds = 191;
                }
            }
            // A sequence cut off at the end of the range yields one replacement character.
            if (expectedLength != 0) {
                v2[count++] = REPLACEMENT_CHAR;
            }
            length = count;
            // The scratch array is copied only when some bytes merged into fewer chars.
            if (count == byteCount) {
                v = v2;
            } else {
                v = new char[count];
                System.arraycopy(v2, 0, v, 0, count);
            }
        } else {
            // The backing array of the decoded buffer may be longer than its content, so only
            // length chars are appended later.
            CharBuffer cb = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
            length = cb.length();
            v = cb.array();
        }
        StringBuilder unsafeBuilder = TMP_STRING_BUILDER.get();
        unsafeBuilder.setLength(0);
        return unsafeBuilder.append(v, 0, length).toString();
    }

    /**
     * Treats the array as a zero-terminated C-style string: decoding stops at the first 0x00 byte,
     * or uses the whole array if there is none. An encoding failure leaves the result empty.
     */
    public static String byteToString(byte[] bys) {
        int length = bys.length;

        for (int i = 0; i < bys.length; i++) {
            if (bys[i] == 0x00) {
                length = i;
                break;
            }
        }
        byte[] newByte = new byte[length];

        Arrays.fill(newByte, (byte) 0x00);
        System.arraycopy(bys, 0, newByte, 0, length);
        String dataByteString = "";
        try {
            dataByteString = new String(newByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataByteString;
    }

    /**
     * Encodes each percent as hex on the 0 to 235 scale. For example, 50 gives 117.5, rounded to
     * 118, which gives "76". The output is upper-cased and has two characters per entry while the
     * values stay at or below 255.
     */
    public static String getPowerData(List<Double> power) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Double c : power) {
            double div = div(c, 100, 6);
            float v = (float) (div * 235);
            if (v == 0) {
                stringBuilder.append("00");
            } else {
                String string = numToHex((int) Math.round(v));
                stringBuilder.append(string);
            }
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Same encoding, but applied to 100 minus the percent. So 100 gives "00" and 0 gives 235,
     * which is "EB".
     */
    public static String getModePowerData(List<Double> power) {
        StringBuilder stringBuilder = new StringBuilder();
        for (double c : power) {
            double div = div(100 - c, 100, 6);
            float v = (float) (div * 235);
            if (v == 0) {
                stringBuilder.append("00");
            } else {
                String string = numToHex((int) Math.round(v));
                stringBuilder.append(string);
            }
        }
        return stringBuilder.toString().toUpperCase();
    }


    /**
     * Emits bytes lowest first, each padded to two hex digits, so 300 gives "2c" followed by "01".
     * The result is lower case, and callers upper-case it.
     */
    public static String numToHex(int num) {
        if (num == 0) {
            return "00";
        }
        String result = "";
        int enlargenum = 0x000000FF;
        while (num != 0) {
            int buf = num & enlargenum;
            String res = Integer.toString(buf, 16);
            if ((res.length() & 1) == 1) {
                res = "0" + res;
            }
            result += res;
            num >>= 8;
        }
        return result;
    }

    /**
     * Builds the prefix, then start and end hour and minute as two digits each, the type as "00"
     * for 0 and "01" otherwise, and the ramp time with a leading zero. The ramp field is two
     * digits only while the ramp time is a single digit.
     */
    public static String getModeSettingTime(ModeSettingTime modeSettingTime) {
        String startHour = getHours(modeSettingTime.getStartTime());
        String startMinute = getMinutes(modeSettingTime.getStartTime());
        String endHour = getHours(modeSettingTime.getEndTime());
        String endMinute = getMinutes(modeSettingTime.getEndTime());
        String modeType = "";
        if (modeSettingTime.getType() == 0) {
            modeType = "00";
        } else {
            modeType = "01";
        }
        // A ramp time of 5 becomes "05". A value of 10 or more produces three characters.
        String beingRampTime = "0" + modeSettingTime.getRampTime();
        return "FEF9" + startHour + startMinute + endHour + endMinute + modeType + beingRampTime;
    }

    /**
     * A time of -1 is treated as 0, so an unset time encodes as "00".
     */
    public static String getHours(int time) {
        int i = 0;
        if (time == -1) {
            i = 0;
        } else {
            i = time / 60;
        }
        String hour = i < 10 ? "0" + i : String.valueOf(i);
        return hour;
    }

    public static String getMinutes(int time) {
        int i1 = 0;
        if (time == -1) {
            i1 = 0;
        } else {
            i1 = time % 60;
        }
        String min = i1 < 10 ? "0" + i1 : String.valueOf(i1);
        return min;
    }

    /**
     * Copies every percent except the last entry. An empty or single-entry list gives an empty
     * result.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> spectralSettings) {
        ArrayList<Double> percent = new ArrayList();
        for (int i = 0; i < spectralSettings.size() - 1; i++) {
            percent.add(spectralSettings.get(i).getPercent());
        }
        return percent;
    }

    /**
     * The command number is position plus one, so position 0 gives "FEF1".
     */
    public static String getAdvancedTime(int positon, AdvancedSetting setting) {
        //startHour + startMinute + endHour + endMinute

        String cmd = "FEF" + (positon + 1);
        String startHour = "";
        String startMinute = "";
        String endHour = "";
        String endMinute = "";
        // 1439, the last minute of the day, is written as "2400" and not "2359", for both start
        // and end.
        if (setting.getStartTime() == 1439) {
            startHour = "24";
            startMinute = "00";
        } else {
            startHour = getHours(setting.getStartTime());
            startMinute = getMinutes(setting.getStartTime());
        }


        if (setting.getEndTime() == 1439) {
            endHour = "24";
            endMinute = "00";
        } else {
            endHour = getHours(setting.getEndTime());
            endMinute = getMinutes(setting.getEndTime());
        }
        String colase = "5555";
        return cmd + startHour + startMinute + endHour + endMinute + colase;
    }

    /**
     * The end time is written before the start time, unlike getModeSettingTime.
     */
    public static String getModeTime(Freshwater01 setting) {
        String startHour = getHours(setting.getStartTime());
        String startMinute = getMinutes(setting.getStartTime());
        String endHour = getHours(setting.getEndTime());
        String endMinute = getMinutes(setting.getEndTime());


        String cmd = "FE";
        String colase = "555555";
        return cmd + endHour + endMinute + startHour + startMinute + colase;
    }

    /**
     * Scales each percent by maxPower/100 before encoding. For example, 50% at maxPower 80 becomes
     * 40, which encodes as 94, or "5E".
     */
    public static String getPower(int number, List<Double> percent, int maxPower) {
        List<Double> power = new ArrayList<>();
        for (int i = 0; i < percent.size(); i++) {
            power.add(percent.get(i) * maxPower / 100);
        }
        LogUtils.e(power);

        // The channel number is number plus one, so number 0 gives "FBF1", followed by "5555", the
        // encoded levels and a closing "5555".
        String power_one = "FBF" + (number + 1) + "5555" + getPowerData(power);
        return power_one.toUpperCase() + "5555";
    }

    /**
     * Produces the same string as the getPower overload with the same arguments, and also logs
     * maxPower.
     */
    public static String getPowerMode(int number, List<Double> percent, int maxPower) {
        LogUtils.e(maxPower);
        List<Double> power = new ArrayList<>();
        for (int i = 0; i < percent.size(); i++) {
            power.add(percent.get(i) * maxPower / 100);
        }
        LogUtils.e(power);

        String power_one = "FBF" + (number + 1) + "5555" + getPowerData(power);
        return power_one.toUpperCase() + "5555";
    }

    /**
     * Reads index 5, so the list needs at least six entries, and only the first four are encoded.
     * When entry 5 is zero, all four levels are sent as zero. Otherwise each is reduced by the
     * fraction (100 - maxPower)/100, so 50 at maxPower 80 becomes 50 - 10 = 40.
     */
    public static String getModePower(int number, List<Double> percent, int maxPower) {
        List<Double> power = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (percent.get(5) == 0) {
                power.add(0.0);
            } else {
                power.add((percent.get(i) - percent.get(i) * div(100 - maxPower, 100, 6)));
            }
        }
        LogUtils.e(power);
        String power_one = "FBF" + (number + 1) + "5555" + getPowerData(power);
        return power_one.toUpperCase() + "5555";
    }

    /**
     * Encodes the fan percent on the 0 to 235 scale after "FC", padded with "55" pairs to 16
     * characters. For example, 40 gives 94, so the result is "FC5E555555555555".
     */
    public static String getFanString(Double percent) {
        float fan = (float) (div(percent, 100, 6) * 235);
        if (fan == 0) {
            return "FC00555555555555";
        } else {
            return "FC" + numToHex((int) Math.round(fan)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Inverted form of getFanString under the "F9" prefix: 100 gives "F900555555555555".
     */
    public static String getModeFanString(Double percent) {
        float fan = (float) (div(100 - percent, 100, 6) * 235);
        if (fan == 0) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex((int) Math.round(fan)).toUpperCase() + "555555555555";
        }
    }


    /**
     * Encodes only the first two entries, as fixed channel command "FBF9".
     */
    public static String getPower(ArrayList<SpectralSetting> spectralSettings) {
        List<Double> power = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            if (i < 2) {
                power.add(spectralSettings.get(i).getPercent());
            }
        }
        LogUtils.e(power);

        String power_one = "FBF95555" + getPowerData(power);
        return power_one.toUpperCase() + "5555";
    }

    /**
     * Encodes up to the first four entries with the inverted mode scale, after "FB" and before a
     * "555555" tail.
     */
    public static String getModePower(ArrayList<SpectralSetting> spectralSettings) {
        List<Double> power = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            if (i < 4) {
                power.add(spectralSettings.get(i).getPercent());
            }
        }
        String power_one = "FB" + getModePowerData(power);
        return power_one.toUpperCase() + "555555";
    }


}
