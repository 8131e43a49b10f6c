/*
 * Builds the order-info JSON body that BeautyApi posts to the channel-message and channel-info
 * endpoints. It fills device fields from DeviceInfo, md5 from NativeManager.getinfo on the host
 * context, and the bak and isf fields by comparing PayManager pay data with the order cached by
 * AppDataCache. The finished JSON is lowercased, and an empty string is returned if building fails
 * outside the inner pay block.
 */
package com.solrolor.lib;

import android.content.Context;

import com.com.wechat.special.lib.DailyCheck;
import com.google.gson.Gson;
import com.multiboxing.lib.component.NativeManager;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.HostApplication;
import unnamed.AppFlags;

public class OrderInfoJsonBuilder {
    public static String build() {
        String requestJson = "";
        try {
            OrderInfoRequest requestBean = new OrderInfoRequest();
            requestBean.setPackagename(DeviceInfo.packageName);
            requestBean.setVercode(DeviceInfo.versionCode);
            requestBean.setUniqueid(DeviceInfo.uniqueId);
            requestBean.setImei(DeviceInfo.deviceId);
            requestBean.setChanleid(Integer.parseInt(DeviceInfo.metaValue));
            requestBean.setAndroidver(DeviceInfo.androidId);
            requestBean.setModel(DeviceInfo.model);
            // Unlike BeautyApi.buildOrderInfoJson, md5 comes from NativeManager.getinfo for the
            // host context rather than DeviceInfo.channel.
            requestBean.setMd5(NativeManager.getinfo(HostApplication.getInstance().getHostContext()));
            requestBean.setBrand(DeviceInfo.brand);
            requestBean.setSvername(DeviceInfo.sdkVersion);
            if (AppFlags.payEnabled) {
                boolean isFirst = false;
                try {
                    PayData curPayData = PayManager.getPayData();
                    if (curPayData != null) {
                        requestBean.setBakid(curPayData.uniqueId);
                        // Price types 1 and 4 send baktime -1; any other type sends the raw
                        // payTime.
                        if (curPayData.priceType == 1 || curPayData.priceType == 4){
                            requestBean.setBaktime(-1);
                        }else {
                            requestBean.setBaktime(curPayData.payTime);
                        }

                        Context hostContext = HostApplication.getInstance().getHostContext();
                        OrderInfoResponse orderInfoResponse = AppDataCache.getOrderInfo(hostContext);
                        // No cached order, or a daily check that is due, keeps isf at 0.
                        if (null == orderInfoResponse || DailyCheck.isDailyCheckDue()) {
                            isFirst = false;
                        }else{
                            if (curPayData.priceType == 1 || curPayData.priceType == 4){
                                if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                    isFirst = false;
                                }else {
                                    isFirst = true;
                                }
                            }else if (orderInfoResponse.getPricetype() == 1 || orderInfoResponse.getPricetype() == 4){
                                isFirst = true;
                            }else if ((curPayData.payTime - orderInfoResponse.getEndtime()) > (24 * 3600 * 1000L)) {//超过一天
                                isFirst = true;
                            }
                        }

                        if (isFirst) {
                            requestBean.setIsf(1);
                        }else {
                            requestBean.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestBean.setBakid("");
                requestBean.setBaktime(0);
                requestBean.setIsf(0);
            }

            Gson gson = new Gson();
            requestJson = gson.toJson(requestBean);
            // Lowercases the whole JSON string, keys and values alike, so a model of "SM-G9900" is
            // sent as "sm-g9900".
            requestJson = requestJson.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson;
    }
}
