/*
 * Static helpers for a lighting controller app. They turn two-digit hex channel levels into
 * percentages on two scales: a forward 0–235 scale, and a reversed 0–246 scale where 0 is full.
 * They combine four channel levels into a weighted total power and build uppercase hex command
 * strings from percentages and minute-of-day times. Those strings use fixed prefixes and "55"
 * padding. The class also maps list positions to label strings and drawable resources, and decodes
 * byte arrays into strings. Every method is static; the only state is a per-thread StringBuilder
 * used by the byte decoder. Most arithmetic goes through div, and percent-to-hex conversion goes
 * through numToHex.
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

public class StringSix1Tools {

    /**
     * Written by convert in place of each malformed byte or truncated UTF-8 sequence, so bad input
     * never throws and still yields a char.
     */
    private static final char REPLACEMENT_CHAR = '\ufffd';

    // number of continuation bytes needed, indexed by the low 6 bits of a UTF-8 start byte
    private static final int[] TABLE_UTF8_NEEDED = {
            0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Each thread gets its own builder, so concurrent calls to newStringFromBytes never append
     * into the same buffer; the caller must reset its length before each use.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };


    /**
     * 名称
     *
     * @param pos
     * @return
     */
    public static String getName(Context context, int pos) {
        // Positions 3 to 14 get the custom label plus a number starting at 1 (pos 3 gives suffix
        // 1, pos 14 gives 12); any other position, including negatives and 15 or more, gets the
        // spectral-settings label.
        switch (pos) {
            case 0:
                return context.getString(R.string.itemSix01);
            case 1:
                return context.getString(R.string.itemSix02);
            case 2:
                return context.getString(R.string.itemSix03);
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return context.getString(R.string.custom) + (pos - 2);
            default:
                return context.getString(R.string.spectral_settings);
        }
    }


    /**
     * 光谱设置名称
     *
     * @param pos
     * @return
     */
    public static String getSpectralName(Context context, int pos) {
        // Positions 0 and 1 are fixed literals and 2 is a resource string; anything else yields an
        // empty string rather than throwing.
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
     * 关闭光谱设置名称
     *
     * @param pos
     * @return
     */
    public static String getModeSpectralName(Context context, int pos) {
        // The index order here (four colour channels, then fan at 4, then total at 5) is the same
        // item numbering that getModelPercent uses, where item 4 returns 100 and item 5 returns
        // the computed total.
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
     * Returns the preset percentage for preset pos and channel item on the reversed 0–246 scale;
     * items 0–3 are channels, item 5 is the weighted total from getModePower, and any other item
     * (including 4) yields 100. Only "V24" and "V36" have presets; any other system string,
     * including null, and any pos outside 0–6, falls through to 0.
     */
    public static double getModelPercent(int pos, int item, String system) {
        // Compared with the literal first, so a null system is not dereferenced and simply yields
        // 0.
        if ("V24".equals(system)) {
            if (pos == 0) {
                if (item == 0) {
                    return sixTweenToTenMode("60");
                } else if (item == 1) {
                    return sixTweenToTenMode("02");
                } else if (item == 2) {
                    return sixTweenToTenMode("59");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("60", "02", "59", "02", system);
                }
                return 100;
            } else if (pos == 1) {
                if (item == 0) {
                    return sixTweenToTenMode("20");
                } else if (item == 1) {
                    return sixTweenToTenMode("30");
                } else if (item == 2) {
                    return sixTweenToTenMode("49");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("20", "30", "49", "02", system);
                }
                return 100;
            } else if (pos == 2) {
                if (item == 0) {
                    return sixTweenToTenMode("49");
                } else if (item == 1) {
                    return sixTweenToTenMode("02");
                } else if (item == 2) {
                    return sixTweenToTenMode("49");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("49", "02", "49", "02", system);
                }
                return 100;
            } else if (pos == 3) {
                // For presets 3 and 6, item 4 returns 100, and every other item, including 5, uses
                // the same level.
                if (item == 4) {
                    return 100;
                }
                // "f6" is 246, so sixTweenToTenMode returns (246 − 246) / 246 × 100 = 0 for every
                // channel of this preset.
                return sixTweenToTenMode("f6");
            } else if (pos == 4) {
                if (item == 0) {
                    return sixTweenToTenMode("19");
                } else if (item == 1) {
                    return sixTweenToTenMode("88");
                } else if (item == 2) {
                    return sixTweenToTenMode("10");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("19", "88", "10", "02", system);
                }
                return 100;
            } else if (pos == 5) {
                if (item == 0) {
                    return sixTweenToTenMode("02");
                } else if (item == 1) {
                    return sixTweenToTenMode("90");
                } else if (item == 2) {
                    return sixTweenToTenMode("50");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("02", "90", "50", "02", system);
                }
                return 100;
            } else if (pos == 6) {
                if (item == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            }
        } else if ("V36".equals(system)) {
            if (pos == 0) {
                if (item == 0) {
                    return sixTweenToTenMode("95");
                } else if (item == 1) {
                    return sixTweenToTenMode("20");
                } else if (item == 2) {
                    return sixTweenToTenMode("8d");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("95", "20", "8d", "02", system);
                }
                return 100;
            } else if (pos == 1) {
                if (item == 0) {
                    return sixTweenToTenMode("6c");
                } else if (item == 1) {
                    return sixTweenToTenMode("3c");
                } else if (item == 2) {
                    return sixTweenToTenMode("87");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("6c", "3c", "87", "02", system);
                }
                return 100;
            } else if (pos == 2) {
                if (item == 0) {
                    return sixTweenToTenMode("8d");
                } else if (item == 1) {
                    return sixTweenToTenMode("22");
                } else if (item == 2) {
                    return sixTweenToTenMode("8d");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("8d", "22", "8d", "02", system);
                }
                return 100;
            } else if (pos == 3) {
                if (item == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            } else if (pos == 4) {
                if (item == 0) {
                    return sixTweenToTenMode("4f");
                } else if (item == 1) {
                    return sixTweenToTenMode("90");
                } else if (item == 2) {
                    return sixTweenToTenMode("39");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("4f", "90", "39", "02", system);
                }
                return 100;
            } else if (pos == 5) {
                if (item == 0) {
                    return sixTweenToTenMode("25");
                } else if (item == 1) {
                    return sixTweenToTenMode("99");
                } else if (item == 2) {
                    return sixTweenToTenMode("60");
                } else if (item == 3) {
                    return sixTweenToTenMode("02");
                } else if (item == 5) {
                    return getModePower("25", "99", "60", "02", system);
                }
                return 100;
            } else if (pos == 6) {
                if (item == 4) {
                    return 100;
                }
                return sixTweenToTenMode("f6");
            }
        }
        // Reached for an unknown system or an unhandled pos.
        return 0;
    }


    /**
     * 获取功率
     *
     * @param pos
     * @param item
     * @return
     */
    public static double getPercent(int pos, int item) {
        // Forward-scale counterpart of getModelPercent: items 0–3 give sixTweenToTen of a fixed
        // hex level (0x00 → 0%, 0xEB → 100%), item 5 gives the weighted total from getPower, and
        // any other item gives 100. Presets 0–11 are defined; there is no system parameter.
        if (pos == 0) {
            if (item == 0) {
                return sixTweenToTen("6c");
            } else if (item == 1) {
                return sixTweenToTen("e3");
            } else if (item == 2) {
                return sixTweenToTen("73");
            } else if (item == 3) {
                return sixTweenToTen("eb");
            } else if (item == 5) {
                // The total is computed from the same four hex strings as items 0–3, so editing a
                // channel level here must be repeated in this call to keep item 5 consistent.
                return getPower("6c", "e3", "73", "eb", false);
            }
            // Covers item 4 and any unknown item for a known preset.
            return 100;
        } else if (pos == 1) {
            if (item == 0) {
                return sixTweenToTen("a7");
            } else if (item == 1) {
                return sixTweenToTen("b9");
            } else if (item == 2) {
                return sixTweenToTen("74");
            } else if (item == 3) {
                return sixTweenToTen("eb");
            } else if (item == 5) {
                return getPower("a7", "b9", "74", "eb", false);
            }
            return 100;
        } else if (pos == 2) {
            if (item == 0) {
                return sixTweenToTen("79");
            } else if (item == 1) {
                return sixTweenToTen("df");
            } else if (item == 2) {
                return sixTweenToTen("74");
            } else if (item == 3) {
                return sixTweenToTen("eb");
            } else if (item == 5) {
                return getPower("79", "df", "74", "eb", false);
            }
            return 100;
        } else if (pos == 3) {
            if (item == 0) {
                return sixTweenToTen("c1");
            } else if (item == 1) {
                return sixTweenToTen("5e");
            } else if (item == 2) {
                return sixTweenToTen("bc");
            } else if (item == 3) {
                return sixTweenToTen("eb");
            } else if (item == 5) {
                return getPower("c1", "5e", "bc", "eb", false);
            }
            return 100;
        } else if (pos == 4) {
            if (item == 0) {
                return sixTweenToTen("eb");
            } else if (item == 1) {
                return sixTweenToTen("5e");
            } else if (item == 2) {
                return sixTweenToTen("94");
            } else if (item == 3) {
                return sixTweenToTen("eb");
            } else if (item == 5) {
                return getPower("eb", "5e", "94", "eb", false);
            }
            return 100;
        } else if (pos == 5) {
            if (item == 0) {
                return sixTweenToTen("a3");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("70");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("a3", "eb", "70", "00", false);
            }
            return 100;
        } else if (pos == 6) {
            if (item == 0) {
                return sixTweenToTen("77");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("77");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("77", "eb", "77", "00", false);
            }
            return 100;
        } else if (pos == 7) {
            if (item == 0) {
                return sixTweenToTen("83");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("85");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("83", "eb", "85", "00", false);
            }
            return 100;
        } else if (pos == 8) {
            if (item == 0) {
                return sixTweenToTen("5e");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("5e");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("5e", "eb", "5e", "00", false);
            }
            return 100;
        } else if (pos == 9) {
            if (item == 0) {
                return sixTweenToTen("59");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("60");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("59", "eb", "60", "00", false);
            }
            return 100;
        } else if (pos == 10) {
            if (item == 0) {
                return sixTweenToTen("6e");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("65");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("6e", "eb", "65", "00", false);
            }
            return 100;
        } else if (pos == 11) {
            if (item == 0) {
                return sixTweenToTen("7e");
            } else if (item == 1) {
                return sixTweenToTen("eb");
            } else if (item == 2) {
                return sixTweenToTen("69");
            } else if (item == 3) {
                return sixTweenToTen("00");
            } else if (item == 5) {
                return getPower("7e", "eb", "69", "00", false);
            }
            return 100;
        } else if (item == 4) {
            return 100;
        }
        return 0;
    }


    /**
     * 获取功率
     *
     * @param r
     * @param g
     * @param b
     * @param uv
     * @return
     */
    public static int getModePower(String r, String g, String b, String uv, String system) {
        // Weighted total on the reversed 0–246 scale, rounded and capped at 100. Each hex level is
        // first inverted: 0x00 counts as 1.0 and 0xF6 as 0.0. Any system other than "V24",
        // including null, uses the second weight set.
        if ("V24".equals(system)) {
            // Worked case: all four levels "00" give 1 × (0.32 + 0.34 + 0.51 + 0.08) = 1.25, which
            // becomes 125 and is then capped to 100.
            double temp = div(246 - Integer.parseInt(r, 16), 246.0, 6) * 0.32
                    + div(246 - Integer.parseInt(g, 16), 246.0, 6) * 0.34
                    + div(246 - Integer.parseInt(b, 16), 246.0, 6) * 0.51
                    + div(246 - Integer.parseInt(uv, 16), 246.0, 6) * 0.08;
            // The sum is rounded to two decimals before scaling, and the scaled value is then
            // rounded to a whole percent.
            temp = Math.round(div(temp, 1, 2) * 100);
            // The cap matters because the weights sum to more than 1 for both systems (1.25 and
            // 1.56), so bright presets would otherwise exceed 100.
            return (int) (temp > 100 ? 100 : temp);
        } else {
            // With these weights all-zero levels give 1.56 → 156 → capped 100, so the cap is
            // reached sooner than on the "V24" branch.
            double temp = div(246 - Integer.parseInt(r, 16), 246.0, 6) * 0.43
                    + div(246 - Integer.parseInt(g, 16), 246.0, 6) * 0.44
                    + div(246 - Integer.parseInt(b, 16), 246.0, 6) * 0.58
                    + div(246 - Integer.parseInt(uv, 16), 246.0, 6) * 0.11;
            temp = Math.round(div(temp, 1, 2) * 100);
            return (int) (temp > 100 ? 100 : temp);
        }
    }

    /**
     * Forward-scale total: each hex level is divided by 235, so "eb" counts as 1.0, then weighted
     * and summed. The weights total 1.44, so all channels at "eb" give 144, capped to 100. A
     * string that is not valid hex throws NumberFormatException from parseInt.
     */
    public static int getPower(String r, String g, String b, String uv, boolean isCustom) {
        // Example: r = "eb" and the rest "00" give 1.0 × 0.39 = 0.39, which becomes 39.
        double temp = div(Integer.parseInt(r, 16), 235.0, 6) * 0.39
                + div(Integer.parseInt(g, 16), 235.0, 6) * 0.41
                + div(Integer.parseInt(b, 16), 235.0, 6) * 0.53
                + div(Integer.parseInt(uv, 16), 235.0, 6) * 0.11;
        temp = Math.round(div(temp, 1, 2) * 100);
        return (int) (temp > 100 ? 100 : temp);
    }


    /**
     * 计算总功率
     *
     * @param mPercent
     * @param type
     * @param result
     * @return
     */
    public static double getPowerInt(List<SpectralSetting> mPercent, int type, int result) {
        // Live total while one slider moves: the channel picked by type takes the new value
        // result, and the other three are read from mPercent at indexes 0–3. The list therefore
        // needs at least the three other channels' entries. Uses the same weights as getPower but
        // works on 0–100 percentages, and the sum is not capped, so it can reach 144.
        double rPer = 0;
        double gPer = 0;
        double bPer = 0;
        double uvPer = 0;
        // Type 0–2 pick a colour channel; every other value, including negatives, is treated as
        // the fourth channel.
        if (type == 0) {//R
            rPer = result * 0.39;
            gPer = 0.41 * mPercent.get(1).getPercent();
            bPer = 0.53 * mPercent.get(2).getPercent();
            uvPer = 0.11 * mPercent.get(3).getPercent();

        } else if (type == 1) {//G
            rPer = 0.39 * mPercent.get(0).getPercent();
            gPer = result * 0.41;
            bPer = 0.53 * mPercent.get(2).getPercent();
            uvPer = 0.11 * mPercent.get(3).getPercent();
        } else if (type == 2) {//B
            rPer = 0.39 * mPercent.get(0).getPercent();
            gPer = 0.41 * mPercent.get(1).getPercent();
            bPer = result * 0.53;
            uvPer = 0.11 * mPercent.get(3).getPercent();
        } else {//UV
            // Example: type 3, result 50, the other channels at 0 → 50 × 0.11 = 5.5.
            rPer = 0.39 * mPercent.get(0).getPercent();
            gPer = 0.41 * mPercent.get(1).getPercent();
            bPer = 0.53 * mPercent.get(2).getPercent();
            uvPer = result * 0.11;
        }

        // Dividing by 1 with scale 2 just rounds the sum half-up to two decimals.
        return div(rPer + gPer + bPer + uvPer, 1, 2);
    }


    /**
     * 计算关闭灯光光谱种总功率
     *
     * @param mPercent
     * @param type
     * @param result
     * @return
     */
    public static double getModePowerInt(List<SpectralSetting> mPercent, int type, int result, String system) {
        // Same substitution scheme as getPowerInt but with the per-system weights of getModePower;
        // any system other than "V24", including null, takes the second set, and the result is
        // rounded to two decimals without a cap.
        if ("V24".equals(system)) {
            double rPer = 0;
            double gPer = 0;
            double bPer = 0;
            double uvPer = 0;
            if (type == 0) {//R
                rPer = result * 0.32;
                gPer = 0.34 * mPercent.get(1).getPercent();
                bPer = 0.51 * mPercent.get(2).getPercent();
                uvPer = 0.08 * mPercent.get(3).getPercent();
            } else if (type == 1) {//G
                rPer = 0.32 * mPercent.get(0).getPercent();
                gPer = result * 0.34;
                bPer = 0.51 * mPercent.get(2).getPercent();
                uvPer = 0.08 * mPercent.get(3).getPercent();
            } else if (type == 2) {//B
                rPer = 0.32 * mPercent.get(0).getPercent();
                gPer = 0.34 * mPercent.get(1).getPercent();
                bPer = result * 0.51;
                uvPer = 0.08 * mPercent.get(3).getPercent();
            } else {//UV
                rPer = 0.32 * mPercent.get(0).getPercent();
                gPer = 0.34 * mPercent.get(1).getPercent();
                bPer = 0.51 * mPercent.get(2).getPercent();
                uvPer = result * 0.08;
            }
            return div(rPer + gPer + bPer + uvPer, 1, 2);
        } else {
            // With all four values at 100 this branch returns 156.0, while the "V24" branch
            // returns 125.0.
            double rPer = 0;
            double gPer = 0;
            double bPer = 0;
            double uvPer = 0;
            if (type == 0) {//R
                rPer = result * 0.43;
                gPer = 0.44 * mPercent.get(1).getPercent();
                bPer = 0.58 * mPercent.get(2).getPercent();
                uvPer = 0.11 * mPercent.get(3).getPercent();
            } else if (type == 1) {//G
                rPer = 0.43 * mPercent.get(0).getPercent();
                gPer = result * 0.44;
                bPer = 0.58 * mPercent.get(2).getPercent();
                uvPer = 0.11 * mPercent.get(3).getPercent();
            } else if (type == 2) {//B
                rPer = 0.43 * mPercent.get(0).getPercent();
                gPer = 0.44 * mPercent.get(1).getPercent();
                bPer = result * 0.58;
                uvPer = 0.11 * mPercent.get(3).getPercent();
            } else {//UV
                rPer = 0.43 * mPercent.get(0).getPercent();
                gPer = 0.44 * mPercent.get(1).getPercent();
                bPer = 0.58 * mPercent.get(2).getPercent();
                uvPer = result * 0.11;
            }
            return div(rPer + gPer + bPer + uvPer, 1, 2);
        }

    }


    /**
     * 十六进制转百分比
     * 0-235
     *
     * @param content
     * @return
     */
    public static double sixTweenToTen(String content) {
        // Parses two hex digits and scales against 235 with six-decimal rounding: "eb" → 100.0,
        // "00" → 0.0; values above "eb" exceed 100.
        return div(Integer.parseInt(content, 16), 235f, 6) * 100;
    }


    /**
     * 十六进制转百分比（反向）
     * 0-246
     *
     * @param content
     * @return
     */
    public static double sixTweenToTenMode(String content) {
        // Reversed scale against 246: "00" → 100.0, "f6" → 0.0, and "7b" (123) → 123 / 246 × 100 =
        // 50.0.
        return div(246 - Integer.parseInt(content, 16), 246f, 6) * 100;
    }


    /**
     * 除
     *
     * @param v1 被除数
     * @param v2 除数
     * @param v3 小数点保留位数
     * @return
     */
    public static double div(double v1, double v2, int v3) {
        // The scale is the number of decimal places kept, so 0 is allowed and only negatives are
        // rejected.
        if (v3 < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the shortest decimal form, so 2.675 is divided as
        // exactly 2.675 and div(2.675, 1, 2) rounds half-up to 2.68 rather than using the binary
        // approximation.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException; example: div(1, 3, 2)
        // returns 0.33.
        return b1.divide(b2, v3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 预设模式名称
     *
     * @param pos
     * @return
     */
    public static String getTitle(Context context, int pos) {
        // Positions 0–7 map to the eight mode titles; any other value returns an empty string.
        switch (pos) {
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
     * 分钟转时分
     *
     * @param time
     * @return
     */
    public static String getPower(int time) {
        // Converts minutes to a zero-padded "HH:MM" string; 75 → "01:15". Hours are not wrapped,
        // so 1500 → "25:00".
        int hours = time / 60;
        int index = time % 60;
        return (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":" + (index < 10 ? "0" + index : String.valueOf(index));
    }


    /**
     * 分钟转时分
     *
     * @param time
     * @return
     */
    public static String getPowerSetting(int time) {
        int hours = time / 60;
        int index = time % 60;
        String hs = hours < 10 ? "0" + hours : String.valueOf(hours);
        String ms = index < 10 ? "0" + index : String.valueOf(index);
        // Differs from getPower(int) only in that 0 minutes yields "0" instead of "00:00".
        return time != 0 ? hs + ":" + ms : "0";
    }


    /**
     * Creates a new {@code String} containing the decoded bytes.
     *
     * @param bytes an array containing encoded bytes
     * @return a {@code String} encoded from the specified array of bytes
     */
    public static String newStringFromBytes(byte[] bytes) {
        // Decodes the whole array as UTF-8; a null array throws before any decoding.
        return newStringFromBytes(bytes, 0, bytes.length);
    }

    /**
     * Creates a new {@code String} from the given range of UTF-8 encoded bytes.
     *
     * @param data      the byte array to be decoded into characters
     * @param start     the index of the first byte to decode
     * @param byteCount the number of bytes to decode
     * @return a new string containing the decoded bytes
     */
    public static String newStringFromBytes(byte[] data, int start, int byteCount) {
        return newStringFromBytes(data, start, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int start, int byteCount,
                                            Charset charset) {
        // OR-ing start and byteCount is negative if either one is, and comparing against
        // data.length - start avoids the overflow that start + byteCount could cause.
        if ((start | byteCount) < 0 || byteCount > data.length - start) {
            throw new IndexOutOfBoundsException(
                    "length=" + data.length + "; regionStart=" + start + "; regionLength=" + byteCount);
        }

        String charsetName = charset.name();
        char[] value;
        int length;
        // Charset.name() returns the canonical name, so any UTF-8 charset object takes the local
        // decoder path.
        if (charsetName.equals("UTF-8")) {
            // byteCount chars always suffice, because convert emits at most one char per input
            // byte (a four-byte sequence yields two surrogate chars).
            value = new char[byteCount];
            length = convert(data, start, byteCount, value);
        } else {
            // The decoded buffer's backing array can be longer than its content, which is why the
            // length is taken separately and only that prefix is appended.
            CharBuffer cb = charset.decode(ByteBuffer.wrap(data, start, byteCount));
            length = cb.length();
            value = cb.array();
        }
        // The builder is cleared first because it still holds the previous result from this
        // thread; toString copies the content out.
        StringBuilder builder = TMP_STRING_BUILDER.get();
        builder.setLength(0);
        return builder.append(value, 0, length).toString();
    }

    // Decodes UTF-8 into out, replacing malformed input with U+FFFD; returns the number of chars written
    private static int convert(final byte[] utf8, final int offset, final int byteCount, final char[] out) {
        // outLength indexes the next free slot in out and is the return value.
        int outLength = 0;
        final int limit = offset + byteCount;
        int i = offset;
        int t = 0; // bytes remaining in current sequence
        int ch = 0; // decoded character value
        // Only the first continuation byte after certain start bytes needs a narrower range; after
        // any continuation byte both bounds return to 0x80–0xBF.
        int lower = 0x80, upper = 0xbf; // allowed range of the next continuation byte
        while (i < limit) {
            // Masking with 0xff turns Java's signed byte into 0–255 so the range comparisons below
            // work.
            final int b = utf8[i++] & 0xff; // unsigned byte
            if (t == 0) {
                if ((b & 0x80) == 0x00) { // high bit clear, 1 byte, 00000000-0000007F
                    out[outLength++] = (char) b;
                } else { // high bit set
                    // A byte of the form 10xxxxxx here has no start byte before it, so it is
                    // replaced by one U+FFFD.
                    if ((b & 0x40) == 0x00) { // 10xxxxxx outside a sequence
                        out[outLength++] = REPLACEMENT_CHAR; // lone trailing byte
                    } else { // first byte: start multi-byte sequence
                        // The table is indexed by the low six bits of a start byte; a zero entry
                        // marks a byte that cannot start a valid sequence, so it becomes U+FFFD
                        // and t stays 0.
                        if ((t = TABLE_UTF8_NEEDED[b & 0x3f]) == 0) {
                            ch = 0;
                            out[outLength++] = REPLACEMENT_CHAR;
                        } else {
                            // Keeps only the payload bits of the start byte. Example: 0xC3 with t
                            // = 1 gives 0x3F & 0xC3 = 0x03; the next byte 0xA9 then gives (0x03 <<
                            // 6) | 0x29 = 0xE9, which is é.
                            ch = (0x7f >> t) & b;
                            // These narrowed bounds reject overlong forms after 0xE0 and 0xF0,
                            // UTF-16 surrogate code points after 0xED, and code points above
                            // U+10FFFF after 0xF4.
                            if (b == 0xe0) {
                                lower = 0xa0;
                            } else if (b == 0xed) {
                                upper = 0x9f;
                            } else if (b == 0xf0) {
                                lower = 0x90;
                            } else if (b == 0xf4) {
                                upper = 0x8f;
                            }
                        }
                    }
                }
            } else { // continuation byte: bits 10xxxxxx
                // An out-of-range continuation byte abandons the whole pending sequence and resets
                // all decoder state.
                if (b < lower || upper < b) {
                    t = 0;
                    ch = 0;
                    lower = 0x80;
                    upper = 0xbf;
                    out[outLength++] = REPLACEMENT_CHAR; // bad continuation byte
                    // Stepping back re-reads this byte as a new start byte, so E2 41 decodes to
                    // U+FFFD followed by 'A' instead of swallowing the 'A'.
                    --i; // try continuation byte as start byte
                } else {
                    // The narrowed bounds apply only to the second byte of a sequence, so they are
                    // restored before the next continuation byte.
                    lower = 0x80;
                    upper = 0xbf;
                    // Each continuation byte contributes six bits.
                    ch = (ch << 6) | (b & 0x3f);
                    if (--t == 0) { // end of sequence
                        // java chars are UTF-16
                        if (ch < 0x10000) {
                            out[outLength++] = (char) ch;
                        } else { // store as UTF-16 surrogate pair
                            // Example: U+1F600 gives chPrime 0xF600, so the high unit is 0xD800 |
                            // 0x3D = 0xD83D and the low unit is 0xDC00 | 0x200 = 0xDE00.
                            final int chPrime = ch - 0x10000;
                            out[outLength++] = (char) (0xd800 | (chPrime >> 10)); // high (0xd800-0xdbff)
                            out[outLength++] = (char) (0xdc00 | ((chPrime & 0x3ff))); // low (0xdc00-0xdfff)
                        }
                    }
                }
            }
        }
        // Input that ends mid-sequence yields a single U+FFFD, however many continuation bytes
        // were still missing.
        if (t > 0) {
            out[outLength++] = REPLACEMENT_CHAR; // bad sequence
        }

        return outLength;
    }


    /**
     * 字节数组->String
     * 0x00后截取其余丢弃
     * @param b
     * @return
     */
    public static String byteToString(byte[] b) {
        // The string is cut at the first zero byte; with no zero byte the whole array is used, and
        // a leading zero or an empty array gives "".
        int size = b.length;
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0) {
                size = i;
                break;
            }
        }
        // Only the prefix before the first zero byte is copied, so any bytes after it are dropped
        // even if they are non-zero.
        byte[] bs = new byte[size];
        Arrays.fill(bs,(byte) 0x00);
        System.arraycopy(b,0,bs,0,bs.length);
        // This uses the platform String decoder, not convert; the empty-string fallback runs only
        // if the charset name is rejected.
        try {
            return new String(bs,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 调节获取四个通道功率
     *
     * @param percent
     * @return
     */
    public static String getPowerData(List<Double> percent) {
        // Each percentage becomes one byte on the 0–235 scale, written in the order of the list;
        // the result is uppercased and padded with "5555".
        StringBuilder getPower = new StringBuilder();
        for (Double b : percent) {
            // Example: 50.0 → 0.5 × 235 = 117.5 → rounded to 118 → "76"; 100.0 → 235 → "eb" →
            // "EB".
            float temp = (float) (div(b, 100.0f, 6) * 235f);
            // Only an exact zero takes this branch; a value such as 0.1 becomes 0.235, which
            // Math.round turns into 0 and numToHex also renders as "00".
            if (temp == 0) {
                getPower.append(("00"));
            } else {
                getPower.append(StringSix1Tools.numToHex(Math.round(temp)));
            }
        }
        // Uppercasing happens after all channels are joined, so numToHex's lowercase digits never
        // reach the command.
        return getPower.toString().toUpperCase() + "5555";
    }

    /**
     * 调节获取四个通道功率
     *
     * @param percent
     * @return
     */
    public static String getModePowerData(List<Double> percent) {
        // Reversed counterpart of getPowerData on the 0–246 scale, with no "5555" suffix; callers
        // add their own padding.
        StringBuilder getPower = new StringBuilder();
        for (Double b : percent) {
            // Inverts first: 100% → 0 → "00", 0% → 246 → "F6", 50% → 123 → "7B".
            float temp = (float) (div(100.0 - b, 100.0f, 6) * 246f);
            if (temp == 0) {
                getPower.append(("00"));
            } else {
                getPower.append(StringSix1Tools.numToHex(Math.round(temp)));
            }
        }
        return getPower.toString().toUpperCase();
    }

    /**
     * 十进制转16进制
     *
     * @param value
     * @return
     */
    public static String numToHex(int value) {
        // Returns two lowercase hex digits per byte; 0–255 always give exactly two digits.
        if (value == 0) {
            return "00";
        }
        String returnStr = "";
        while (value != 0) {
            // Bytes are appended lowest first, so 0x1234 becomes "3412".
            String tmpStr = Integer.toString(value & 0xff, 16);
            if ((tmpStr.length() & 1) == 1) {
                tmpStr = '0' + tmpStr;
            }
            // The padding check keeps every byte at two digits, e.g. 5 → "05".
            returnStr = returnStr + tmpStr;
            value >>= 8;
        }
        return returnStr;
    }


    /**
     * 模式设置时间指令
     */
    public static String getModeSettingTime(ModeSettingTime settingTime) {
        // Hours and minutes are written as zero-padded decimal digits, not converted to hex, so
        // 13:05 appears as "1305".
        String startH = getHours(settingTime.getStartTime());
        String startM = getMinutes(settingTime.getStartTime());
        String endH = getHours(settingTime.getEndTime());
        String endM = getMinutes(settingTime.getEndTime());
        // Any type other than 0 is sent as "01".
        String type = settingTime.getType() == 0 ? "00" : "01";
        // A single "0" is prepended, so a ramp time of 0–9 fills two characters while 10 or more
        // makes the command one character longer.
        String rampTime = "0" + settingTime.getRampTime();
        // Fields in order: prefix, start hour and minute, end hour and minute, type, ramp time.
        return "FEF9" + startH + startM + endH + endM + type + rampTime;
    }


    /**
     * 时
     *
     * @param settingTime
     * @return
     */
    public static String getHours(int settingTime) {
        // -1 means unset and becomes "00"; values of 6000 minutes or more produce three hour
        // digits.
        int temp = (settingTime == -1 ? 0 : settingTime / 60);
        return temp < 10 ? "0" + temp : String.valueOf(temp);
    }

    /**
     * 分
     *
     * @param settingTime
     * @return
     */
    public static String getMinutes(int settingTime) {
        // Like getHours, -1 gives "00"; otherwise the minute of the hour, zero-padded.
        int temp = (settingTime == -1 ? 0 : settingTime % 60);
        return temp < 10 ? "0" + temp : String.valueOf(temp);
    }

    /**
     * Returns a new list of each entry's percent in list order; an empty input gives an empty
     * list.
     */
    public static ArrayList<Double> getDoubles(List<SpectralSetting> mCustomSettingList) {
        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < mCustomSettingList.size(); i++) {
            doubles.add(mCustomSettingList.get(i).getPercent());
        }
        return doubles;
    }

    public static String getAdvancedTime(int pos, AdvancedSetting setting) {
        // The slot number pos + 1 is appended as decimal, so pos 0–8 give "FEF1"–"FEF9" and pos 9
        // gives the longer "FEF10".
        String start = "FEF" + (pos + 1);
        String hs = getHours(setting.getStartTime());
        String ms = getMinutes(setting.getStartTime());
        String he = "24";
        String me = "00";
        // 1439 minutes (23:59) is sent as 24:00 for the start time.
        if (setting.getStartTime() == 1439) {
            hs = "24";
            ms = "00";
        }
        // The end time starts as "2400" and keeps it when the end is 1439; any other end is
        // formatted normally. Example: pos 0, start 480, end 1439 → "FEF1080024005555".
        if (setting.getEndTime() != 1439) {
            he = getHours(setting.getEndTime());
            me = getMinutes(setting.getEndTime());
        }
        // Ends with "5555" padding.
        return start + hs + ms + he + me + "5555";
    }

    public static String getModeTime(Freshwater01 freshwaterFrag) {
        String hs = getHours(freshwaterFrag.getStartTime());
        String ms = getMinutes(freshwaterFrag.getStartTime());
        String he = getHours(freshwaterFrag.getEndTime());
        String me = getMinutes(freshwaterFrag.getEndTime());
        // The end time comes before the start time here, the reverse of getModeSettingTime and
        // getAdvancedTime, followed by "555555".
        return "FE" + he + me + hs + ms + "555555";
    }

    /**
     * progress must hold at least six entries: index 5 acts as a master value that, when zero,
     * forces the four channels to 0; otherwise each of indexes 0–3 is scaled by newProgress
     * percent.
     */
    public static String getPower(int pos, List<Double> progress, int newProgress, boolean isFirst) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The Double is unboxed and compared numerically, so 0.0 matches; a null entry would
            // throw.
            if (progress.get(5) == 0) {
                doubles.add(0.0);
            } else {
                // Example: channel 80.0 with newProgress 50 → 40.0, which getPowerData turns into
                // 94 → "5E".
                doubles.add((progress.get(i) * newProgress) / 100);
            }
        }
        LogUtils.e(doubles);
        // p already ends with "5555", so the result is "FBF" + slot + eight hex digits + "5555".
        String p = (StringSix1Tools.getPowerData(doubles));

        // As in getAdvancedTime, pos + 1 is decimal, so pos 9 or more makes the prefix longer.
        String result = "FBF" + (pos + 1);
        result = result + p;
        result = result.toUpperCase();
        return result;
    }


    /**
     * Produces the same command as getPower(int, List, int, boolean) for the same inputs; this
     * version also logs newProgress.
     */
    public static String getPowerMode(int pos, List<Double> progress, int newProgress) {
        LogUtils.e(newProgress);
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (progress.get(5) == 0) {
                doubles.add(0.0);
            } else {
                doubles.add((progress.get(i) * newProgress) / 100);
            }
        }
        LogUtils.e(doubles);
        String p = (StringSix1Tools.getPowerData(doubles));

        String result = "FBF" + (pos + 1);
        result = result + p;
        result = result.toUpperCase();
        return result;
    }


    /**
     * Scales the channels like getPowerMode and still encodes them with the forward getPowerData,
     * not getModePowerData.
     */
    public static String getModePower(int pos, List<Double> progress, int newProgress) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (progress.get(5) == 0) {
                doubles.add(0.0);
            } else {
                // p − (100 − n)/100 × p equals p × n / 100 up to the six-decimal rounding in div;
                // for 80.0 and n = 50 it gives 80 − 0.5 × 80 = 40.0.
                doubles.add(progress.get(i) - div(100 - newProgress, 100.0f, 6) * progress.get(i));
            }
        }
        LogUtils.e(doubles);
        String p = (StringSix1Tools.getPowerData(doubles));

        String result = "FBF" + (pos + 1);
        result = result + p;
        result = result.toUpperCase();
        return result;
    }


    /**
     * 风扇
     *
     * @param doubles
     */
    public static String getFanString(Double doubles) {
        // Fan level on the forward scale: 100% → 235 → "FCEB555555555555"; an exact 0 gives the
        // fixed all-zero command, which numToHex would produce anyway.
        float temp = (float) (div(doubles, 100f, 6) * 235f);
        if (temp == 0) {
            return "FC00555555555555";
        } else {
            // Twelve "5" characters pad the single-byte command to 16 characters.
            return "FC" + numToHex(Math.round(temp)).toUpperCase() + "555555555555";
        }
    }

    /**
     * 风扇
     * 模式
     *
     * @param doubles
     */
    public static String getModeFanString(Double doubles) {
        // Reversed fan scale: 0% → 246 → "F9F6…", and 100% → 0 → "F900555555555555".
        float temp = (float) (div(100 - doubles, 100f, 6) * 246f);
        if (temp == 0) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex(Math.round(temp)).toUpperCase() + "555555555555";
        }
    }

    /**
     * Encodes up to the first four settings on the forward scale under the fixed "FBF9" prefix; a
     * list with fewer than four entries gives a shorter command.
     */
    public static String getPower(ArrayList<SpectralSetting> mCustomSettingList) {
        //拿到1~4通道的数据
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < mCustomSettingList.size(); i++) {
            // Entries from index 4 onward are ignored even though the loop visits them.
            if (i < 4) {
                doubles.add(mCustomSettingList.get(i).getPercent());
            }
        }
        LogUtils.e(doubles);
        String p = (StringSix1Tools.getPowerData(doubles));
        // Unlike the pos-based builders, the slot is fixed at 9 here.
        String result = "FBF9";
        result = result + p;
        result = result.toUpperCase();
        return result;

    }

    /**
     * Reversed-scale counterpart: "FB", four bytes from getModePowerData, then "555555", since
     * getModePowerData adds no padding of its own.
     */
    public static String getModePower(ArrayList<SpectralSetting> mCustomSettingList) {
        //拿到1~4通道的数据
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < mCustomSettingList.size(); i++) {
            if (i < 4) {
                doubles.add(mCustomSettingList.get(i).getPercent());
            }
        }
        String p = (StringSix1Tools.getModePowerData(doubles));
        String result = "FB" + p.toUpperCase() + "555555";
        return result;

    }

    /**
     * 十六进制转字节数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] Hex2Bytes(String hexString) {
        // Each pair of characters becomes one byte; an empty string gives an empty array.
        byte[] bytes = hexString.getBytes();
        int iLen = bytes.length;
        byte[] bRTn = new byte[iLen / 2];
        // An odd length makes the last pair read past the end, and new String then throws.
        for (int i = 0; i < iLen; i = i + 2)
        {
            String strTmp = new String(bytes, i, 2);
            // parseInt yields 0–255, and the byte cast wraps values above 127, so "FF" becomes -1;
            // a non-hex pair throws NumberFormatException.
            byte bTmp = (byte) Integer.parseInt(strTmp, 16);
            bRTn[i / 2] = (byte) bTmp;
        }
        return bRTn;
    }

    /**
     * 预设光谱颜色
     *
     * @param pos
     * @return
     */
    public static int getModelSpectralRes(int pos) {
        // Returns drawable ids for preset positions 0–5; any other position returns 0, which is
        // not a resource id.
        switch (pos) {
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
            default:
                return 0;
        }
    }


    /**
     * 光谱颜色
     *
     * @param pos
     * @return
     */
    public static int getSpectralRes(int pos) {
        // Positions 0–7 have drawables; any other position returns 0. The ids differ from
        // getModelSpectralRes from position 1 onward.
        switch (pos) {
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
            default:
                return 0;
        }
    }


}
