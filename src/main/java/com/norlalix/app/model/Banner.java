/*
 * Banner contract: an address string, a resource int and a URL path.
 */
package com.norlalix.app.model;

public interface Banner {
	public String getAddress();
	public int getResource();
	public String getUrlPath();

}
