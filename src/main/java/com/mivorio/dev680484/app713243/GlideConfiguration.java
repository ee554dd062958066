package com.mivorio.dev680484.app713243;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override public final void a(GlideBuilder builder) {
        // Decodes bitmaps at 4 bytes per pixel with alpha, trading memory for colour depth.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
