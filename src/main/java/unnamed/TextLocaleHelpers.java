package unnamed;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

/**
 * Static wrappers that parse an HTML string into Spanned text with a fixed flags value, and return
 * the first locale in a LocaleList.
 */
public final class TextLocaleHelpers {
    public static Spanned fromHtmlText(String s) {
        return Html.fromHtml(s, 63);
    }

    public static Locale getPrimaryLocale(LocaleList list) {
        return list.get(0);
    }
}
