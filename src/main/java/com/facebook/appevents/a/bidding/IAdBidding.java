package com.facebook.appevents.a.bidding;

//广告参与竞价的接口
public interface IAdBidding
{
    /**
     * 竞价，更新价格
     */
    void bidQueryPrice();

    /**
     * 通知竞价获胜
     */
    void notifyWin();

    /**
     * 通知竞价失败
     */
    void notifyLoss();
}
