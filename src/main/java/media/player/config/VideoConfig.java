/*
 * Holds a video view's loading style and autoplay flag, which createVideoView reads. The Builder
 * collects both values; a value left unset stays 0 or false.
 */
package media.player.config;

public class VideoConfig {
    // 加载样式
    public int loadingStyle;
    //是否自动播放
    public boolean autoPlay;


    public static class Builder {
        public int loadingStyle;
        //是否自动播放
        public boolean autoPlay;

        public Builder autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder loadingStyle(int loadingStyle) {
            this.loadingStyle = loadingStyle;
            return this;
        }

        /**
         * Each call makes a new VideoConfig, so one builder can produce several configs.
         */
        public VideoConfig build() {
            VideoConfig builderVideoConfig = new VideoConfig();
            builderVideoConfig.autoPlay = this.autoPlay;
            builderVideoConfig.loadingStyle = this.loadingStyle;
            return builderVideoConfig;
        }
    }
}
