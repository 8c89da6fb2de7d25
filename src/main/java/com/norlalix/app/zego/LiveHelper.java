/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlalix.app.zego;

public class LiveHelper {
}
