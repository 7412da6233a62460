package app.meituan.rtb.parser;

import com.evveza.thirdparty.api.partener.mt.response.MTApiResponse;

import java.util.List;

import ad.bid.BaseResponse;
import okhttp3.ResponseBody;

/**
 * Reads a Meituan RTB answer (protobuf body). A body that cannot be read leaves no data, which the
 * loader reports as an error.
 */
public class MeituanResponseParser extends BaseResponse<MTApiResponse, MTApiResponse.Ad> {

    @Override
    public void parseBody(ResponseBody body) {
        try {
            data = MTApiResponse.parse(body.bytes());
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
    }

    @Override
    public boolean isSuccess() {
        return data != null && data.code == MTApiResponse.CODE_OK;
    }

    /** -2 when no answer could be read. */
    @Override
    public int getStatusCode() {
        return data == null ? -2 : data.code;
    }

    @Override
    public List<MTApiResponse.Ad> getItems() {
        return data == null ? null : data.ads;
    }

    @Override
    public Class<MTApiResponse> getDataClass() {
        return MTApiResponse.class;
    }

    @Override
    public String getMessage() {
        return data == null || data.message == null ? "" : data.message;
    }

    /**
     * The partner blocked this device: the loader stops asking for a while.
     */
    public boolean isBlockDeviceId() {
        return data != null && data.code == MTApiResponse.CODE_BLOCKED_DEVICE;
    }
}
