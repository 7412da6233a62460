/*
 * View and presenter interfaces for a paged matrix info load: the view gets MatrixInfoData or an
 * error code and message.
 */
package app.matrix.info;

import com.evveza.common.base.BaseContractView;

import app.matrix.info.model.MatrixInfoData;

public interface MatrixInfoContract {
    interface View2 extends BaseContractView<Presenter> {
        void loadSuccess(MatrixInfoData data);
        void loadError(int code, String msg);
    }

    interface Presenter {
        void loadMatrixInfo(int adsPosId, int page, int psize);
        void cancel();
    }
}
