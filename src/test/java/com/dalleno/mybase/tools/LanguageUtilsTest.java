/*
 * Checks under Robolectric that LanguageUtils.attachBaseContext turns a language code into the
 * first locale of the returned context's configuration. It also checks that an unknown code falls
 * back to English.
 */
package com.dalleno.mybase.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain Application instead of the app's own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilsTest {

    /**
     * Reads locale index 0 of the context that attachBaseContext returns for the code.
     */
    private static Locale localeFor(String code) {
        return LanguageUtils.attachBaseContext(RuntimeEnvironment.getApplication(), code)
                .getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void savedCodeBecomesTheLocaleOfTheAttachedContext() {
        assertEquals("ja", localeFor(LanguageType.JA.getLanguage()).getLanguage());
        assertEquals("ru", localeFor(LanguageType.RU.getLanguage()).getLanguage());
        // For "zh" the whole Locale is compared, so the region must match SIMPLIFIED_CHINESE and
        // not only the language.
        assertEquals(Locale.SIMPLIFIED_CHINESE, localeFor(LanguageType.CHINESE.getLanguage()));
    }

    @Test
    public void unknownCodeFallsBackToEnglish() {
        // An unknown code such as "xx" yields exactly Locale.ENGLISH.
        assertEquals(Locale.ENGLISH, localeFor("xx"));
    }
}
