/*
 * Builds a table from each InitState ordinal to the case number that switches over InitState use.
 */
package com.moloco.sdk.internal.services.init;

/**
 * Maps InitState constants to switch case indices.
 */
public abstract class InitStateMapping {
    public static final int[] $SwitchMap$com$moloco$sdk$internal$services$init$InitState;

    static {
        // Ordinal 5 maps to case 1, and ordinals 0 to 4 map to cases 2 to 6. Any other ordinal
        // stays 0, which matches no case.
        int[] map = new int[InitState.values().length];
        try {
            map[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$internal$services$init$InitState = map;
    }
}
