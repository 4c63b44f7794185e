/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: decides which keys the keyboard offers for the selected plate field. */
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

public class KeyboardEngine {

    private static final String PROVINCES = "京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String SPECIALS = "挂学警港澳";

    private boolean hideOKKey = false;

    public void setHideOKKey(boolean hideOKKey) {
        this.hideOKKey = hideOKKey;
    }

    public boolean isHideOKKey() {
        return hideOKKey;
    }

    /** Keys for the field at selectIndex: province, then a letter, then digits and letters. */
    public List<String> update(int selectIndex, boolean newEnergy) {
        String keys;
        if (selectIndex == 0) {
            keys = PROVINCES;
        } else if (selectIndex == 1) {
            keys = LETTERS;
        } else if (selectIndex == 6 && !newEnergy) {
            keys = DIGITS + LETTERS + SPECIALS;
        } else {
            keys = DIGITS + LETTERS;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            list.add(String.valueOf(keys.charAt(i)));
        }
        return list;
    }
}
