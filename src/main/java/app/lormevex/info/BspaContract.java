/*
 * Pairs a view that receives channel info or one of two error callbacks with a presenter that
 * loads a channel by id and can cancel the load.
 */
package app.lormevex.info;

import com.evveza.common.base.BaseContractView;

import app.reader.feature.bspa.info.bean.BspaInfoBean;

public interface BspaContract {

    interface BspaView extends BaseContractView<BspaPresenter> {
        void loadSuccess(BspaInfoBean bspaInfoBeanList);

        void loadErrorNoNet(int errorCode, String meg);

        void loadErrorNoData(int errorCode, String meg);
    }

    interface BspaPresenter {
        void loadChannel(int chanId);

        /**
         * 取消
         */
        void cancel();
    }
}
