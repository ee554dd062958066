package com.mivorio.dev680484.app713243;

final class StyleableAttributes {
    static final class AspectRatioStyleable {
        /**
         * Indices: 0 adjust, 1 heightRatio, 2 ratioParent, 3 widthRatio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
