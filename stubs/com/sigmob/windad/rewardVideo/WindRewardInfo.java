// Stand-in for the Sigmob ad SDK (com.sigmob.windad): what a finished rewarded video grants (the app reads nothing from it).
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}
