package app.dsp.nativead;

import java.util.List;

import ad.bid.BaseResponse;
import app.ad.sdk.core.api.dsp.nativead.DspAdObject;

/**
 * Reads the own DSP's answer: code 0 is success and every payload item becomes one DspNativeAd.
 */
public class DspDataProcess extends BaseResponse<DspAdObject, DspAdObject.Payload.Item> {

    @Override
    public Class<DspAdObject> getDataClass() {
        return DspAdObject.class;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    @Override
    public List<DspAdObject.Payload.Item> getItems() {
        return data.payload == null ? null : data.payload.items;
    }

    @Override
    public String getMessage() {
        return data.msg;
    }
}
