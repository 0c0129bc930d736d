/*
 * Immutable record of one touch on a banner view: the view's position and size plus the touch
 * coordinates, all as ints, with value equality, hashing and text. The fields are declared
 * touch-first. The constructor, equals, hashCode and toString all use the order position, height,
 * width, touch.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

public final class BannerAdTouch {
    public final int touchX;
    public final int touchY;
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;
    /**
     * Height comes before width here. Swapped size arguments still compile and silently exchange
     * the two values.
     */
    public BannerAdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BannerAdTouch)) {
            return false;
        } else {
            BannerAdTouch touch = (BannerAdTouch)other;
            if (this.viewPositionX != touch.viewPositionX) {
                return false;
            } else if (this.viewPositionY != touch.viewPositionY) {
                return false;
            } else if (this.viewSizeHeight != touch.viewSizeHeight) {
                return false;
            } else if (this.viewSizeWidth != touch.viewSizeWidth) {
                return false;
            } else if (this.touchX != touch.touchX) {
                return false;
            } else {
                return this.touchY == touch.touchY;
            }
        }
    }

    public int hashCode() {
        int hash = Integer.hashCode(this.viewPositionX);
        hash = hash * 31 + Integer.hashCode(this.viewPositionY);
        hash = hash * 31 + Integer.hashCode(this.viewSizeHeight);
        hash = hash * 31 + Integer.hashCode(this.viewSizeWidth);
        hash = hash * 31 + Integer.hashCode(this.touchX);
        // Each field is folded in with a factor of 31 in constructor order. For example,
        // viewPositionX 1 with all others 0 gives 31^5 = 28629151.
        return hash * 31 + Integer.hashCode(this.touchY);
    }

    /**
     * Prints the fields in constructor order, for example BannerAdTouch(viewPositionX=0,
     * viewPositionY=0, viewSizeHeight=50, viewSizeWidth=320, touchX=10, touchY=20).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder().append("BannerAdTouch(viewPositionX=").append(this.viewPositionX).append(", viewPositionY=").append(this.viewPositionY);
        builder.append(", viewSizeHeight=").append(this.viewSizeHeight).append(", viewSizeWidth=").append(this.viewSizeWidth);
        return builder.append(", touchX=").append(this.touchX).append(", touchY=").append(this.touchY).append(')').toString();
    }
}
