package tm.tc.t0;

/**
 * Stand-in for an obfuscated library marker annotation (a nullness-style marker on parameters
 * and methods); it carries no behaviour.
 */
public @interface ta_2 {
}
