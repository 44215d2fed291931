/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.bean.user;

public class LocationCity {
}
