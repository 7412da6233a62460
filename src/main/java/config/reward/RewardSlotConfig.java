package config.reward;

/**
 * The ad config of a reward slot: the slot id its reward video is requested for.
 */
public class RewardSlotConfig {
    private String slotId;

    public String getSlotId() {
        return slotId;
    }
}
