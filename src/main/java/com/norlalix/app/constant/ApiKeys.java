/*
 * Declares no members; the ApiKeys class here is empty.
 */
package com.norlalix.app.constant;

public class ApiKeys {
}
