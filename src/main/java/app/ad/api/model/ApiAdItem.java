package app.ad.api.model;

import ad.bid.BaseData;

/**
 * API广告项数据模型
 */
public class ApiAdItem extends BaseData {

}
