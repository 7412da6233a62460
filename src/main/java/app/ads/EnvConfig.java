/*
 * Gives fixed answers: ENV_NAME is "prod", and the three methods return the constants false, true
 * and false.
 */
package app.ads;

/**
 * 环境配置
 */
public class EnvConfig {
    public static final String ENV_NAME = "prod";

    /**
     * 是否为 Release 构建
     */
    public static boolean isReleaseBuild() {
        return false;
    }

    public static boolean isSandboxMode() {
        return true;
    }

    /**
     * 是否为调试模式
     */
    public static boolean isDebugMode() {
        return false;
    }

}
