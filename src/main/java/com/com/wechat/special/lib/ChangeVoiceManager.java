package com.com.wechat.special.lib;

import java.util.List;

public class ChangeVoiceManager {
    private List<MenuItem> payTypes = null;
    private static ChangeVoiceManager instance;
    public static ChangeVoiceManager getInstance() {
        if (instance == null) {
            instance = new ChangeVoiceManager();
        }
        return instance;
    }
    public List<MenuItem> getPayTypes() {
        if (payTypes == null) {
            payTypes = ItemProvider.getFilterItems();
        }
        return payTypes;
    }
    public void selectPayType(int order) {
        for (MenuItem item : payTypes) {
            item.selected = false;
        }
        payTypes.get(order).selected = true;
    }

    public MenuItem getPayType(int order) {
        try {
            return payTypes.get(order);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
