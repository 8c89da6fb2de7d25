package com.norlalix.app.model;

/**
 * case1 Adapter Get data may be null;
 * case2 field not found   value == null
 */
public interface NullAble {
}
