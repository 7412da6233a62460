// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): native ad callbacks.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onNoAD(AdError error);

    void onAdShow(NativeResponse ad);

    void onClick(NativeResponse ad);

    void onAdClose();
}
