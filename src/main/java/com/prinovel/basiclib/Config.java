/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinovel.basiclib;

public class Config {
}
