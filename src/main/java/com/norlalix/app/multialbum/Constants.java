/*
 * Empty final class: it declares no fields or methods and cannot be subclassed.
 */
package com.norlalix.app.multialbum;

public final class Constants {
}
