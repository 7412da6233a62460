// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): marks a value that may be null.
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
