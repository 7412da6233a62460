package app.download;

/**
 * Reader layout constants shared by the page views.
 */
public class PersonalConstants {
    /** Space kept above the page text in the vertical scroll mode (px); no header bar is drawn there. */
    public static int topOffset = 0;
}
