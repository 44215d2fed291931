/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.bean;

public class SendMsgBean {
}
