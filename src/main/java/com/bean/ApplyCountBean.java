/*
 * Declares an empty type with no fields or methods.
 */
package com.bean;

public class ApplyCountBean {
}
