/*
 * An empty class with no fields or behaviour, so any use of it is by type alone.
 */
package com.android.jxr.message.bean;

public class NewTagBean {
}
