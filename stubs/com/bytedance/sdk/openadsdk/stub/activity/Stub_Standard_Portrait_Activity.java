// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: the SDK's portrait ad activity (callers only test for it).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
