/*
 * Step or index numbers 1 to 8, where each name only restates its value.
 */
package reader.ad.constants;

/**
 * 步骤/索引常量
 */
public interface StepTypes {
    int STEP_1 = 1;
    int STEP_2 = 2;
    int STEP_3 = 3;
    int STEP_4 = 4;
    int STEP_5 = 5;
    int STEP_6 = 6;
    int STEP_7 = 7;
    int STEP_8 = 8;
}
