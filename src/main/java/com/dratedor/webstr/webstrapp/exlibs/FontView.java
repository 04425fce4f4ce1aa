/*
 * A Button that draws its text with the icon font from the material_icons.ttf asset, so a glyph
 * code set as the text shows as an icon. Every constructor runs the superclass setup first and
 * then setFont, and the typeface is loaded once into a static field shared by all instances.
 */
package com.dratedor.webstr.webstrapp.exlibs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class FontView extends Button {

    private static Typeface typeface = null;

    public FontView(Context context) {
        super(context);
        setFont(context);
    }

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public FontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }

    private void setFont(Context context) {
        // The layout editor preview skips the asset load and keeps the default font.
        if (!isInEditMode()) {
            // Static font cache
            if (typeface == null) {
                try {
                    // If loading throws, the field stays null, so the next instance tries again
                    // and this one gets setTypeface(null).
                    typeface = Typeface.createFromAsset(context.getAssets(), "material_icons.ttf");
                } catch (RuntimeException e) {
                }
            }

            setTypeface(typeface);
        }
    }

}
