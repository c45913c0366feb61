/*
 * Points a Fresco SimpleDraweeView at an image chosen by the argument's runtime type, falling back
 * to the avatar mipmap.
 */
package com.obmevo.hc.driver.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

public class FrescoUtil {
    public static void display(SimpleDraweeView simpleDraweeView, Object imgUrl) {
        Uri uri = null;
        if (imgUrl instanceof String) {
            uri = Uri.parse((String) imgUrl);
        } else if (imgUrl instanceof Integer) {
            uri = Uri.parse("res:///" + imgUrl);
        } else {
            // Null and every other type land here.
            uri = Uri.parse("res:///" + R.mipmap.avatar);
        }

        if (uri != null) {
            simpleDraweeView.setImageURI(uri);
        }
    }
}
