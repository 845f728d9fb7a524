package com.mivorio.dev908196.app1071888;

/**
 * The app's custom view attributes.
 */
public final class ViewAttrs {
    private ViewAttrs() {
    }

    public static final class Styleable {
        /**
         * In the order AspectRatioImageView reads them: flags, heightRatio, ratioParent, widthRatio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
