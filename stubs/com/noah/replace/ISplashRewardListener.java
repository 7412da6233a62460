// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): the reward hook of rewarded splash ads (the stand-in's splashes carry no reward).
package com.noah.replace;

public interface ISplashRewardListener {
}
