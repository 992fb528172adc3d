/*
 * Field-free record; the packet's type alone is the message, carrying no data.
 */
package com.zenvevo.ohgods;

public record MeditationManualStopPacket() {
}
