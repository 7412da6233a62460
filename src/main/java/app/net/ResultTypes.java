/*
 * Result types for asynchronous requests: FinishedCallback receives a ResultInfo with a return
 * code, description and statistics, and DataCallback receives a DataChunk carrying bytes.
 */
package app.net;

import anetwork.channel.statist.StatisticData;

public class ResultTypes {
    public interface ResultInfo {
        int getRetCode();

        String getDesc();

        StatisticData getStatisticData();
    }

    public interface DataChunk {
        byte[] getData();
        int getLength();
        int getIndex();
        String getDesc();
        int getSize();
    }
}
