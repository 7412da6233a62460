package tanx.oaid.flags;

/**
 * Shared key names, plus the value the limit state starts from.
 */
public interface OaidFlags {
    /**
     * key for limit state
     */
    String KEY_LIMIT_STATE = "oa_id_limit_state";

    /**
     * key for flag
     */
    String KEY_FLAG = "oa_id_flag";

    /**
     * initial limit state value
     */
    int STATE_INITIAL = 0;
}
