package app.benefit.cash;

import com.evveza.adreader.bean.RegisterBean;
import com.evveza.adreader.bean.cash.BenefitInfoConf;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.bean.cash.NotifyEntity;
import com.evveza.common.BaseEntity;
import com.lrz.coroutine.flow.net.RequestException;

import java.util.HashMap;
import java.util.Map;

import app.store.kv.CacheStore;
import app.config.prefs.SignConf;
import app.data.model.SignInData;
import app.flow.core.request.RequestFlow;
import app.flow.core.request.ValueSubject;
import app.flow.core.request.http.HttpRequest;
import app.flow.core.request.http.HttpRequests;

/**
 * The requests of a sign-in host. The sign page (today's and tomorrow's prize) is kept in SignConf
 * and may be answered from there; signing in sends the day (empty for today) and whether it was
 * automatic. Cash, reward and login go to CashRepository, the welfare config to its endpoint.
 * The flows are made ready to post; they start on execute().
 */
public final class PageRequestFactory {

    static final String SIGN_INFO = "https://reader-api.example/goway/benefit/app/sign/getInfo";
    static final String SIGN_IN = "https://reader-api.example/goway/benefit/app/sign/signIn";
    static final String WELFARE_CFG = "https://reader-api.example/goway/benefit/app/assemble/getWelfareCfg";

    private PageRequestFactory() {
    }

    /** The sign page; with useCache and a stored page, the stored one. */
    public static RequestFlow<SignInData> pageFlow(SignHost host, boolean useCache) {
        SignInData stored = CacheStore.INSTANCE.get(SignConf.class).getContinueReadAge();
        if (useCache && stored != null) {
            ValueSubject<SignInData> subject = new ValueSubject<>();
            subject.next(stored);
            return subject.getFlow();
        }
        return signData(SIGN_INFO, new HashMap<>());
    }

    /** The sign page for a page code. */
    public static RequestFlow<SignInData> pageFlow(SignHost host, int code) {
        Map<String, String> params = new HashMap<>();
        params.put("pageCode", String.valueOf(code));
        return signData(SIGN_INFO, params);
    }

    public static RequestFlow<CashAccountBean> cashFlow(SignHost host, boolean forceRefresh) {
        return CashRepository.loadCashAccount(host, forceRefresh);
    }

    /** The reward of a page code, told to the cash account. */
    public static RequestFlow<NotifyEntity> cashFlow(SignHost host, int code) {
        return CashRepository.notifyRewardWithoutEcpm(host, String.valueOf(code), 0);
    }

    /** Signs today in; auto tells the server the app did it by itself. */
    public static RequestFlow<SignInData> signFlow(SignHost host, boolean auto) {
        return signFlow(host, "", auto);
    }

    public static RequestFlow<SignInData> signFlow(SignHost host) {
        return signFlow(host, false);
    }

    /** Signs the given day in (a missed day is patched). */
    public static RequestFlow<SignInData> signFlow(SignHost host, String day, boolean auto) {
        Map<String, String> params = new HashMap<>();
        params.put("day", day);
        params.put("auto", auto ? "1" : "0");
        return signData(SIGN_IN, params);
    }

    public static RequestFlow<RegisterBean> loginFlow(SignHost host) {
        return CashRepository.registerAccount(host);
    }

    public static RequestFlow<BenefitInfoConf> benefitFlow(SignHost host) {
        return HttpRequests.create(new HttpRequest<BenefitInfoConf>() {
            {
                setUrl(WELFARE_CFG);
            }
        }).method(1);
    }

    /** A sign answer, stored as the current sign page. */
    private static RequestFlow<SignInData> signData(String url, Map<String, String> params) {
        return HttpRequests.create(new HttpRequest<BaseEntity<SignInData>>() {
            {
                setUrl(url);
                getParams().putAll(params);
            }
        }).map(entity -> {
            if (entity == null || entity.getData() == null) {
                throw new RequestException("数据为空", -11);
            }
            CacheStore.INSTANCE.get(SignConf.class).setContinueReadAge(entity.getData());
            return entity.getData();
        }).method(1);
    }
}
