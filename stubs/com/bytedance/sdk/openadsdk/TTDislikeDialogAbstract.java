// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: base of a custom "not interested" dialog.
package com.bytedance.sdk.openadsdk;

public abstract class TTDislikeDialogAbstract {
}
