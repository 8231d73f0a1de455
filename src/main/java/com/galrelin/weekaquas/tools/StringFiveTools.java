/*
 * Turns channel indexes into labels, slider drawables and preset percentages, computes a weighted
 * total power, and encodes percentages and times into upper-case hex command strings, with byte
 * helpers for UTF-8 decoding and hex parsing. Two percentage scales run through the file. Plain
 * variants map 0..100% onto 0..0xF0 through sixTweenToTen and getPowerData. "Mode" variants map it
 * inverted onto 0xF6..0 through sixTweenToTenMode and getModePowerData. Every method is static and
 * no call order is required. The only state is a per-thread StringBuilder reused by
 * newStringFromBytes, and the rest are constants.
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

public class StringFiveTools {
    /**
     * Maps a preset slot to its label: 0..11 get their own strings, and 12..23 reuse the custom
     * label with a number. Any other value, negative included, takes the default branch. That
     * branch is written first but Java switches match by value, so its position has no effect.
     */
    public static String getName(Context context, int type) {
        switch (type) {
            default:
                return context.getString(R.string.spectral_settings);
            case 0:
                return context.getString(R.string.itemFive00);
            case 1:
                return context.getString(R.string.itemFive01);
            case 2:
                return context.getString(R.string.itemFive02);
            case 3:
                return context.getString(R.string.itemFive03);
            case 4:
                return context.getString(R.string.itemFive04);
            case 5:
                return context.getString(R.string.itemFive05);
            case 6:
                return context.getString(R.string.itemFive06);
            case 7:
                return context.getString(R.string.itemFive07);
            case 8:
                return context.getString(R.string.itemFive08);
            case 9:
                return context.getString(R.string.itemFive09);
            case 10:
                return context.getString(R.string.itemFive10);
            case 11:
                return context.getString(R.string.itemFive11);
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
                // The suffix runs from 1 to 12, e.g. type 12 gives the custom label followed by
                // "1" and type 23 gives it followed by "12".
                return context.getString(R.string.custom) + (type - 11);
        }
    }

    /**
     * Names the twelve slider slots used by getPercent: 0..9 are the channels, 10 is the fan and
     * 11 is the total. Any other index yields an empty string.
     */
    public static String getSpectralName(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.itemFiveName00);
            case 1:
                return context.getString(R.string.itemFiveName01);
            case 2:
                return context.getString(R.string.itemFiveName02);
            case 3:
                return context.getString(R.string.itemFiveName03);
            case 4:
                return context.getString(R.string.itemFiveName04);
            case 5:
                return context.getString(R.string.itemFiveName05);
            case 6:
                return context.getString(R.string.itemFiveName06);
            case 7:
                return context.getString(R.string.itemFiveName07);
            case 8:
                return context.getString(R.string.itemFiveName08);
            case 9:
                return context.getString(R.string.itemFiveName09);
            case 10:
                return context.getString(R.string.fan);
            case 11:
                return context.getString(R.string.total_power);
            default:
                return "";
        }
    }

    /**
     * The nested checks amount to a flat lookup for the six-slot mode layout used by
     * getModelPercent: 0 "R", 1 "G", 2 "B", 3 "UV", 4 fan, 5 total power, anything else "". The
     * letters are literals, not resources.
     */
    public static String getModeSpectralName(Context context, int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                return "";
                            }
                            return context.getString(R.string.total_power);
                        }
                        return context.getString(R.string.fan);
                    }
                    return "UV";
                }
                return "B";
            }
            return "G";
        }
        return "R";
    }

    /**
     * Returns the preset percentage for one slot of a built-in mode on the inverted scale. Slots
     * 0..3 are channels, slot 4 returns 100, and slot 5 is the weighted total from getModePower.
     * power selects between the "V24" and "V36" tables. Any other power string, or a mode outside
     * 0..6, falls through to 0.
     */
    public static double getModelPercent(int mode, int index, String power) {
        if ("V24".equals(power)) {
            if (mode == 0) {
                if (index == 0) {
                    // Worked example: 0x60 is 96, so (246 - 96) / 246 = 0.609756, which gives
                    // 60.9756%.
                    return sixTweenToTenMode("60");
                }
                if (index == 1) {
                    return sixTweenToTenMode("02");
                }
                if (index == 2) {
                    return sixTweenToTenMode("59");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    // Total for V24 mode 0: the per-channel fractions 0.609756, 0.991870, 0.638211
                    // and 0.991870 are weighted 0.32, 0.34, 0.51 and 0.08. They sum to 0.937195,
                    // which rounds to 0.94 and returns 94.
                    return (double) getModePower("60", "02", "59", "02", power);
                }
                // Reached for slot 4 and for any slot outside 0..5, so both report 100.
                return 100.0d;
            } else if (mode == 1) {
                if (index == 0) {
                    return sixTweenToTenMode("20");
                }
                if (index == 1) {
                    return sixTweenToTenMode("30");
                }
                if (index == 2) {
                    return sixTweenToTenMode("49");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("20", "30", "49", "02", power);
                }
                return 100.0d;
            } else if (mode == 2) {
                if (index == 0) {
                    return sixTweenToTenMode("49");
                }
                if (index == 1) {
                    return sixTweenToTenMode("02");
                }
                if (index == 2) {
                    return sixTweenToTenMode("49");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("49", "02", "49", "02", power);
                }
                return 100.0d;
            } else if (mode == 3) {
                // Modes 3 and 6 use a single value for every slot except 4, including slot 5,
                // which is the total.
                if (index == 4) {
                    return 100.0d;
                }
                // "f6" is 246, so (246 - 246) / 246 gives 0%. On the inverted scale 0xF6 is the
                // zero end.
                return sixTweenToTenMode("f6");
            } else if (mode == 4) {
                if (index == 0) {
                    return sixTweenToTenMode("19");
                }
                if (index == 1) {
                    return sixTweenToTenMode("88");
                }
                if (index == 2) {
                    return sixTweenToTenMode("10");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("19", "88", "10", "02", power);
                }
                return 100.0d;
            } else if (mode == 5) {
                if (index == 0) {
                    return sixTweenToTenMode("02");
                }
                if (index == 1) {
                    return sixTweenToTenMode("90");
                }
                if (index == 2) {
                    return sixTweenToTenMode("50");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("02", "90", "50", "02", power);
                }
                return 100.0d;
            } else if (mode == 6) {
                if (index == 4) {
                    return 100.0d;
                }
                return sixTweenToTenMode("f6");
            }
        } else if ("V36".equals(power)) {
            if (mode == 0) {
                if (index == 0) {
                    return sixTweenToTenMode("95");
                }
                if (index == 1) {
                    return sixTweenToTenMode("20");
                }
                if (index == 2) {
                    return sixTweenToTenMode("8d");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("95", "20", "8d", "02", power);
                }
                return 100.0d;
            } else if (mode == 1) {
                if (index == 0) {
                    return sixTweenToTenMode("6c");
                }
                if (index == 1) {
                    return sixTweenToTenMode("3c");
                }
                if (index == 2) {
                    return sixTweenToTenMode("87");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("6c", "3c", "87", "02", power);
                }
                return 100.0d;
            } else if (mode == 2) {
                if (index == 0) {
                    return sixTweenToTenMode("8d");
                }
                if (index == 1) {
                    return sixTweenToTenMode("22");
                }
                if (index == 2) {
                    return sixTweenToTenMode("8d");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("8d", "22", "8d", "02", power);
                }
                return 100.0d;
            } else if (mode == 3) {
                if (index == 4) {
                    return 100.0d;
                }
                return sixTweenToTenMode("f6");
            } else if (mode == 4) {
                if (index == 0) {
                    return sixTweenToTenMode("4f");
                }
                if (index == 1) {
                    return sixTweenToTenMode("90");
                }
                if (index == 2) {
                    return sixTweenToTenMode("39");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("4f", "90", "39", "02", power);
                }
                return 100.0d;
            } else if (mode == 5) {
                if (index == 0) {
                    return sixTweenToTenMode("25");
                }
                if (index == 1) {
                    return sixTweenToTenMode("99");
                }
                if (index == 2) {
                    return sixTweenToTenMode("60");
                }
                if (index == 3) {
                    return sixTweenToTenMode("02");
                }
                if (index == 5) {
                    return (double) getModePower("25", "99", "60", "02", power);
                }
                return 100.0d;
            } else if (mode == 6) {
                if (index == 4) {
                    return 100.0d;
                }
                return sixTweenToTenMode("f6");
            }
        }
        // Unknown power strings and modes outside 0..6 in either table end here.
        return 0.0d;
    }

    /**
     * Preset percentages for the ten-channel layout on the direct 0..0xF0 scale. mode is 0..11,
     * slots 0..9 are channels, and slot 11 is the weighted total from getPower. Slot 10 and any
     * other slot return 100, and an unknown mode returns 0.
     */
    public static double getPercent(int mode, int index) {
        if (mode == 0) {
            if (index == 0) {
                // "f0" is 240, and 240 / 240 gives 100%.
                return sixTweenToTen("f0");
            }
            if (index == 1) {
                return sixTweenToTen("18");
            }
            if (index == 2) {
                return sixTweenToTen("6c");
            }
            if (index == 3) {
                return sixTweenToTen("7c");
            }
            if (index == 4) {
                return sixTweenToTen("c7");
            }
            if (index == 5) {
                return sixTweenToTen("48");
            }
            if (index == 6) {
                return sixTweenToTen("9c");
            }
            if (index == 7) {
                return sixTweenToTen("00");
            }
            if (index == 8) {
                return sixTweenToTen("ce");
            }
            if (index == 9) {
                return sixTweenToTen("18");
            }
            if (index == 11) {
                // The same ten raw values as slots 0..9 in order, so the total always agrees with
                // the per-channel presets of this mode. The last argument has no effect on the
                // result.
                return (double) getPower("f0", "18", "6c", "7c", "c7", "48", "9c", "00", "ce", "18", false);
            }
            return 100.0d;
        } else if (mode == 1) {
            if (index == 0) {
                return sixTweenToTen("48");
            }
            if (index == 1) {
                return sixTweenToTen("24");
            }
            if (index == 2) {
                return sixTweenToTen("24");
            }
            if (index == 3) {
                return sixTweenToTen("30");
            }
            if (index == 4) {
                return sixTweenToTen("7c");
            }
            if (index == 5) {
                return sixTweenToTen("c9");
            }
            if (index == 6) {
                return sixTweenToTen("f0");
            }
            if (index == 7) {
                return sixTweenToTen("78");
            }
            if (index == 8) {
                return sixTweenToTen("78");
            }
            if (index == 9) {
                return sixTweenToTen("0c");
            }
            if (index == 11) {
                return (double) getPower("48", "24", "24", "30", "7c", "c9", "f0", "78", "78", "0c", false);
            }
            return 100.0d;
        } else if (mode == 2) {
            if (index == 0) {
                return sixTweenToTen("c0");
            }
            if (index == 1) {
                return sixTweenToTen("30");
            }
            if (index == 2) {
                return sixTweenToTen("30");
            }
            if (index == 3) {
                return sixTweenToTen("78");
            }
            if (index == 4) {
                return sixTweenToTen("a0");
            }
            if (index == 5) {
                return sixTweenToTen("7a");
            }
            if (index == 6) {
                return sixTweenToTen("cc");
            }
            if (index == 7) {
                return sixTweenToTen("24");
            }
            if (index == 8) {
                return sixTweenToTen("24");
            }
            if (index == 9) {
                return sixTweenToTen("0e");
            }
            if (index == 11) {
                return (double) getPower("c0", "30", "30", "78", "a0", "7a", "cc", "24", "24", "0e", false);
            }
            return 100.0d;
        } else if (mode == 3) {
            if (index == 0) {
                return sixTweenToTen("a8");
            }
            if (index == 1) {
                return sixTweenToTen("3e");
            }
            if (index == 2) {
                return sixTweenToTen("6c");
            }
            if (index == 3) {
                return sixTweenToTen("84");
            }
            if (index == 4) {
                return sixTweenToTen("90");
            }
            if (index == 5) {
                return sixTweenToTen("54");
            }
            if (index == 6) {
                return sixTweenToTen("62");
            }
            if (index == 7) {
                return sixTweenToTen("1a");
            }
            if (index == 8) {
                return sixTweenToTen("f0");
            }
            if (index == 9) {
                return sixTweenToTen("78");
            }
            if (index == 11) {
                return (double) getPower("a8", "3e", "6c", "84", "90", "54", "62", "1a", "f0", "78", false);
            }
            return 100.0d;
        } else if (mode == 4) {
            if (index == 0) {
                return sixTweenToTen("c0");
            }
            if (index == 1) {
                return sixTweenToTen("54");
            }
            if (index == 2) {
                return sixTweenToTen("3c");
            }
            if (index == 3) {
                return sixTweenToTen("84");
            }
            if (index == 4) {
                return sixTweenToTen("34");
            }
            if (index == 5) {
                return sixTweenToTen("60");
            }
            if (index == 6) {
                return sixTweenToTen("84");
            }
            if (index == 7) {
                return sixTweenToTen("f0");
            }
            if (index == 8) {
                return sixTweenToTen("f0");
            }
            if (index == 9) {
                return sixTweenToTen("99");
            }
            if (index == 11) {
                return (double) getPower("c0", "54", "3c", "84", "34", "60", "84", "f0", "f0", "99", false);
            }
            return 100.0d;
        } else if (mode == 5) {
            if (index == 0) {
                return sixTweenToTen("24");
            }
            if (index == 1) {
                return sixTweenToTen("1a");
            }
            if (index == 2) {
                return sixTweenToTen("18");
            }
            if (index == 3) {
                return sixTweenToTen("34");
            }
            if (index == 4) {
                return sixTweenToTen("f0");
            }
            if (index == 5) {
                return sixTweenToTen("f0");
            }
            if (index == 6) {
                return sixTweenToTen("30");
            }
            if (index == 7) {
                return sixTweenToTen("18");
            }
            if (index == 8) {
                return sixTweenToTen("48");
            }
            if (index == 9) {
                return sixTweenToTen("30");
            }
            if (index == 11) {
                return (double) getPower("24", "1a", "18", "34", "f0", "f0", "30", "18", "48", "30", false);
            }
            return 100.0d;
        } else if (mode == 6) {
            if (index == 0) {
                return sixTweenToTen("60");
            }
            if (index == 1) {
                return sixTweenToTen("18");
            }
            if (index == 2) {
                return sixTweenToTen("18");
            }
            if (index == 3) {
                return sixTweenToTen("f0");
            }
            if (index == 4) {
                return sixTweenToTen("1f");
            }
            if (index == 5) {
                return sixTweenToTen("1f");
            }
            if (index == 6) {
                return sixTweenToTen("18");
            }
            if (index == 7) {
                return sixTweenToTen("f0");
            }
            if (index == 8) {
                return sixTweenToTen("f0");
            }
            if (index == 9) {
                return sixTweenToTen("f0");
            }
            if (index == 11) {
                return (double) getPower("60", "18", "18", "f0", "1f", "1f", "18", "f0", "f0", "f0", false);
            }
            return 100.0d;
        } else if (mode == 7) {
            if (index == 0) {
                return sixTweenToTen("00");
            }
            if (index == 1) {
                return sixTweenToTen("00");
            }
            if (index == 2) {
                return sixTweenToTen("00");
            }
            if (index == 3) {
                return sixTweenToTen("00");
            }
            if (index == 4) {
                return sixTweenToTen("90");
            }
            if (index == 5) {
                return sixTweenToTen("24");
            }
            if (index == 6) {
                return sixTweenToTen("c9");
            }
            if (index == 7) {
                return sixTweenToTen("f0");
            }
            if (index == 8) {
                return sixTweenToTen("f0");
            }
            if (index == 9) {
                return sixTweenToTen("f0");
            }
            if (index == 11) {
                return (double) getPower("00", "00", "00", "00", "90", "24", "c9", "f0", "f0", "f0", false);
            }
            return 100.0d;
        } else if (mode == 8) {
            if (index == 0) {
                return sixTweenToTen("f0");
            }
            if (index == 1) {
                return sixTweenToTen("00");
            }
            if (index == 2) {
                return sixTweenToTen("00");
            }
            if (index == 3) {
                return sixTweenToTen("00");
            }
            if (index == 4) {
                return sixTweenToTen("00");
            }
            if (index == 5) {
                return sixTweenToTen("00");
            }
            if (index == 6) {
                return sixTweenToTen("00");
            }
            if (index == 7) {
                return sixTweenToTen("00");
            }
            if (index == 8) {
                return sixTweenToTen("00");
            }
            if (index == 9) {
                return sixTweenToTen("00");
            }
            if (index == 11) {
                // Worked total: only channel 0 is 0xF0, giving 1.0 × 0.05 = 0.05. That rounds to
                // 0.05 and returns 5.
                return (double) getPower("f0", "00", "00", "00", "00", "00", "00", "00", "00", "00", false);
            }
            return 100.0d;
        } else if (mode == 9) {
            if (index == 0) {
                return sixTweenToTen("55");
            }
            if (index == 1) {
                return sixTweenToTen("55");
            }
            if (index == 2) {
                return sixTweenToTen("55");
            }
            if (index == 3) {
                return sixTweenToTen("55");
            }
            if (index == 4) {
                return sixTweenToTen("55");
            }
            if (index == 5) {
                return sixTweenToTen("55");
            }
            if (index == 6) {
                return sixTweenToTen("55");
            }
            if (index == 7) {
                return sixTweenToTen("55");
            }
            if (index == 8) {
                return sixTweenToTen("55");
            }
            if (index == 9) {
                return sixTweenToTen("55");
            }
            if (index == 11) {
                // Modes 9 to 11 set every channel to 0x55 = 85, i.e. 35.4167%. The total is
                // 0.354167 × 2.05 (the sum of the weights) = 0.726, which rounds to 0.73 and
                // returns 73.
                return (double) getPower("55", "55", "55", "55", "55", "55", "55", "55", "55", "55", false);
            }
            return 100.0d;
        } else if (mode == 10) {
            if (index == 0) {
                return sixTweenToTen("55");
            }
            if (index == 1) {
                return sixTweenToTen("55");
            }
            if (index == 2) {
                return sixTweenToTen("55");
            }
            if (index == 3) {
                return sixTweenToTen("55");
            }
            if (index == 4) {
                return sixTweenToTen("55");
            }
            if (index == 5) {
                return sixTweenToTen("55");
            }
            if (index == 6) {
                return sixTweenToTen("55");
            }
            if (index == 7) {
                return sixTweenToTen("55");
            }
            if (index == 8) {
                return sixTweenToTen("55");
            }
            if (index == 9) {
                return sixTweenToTen("55");
            }
            if (index == 11) {
                return (double) getPower("55", "55", "55", "55", "55", "55", "55", "55", "55", "55", false);
            }
            return 100.0d;
        } else if (mode == 11) {
            if (index == 0) {
                return sixTweenToTen("55");
            }
            if (index == 1) {
                return sixTweenToTen("55");
            }
            if (index == 2) {
                return sixTweenToTen("55");
            }
            if (index == 3) {
                return sixTweenToTen("55");
            }
            if (index == 4) {
                return sixTweenToTen("55");
            }
            if (index == 5) {
                return sixTweenToTen("55");
            }
            if (index == 6) {
                return sixTweenToTen("55");
            }
            if (index == 7) {
                return sixTweenToTen("55");
            }
            if (index == 8) {
                return sixTweenToTen("55");
            }
            if (index == 9) {
                return sixTweenToTen("55");
            }
            if (index == 11) {
                return (double) getPower("55", "55", "55", "55", "55", "55", "55", "55", "55", "55", false);
            }
            return 100.0d;
        }
        // Modes outside 0..11 return 0 for every slot.
        return 0.0d;
    }

    /**
     * Weighted total power for the four mode channels, taking raw hex bytes on the inverted scale.
     * Each byte becomes (246 - value) / 246, the four fractions are weighted, the sum is rounded
     * to two decimals and scaled to percent, then clamped and truncated to an int. Throws
     * NumberFormatException on non-hex input.
     */
    public static int getModePower(String red, String green, String blue, String uv, String power) {
        double value;
        if ("V24".equals(power)) {
            // The V24 weights sum to 1.25, so a sum above 1 is possible and the cap at 100
            // matters.
            value = div((div(246 - Integer.parseInt(red, 16), 246.0d, 6) * 0.32d) + (div(246 - Integer.parseInt(green, 16), 246.0d, 6) * 0.34d) + (div(246 - Integer.parseInt(blue, 16), 246.0d, 6) * 0.51d) + (div(246 - Integer.parseInt(uv, 16), 246.0d, 6) * 0.08d), 1, 2) * 100.0d;
        } else {
            // Any power other than "V24" uses this set, which sums to 1.56.
            value = div((div(246 - Integer.parseInt(red, 16), 246.0d, 6) * 0.43d) + (div(246 - Integer.parseInt(green, 16), 246.0d, 6) * 0.44d) + (div(246 - Integer.parseInt(blue, 16), 246.0d, 6) * 0.58d) + (div(246 - Integer.parseInt(uv, 16), 246.0d, 6) * 0.11d), 1, 2) * 100.0d;
        }
        // Clamps to 100, then truncates toward zero, e.g. 94.0 gives 94.
        return (int) (value > 100.0d ? 100.0d : value);
    }

    /**
     * Weighted total for the ten direct-scale channels. Each hex byte is divided by 240 and
     * multiplied by its channel weight, the sum is rounded to two decimals and scaled to percent,
     * then capped at 100 and truncated. The weights match getPowerInt's. isG does not enter the
     * computation.
     */
    public static int getPower(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, boolean isG) {
        double value = div((div((double) Integer.parseInt(s0, 16), 240.0d, 6) * 0.05d) + (div((double) Integer.parseInt(s1, 16), 240.0d, 6) * 0.08d) + (div((double) Integer.parseInt(s2, 16), 240.0d, 6) * 0.1d) + (div((double) Integer.parseInt(s3, 16), 240.0d, 6) * 0.37d) + (div((double) Integer.parseInt(s4, 16), 240.0d, 6) * 0.39d) + (div((double) Integer.parseInt(s5, 16), 240.0d, 6) * 0.32d) + (div((double) Integer.parseInt(s6, 16), 240.0d, 6) * 0.3d) + (div((double) Integer.parseInt(s7, 16), 240.0d, 6) * 0.07d) + (div((double) Integer.parseInt(s8, 16), 240.0d, 6) * 0.07d) + (div((double) Integer.parseInt(s9, 16), 240.0d, 6) * 0.3d), 1, 2) * 100.0d;
        // The weights add up to 2.05, so channels above about 48.8% each would exceed 100 without
        // this cap.
        if (value > 100.0d) {
            value = 100.0d;
        }
        return (int) value;
    }

    /**
     * Live total while one slider is being dragged. Channel index takes the in-progress value, and
     * the other nine come from mList percentages, so mList needs at least ten entries. Any index
     * other than 0..8, including negatives, replaces channel 9. The weights are the same as
     * getPower's, but the result is not capped. E.g. only index 3 at 50 and the rest at 0 gives
     * 18.5.
     */
    public static double getPowerInt(List<SpectralSetting> mList, int index, int progress) {
        double value;
        if (index == 0) {
            value = (((double) progress) * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 1) {
            value = (mList.get(0).getPercent() * 0.05d) + (((double) progress) * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 2) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (((double) progress) * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 3) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (((double) progress) * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 4) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (((double) progress) * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 5) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (((double) progress) * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 6) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (((double) progress) * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 7) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (((double) progress) * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else if (index == 8) {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (((double) progress) * 0.07d) + (mList.get(9).getPercent() * 0.3d);
        } else {
            value = (mList.get(0).getPercent() * 0.05d) + (mList.get(1).getPercent() * 0.08d) + (mList.get(2).getPercent() * 0.1d) + (mList.get(3).getPercent() * 0.37d) + (mList.get(4).getPercent() * 0.39d) + (mList.get(5).getPercent() * 0.32d) + (mList.get(6).getPercent() * 0.3d) + (mList.get(7).getPercent() * 0.07d) + (mList.get(8).getPercent() * 0.07d) + (((double) progress) * 0.3d);
        }
        // Dividing by 1.0 at scale 2 only rounds half up to two decimals, e.g. 72.604 becomes
        // 72.6.
        return div(value, 1.0d, 2);
    }

    /**
     * Four-channel counterpart of getPowerInt using the mode weights. The inputs are percentages,
     * so no scale inversion happens here. mList needs at least four entries, and an index outside
     * 0..2 replaces channel 3. The result is rounded to two decimals and not capped.
     */
    public static double getModePowerInt(List<SpectralSetting> mList, int index, int progress, String power) {
        double d;
        double value;
        if ("V24".equals(power)) {
            if (index == 0) {
                value = (((double) progress) * 0.32d) + (mList.get(1).getPercent() * 0.34d) + (mList.get(2).getPercent() * 0.51d) + (mList.get(3).getPercent() * 0.08d);
            } else if (index == 1) {
                value = (mList.get(0).getPercent() * 0.32d) + (((double) progress) * 0.34d) + (mList.get(2).getPercent() * 0.51d) + (mList.get(3).getPercent() * 0.08d);
            } else if (index == 2) {
                value = (mList.get(0).getPercent() * 0.32d) + (mList.get(1).getPercent() * 0.34d) + (((double) progress) * 0.51d) + (mList.get(3).getPercent() * 0.08d);
            } else {
                value = (mList.get(0).getPercent() * 0.32d) + (mList.get(1).getPercent() * 0.34d) + (mList.get(2).getPercent() * 0.51d) + (((double) progress) * 0.08d);
            }
            d = div(value, 1.0d, 2);
        } else {
            // Unlike getModelPercent, every power other than "V24" lands here rather than yielding
            // 0.
            if (index == 0) {
                value = (((double) progress) * 0.43d) + (mList.get(1).getPercent() * 0.44d) + (mList.get(2).getPercent() * 0.58d) + (mList.get(3).getPercent() * 0.11d);
            } else if (index == 1) {
                value = (mList.get(0).getPercent() * 0.43d) + (((double) progress) * 0.44d) + (mList.get(2).getPercent() * 0.58d) + (mList.get(3).getPercent() * 0.11d);
            } else if (index == 2) {
                value = (mList.get(0).getPercent() * 0.43d) + (mList.get(1).getPercent() * 0.44d) + (((double) progress) * 0.58d) + (mList.get(3).getPercent() * 0.11d);
            } else {
                value = (mList.get(0).getPercent() * 0.43d) + (mList.get(1).getPercent() * 0.44d) + (mList.get(2).getPercent() * 0.58d) + (((double) progress) * 0.11d);
            }
            d = div(value, 1.0d, 2);
        }
        return d;
    }

    // Hex channel value on the 0..0xF0 scale to a percentage.
    public static double sixTweenToTen(String string) {
        // E.g. "7c" is 124, 124 / 240 = 0.516667, giving 51.6667%. Six decimals are kept before
        // scaling, so results carry at most four decimals. Non-hex input throws
        // NumberFormatException.
        return div((double) Integer.parseInt(string, 16), 240.0d, 6) * 100.0d;
    }

    // Hex channel value on the inverted 0..0xF6 scale (0 = full) to a percentage.
    public static double sixTweenToTenMode(String string) {
        // E.g. "8d" is 141, (246 - 141) / 246 = 0.426829, giving 42.6829%. Bytes above 0xF6 would
        // yield a negative percentage.
        return div((double) (246 - Integer.parseInt(string, 16)), 246.0d, 6) * 100.0d;
    }

    // Divides with the given scale, rounding half up.
    public static double div(double value, double value1, int type) {
        // type is the number of decimal places in the quotient, and negative scales are rejected
        // before any division.
        if (type < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Building each BigDecimal from Double.toString uses the short decimal text, e.g. "0.1",
        // rather than the exact binary expansion, so rounding happens on the value as printed. A
        // zero divisor makes BigDecimal.divide throw ArithmeticException.
        return new BigDecimal(Double.toString(value)).divide(new BigDecimal(Double.toString(value1)), type, 4).doubleValue();
    }

    /**
     * Mode titles for slots 0..7. Any other index returns an empty string.
     */
    public static String getTitle(Context context, int index) {
        switch (index) {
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
            default:
                return "";
        }
    }

    /**
     * Formats a minute count as zero-padded hours and minutes, e.g. 605 gives "10:05". Hours are
     * not wrapped at 24, so 1500 gives "25:00".
     */
    public static String getPower(int progress) {
        int two = progress / 60;
        int one = progress % 60;
        return (two < 10 ? "0" + two : String.valueOf(two)) + ":" + (one < 10 ? "0" + one : String.valueOf(one));
    }

    /**
     * Same formatting as getPower(int), except that 0 is shown as "0" instead of "00:00".
     */
    public static String getPowerSetting(int progress) {
        int two = progress / 60;
        int one = progress % 60;
        String twoStr = two < 10 ? "0" + two : String.valueOf(two);
        String oneStr = one < 10 ? "0" + one : String.valueOf(one);
        if (progress != 0) {
            return twoStr + ":" + oneStr;
        }
        return "0";
    }

    /**
     * Decodes the whole array as UTF-8, and a null array throws NullPointerException.
     */
    public static String newStringFromBytes(byte[] data) {
        return newStringFromBytes(data, 0, data.length);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    /**
     * Decodes a byte range into a String. UTF-8 goes through a hand-written decoder that writes
     * U+FFFD for each ill-formed sequence instead of throwing. Other charsets go through
     * Charset.decode. Either way the chars are copied into a per-thread builder to produce the
     * result.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        char[] value;
        int j;
        // ORing offset and byteCount is negative if either one is, so one test rejects both.
        // Comparing against data.length - offset avoids the int overflow that offset + byteCount
        // could cause.
        if (((offset | byteCount) < 0 || byteCount > data.length - offset)) {
            throw new IndexOutOfBoundsException("length=" + data.length + "; regionStart=" + offset + "; regionLength=" + byteCount);
        }

        // Compares the canonical name, so a UTF-8 Charset object reaches the manual decoder
        // whichever alias was used to obtain it.
        if (charset.name().equals("UTF-8")) {
            // byteCount chars always suffice: each char written accounts for at least one consumed
            // byte, and a surrogate pair costs four.
            value = new char[byteCount];

            int bytesIdx = offset;
            int bytesLimit = offset + byteCount;
            int bytesNeeded = 0;
            int bytesSeen = 0;
            int codePoint = 0;
            // Allowed range of the next continuation byte.
            int low = 0x80;
            int high = 0xBF;
            int charIdx = 0;
            int byte1;
            while (bytesIdx < bytesLimit) {
                // Masking with 0xFF turns the signed byte into 0..255, so the range and bit tests
                // below work on unsigned values.
                byte1 = data[bytesIdx++] & 0xFF;
                if (bytesNeeded == 0) {
                    if ((byte1 & 0x80) == 0) {
                        // Bit pattern 0xxx: a single-byte character.
                        value[charIdx++] = (char) byte1;
                    } else if ((byte1 & 0x40) == 0) {
                        // Bit pattern 10xx: unexpected continuation byte.
                        value[charIdx++] = REPLACEMENT_CHAR;
                    } else {
                        // Bit pattern 11xx: lead byte of a multi-byte sequence.
                        bytesNeeded = TABLE_UTF8_NEEDED[byte1 & 0x3F];
                        if (bytesNeeded != 0) {
                            // The shift keeps 6 - bytesNeeded payload bits of the lead byte, e.g.
                            // mask 0x1F when one continuation byte follows and 0x07 when three
                            // follow.
                            codePoint = byte1 & (0x3F >> bytesNeeded);
                            // These four lead bytes narrow the first continuation range, as UTF-8
                            // requires. 0xE0 and 0xF0 reject overlong forms, 0xED rejects
                            // surrogate code points, and 0xF4 stops above U+10FFFF.
                            if (byte1 == 0xE0) {
                                low = 0xA0;
                            } else if (byte1 == 0xED) {
                                high = 0x9F;
                            } else if (byte1 == 0xF0) {
                                low = 0x90;
                            } else if (byte1 == 0xF4) {
                                high = 0x8F;
                            }
                        } else {
                            value[charIdx++] = REPLACEMENT_CHAR;
                        }
                    }
                } else {
                    if (byte1 < low || byte1 > high) {
                        // Ill-formed sequence: emit a replacement and re-read this byte as a lead byte.
                        value[charIdx++] = REPLACEMENT_CHAR;
                        // Stepping back makes the offending byte be read again as a possible lead
                        // byte, so a valid character right after a broken sequence is not lost.
                        bytesIdx--;
                        bytesNeeded = bytesSeen = codePoint = 0;
                        low = 0x80;
                        high = 0xBF;
                        continue;
                    }
                    codePoint = (codePoint << 6) | (byte1 & 0x3F);
                    // Only the first continuation byte has a narrowed range.
                    low = 0x80;
                    high = 0xBF;
                    // Keeps accumulating until the count announced by the lead byte has been seen,
                    // and only then emits.
                    if (bytesNeeded != ++bytesSeen) {
                        continue;
                    }
                    // Below 0x10000 one char holds the code point. Otherwise the high surrogate is
                    // (cp >> 10) + 0xD7C0, which equals 0xD800 + ((cp - 0x10000) >> 10). The low
                    // surrogate is the bottom ten bits plus 0xDC00.
                    if (codePoint < 0x10000) {
                        value[charIdx++] = (char) codePoint;
                    } else {
                        // Supplementary code point: write a surrogate pair.
                        value[charIdx++] = (char) ((codePoint >> 10) + 0xD7C0);
                        value[charIdx++] = (char) ((codePoint & 0x3FF) + 0xDC00);
                    }
                    // Resets the state after a complete character; low and high were already
                    // restored above.
                    bytesNeeded = bytesSeen = codePoint = 0;
                }
            }
            // A sequence truncated at the end of the input.
            if (bytesNeeded != 0) {
                value[charIdx++] = REPLACEMENT_CHAR;
            }
            j = charIdx;
            // Trims the array when replacements or multi-byte characters made it shorter than
            // byteCount.
            if (j != value.length) {
                char[] v = new char[j];
                System.arraycopy(value, 0, v, 0, j);
                value = v;
            }
        } else {
            // For other charsets the JDK decoder handles malformed input. Only the first j chars
            // of the backing array are appended below, so any spare capacity is ignored.
            CharBuffer buffer = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
            j = buffer.length();
            value = buffer.array();
        }
        // The builder still holds the previous call's text on this thread, so the length reset is
        // required before appending.
        StringBuilder resultBuilder = TMP_STRING_BUILDER.get();
        resultBuilder.setLength(0);
        return resultBuilder.append(value, 0, j).toString();
    }

    /**
     * Each thread gets its own builder, so concurrent callers never share one. It is never cleared
     * between calls, which is why callers reset its length first.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * U+FFFD is the Unicode replacement character, written in place of each bad sequence.
     */
    private static final char REPLACEMENT_CHAR = '\ufffd';

    /**
     * Number of continuation bytes needed after a UTF-8 lead byte, indexed by its low six bits.
     * {@code 0} marks an invalid lead byte.
     */
    private static final int[] TABLE_UTF8_NEEDED = {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    /**
     * Decodes a zero-terminated UTF-8 buffer: bytes from the first 0x00 on are dropped, e.g.
     * {0x41, 0x42, 0x00, 0x43} gives "AB". With no zero byte the whole array is decoded.
     */
    public static String byteToString(byte[] data) {
        int length = data.length;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x00) {
                length = i;
                break;
            }
        }
        byte[] newData = new byte[length];
        Arrays.fill(newData, (byte) 0x00);
        System.arraycopy(data, 0, newData, 0, length);
        try {
            // The charset name is passed as a string, which is why the checked
            // UnsupportedEncodingException has to be caught.
            return new String(newData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Encodes percentages as one direct-scale byte each, in list order: 0..100% maps to 0..240,
     * then is rounded and written as hex. E.g. 50.0 gives 0.5 × 240 = 120, which is "78", and
     * 100.0 gives "F0". The output is two hex chars per entry while values stay at or below 255.
     */
    public static String getPowerData(List<Double> mList) {
        StringBuilder power = new StringBuilder();
        for (Double aDouble : mList) {
            float delta = (float) (div(aDouble, 100.0d, 6) * 240.0d);
            // A zero still contributes two characters, keeping each channel's position fixed in
            // the string.
            if (delta == 0.0f) {
                power.append("00");
            } else {
                power.append(numToHex(Math.round(delta)));
            }
        }
        return power.toString().toUpperCase();
    }

    /**
     * Inverted-scale encoding: 100% becomes 0 and 0% becomes 246. E.g. [100.0, 50.0] gives "00"
     * followed by 123 = "7B", i.e. "007B".
     */
    public static String getModePowerData(List<Double> mList) {
        StringBuilder power = new StringBuilder();
        for (Double aDouble : mList) {
            float delta = (float) (div(100.0d - aDouble, 100.0d, 6) * 246.0d);
            if (delta == 0.0f) {
                power.append("00");
            } else {
                power.append(numToHex(Math.round(delta)));
            }
        }
        return power.toString().toUpperCase();
    }

    /**
     * Writes b as hex, least significant byte first, two characters per byte in lowercase. E.g. 12
     * gives "0c" and 256 gives "0001". b must be non-negative, because the arithmetic shift keeps
     * a negative value negative and the loop ends only when b reaches 0.
     */
    public static String numToHex(int b) {
        String result = "";
        if (b == 0) {
            return "00";
        }
        while (b != 0) {
            String digit = Integer.toString(b & 0XFF, 16);
            // Integer.toString gives one digit for values below 16, so an odd length gets a
            // leading zero to keep byte pairs aligned.
            if ((digit.length() & 1) == 1) {
                digit = "0" + digit;
            }
            result += digit;
            b >>= 8;
        }
        return result;
    }

    /**
     * Builds the mode schedule command: "FEFD", start HHMM, end HHMM, "00" for type 0 or "01"
     * otherwise, the ramp, then "55555555" as filler. E.g. start 450, end 1080, type 1, ramp 2
     * gives "FEFD0730180001" followed by "0255555555".
     */
    public static String getModeSettingTime(ModeSettingTime mData) {
        String time;
        String start = getHours(mData.getStartTime()) + getMinutes(mData.getStartTime());
        String end = getHours(mData.getEndTime()) + getMinutes(mData.getEndTime());

        if (mData.getType() == 0) {
            time = "00";
        } else {
            time = "01";
        }
        // A single leading zero makes the ramp two characters only when it is 0..9. A ramp of 10
        // or more would lengthen the string.
        String ramp = "0" + mData.getRampTime();
        return "FEFD" + start + end + time + ramp + "55555555";
    }

    /**
     * Hour part of a minute count, zero-padded to two digits. A value of -1 is treated as 0 and
     * gives "00".
     */
    public static String getHours(int progress) {
        int hours;
        if (progress == -1) {
            hours = 0;
        } else {
            hours = progress / 60;
        }
        if (hours < 10) {
            return "0" + hours;
        }
        return String.valueOf(hours);
    }

    /**
     * Minute part of a minute count, zero-padded. A value of -1 gives "00", matching getHours.
     */
    public static String getMinutes(int progress) {
        int minutes;
        if (progress == -1) {
            minutes = 0;
        } else {
            minutes = progress % 60;
        }
        if (minutes < 10) {
            return "0" + minutes;
        }
        return String.valueOf(minutes);
    }

    /**
     * Copies each setting's percentage into a new list in the same order.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> spectralSettings) {
        ArrayList<Double> power = new ArrayList<>();
        for (int i = 0; i < spectralSettings.size(); i++) {
            power.add(spectralSettings.get(i).getPercent());
        }
        return power;
    }

    /**
     * Builds the time command for slot index: prefix "FEF" plus count, where 10..12 become
     * "FEFA".."FEFC", then start and end as HHMM and twelve '5' characters. E.g. index 0, start
     * 480, end 1439 gives "FEF10800" followed by "2400555555555555". A count above 12 is appended
     * as two decimal digits.
     */
    public static String getAdvancedTime(int index, AdvancedSetting mList) {
        int count = index + 1;
        String sc = "FEF";
        if (count == 10) {
            sc = "FEFA";
        } else if (count == 11) {
            sc = "FEFB";
        } else if (count == 12) {
            sc = "FEFC";
        } else {
            sc += count;
        }
        String start, end;
        // 1439 minutes would format as "2359". It is sent as "2400" instead, for both start and
        // end.
        if (mList.getStartTime() == 1439) {
            start = "24" + "00";
        } else {
            start = getHours(mList.getStartTime()) + getMinutes(mList.getStartTime());
        }
        if (mList.getEndTime() == 1439) {
            end = "24" + "00";
        } else {
            end = getHours(mList.getEndTime()) + getMinutes(mList.getEndTime());
        }
        return sc + start + end + "555555555555";
    }

    /**
     * Note the order: the end time comes before the start time, e.g. start 360 and end 1200 give
     * "FE20000600555555".
     */
    public static String getModeTime(Freshwater01 mList) {
        String start = getHours(mList.getStartTime()) + getMinutes(mList.getStartTime());
        String end = getHours(mList.getEndTime()) + getMinutes(mList.getEndTime());
        return "FE" + end + start + "555555";
    }


    /**
     * Builds the ten-channel brightness command for slot index. Each of entries 0..9 is scaled by
     * power/100 and encoded by getPowerData after a "FBF" + count prefix, with 10..12 written as
     * "A".."C". mList needs at least 12 entries. The final flag is not used in the result.
     */
    public static String getPower(int index, List<Double> mList, int power, boolean isCoustom) {
        List<Double> mNewList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // When entry 11 (the total slot) is zero, all ten channels are sent as zero whatever
            // their own values.
            if (mList.get(11) == 0) {
                mNewList.add(0.0);
            } else {
                // E.g. entry 80.0 with power 50 gives 40.0, which getPowerData turns into 96, i.e.
                // "60".
                mNewList.add(mList.get(i) * power / 100.0);
            }
        }
        LogUtils.e(mNewList);
        int count = index + 1;
        if (count == 10) {
            return ("FBFA" + getPowerData(mNewList)).toUpperCase();
        } else if (count == 11) {
            return ("FBFB" + getPowerData(mNewList)).toUpperCase();
        } else if (count == 12) {
            return ("FBFC" + getPowerData(mNewList)).toUpperCase();
        } else {
            return ("FBF" + count + getPowerData(mNewList)).toUpperCase();
        }
    }

    /**
     * Produces the same string as the four-argument getPower for the same inputs. It differs only
     * in what it logs.
     */
    public static String getPowerMode(int index, List<Double> mList, int power) {
        LogUtils.e(power);
        List<Double> mNewList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (mList.get(11) == 0) {
                mNewList.add(0.0);
            } else {
                mNewList.add(mList.get(i) * power / 100.0);
            }
        }
        int count = index + 1;
        if (count == 10) {
            return ("FBFA" + getPowerData(mNewList)).toUpperCase();
        } else if (count == 11) {
            return ("FBFB" + getPowerData(mNewList)).toUpperCase();
        } else if (count == 12) {
            return ("FBFC" + getPowerData(mNewList)).toUpperCase();
        } else {
            LogUtils.e(mNewList);
            return ("FBF" + count + getPowerData(mNewList)).toUpperCase();
        }
    }


    /**
     * Four-channel variant: each value becomes x - (100 - power)/100 × x, i.e. x scaled by
     * power/100, e.g. 80 at power 50 gives 40. mList needs at least six entries, and a zero at
     * entry 5 zeroes all four. The encoding uses the direct scale of getPowerData, not the
     * inverted one.
     */
    public static String getModePower(int index, List<Double> mList, int power) {
        List<Double> mNewList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (mList.get(5) == 0) {
                mNewList.add(0.0);
            } else {
                double num = mList.get(i) - div(100 - power, 100.0, 6) * mList.get(i);
                mNewList.add(num);
            }
        }
        LogUtils.e(mNewList);
        int count = index + 1;
        // Here count is appended as decimal with no letter mapping, so index 9 produces "FBF10".
        return ("FBF" + count + getPowerData(mNewList)).toUpperCase();
    }

    /**
     * Fan command on a 0..235 scale with "5" padding. E.g. 50.0 gives 117.5, which rounds to 118 =
     * "76", so the result is "FC76" followed by twenty 5s. Zero gives "FC00" plus the same
     * padding.
     */
    public static String getFanString(Double fan) {
        float delta = (float) (div(fan, 100.0d, 6) * 235.0d);
        if (delta == 0.0f) {
            return "FC0055555555555555555555";
        }
        return "FC" + numToHex(Math.round(delta)).toUpperCase() + "55555555555555555555";
    }

    /**
     * Inverted fan command: 100% gives "F900" and 0% gives 246 = "F6". E.g. 50.0 gives 123 = "7B",
     * so the result is "F97B555555555555".
     */
    public static String getModeFanString(Double fan) {
        float delta = (float) (div(100.0 - fan, 100.0, 6) * 246.0);
        if (delta == 0.0f) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex(Math.round(delta)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Sends the first ten percentages unscaled after "FBFD". A list shorter than ten yields a
     * shorter payload, and entries from index 10 on are ignored.
     */
    public static String getPower(ArrayList<SpectralSetting> mList) {
        List<Double> mNewList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (i < 10) {
                mNewList.add(mList.get(i).getPercent());
            }
        }
        LogUtils.e(mNewList);
        return ("FBFD" + getPowerData(mNewList)).toUpperCase();

    }

    /**
     * Takes only the first four percentages, encodes them on the inverted scale, and wraps them in
     * "FB" and "555555".
     */
    public static String getModePower(ArrayList<SpectralSetting> mList) {
        List<Double> mNewList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (i < 4) {
                mNewList.add(mList.get(i).getPercent());
            }
        }
        return "FB" + getModePowerData(mNewList).toUpperCase() + "555555";
    }

    /**
     * hex转byte数组
     */
    public static byte[] Hex2Bytes(String hex) {
        // The string must have an even length of hex digits. An odd length makes the last two-char
        // substring run past the end and throw, and a non-hex pair throws NumberFormatException.
        byte[] bts = hex.getBytes();
        int len = bts.length;
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i = i + 2) {
            String byte16 = new String(bts, i, 2);
            // Values above 127 wrap when cast, e.g. "FE" is 254, which is stored as -2.
            bytes[i / 2] = (byte) Integer.parseInt(byte16, 16);
        }
        return bytes;
    }

    /**
     * Seek-bar drawable for each of the twelve slots named by getSpectralName. Any other index
     * returns 0.
     */
    public static int getSpectralRes(int index) {
        int res = 0;
        switch (index) {
            case 0:
                res = R.drawable.seek_bar_bf3eff;
                break;
            case 1:
                res = R.drawable.seek_bar_9b30ff;
                break;
            case 2:
                res = R.drawable.seek_bar_ab82ff;
                break;
            case 3:
                res = R.drawable.seek_bar_836fff;
                break;
            case 4:
                res = R.drawable.seek_bar_0000ff;
                break;
            case 5:
                res = R.drawable.seek_bar_00008b;
                break;
            case 6:
                res = R.drawable.seek_bar_87ceff;
                break;
            case 7:
                res = R.drawable.seek_bar_00ff00;
                break;
            case 8:
                res = R.drawable.seek_bar_ff0000;
                break;
            case 9:
                res = R.drawable.seek_bar_f0ffff;
                break;
            case 10:
                res = R.drawable.seek_bar_fdd6b7;
                break;
            case 11:
                res = R.drawable.seek_bar_777671;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Seek-bar drawable for each of the six mode slots named by getModeSpectralName. Any other
     * index returns 0.
     */
    public static int getModelSpectralRes(int index) {
        int res = 0;
        switch (index) {
            case 0:
                res = R.drawable.seek_bar_b92f38;
                break;
            case 1:
                res = R.drawable.seek_bar_10c92e;
                break;
            case 2:
                res = R.drawable.seek_bar_149eff;
                break;
            case 3:
                res = R.drawable.seek_bar_cc31e5;
                break;
            case 4:
                res = R.drawable.seek_bar_295cef;
                break;
            case 5:
                res = R.drawable.seek_bar_ff8314;
                break;
            default:
                break;
        }
        return res;
    }
}
