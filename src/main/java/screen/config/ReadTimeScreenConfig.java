package screen.config;

import java.util.List;

import ad.bid.Payload;

/**
 * Server config of the read-time interstitial (layout 5003): its tiers in ascending read time.
 */
public class ReadTimeScreenConfig implements Payload {

    public List<ReadTimeTask> taskList;

    public List<ReadTimeTask> getTaskList() {
        return taskList;
    }

    @Override
    public String toString() {
        return "ReadTimeScreenConfig{taskList=" + taskList + '}';
    }
}
