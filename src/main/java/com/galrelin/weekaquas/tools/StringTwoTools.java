/*
 * Builds the upper-case hex command strings for time and channel settings, turns preset hex
 * brightness values back into percentages and weighted total-power figures, maps slider positions
 * to drawables and labels, and decodes byte arrays into strings. Times are minutes since midnight,
 * split into decimal hhmm pairs by getHours and getMinutes. Percentages are scaled to one byte per
 * channel by getPowerData (full scale 235) or getModePowerData (full scale 246) through numToHex,
 * then joined to a header and "5" padding. Two slot layouts recur: a seven-slot spectral one with
 * the fan at 5 and total power at 6, and a six-slot mode one with total power at 4 and the fan at
 * 5. All arithmetic rounds through div's BigDecimal division, and the only shared state is a
 * per-thread StringBuilder used by the byte decoders, so no call order is required.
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

public class StringTwoTools {
    //10进制转16进制换
    public static String numToHex(int parmInt) {
        // Emits bytes lowest first, each as lower-case hex digits, so 300 (0x12C) yields "2c" and
        // then "01", giving "2c01". Values 0..255 give exactly two characters. Callers upper-case
        // the result. The loop runs until the shifted value reaches zero.
        if (parmInt == 0)
            return "00"; //特殊处理，如果是0则直接返回00
        String st = "";
        while (parmInt != 0) {
            String tempStr = Integer.toString(parmInt & 0xFF, 16); //先与FF，然后转为16进制
            // The parity bit test catches a one-digit byte (values below 16), which gets a leading
            // zero so 0x5 becomes "05" and every byte keeps two characters.
            if ((tempStr.length() & 0x00000001) == 1)//判断是否为奇数位
            {
                tempStr = '0' + tempStr;
            }
            st = st + tempStr;
            parmInt >>= 8;
        }
        return st;
    }

    //给定一个特殊模式时间，将本对象的十进制int类型时间数据转换成对应的指令字符串  eg:FEEFhhmmhhmm5555
    public static String getModeSettingTime(ModeSettingTime modeModel) {
        //FEEF   设置时间的命令头
        String heard = "FEEF";
        //hhmm计算
        String shours = getHours(modeModel.getType() == 0 ? modeModel.getStartTime() : modeModel.getEndTime());
        // Times are minutes since midnight. Type 0 sends start then end; any other type swaps them
        // so the end time goes first. Example: type 0, start 390, end 1200 gives "FEEF" + "0630" +
        // "2000" + "5555".
        String sminutes = getMinutes(modeModel.getType() == 0 ? modeModel.getStartTime() : modeModel.getEndTime());
        String ehours = getHours(modeModel.getType() == 0 ? modeModel.getEndTime() : modeModel.getStartTime());
        String eminutes = getMinutes(modeModel.getType() == 0 ? modeModel.getEndTime() : modeModel.getStartTime());
        //把数据拼接起来
        String end = "5555";
        // The frame is 16 characters: a four-character header, two hhmm pairs and "5555".
        // Upper-casing only touches the letters, since the hhmm parts are decimal digits.
        String stringBuffer = heard + shours + sminutes + ehours + eminutes + end;
        return stringBuffer.toUpperCase();
    }

    //获取时间中的小时 00 --- 23  十进制两位字符串
    public static String getHours(int time) {
        // -1 is treated as midnight. Hours come from integer division: 605 gives 10 and "10",
        // while 545 gives 9 and "09". Values of 1440 and above give hours of 24 or more with no
        // wrap.
        if (time == -1) time = 0;
        int hours = time / 60;
        if (hours < 10) {
            return "0" + hours;
        } else {
            return String.valueOf(hours);
        }
    }

    //获取时间中的分钟 00 --- 59  十进制两位字符串
    public static String getMinutes(int time) {
        // -1 is treated as zero. 605 % 60 is 5, padded to "05".
        if (time == -1) time = 0;
        int minutes = time % 60;
        if (minutes < 10) {
            return "0" + minutes;
        } else {
            return String.valueOf(minutes);
        }
    }

    //获取进度转百分比的集合 ArrayList<Double>
    public static ArrayList<Double> getDoubles(List<SpectralSetting> spectralSettingList) {
        // Copies each setting's percent in list order; an empty list gives an empty result.
        ArrayList<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            doubles.add(spectralSettingList.get(i).getPercent());
        }
        return doubles;
    }

    //获取progress的扩展指令码  FCF1hhmmhhmm5555
    public static String getAdvancedTime(int time, AdvancedSetting advancedSetting) {
        //FCF1   设置时间的命令头
        String heard = "FCF" + (time + 1);
        //hhmm计算
        String hours = getHours(advancedSetting.getStartTime());
        // The header digit is time + 1, so slot 0 yields "FCF1". Start always precedes end here.
        // Example: slot 2, start 480, end 1080 gives "FCF3" + "0800" + "1800" + "5555".
        String minutes = getMinutes(advancedSetting.getStartTime());
        String hoursEnd = getHours(advancedSetting.getEndTime());
        String minutesEnd = getMinutes(advancedSetting.getEndTime());
        //把数据拼接起来
        String end = "5555";
        String stringBuffer = heard + hours + minutes + hoursEnd + minutesEnd + end;
        return stringBuffer.toUpperCase();
    }

    //获取时间换算指令码  FEhhmmhhmm555555
    public static String getModeTime(Freshwater01 freshwater01Setting) {
        //FE   设置时间的命令头
        String heard = "FE";
        //存储开始的时间分钟
        String hours;
        String minutes;
        //存储结束的时间分钟
        String hoursEnd;
        String minutesEnd;
        //开始时间为1439时按24:00发送
        if (freshwater01Setting.getStartTime() == 1439) {
            // getHours and getMinutes would turn 1439 into "23" and "59"; this branch replaces
            // them with "24" and "00".
            hours = "24";
            minutes = "00";
        } else {
            //hhmm计算开始时间的 小时和分钟
            hours = getHours(freshwater01Setting.getStartTime());
            minutes = getMinutes(freshwater01Setting.getStartTime());
        }
        //结束的时间同上
        if (freshwater01Setting.getEndTime() == 1439) {
            hoursEnd = "24";
            minutesEnd = "00";
        } else {
            hoursEnd = getHours(freshwater01Setting.getEndTime());
            minutesEnd = getMinutes(freshwater01Setting.getEndTime());
        }
        //把数据拼接起来
        String end = "555555";
        // "FE", two hhmm pairs and six "5" characters make a 16-character frame; start 1439 and
        // end 600 give "FE24001000555555".
        String stringBuffer = heard + hours + minutes + hoursEnd + minutesEnd + end;
        return stringBuffer.toUpperCase();
    }

    //获取百分比转换后的功率值 FAF1
    public static String getPower(int time, List<Double> spectralSettingList, int totalPower, boolean isMode) {
        // Only indices 0..4 are scaled. Index 6 acts as a gate: when it is zero every channel is
        // sent as zero. The list therefore needs at least seven entries. Each channel becomes
        // channel * totalPower / 100, so 80 at totalPower 50 gives 40.
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (spectralSettingList.get(6) == 0) {
                doubles.add(0.0);
            } else {
                doubles.add(spectralSettingList.get(i) * totalPower / 100);
            }
        }
        // LogUtils logs the scaled list at error level before it is encoded.
        LogUtils.e(doubles);
        // The header digit is time + 1. Five one-byte channels and the "55" tail from getPowerData
        // follow, e.g. "FAF1" + ten hex digits + "55".
        return ("FAF" + (time + 1) + getPowerData(doubles)).toUpperCase();
    }

    //获取百分比转换后的功率值 FAF1
    public static String getPowerMode(int time, List<Double> spectralSettingList, int totalPower) {
        // Same scaling and gate as the getPower overload above, without logging: indices 0..4 are
        // scaled by totalPower / 100, and all are zero when index 6 is zero.
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (spectralSettingList.get(6) == 0) {
                doubles.add(0.0);
            } else {
                doubles.add(spectralSettingList.get(i) * totalPower / 100);
            }
        }
        return ("FAF" + (time + 1) + getPowerData(doubles)).toUpperCase();
    }

    //获取百分比转换后的功率值 FBF1 // 模式
    public static String getModePower(int time, List<Double> spectralSettingList, int totalPower) {
        List<Double> doubles = new ArrayList<>();
        // Index 4, the total-power slot, gates the four channels. v is the fraction taken away, so
        // each channel ends at channel * totalPower / 100: 60 at totalPower 75 gives v = 0.25 and
        // 45. The list needs at least five entries.
        for (int i = 0; i < 4; i++) {
            if (spectralSettingList.get(4) == 0) {
                doubles.add(0.0);
            } else {
                double v = div(100 - totalPower, 100, 6);
                doubles.add(spectralSettingList.get(i) - v * spectralSettingList.get(i));
            }
        }
        LogUtils.e(doubles);
        // Four channel bytes follow the header, then the "55" from getPowerData. They are scaled
        // on the 235 range, not the 246 range used by getModePowerData.
        return ("FBF" + (time + 1) + getPowerData(doubles)).toUpperCase();
    }

    //百分比列表转换成十六进制功率数据，末尾补55
    public static String getPowerData(List<Double> percentageList) {
        // Each percentage is cut to six decimals by div, then scaled so that 100 maps to 235,
        // rounded to the nearest integer and written as one hex byte. Example: 50 gives 0.5 * 235
        // = 117.5, rounded to 118, which is "76".
        StringBuilder stringBuilder = new StringBuilder();
        for (double value : percentageList) {
            float power = (float) (div(value, 100, 6) * 235);
            // A zero and a value small enough to round to zero both produce "00": the first
            // through this branch, the second through numToHex's own zero case. For example, 0.1
            // scales to 0.235 and rounds to 0.
            if (power == 0)
                stringBuilder.append("00");
            else
                stringBuilder.append(numToHex(Math.round(power)));
        }
        // The "55" tail comes after the channel bytes; an empty list yields just "55".
        stringBuilder.append("55");
        return stringBuilder.toString().toUpperCase();
    }

    //获取模式功率百分比转换后的功率值 FBF1
    public static String getModePowerData(List<Double> percentageList) {
        // Same conversion as getPowerData, but full scale is 246 and no tail is added;
        // getModePower(ArrayList) appends its own. Example: 50 gives 123, which is "7B".
        StringBuilder stringBuilder = new StringBuilder();
        for (double value : percentageList) {
            float power = (float) (div(value, 100, 6) * 246);
            if (power == 0)
                stringBuilder.append("00");
            else
                stringBuilder.append(numToHex(Math.round(power)));
        }
        return stringBuilder.toString().toUpperCase();
    }

    //获取散热风扇百分比转换后的十六进制
    public static String getModeFanString(Double valueOfDouble) {
        // The fan percentage is scaled so that 100 maps to 246. Zero returns a fixed frame. Any
        // other value gives "F9", one fan byte and twelve "5" characters, so 100 produces
        // "F9F6555555555555".
        float power = (float) (div(valueOfDouble, 100, 6) * 246);
        if (power == 0) {
            return "FC00555555555555";
        } else {
            return "F9" + numToHex(Math.round(power)).toUpperCase() + "555555555555";
        }
    }

    //获取散热风扇百分比转换后的十六进制
    public static String getFanString(Double valueOfDouble) {
        // Same as getModeFanString but with full scale 235, so 100 gives 235 and
        // "F9EB555555555555". Zero gives the fixed "F900" frame.
        float power = (float) (div(valueOfDouble, 100, 6) * 235);
        if (power == 0) {
            return "F900555555555555";
        } else {
            return "F9" + numToHex(Math.round(power)).toUpperCase() + "555555555555";
        }
    }

    //获取百分比转换后的功率值 FAEF // 自定义
    public static String getPower(ArrayList<SpectralSetting> spectralSettingList) {
        // The whole list is walked but only indices 0..4 are kept, so a shorter list sends fewer
        // channel bytes and a longer one is cut. With five channels the result is "FAEF" + ten hex
        // digits + "55", 16 characters.
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            if (i < 5)
                doubles.add(spectralSettingList.get(i).getPercent());
        }
        LogUtils.e(doubles);
        String value = "FAEF" + getPowerData(doubles);
        return value.toUpperCase();
    }

    //获取模式百分比转换后的功率值 FB // 模式
    public static String getModePower(ArrayList<SpectralSetting> spectralSettingList) {
        // Keeps indices 0..3, encodes them on the 246 scale and pads with "555555". Four channels
        // give "FB" + eight hex digits + six characters, 16 in all.
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < spectralSettingList.size(); i++) {
            if (i < 4)
                doubles.add(spectralSettingList.get(i).getPercent());
        }
        LogUtils.e(doubles);
        String value = "FB" + getModePowerData(doubles) + "555555";
        return value.toUpperCase();
    }

    //切换模式命令 0是定时 1是循环
    public static String getModeSettingSwitchTime(int type) {
        //F6F2 定时  F6F1 循环
        return type == 0 ? "F6F2555555555555" : "F6F1555555555555";
    }

    //光谱进度条 渲染的渐变色 拖动到最大值的时候的渐变
    public static int getSpectralRes(int position) {
        // Positions 0..6 follow the seven-slot spectral layout, in which the fan is 5 and total
        // power is 6. Any other position returns 0.
        int res = 0;
        switch (position) {
            case 0: // UV
                res = R.drawable.seek_bar_7c3cce;
                break;
            case 1: // V
                res = R.drawable.seek_bar_5f7cf1;
                break;
            case 2: // DB
                res = R.drawable.seek_bar_5482e4;
                break;
            case 3: // LB
                res = R.drawable.seek_bar_484ec6;
                break;
            case 4: // W
                res = R.drawable.seek_bar_162fe5;
                break;
            case 5: // 散热风扇
                res = R.drawable.seek_bar_17c2f6;
                break;
            case 6: // 总功率
                res = R.drawable.seek_bar_ff8314;
                break;
        }
        return res;
    }

    //主模式 渲染的渐变色 拖动到最大值的时候的渐变
    public static int getModelSpectralRes(int position) {
        // The mode layout has six slots and puts total power at 4 and the fan at 5, the reverse of
        // getSpectralRes. Other positions return 0.
        int res = 0;
        switch (position) {
            case 0: // R
                res = R.drawable.seek_bar_b92f38;
                break;
            case 1: // G
                res = R.drawable.seek_bar_10c92e;
                break;
            case 2: // B
                res = R.drawable.seek_bar_149eff;
                break;
            case 3: // UV
                res = R.drawable.seek_bar_cc31e5;
                break;
            case 4: // 总功率
                res = R.drawable.seek_bar_ff8314;
                break;
            case 5: // 散热风扇
                res = R.drawable.seek_bar_295cef;
                break;
        }
        return res;
    }

    //获取progress进度对应的进度条名字
    public static String getSpectralName(Context context, int position) {
        // Channel labels are literals. Only the fan and total-power labels come from string
        // resources, so only those use the context. Out-of-range positions give "".
        String title = "";
        switch (position) {
            case 0: // UV
                title = "UV";
                break;
            case 1: // V
                title = "V";
                break;
            case 2: // DB
                title = "DB";
                break;
            case 3: // LB
                title = "LB";
                break;
            case 4: // W
                title = "W";
                break;
            case 5: // 散热风扇
                title = context.getString(R.string.fan);
                break;
            case 6: // 总功率
                title = context.getString(R.string.total_power);
                break;
        }
        return title;
    }

    //获取模式progress进度对应的进度条名字
    public static String getModeSpectralName(Context context, int position) {//R:红色 G:绿色 B:蓝色
        // Uses the same six-slot mode layout as getModelSpectralRes; positions outside 0..5 give
        // "".
        String title = "";
        switch (position) {
            case 0:
                title = "R";
                break;
            case 1:
                title = "G";
                break;
            case 2:
                title = "B";
                break;
            case 3:
                title = "UV";
                break;
            case 4: // 总功率
                title = context.getString(R.string.total_power);
                break;
            case 5: // 散热风扇
                title = context.getString(R.string.fan);
                break;
        }

        return title;
    }

    //分钟数转换成 hh:mm
    public static String getPower(int progress) {
        //24h格式化处理
        int shour = progress / 60; // 小时
        // Splits minutes into hours and minutes and pads each below 10 with a zero, so 75 gives
        // "01:15". Hours are not wrapped: 1500 gives "25:00".
        int smin = progress % 60; // 分钟
        String mHour = "" + shour;
        String mMin = "" + smin;
        if (shour < 10)
            mHour = "0" + shour;
        if (smin < 10)
            mMin = "0" + smin;
        return mHour + ":" + mMin;
    }

    //分钟数转换成 hh:mm，为0时返回"0"
    public static String getPowerSetting(int progress) {
        //24h格式化处理
        int shour = progress / 60; // 小时
        int smin = progress % 60; // 分钟
        String mHour = "" + shour;
        String mMin = "" + smin;
        if (shour < 10)
            mHour = "0" + shour;
        if (smin < 10)
            mMin = "0" + smin;
        String power = mHour + ":" + mMin;
        // Zero is shown as "0" rather than "00:00". Every other value keeps the hh:mm form built
        // above, so 30 gives "00:30".
        if (progress == 0) {
            power = "0";
        }
        return power;
    }

    //获取模式对应的名字
    public static String getName(Context context, int position) {
        // Positions 2..7 share one label plus a number one less than the position, so 2 gets
        // suffix 1 and 7 gets 6. Anything else, negatives included, falls to the spectral settings
        // label.
        String title;
        switch (position) {
            case 0:
                title = context.getString(R.string.coral_model);
                break;
            case 1:
                title = context.getString(R.string.sea_fish_model);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                title = context.getString(R.string.custom) + (position - 1);
                break;
            default:
                title = context.getString(R.string.spectral_settings);
                break;
        }
        return title;
    }

    //获取模式预设的各通道百分比 pos 4 为总功率 pos 5 为风扇
    public static double getModelPercent(int type, int pos, String voltage) {
        // Presets exist only for "V24" and "V36". Any other voltage, or any type outside 0..7
        // under a known voltage, returns 0. Channel values are hex strings on the 246 scale,
        // converted by sixTweenToTenMode. Pos 4 is derived from the same four strings through
        // getModePower, so the total agrees with the channels. Positions outside 0..5 return 100.
        if ("V24".equals(voltage)) {
            if (type == 0) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("60");
                    case 1:
                        return sixTweenToTenMode("02");
                    case 2:
                        return sixTweenToTenMode("59");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("60", "02", "59", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 1) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("20");
                    case 1:
                        return sixTweenToTenMode("30");
                    case 2:
                        return sixTweenToTenMode("49");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("20", "30", "49", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 2) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("49");
                    case 1:
                        return sixTweenToTenMode("02");
                    case 2:
                        return sixTweenToTenMode("49");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("49", "02", "49", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            // Types 3 and 7 have no channel preset: every position gives 100 except the fan at pos
            // 5.
            if (type == 3 || type == 7) {
                if (pos == 5) {
                    return sixTweenToTenMode("f6");
                }
                return 100;
            }
            if (type == 4) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("19");
                    case 1:
                        return sixTweenToTenMode("88");
                    case 2:
                        return sixTweenToTenMode("10");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("19", "88", "10", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 5) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("02");
                    case 1:
                        return sixTweenToTenMode("90");
                    case 2:
                        return sixTweenToTenMode("50");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("02", "90", "50", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 6) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("31");
                    case 1:
                        return sixTweenToTenMode("02");
                    case 2:
                        return sixTweenToTenMode("6c");
                    case 3:
                        return sixTweenToTenMode("f6");
                    case 4:
                        return getModePower("31", "02", "6c", "f6", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
        } else if ("V36".equals(voltage)) {
            // Same layout as the V24 table with different channel strings. getModePower applies
            // its other weight set to any non-V24 voltage, so the pos 4 totals differ as well.
            if (type == 0) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("95");
                    case 1:
                        return sixTweenToTenMode("20");
                    case 2:
                        return sixTweenToTenMode("8d");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("95", "20", "8d", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 1) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("6c");
                    case 1:
                        return sixTweenToTenMode("3c");
                    case 2:
                        return sixTweenToTenMode("87");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("6c", "3c", "87", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 2) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("8d");
                    case 1:
                        return sixTweenToTenMode("22");
                    case 2:
                        return sixTweenToTenMode("8d");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("8d", "22", "8d", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 3 || type == 7) {
                if (pos == 5) {
                    return sixTweenToTenMode("f6");
                }
                return 100;
            }
            if (type == 4) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("4f");
                    case 1:
                        return sixTweenToTenMode("90");
                    case 2:
                        return sixTweenToTenMode("39");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("4f", "90", "39", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 5) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("25");
                    case 1:
                        return sixTweenToTenMode("99");
                    case 2:
                        return sixTweenToTenMode("60");
                    case 3:
                        return sixTweenToTenMode("02");
                    case 4:
                        return getModePower("25", "99", "60", "02", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
            if (type == 6) {
                switch (pos) {
                    case 0:
                        return sixTweenToTenMode("5b");
                    case 1:
                        return sixTweenToTenMode("1f");
                    case 2:
                        return sixTweenToTenMode("87");
                    case 3:
                        return sixTweenToTenMode("f6");
                    case 4:
                        return getModePower("5b", "1f", "87", "f6", voltage);
                    case 5:
                        return sixTweenToTenMode("f6");
                    default:
                        return 100;
                }
            }
        }
        return 0;
    }

    //获取预设的各通道百分比 pos 6 为总功率
    public static double getPercent(int type, int pos, String voltage) {
        // Only types 0 and 1 have presets, converted on the 235 scale by sixTweenToTen. Pos 6 is
        // the weighted total from getPower over the same five strings. Inside those types, pos 5
        // and any other position return 100. For other types, pos 5 gives 100 and everything else
        // gives 0.
        if (type == 0) {
            switch (pos) {
                case 0:
                    return sixTweenToTen("50");
                case 1:
                    return sixTweenToTen("b0");
                case 2:
                    return sixTweenToTen("e0");
                case 3:
                    return sixTweenToTen("e0");
                case 4:
                    return sixTweenToTen("30");
                case 6:
                    return getPower("50", "b0", "e0", "e0", "30", false, voltage);
                default:
                    return 100;
            }
        }
        if (type == 1) {
            switch (pos) {
                case 0:
                    return sixTweenToTen("50");
                case 1:
                    return sixTweenToTen("b0");
                case 2:
                    return sixTweenToTen("a9");
                case 3:
                    return sixTweenToTen("a9");
                case 4:
                    return sixTweenToTen("e0");
                case 6:
                    return getPower("50", "b0", "a9", "a9", "e0", false, voltage);
                default:
                    return 100;
            }
        }
        if (pos == 5) {
            return 100;
        }
        return 0;
    }

    //根据模式各通道的十六进制值计算总功率百分比，最大100
    public static int getModePower(String red, String green, String blue, String uv, String voltage) {
        double power;
        if ("V24".equals(voltage)) {
            // Each channel is first normalised to a fraction of 246 at six decimals and weighted.
            // The sum is rounded to two decimals before being scaled to percent. Example: V24 with
            // red "f6" and the rest "00" gives 1 * 0.32 = 0.32, so 32. Strings that are not hex
            // make parseInt throw NumberFormatException.
            power = div(div(Integer.parseInt(red, 16), 246, 6) * 0.32
                    + div(Integer.parseInt(green, 16), 246, 6) * 0.34
                    + div(Integer.parseInt(blue, 16), 246, 6) * 0.51
                    + div(Integer.parseInt(uv, 16), 246, 6) * 0.08, 1, 2) * 100;
        } else {
            // Any voltage other than "V24", null included, uses this weight set.
            power = div(div(Integer.parseInt(red, 16), 246, 6) * 0.43
                    + div(Integer.parseInt(green, 16), 246, 6) * 0.44
                    + div(Integer.parseInt(blue, 16), 246, 6) * 0.58
                    + div(Integer.parseInt(uv, 16), 246, 6) * 0.11, 1, 2) * 100;
        }
        // The weights sum to 1.25 for V24 and 1.56 otherwise, so full channels pass 100; the
        // result is capped, then rounded.
        return (int) Math.round(power > 100 ? 100 : power);
    }

    //根据各通道的十六进制值计算总功率百分比，最大100
    public static int getPower(String uv, String violet, String deepBlue, String lightBlue, String white,
                               boolean isCustom, String voltage) {
        // Same approach on the 235 scale, with five weights summing to 1.52. All-full channels
        // therefore reach 152 and are capped at 100. Example: only deepBlue at "eb" (235) gives
        // 0.42, so 42.
        double power = div(div(Integer.parseInt(uv, 16), 235, 6) * 0.15
                + div(Integer.parseInt(violet, 16), 235, 6) * 0.15
                + div(Integer.parseInt(deepBlue, 16), 235, 6) * 0.42
                + div(Integer.parseInt(lightBlue, 16), 235, 6) * 0.55
                + div(Integer.parseInt(white, 16), 235, 6) * 0.25, 1, 2) * 100;
        return (int) Math.round(!(power > 100) ? power : 100);
    }

    //根据各通道百分比计算总功率，pos 对应的通道使用 progress
    public static double getPowerInt(List<SpectralSetting> spectralSettingList, int pos, int progress) {
        // Weights the six channels at indices 0..5, with progress standing in for the channel at
        // pos. Pos 0..2 replace their own index; any other pos replaces index 3. The weights sum
        // to 1.56, and the sum is divided by 1.1 to two decimals with no cap, so all channels at
        // 100 give 156 / 1.1 = 141.82. The list needs at least six entries.
        double all = 0;
        if (pos == 0) {
            final double v = progress * 0.41;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.42;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.49;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
            final double v4 = spectralSettingList.get(4).getPercent() * 0.08;
            final double v5 = spectralSettingList.get(5).getPercent() * 0.08;
            all = v + v1 + v2 + v3 + v4 + v5;
        } else if (pos == 1) {
            final double v = spectralSettingList.get(0).getPercent() * 0.41;
            final double v1 = progress * 0.42;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.49;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
            final double v4 = spectralSettingList.get(4).getPercent() * 0.08;
            final double v5 = spectralSettingList.get(5).getPercent() * 0.08;
            all = v + v1 + v2 + v3 + v4 + v5;
        } else if (pos == 2) {
            final double v = spectralSettingList.get(0).getPercent() * 0.41;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.42;
            final double v2 = progress * 0.49;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
            final double v4 = spectralSettingList.get(4).getPercent() * 0.08;
            final double v5 = spectralSettingList.get(5).getPercent() * 0.08;
            all = v + v1 + v2 + v3 + v4 + v5;
        } else {
            final double v = spectralSettingList.get(0).getPercent() * 0.41;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.42;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.49;
            final double v3 = progress * 0.08;
            final double v4 = spectralSettingList.get(4).getPercent() * 0.08;
            final double v5 = spectralSettingList.get(5).getPercent() * 0.08;
            all = v + v1 + v2 + v3 + v4 + v5;
        }
        return div(all, 1.1, 2);
    }

    //根据模式各通道百分比计算总功率，pos 对应的通道使用 progress
    public static double getModePowerInt(List<SpectralSetting> spectralSettingList, int pos, int progress, String voltage) {
        // Weights four channels at indices 0..3, with progress replacing the one at pos; any pos
        // above 2 replaces index 3. V24 weights sum to 1.25 and the others to 1.56. The result is
        // rounded to two decimals and not capped, so all channels at 100 give 125.0 for V24.
        double all = 0;
        if ("V24".equals(voltage)) {
            if (pos == 0) {
                final double v = progress * 0.32;
                final double v1 = spectralSettingList.get(1).getPercent() * 0.34;
                final double v2 = spectralSettingList.get(2).getPercent() * 0.51;
                final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
                all = v + v1 + v2 + v3;
            } else if (pos == 1) {
                final double v = spectralSettingList.get(0).getPercent() * 0.32;
                final double v1 = progress * 0.34;
                final double v2 = spectralSettingList.get(2).getPercent() * 0.51;
                final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
                all = v + v1 + v2 + v3;
            } else if (pos == 2) {
                final double v = spectralSettingList.get(0).getPercent() * 0.32;
                final double v1 = spectralSettingList.get(1).getPercent() * 0.34;
                final double v2 = progress * 0.51;
                final double v3 = spectralSettingList.get(3).getPercent() * 0.08;
                all = v + v1 + v2 + v3;
            } else {
                final double v = spectralSettingList.get(0).getPercent() * 0.32;
                final double v1 = spectralSettingList.get(1).getPercent() * 0.34;
                final double v2 = spectralSettingList.get(2).getPercent() * 0.51;
                final double v3 = progress * 0.08;
                all = v + v1 + v2 + v3;
            }
            // Dividing by 1 only rounds to two decimals, so 63.456 becomes 63.46.
            return div(all, 1, 2);
        }
        if (pos == 0) {
            final double v = progress * 0.43;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.44;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.58;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.11;
            all = v + v1 + v2 + v3;
        } else if (pos == 1) {
            final double v = spectralSettingList.get(0).getPercent() * 0.43;
            final double v1 = progress * 0.44;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.58;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.11;
            all = v + v1 + v2 + v3;
        } else if (pos == 2) {
            final double v = spectralSettingList.get(0).getPercent() * 0.43;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.44;
            final double v2 = progress * 0.58;
            final double v3 = spectralSettingList.get(3).getPercent() * 0.11;
            all = v + v1 + v2 + v3;
        } else {
            final double v = spectralSettingList.get(0).getPercent() * 0.43;
            final double v1 = spectralSettingList.get(1).getPercent() * 0.44;
            final double v2 = spectralSettingList.get(2).getPercent() * 0.58;
            final double v3 = progress * 0.11;
            all = v + v1 + v2 + v3;
        }
        // 1f widens to the double 1.0, so this is the same two-decimal rounding as in the V24
        // branch.
        return div(all, 1f, 2);
    }

    //十六进制亮度值转百分比（满值235）
    public static double sixTweenToTen(String maxPower) {
        // Parses a hex byte and returns its share of 235 as a percent, rounded to six decimals
        // before scaling. "75" (117) gives 0.497872, about 49.79. Values above 235 give more than
        // 100.
        return div(Integer.parseInt(maxPower, 16), 235, 6) * 100;
    }

    //模式十六进制亮度值转百分比（满值246）
    public static double sixTweenToTenMode(String maxPower) {
        // Same as sixTweenToTen but with full scale 246, so "7b" (123) gives exactly 50.
        return div(Integer.parseInt(maxPower, 16), 246, 6) * 100;
    }

    //精确除法，按 scale 位小数四舍五入
    public static double div(double v1, double v2, int scale) {
        // The scale is the number of decimal places kept after the division.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString makes BigDecimal use each double's printed decimal form,
        // so 0.1 stays 0.1 rather than its binary expansion. Rounding is half up: div(0.125, 1, 2)
        // gives 0.13 and div(1, 3, 2) gives 0.33. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * Each thread reuses one builder. Every use clears it with setLength(0) first, and toString
     * produces a new String, so a returned value does not change when the builder is reused.
     */
    private static final ThreadLocal<StringBuilder> TMP_STRING_BUILDER = new ThreadLocal<StringBuilder>() {
        @Override protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * U+FFFD, the Unicode replacement character, stands in for each malformed or truncated UTF-8
     * sequence.
     */
    private static final char REPLACEMENT_CHAR = (char) 0xfffd;

    public static String newStringFromBytes(byte[] data) {
        // Decodes the whole array as UTF-8. A null array throws NullPointerException when its
        // length is read.
        return newStringFromBytes(data, 0, data.length);
    }

    /**
     * Decodes {@code byteCount} bytes starting at {@code offset} as UTF-8.
     */
    public static String newStringFromBytes(byte[] data, int offset, int byteCount) {
        return newStringFromBytes(data, offset, byteCount, StandardCharsets.UTF_8);
    }

    public static String newStringFromBytes(byte[] data, int offset, int byteCount, Charset charset) {
        // OR-ing offset and byteCount is negative when either one is negative. Comparing byteCount
        // with data.length - offset avoids the int overflow that offset + byteCount could hit.
        if ((offset | byteCount) < 0 || byteCount > data.length - offset) {
            throw new IndexOutOfBoundsException("length=" + data.length
                    + "; regionStart=" + offset
                    + "; regionLength=" + byteCount);
        }

        // Charset.name() returns the canonical name, so any UTF-8 charset object takes the
        // hand-written decoder. Every other charset goes through Charset.decode below.
        if (charset.name().equals("UTF-8")) {
            // Each consumed byte yields at most one char, and a four-byte sequence yields two, so
            // byteCount chars are enough and outCount stays inside the array.
            char[] value = new char[byteCount];
            int i = offset, end = offset + byteCount, u;
            // need: continuation bytes expected, seen: continuation bytes read, cp: code point so far
            int need = 0, seen = 0, cp = 0;
            // allowed range of the next continuation byte
            int lower = 0x80, upper = 0xbf;
            int outCount = 0;
            while (i < end) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255.
                u = data[i++] & 0xff;
                if (need == 0) {
                    if ((u & 0x80) == 0) {
                        value[outCount++] = (char) u;
                    } else if ((u & 0x40) == 0) {
                        value[outCount++] = REPLACEMENT_CHAR;
                    } else {
                        // The table gives the number of continuation bytes for this lead; a zero
                        // entry marks a lead that cannot start a sequence.
                        need = TABLE_UTF8_NEEDED[u & 0x3f];
                        if (need == 0) {
                            value[outCount++] = REPLACEMENT_CHAR;
                        } else {
                            // 0x3f >> need keeps only the lead's payload bits: 0x1f for one
                            // continuation byte, 0x0f for two, 0x07 for three.
                            cp = u & (0x3f >> need);
                            // Reject overlong forms, surrogates and code points above U+10FFFF.
                            if (u == 0xe0) {
                                lower = 0xa0;
                            } else if (u == 0xed) {
                                upper = 0x9f;
                            } else if (u == 0xf0) {
                                lower = 0x90;
                            } else if (u == 0xf4) {
                                upper = 0x8f;
                            }
                        }
                    }
                } else {
                    if (u < lower || u > upper) {
                        // We didn't get a valid byte. Reset state and reprocess this byte.
                        value[outCount++] = REPLACEMENT_CHAR;
                        --i;
                        need = 0;
                        seen = 0;
                        cp = 0;
                        lower = 0x80;
                        upper = 0xbf;
                        continue;
                    }
                    // Appends six payload bits and restores the default range, since only the
                    // first continuation byte after certain leads is narrowed.
                    cp = (cp << 6) | (u & 0x3f);
                    lower = 0x80;
                    upper = 0xbf;
                    if (++seen == need) {
                        // Code points above U+FFFF become a surrogate pair. 0xd7c0 equals 0xd800
                        // minus (0x10000 >> 10), which folds the subtraction of 0x10000 into the
                        // high half. Example: U+1F600 gives 0x7D + 0xd7c0 = 0xD83D and 0x200 +
                        // 0xdc00 = 0xDE00.
                        if (cp < 0x10000) {
                            value[outCount++] = (char) cp;
                        } else {
                            value[outCount++] = (char) ((cp >> 10) + 0xd7c0);
                            value[outCount++] = (char) ((cp & 0x3ff) + 0xdc00);
                        }
                        need = 0;
                        seen = 0;
                        cp = 0;
                    }
                }
            }
            // Input that ends in the middle of a sequence yields a single replacement char for the
            // whole unfinished sequence.
            if (need != 0) {
                value[outCount++] = REPLACEMENT_CHAR;
            }
            // Shrinks the array to the chars actually written, which is fewer than byteCount
            // whenever multi-byte sequences were decoded.
            if (outCount != value.length) {
                char[] newValue = new char[outCount];
                System.arraycopy(value, 0, newValue, 0, outCount);
                value = newValue;
            }
            StringBuilder result = TMP_STRING_BUILDER.get();
            result.setLength(0);
            result.append(value, 0, outCount);
            return result.toString();
        }

        // Decode the bytes with the given charset.
        CharBuffer decoded = charset.decode(ByteBuffer.wrap(data, offset, byteCount));
        // Charset.decode replaces malformed and unmappable input. The buffer's backing array can
        // be longer than its content, so only decoded.length() chars from the start are appended.
        char[] value = decoded.array();
        StringBuilder result = TMP_STRING_BUILDER.get();
        result.setLength(0);
        result.append(value, 0, decoded.length());
        return result.toString();
    }

    // Number of continuation bytes needed, indexed by the low six bits of a UTF-8 lead byte.
    private static final int[] TABLE_UTF8_NEEDED = {
            0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0
    };

    /**
     * Decodes the bytes up to the first zero byte as UTF-8.
     */
    public static String byteToString(byte[] buffer) {
        // The length defaults to the whole array when no zero byte is present; a zero at index 0
        // yields an empty string.
        int l = buffer.length;
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] == 0) {
                l = i;
                break;
            }
        }
        byte[] tbuffer = new byte[l];
        Arrays.fill(tbuffer, (byte) 0x00);
        System.arraycopy(buffer, 0, tbuffer, 0, l);
        String tailerData = "";
        try {
            // Every Java platform must support UTF-8, so the catch branch only leaves the result
            // as "". The String constructor replaces malformed bytes instead of throwing.
            tailerData = new String(tbuffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tailerData;
    }

    //十六进制字符串转换成字节数组
    public static byte[] Hex2Bytes(String hex) {
        // getBytes uses the platform default charset. For ASCII hex digits each character becomes
        // one byte, so every two bytes hold one hex pair, and "FEEF" gives two result bytes.
        byte[] bts = hex.getBytes();
        int len = bts.length;
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // With an odd-length string the last two-byte window runs past the end and throws. A
            // pair that is not hex throws NumberFormatException.
            String subStr = new String(bts, i, 2);
            int b = Integer.parseInt(subStr, 16);
            // The cast keeps the low eight bits, so 0xFE (254) is stored as -2.
            result[i / 2] = (byte) b;
        }
        return result;
    }

    //获取模式标题
    public static String getTitle(Context context, int pos) {
        // Positions 0..7 map to eight mode titles; any other position returns "".
        String title = "";
        switch (pos) {
            case 0:
                title = context.getString(R.string.mode_1);
                break;
            case 1:
                title = context.getString(R.string.mode_2);
                break;
            case 2:
                title = context.getString(R.string.mode_3);
                break;
            case 3:
                title = context.getString(R.string.mode_4);
                break;
            case 4:
                title = context.getString(R.string.mode_5);
                break;
            case 5:
                title = context.getString(R.string.mode_6);
                break;
            case 6:
                title = context.getString(R.string.mode_7);
                break;
            case 7:
                title = context.getString(R.string.mode_8);
                break;
        }
        return title;
    }
}
