/*
 * Wraps a ZegoUser's id and name so that list lookups such as contains and remove match users by
 * id.
 */
package com.norlalix.app.zegolive;

import com.zego.zegoavkit.ZegoUser;

public class OrderZegoUser {

    public String id;
    public String name;


    public OrderZegoUser(ZegoUser zegoUser) {
        id = zegoUser.id;
        name = zegoUser.name;
    }

    @Override
    public boolean equals(Object o) {
        // If o is not an OrderZegoUser or either id is null, this falls back to Object identity,
        // so two wrappers with null ids are equal only if they are the same instance.
        if (o == null || !(o instanceof OrderZegoUser) || ((OrderZegoUser) o).id == null || id == null)
            return super.equals(o);
        return id.equals(((OrderZegoUser) o).id);
    }

}
