/*
 * Pairs ad error codes with messages: the 200xx codes that sit beside a literal have fixed English
 * text, and the messages at the end come from localized string resources.
 */
package app.ad.constant;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;

/**
 * @Description 广告错误码与错误信息
 */
public interface AdErrorMessages {

    int CODE_20000                  = 20000;
    String MESSAGE_NO_CP_ACCESS     = "no access this cp";

    int CODE_20001                 = 20001;
    String MESSAGE_INIT_SDK_FAILED = "init sdk not success";

    int CODE_20003                 = 20003;
    String MESSAGE_CONFIG_LOAD_FAILED = "config load fail";

    int CODE_20004                  = 20004;
    String MESSAGE_AD_CONFIG_INVALID= "ad config invalid";

    int CODE_20005                  = 20005;
    String MESSAGE_AD_INVALID       = "ad invalid";

    int CODE_20006                  = 20006;

    int CODE_20007                  = 20007;

    int CODE_20008                  = 20008;

    int CODE_20009                  = 20009;

    int CODE_20010                  = 20010;

    int CODE_20011                  = 20011;

    int CODE_20012                  = 20012;

    int CODE_20013                  = 20013;

    int CODE_20014                  = 20014;
    String MESSAGE_LOAD_AD_EXCEPTION = "load ad exception";

    int CODE_30000                  = 30000;

    int CODE_30001                  = 30001;

    /**
     * Unlike the literals above, these resource-backed fields are not compile-time constants. They
     * are computed once, when the interface is first initialized, from whatever
     * AppContext.getContext() returns at that moment, and later locale changes do not alter them.
     */
    String MESSAGE_NO_SLOT = YYUtils.getString(AppContext.getContext(), R.string.yyad_no_slot);

    /**
     * Kept as a resource ID rather than text, so callers resolve it when they use it.
     */
    int RES_NO_SCENE = R.string.yyad_no_scene;

    String MESSAGE_TYPE_ERROR = YYUtils.getString(AppContext.getContext(), R.string.yyad_type_error);

    String MESSAGE_NO_FIT_AD = YYUtils.getString(AppContext.getContext(), R.string.yyad_no_fit_ad);

    String MESSAGE_CONTEXT_NULL = YYUtils.getString(AppContext.getContext(), R.string.yyad_context_null);

    String MESSAGE_CALL_FUNCTION_ERROR = YYUtils.getString(AppContext.getContext(), R.string.yyad_call_function_error);
}
