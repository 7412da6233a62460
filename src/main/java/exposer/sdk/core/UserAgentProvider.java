package exposer.sdk.core;

/**
 * The User-Agent header the SDK's loads send: the system's HTTP agent.
 */
public class UserAgentProvider {

    public static String userAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
