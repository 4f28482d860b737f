package com.bellatro.frameworkxutil.entities;

/**
 * Row tags; ISSUE and COMMON_PROBLEM share a label yet stay distinct constants.
 */
public enum RowActionEnum {
    MY_MESSAGE,// 我的消息
    PROPERTY_WALLET,// 财产钱包
    PROPERTY_COUPON,// 财产优惠券
    PROPERTY_INTEGRAL,// 财产积分
    MY_LEVEL,// 我的等级
    INVITE,// 我要邀请
    COMMON_PROBLEM,// 常见问题
    FEES,// 收费标准
    SET_UP,// 设置
    CUSTOMER_SERVICE,// 联系客服

    PWD,//用于修改密码
    CITY,//用于城市选择
    OPERATION,//用于运营专员
    TRANSPORTATION,//用于运输专员
    FEEDBACK,//用于意见反馈
    UPGRADE,//用于升级为业务员
    INTRODUCE,//用于业务员介绍
    ISSUE//用于常见问题
}
