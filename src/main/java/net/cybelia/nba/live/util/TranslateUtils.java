package net.cybelia.nba.live.util;

import android.content.Context;
import android.os.Build;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.Locale;

public class TranslateUtils {

    /**
     * Converts Simplified to Traditional Chinese when the locale is zh-TW, zh-HK or zh-Hant, and
     * returns the text unchanged otherwise. Null stays null.
     */
    public static String translate(Context context, String text) {
        if (text == null) {
            return null;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (isTraditional(locale)) {
            return ZhConverterUtil.toTraditional(text);
        }
        return text;
    }

    private static boolean isTraditional(Locale locale) {
        if (locale == null || !"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country)) {
            return true;
        }
        // Locale.getScript exists from API 21.
        return Build.VERSION.SDK_INT >= 21 && "Hant".equals(locale.getScript());
    }
}
