/*
 * Base for typed server responses: parseBody decodes the JSON body with Gson into the class
 * returned by getDataClass and keeps it in data, while subclasses supply status, message and
 * items.
 */
package ad.bid;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class BaseResponse<B extends BaseData, T> {
    public B data;

    public B getData() {
        return data;
    }

    public abstract boolean isSuccess();
    public abstract int getStatusCode();
    public abstract List<T> getItems();
    public abstract Class<B> getDataClass();
    public abstract String getMessage();

    public boolean isDataEmpty() {
        return data == null;
    }


    /**
     * Reads the body string once; an empty body or an IOException leaves data as it was, so
     * isDataEmpty stays true until a parse succeeds.
     */
    public void parseBody(ResponseBody body) {
        try {
            String responseJson = body.string();
            if (!TextUtils.isEmpty(responseJson)) {
                data = Util.Gson.fromJson(responseJson, getDataClass());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
