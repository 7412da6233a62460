/*
 * Static helpers that load the benefit page's reward activity and turn its video-task style into
 * reward levels. loadBenefitAct either replays the activity held in BenefitCache or fetches the
 * welfare config and keeps its first block's first activity, caching it for later calls.
 * loadVideoLevels takes the activity from the supporter, parses the style JSON and overlays
 * progress from the task extra. Missing or mismatched data fails the flow with a RequestException
 * of code -11.
 */
package app.benefit.cash;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.flow.net.RequestException;
import com.evveza.adreader.bean.cash.BenefitActBean;
import com.evveza.adreader.bean.cash.BenefitBlockBean;
import com.evveza.adreader.bean.cash.BenefitInfoConf;
import com.evveza.adreader.bean.cash.BenefitStyleBean;
import com.evveza.adreader.bean.cash.LevelListBean;
import com.evveza.adreader.bean.cash.TaskVideoStyleDTO;
import com.evveza.common.util.Util;

import java.util.List;

import app.common.coroutine.task.AsyncRunner;
import app.flow.core.request.RequestFlow;
import app.flow.core.request.ValueSubject;
import app.flow.core.request.http.HttpRequest;
import app.flow.core.request.http.HttpRequests;
import app.hook.model.PageMarker;
import app.reader.store.benefit.BenefitCache;
import lib.event.bus.EventBusHolder;

public final class BenefitDataLoader {

    public static RequestFlow<BenefitActBean> loadBenefitAct(BenefitSupporter benefitSupporter, boolean isCache) {
        BenefitActBean benefitActBean = (BenefitActBean) BenefitCache.get("key_memory_benefit_list");
        if (benefitActBean != null && isCache) {
            ValueSubject<BenefitActBean> product = new ValueSubject<BenefitActBean>() {
            };
            // The subject is wrapped before next feeds it the cached bean, and callers get the
            // same RequestFlow type as from the network path.
            RequestFlow<BenefitActBean> requestFlow = AsyncRunner.wrap(product);
            product.next(benefitActBean);
            return requestFlow;
        }
        return HttpRequests.create(new HttpRequest<BenefitInfoConf>() {
            {
                setUrl("https://reader-api.example/goway/benefit/app/assemble/getWelfareCfg");
            }
        }).map(benefitInfoConf -> {
            BenefitInfoConf.BenefitInfoBean benefitInfoBean;
            // Every empty level of the response (data, block list, first block, act list) raises
            // the same -11 error; only the first block and its first activity are ever used.
            if (benefitInfoConf == null || benefitInfoConf.getData() == null) {
                throw new RequestException("数据为空", -11);
            }
            benefitInfoBean = benefitInfoConf.getData();
            List<BenefitBlockBean> blockList = benefitInfoBean.getBlockList();
            if (blockList == null || blockList.size() <= 0) {
                throw new RequestException("数据为空", -11);
            }
            BenefitBlockBean benefitBlockBean = blockList.get(0);
            if (benefitBlockBean == null) {
                throw new RequestException("数据为空", -11);
            }
            List<BenefitActBean> actList = benefitBlockBean.getActList();
            if (actList == null || actList.size() <= 0) {
                throw new RequestException("数据为空", -11);
            }
            BenefitActBean actBean = actList.get(0);
            // An activity whose task type is not 2 is rejected like missing data.
            if (actBean.getTaskType() != 2) {
                throw new RequestException("数据为空", -11);
            }
            // The cache is written only after all checks pass, so a rejected response keeps the
            // previous entry; a PageMarker event is then posted on the event bus.
            BenefitCache.put("key_memory_benefit_list", actBean);
            EventBusHolder.getInstance().post(new PageMarker());
            return actBean;
        }).POST();
    }


    public static RequestFlow<List<LevelListBean>> loadVideoLevels(BenefitSupporter benefitSupporter) {
        return benefitSupporter.queryBenefitAct(true).map(benefitActBean -> {
            if (benefitActBean == null) {
                throw new RequestException("数据为空", -11);
            }
            List<BenefitStyleBean> styleList = benefitActBean.getStyleList();
            if (styleList == null || styleList.size() <= 0) {
                throw new RequestException("数据为空", -11);
            }
            BenefitStyleBean benefitStyleBean = styleList.get(0);
            if (benefitStyleBean == null || TextUtils.isEmpty(benefitStyleBean.getExtra())) {
                throw new RequestException("数据为空", -11);
            }

            // contains is a substring test: a posSet of "3" or "13" passes, while "12" or an empty
            // one fails.
            if (TextUtils.isEmpty(benefitStyleBean.getPosSet()) || !benefitStyleBean.getPosSet().contains("3")) {
                throw new RequestException("数据为空", -11);
            }
            TaskVideoStyleDTO taskVideoStyleDTO =
                    Util.Gson.fromJson(benefitStyleBean.getExtra(), TaskVideoStyleDTO.class);
            if (taskVideoStyleDTO == null) {
                throw new RequestException("数据为空", -11);
            }
            List<LevelListBean> levelList = taskVideoStyleDTO.getList();
            if (levelList == null || levelList.size() <= 0) {
                throw new RequestException("数据为空", -11);
            }
            // 更新等级状态
            String taskExtra = benefitActBean.getTaskExtra();
            // Without task extra, or when it parses to null or lacks a list, the level definitions
            // are returned with no progress applied.
            if (TextUtils.isEmpty(taskExtra)) {
                return levelList;
            }
            TaskVideoStyleDTO progressLoadGs =
                    Util.Gson.fromJson(taskExtra, TaskVideoStyleDTO.class);
            if (progressLoadGs == null||progressLoadGs.getList()==null) {
                return levelList;
            }
            List<LevelListBean> progressLoad = progressLoadGs.getList();
            // Progress is copied by index onto the parsed levels in place: with 4 levels and 2
            // progress entries, levels 0 and 1 take key, reward status, finish count and count
            // from progress while levels 2 and 3 keep theirs; surplus progress entries are
            // ignored.
            for (int i = 0; i < levelList.size(); i++) {
                if(i<progressLoad.size()) {
                    levelList.get(i).setKey(progressLoad.get(i).getKey());
                    levelList.get(i).setRewardStatus(progressLoad.get(i).getRewardStatus());
                    levelList.get(i).setFinishCount(progressLoad.get(i).getFinishCount());
                    levelList.get(i).setCount(progressLoad.get(i).getCount());
                }
            }

            return levelList;
        });
    }

    public static RequestFlow<BenefitActBean> fetchBenefitAct(BenefitSupporter benefitSupporter) {
        return benefitSupporter.queryBenefitAct(false);
    }

    public static Context getAppContext(BenefitSupporter benefitSupporter) {
        return null;
    }


}
