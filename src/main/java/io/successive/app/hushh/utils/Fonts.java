package io.successive.app.hushh.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's two typefaces, read from the assets. REGULAR is also Calligraphy's default font.
 */
public class Fonts {

    public static final String REGULAR = "fonts/Regular.ttf";
    public static final String BOLD = "fonts/Bold.ttf";

    public static Typeface regularText(Context context) {
        return Typeface.createFromAsset(context.getAssets(), REGULAR);
    }

    public static Typeface boldText(Context context) {
        return Typeface.createFromAsset(context.getAssets(), BOLD);
    }

    /** Sets the regular typeface on every TextView in the tree under view. */
    public static void overrideFonts(Context context, View view) {
        apply(view, regularText(context));
    }

    /** Sets the bold typeface on every TextView in the tree under view. */
    public static void overrideBoldFonts(Context context, View view) {
        apply(view, boldText(context));
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
