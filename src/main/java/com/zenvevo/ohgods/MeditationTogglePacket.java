/*
 * Empty record with no fields, so receiving it conveys meaning purely by its type.
 */
package com.zenvevo.ohgods;

public record MeditationTogglePacket() {
}
