/*
 * Base for the property tests, adding one seeding step to ScreenTest. joinSunGarden links user 1
 * to house 5 as householder, so the user's community lists hold a second community.
 */
package com.calvovel.scommunity.business.property;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.ScreenTest;

/** Helper of the property and feedback tests. */
public abstract class PropertyScreens extends ScreenTest {

    /** Gives user 1 a house in the second community (阳光花园, no property phone). */
    protected void joinSunGarden() {
        JSONObject holder = new JSONObject(true);
        holder.put("houseId", 5);
        holder.put("userId", 1);
        holder.put("householderName", "张三");
        holder.put("mobilephone", "13800000001");
        holder.put("householderRole", 0);
        server.state().insert("householders", holder);
    }
}
