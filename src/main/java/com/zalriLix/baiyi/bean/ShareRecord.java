/*
 * Read-only holder of two ints, the lucky draw switch and draw count, with getters only.
 */
package com.zalriLix.baiyi.bean;

/**
 * 分享抽奖记录实体类
 * luckyDrawTimes 抽奖次数
 * luckyDrawSwitch 抽奖开关
 */
public class ShareRecord {
    private int luckyDrawSwitch;
    private int luckyDrawTimes;

    public int getLuckyDrawSwitch() {
        return luckyDrawSwitch;
    }

    public int getLuckyDrawTimes() {
        return luckyDrawTimes;
    }
}
