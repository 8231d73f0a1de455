/*
 * Maps a language code to a Locale and applies it to an app's resources. changeAppLanguage changes
 * the existing Resources configuration in place, while attachBaseContext, on API 24 and up,
 * returns a new Context built from a configuration carrying the locale. Both pick the locale
 * through getLocaleByLanguage.
 */
package com.dalleno.mybase.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {

    private static final String TAG = "LanguageUtil";


    public static void changeAppLanguage(Context context, String mLanguage) {
        // A null or empty code means no choice was made, so the current configuration is left as
        // it is.
        if (TextUtils.isEmpty(mLanguage)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocaleByLanguage(mLanguage));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    public static Context attachBaseContext(Context context, String language) {
        // Below API 24 the context is returned untouched, because LocaleList, used in
        // updateResources, exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context, language);
        }
        return context;
    }


    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // A one-entry list makes this locale the only one in the list, not just the first.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }


    /**
     * The language must not be null, because the first equals call would throw. A code with no
     * match falls back to English, the same result as the English code.
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale;

        if (language.equals(LanguageType.CHINESE.getLanguage())) {//中文
            locale = Locale.SIMPLIFIED_CHINESE;

        }else if (language.equals(LanguageType.ENGLISH.getLanguage())) {//英语
            locale = Locale.ENGLISH;

        }else if (language.equals(LanguageType.GL.getLanguage())) {
            locale = new Locale(LanguageType.GL.getLanguage());

        }else if (language.equals(LanguageType.HU.getLanguage())) {
            locale = new Locale(LanguageType.HU.getLanguage());

        }else if (language.equals(LanguageType.ID.getLanguage())) {//印尼
            locale = new Locale(LanguageType.ID.getLanguage());

        }else if (language.equals(LanguageType.JA.getLanguage())) {//日语
            locale = Locale.JAPANESE;

        }else if (language.equals(LanguageType.TH.getLanguage())) {//泰语
            locale = new Locale(LanguageType.TH.getLanguage());

        }else if (language.equals(LanguageType.VI.getLanguage())) {//越南语
            locale = new Locale(LanguageType.VI.getLanguage());

        }else if (language.equals(LanguageType.RU.getLanguage())) {//俄语
            locale = new Locale(LanguageType.RU.getLanguage());

        }else {//默认语言
            locale = Locale.ENGLISH;
        }

        return locale;
    }
}
