/*
 * Settings holder with no fields, passed to the channel's onCreate.
 */
package com.sp.sdk.entity;

public class ConfigParams {
}
