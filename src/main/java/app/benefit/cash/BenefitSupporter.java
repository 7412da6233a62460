/*
 * Supporter contract whose implementations supply the benefit activity (taking an isCache flag), a
 * refreshed copy and its reward level list as RequestFlows, plus a Context.
 */
package app.benefit.cash;

import android.content.Context;

import com.evveza.adreader.bean.cash.BenefitActBean;
import com.evveza.adreader.bean.cash.LevelListBean;
import com.evveza.common.ui.mvp.YLSupporter;

import java.util.List;

import app.flow.core.request.RequestFlow;

public interface BenefitSupporter extends YLSupporter {

    RequestFlow<BenefitActBean> queryBenefitAct(boolean isCache);

    RequestFlow<BenefitActBean> refreshBenefit();

    RequestFlow<List<LevelListBean>> queryLevelList();

    @Override
    Context getContext();

}
