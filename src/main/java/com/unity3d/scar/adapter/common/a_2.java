/*
 * Error type of the GMA domain, built on i_2 with a b_2 code, an optional message and extra
 * parameters.
 */
package com.unity3d.scar.adapter.common;

import metadata.PlacementInfo;

public final class a_2 extends i_2 {
    public a_2(Object... params) {
        // Without a code, the error defaults to SCAR_NOT_PRESENT with a null message.
        super(b_2.SCAR_NOT_PRESENT, null, params);
    }

    public a_2(b_2 code, String message, Object... params) {
        super(code, message, params);
    }

    public static a_2 a(PlacementInfo info) {
        // For placement id p1 the message reads "Cannot show ad that is not loaded for placement
        // p1". The id, the secondary id and the message also go into params in that order.
        String message = String.format("Cannot show ad that is not loaded for placement %s", info.placementId);
        String placementId = info.placementId;
        String secondaryId = info.secondaryId;
        Object[] params = new Object[]{placementId, secondaryId, message};
        return new a_2(b_2.AD_NOT_LOADED_ERROR, message, params);
    }

    public String getDomain() {
        return "GMA";
    }
}
