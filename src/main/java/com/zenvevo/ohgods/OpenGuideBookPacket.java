/*
 * Declares a fieldless record, so each instance carries no data beyond its type.
 */
package com.zenvevo.ohgods;

public record OpenGuideBookPacket() {
}
