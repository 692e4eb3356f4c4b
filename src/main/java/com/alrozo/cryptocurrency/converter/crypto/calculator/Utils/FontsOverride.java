package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces with a font from the app's assets.
 */
public final class FontsOverride {

    /**
     * staticTypefaceFieldName names a static field of Typeface, such as "DEFAULT"; a name with no
     * such field changes nothing.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, Typeface.createFromAsset(context.getAssets(), fontAssetName));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("FontsOverride", "Typeface has no field " + staticTypefaceFieldName);
        }
    }
}
