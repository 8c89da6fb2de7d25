package com.norlalix.app.starshowinterface;

import com.norlalix.app.model.User;

import java.util.List;

/** Receives the users of a live room once the server has sent their details. */
public interface UserCallback {
	void getUser(List<User> users);
}
