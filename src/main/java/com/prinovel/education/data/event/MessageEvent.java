/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.prinovel.education.data.event;

public class MessageEvent {
}
