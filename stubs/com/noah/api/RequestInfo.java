// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): extra request options (none are used).
package com.noah.api;

public class RequestInfo {
}
