/*
 * Declares the presenter and two view roles for classification screens: one view receives the
 * whole parsed ClassifyInfo, the other receives the pieces of one matching classification. Both
 * views get failures through loadError with a code and message, and each view is handed its
 * presenter through setPresenter from BaseContractView.
 */
package app.contract.classify;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.base.BaseContractView;

import java.util.List;

import app.contract.classify.data.ClassifyInfo;

public interface ClassifyContract {

    interface Presenter {
        void loadClassifyInfo(String type);
        void loadSecondClassify(int classifyId);
        void cancel();
    }

    interface SecondClassifyView extends BaseContractView<Presenter> {
        void showSecondClassify(BookClassifyBean.SecondClassifyBean cl2Bean,
                                List<BookClassifyBean.ModuleBean> moduleList,
                                BookClassifyBean.BannerListBean bannerList,
                                List<BookClassifyBean.EntryBean> entryList);
        void loadError(int code, String error);
    }

    interface ClassifyInfoView extends BaseContractView<Presenter> {
        void showClassifyInfo(ClassifyInfo info);
        void loadError(int code, String error);
    }

}
