/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.bean.body;

public class JourneyNodeReq {
}
