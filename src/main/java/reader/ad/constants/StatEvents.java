/*
 * Statistics event identifiers and page tags as string constants. Most event IDs are three
 * hyphen-separated numbers, and they are grouped here by their first number. The page tags share a
 * reader_ prefix. One constant is a URI that uses the app's own scheme instead of http.
 */
package reader.ad.constants;

/**
 * 统计事件常量
 */
public interface StatEvents {

    // ===== 通用事件 =====
    String EVENT_SHOW = "show";
    /**
     * Generic show and click event names, used as plain words rather than numbered IDs.
     */
    String EVENT_CLICK = "click";

    // ===== 12-xx-x 事件 =====
    String EVENT_12_3_1 = "12-3-1";
    String EVENT_12_3_2 = "12-3-2";
    String EVENT_12_3_3 = "12-3-3";
    String EVENT_12_3_4 = "12-3-4";
    String EVENT_12_3_13 = "12-3-13";
    String EVENT_12_3_5 = "12-3-5";
    String EVENT_12_3_6 = "12-3-6";
    String EVENT_12_3_7 = "12-3-7";
    String EVENT_12_3_8 = "12-3-8";
    String EVENT_12_3_14 = "12-3-14";
    String EVENT_12_3_15 = "12-3-15";
    String EVENT_12_3_16 = "12-3-16";
    String EVENT_12_3_17 = "12-3-17";
    String EVENT_12_3_18 = "12-3-18";
    String EVENT_12_3_19 = "12-3-19";
    String EVENT_12_3_20 = "12-3-20";
    String EVENT_12_3_21 = "12-3-21";
    /**
     * The 12-23, 12-27 and 12-28 sub-groups are listed together by their middle number, with gaps
     * where no constant is declared.
     */
    String EVENT_12_23_3 = "12-23-3";
    String EVENT_12_23_4 = "12-23-4";
    String EVENT_12_23_8 = "12-23-8";
    String EVENT_12_23_6 = "12-23-6";
    String EVENT_12_27_1 = "12-27-1";
    String EVENT_12_27_2 = "12-27-2";
    String EVENT_12_27_3 = "12-27-3";
    String EVENT_12_27_4 = "12-27-4";
    String EVENT_12_27_5 = "12-27-5";
    String EVENT_12_28_5 = "12-28-5";
    String EVENT_12_28_6 = "12-28-6";
    String EVENT_12_28_7 = "12-28-7";
    String EVENT_12_28_8 = "12-28-8";
    String EVENT_12_28_9 = "12-28-9";
    String EVENT_12_28_10 = "12-28-10";
    String EVENT_12_3_22 = "12-3-22";
    String EVENT_12_3_23 = "12-3-23";
    String EVENT_12_3_24 = "12-3-24";
    String EVENT_12_3_25 = "12-3-25";
    String EVENT_12_16_1 = "12-16-1";
    String EVENT_12_52_1 = "12-52-1";
    String EVENT_12_62_1 = "12-62-1";
    String EVENT_12_62_2 = "12-62-2";
    String EVENT_12_62_3 = "12-62-3";
    String EVENT_12_62_4 = "12-62-4";
    String EVENT_12_66_1 = "12-66-1";
    String EVENT_12_74_1 = "12-74-1";
    String EVENT_12_74_2 = "12-74-2";
    String EVENT_12_74_3 = "12-74-3";
    String EVENT_12_77_1 = "12-77-1";
    String EVENT_12_77_2 = "12-77-2";
    String EVENT_12_77_3 = "12-77-3";
    String EVENT_12_77_4 = "12-77-4";
    String EVENT_12_77_5 = "12-77-5";
    String EVENT_12_78_1 = "12-78-1";
    String EVENT_12_79_1 = "12-79-1";
    String EVENT_12_81_1 = "12-81-1";

    // ===== 46-xx-x 事件 =====
    String EVENT_46_1_1 = "46-1-1";
    String EVENT_46_1_2 = "46-1-2";
    String EVENT_46_2_1 = "46-2-1";

    // ===== 77-xx-x / 84-xx-x / 30-xx-x 事件 =====
    String EVENT_77_1_1 = "77-1-1";
    String EVENT_77_1_2 = "77-1-2";
    String EVENT_84_1_1 = "84-1-1";
    String EVENT_84_1_2 = "84-1-2";
    String EVENT_84_1_3 = "84-1-3";
    String EVENT_84_1_4 = "84-1-4";
    String EVENT_84_1_5 = "84-1-5";
    String EVENT_30_3_1 = "30-3-1";
    String EVENT_30_3_2 = "30-3-2";
    String EVENT_30_3_3 = "30-3-3";
    String EVENT_66_1_1 = "66-1-1";
    String EVENT_66_1_2 = "66-1-2";

    // ===== 4-xx-x 事件 =====
    String EVENT_4_2_1 = "4-2-1";
    String EVENT_4_3_1 = "4-3-1";
    String EVENT_4_4_1 = "4-4-1";

    // ===== 页面标识 =====
    String PAGE_READER_SCREEN = "reader_screen";
    String PAGE_READER_OPEN = "reader_open";
    String PAGE_READER_BANNER = "reader_banner";
    String PAGE_READER_CHAPTER = "reader_chapter";
    /**
     * A custom-scheme URI path, not a web address.
     */
    String BOOK_READ_URL = "novelapp://bookStore/bookRead";
}
