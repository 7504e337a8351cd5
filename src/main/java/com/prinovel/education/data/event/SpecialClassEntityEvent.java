/*
 * Serializable class with no fields or methods; instances hold no data.
 */
package com.prinovel.education.data.event;

import java.io.Serializable;

public class SpecialClassEntityEvent implements Serializable {
}
